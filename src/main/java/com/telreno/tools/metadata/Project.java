package com.telreno.tools.metadata;

import java.util.Vector;

/**
 * A list of Java tools, as read from one Project element.
 */
public class Project {
  private Vector tools = new Vector();

  /**
   * The live Vector of Tool; callers edit it in place.
   */
  public Vector getTools() {
    return tools;
  }

  public void addTool(Tool tool) {
    tools.addElement(tool);
  }

}
