package com.telreno.tools.metadata;

import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.util.Util;

import java.awt.Image;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class that represents a "Java-Tool".
 * <p>
 * All meta-data relating to a Java tool is stored in this class.  The meta-data
 * can be serialized using the toXML method.
 * Wrapper methods are used to interact with the tool's user interface (BasicMathFrame
 * instance) via Java reflection.
 */
public class Tool {
  private BasicMathFrame frame = null;
  private String javaFrameClass = "";
  private Image preview;
  private Image linkOver;

    public Image getPreview() {
        return preview;
    }

    /**
     * Both images use the same relative path under two folders, e.g. "a.png" loads previews/a.png
     * and toolLinks/a.png.
     */
    public void setPreview(String path) {
        preview = Util.loadImage("com/telreno/main/previews/" + path);
        linkOver = Util.loadImage("com/telreno/main/toolLinks/" + path);
    }

    public Image getLinkOver() {
        return linkOver;
    }

    public Tool(String javaFrameClass) {
    this.javaFrameClass = javaFrameClass;
  }

  /**
   * Properties must be copied before CollectUISettings, which overwrites this tool's copies with
   * rhs's live UI values. rhs.getFrame() builds rhs's frame first if it has none.
   */
  public Tool(Tool rhs) {
      this.javaFrameClass = rhs.getJavaFrameClass();
      this.title = rhs.getTitle();
      this.properties = rhs.getPropertiesCopy();
      BasicMathFrame rhsFrame = rhs.getFrame();
      if (rhsFrame != null) {
        ToolProxy.CollectUISettings(this,rhsFrame);
      }


  }

  public Tool() {
  }

  Vector getPropertiesCopy ()
  {
    Vector v = new Vector();
    Iterator i = properties.iterator();
    while (i.hasNext()) {
      Property p = (Property)i.next();
      // Every copied value becomes its toString() text, whatever its original type.
      Property newProp = new Property(p.getType(),p.getName(), p.getValue().toString());
      v.add(newProp);
    }
    return v;
  }

  /**
   * Builds the frame once by reflection through its public no-argument constructor, then pushes
   * the properties into it. On failure the trace is printed and null is returned, and frame stays
   * null so the next call tries again.
   */
  public BasicMathFrame getFrame() {
    Class c;
    Class[] argClasses = new Class[0];
    Constructor cons;
    Object[] argObjects = new Object[0];
    if (frame == null) {
      try {
        c = Class.forName(getJavaFrameClass());
        cons = c.getConstructor(argClasses);
        frame = (BasicMathFrame) cons.newInstance(argObjects);
        ToolProxy.InitializeUI(frame,this);

      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return frame;
  }

  public String getJavaFrameClass() {
    return javaFrameClass;
  }

  public void setJavaFrameClass(String javaFrameClass) {
    this.javaFrameClass = javaFrameClass;
  }

  private Vector properties = new Vector(5);
  private String title;

  public Vector getProperties() {
    return properties;
  }

  public void addProperty(Property property) {
    properties.addElement(property);
  }

  private String buildPropertiesXML() {
    String s = "";
    Iterator i = properties.iterator();
    while (i.hasNext()) {
      Property p = (Property)i.next();
      s += "\t<Property Type=\"" + p.getType() + "\" Name=\"" +
          p.getName() + "\" " +
          "Value=\"" + escape(p.getValue()) + "\" />\n";
    }
    return s;
  }

  /** Writes the text as an attribute value: &amp;, &lt;, &gt; and &quot; stand for & < > ". */
  private static String escape(Object text) {
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
  }

  /**
   * The title and property values are escaped and the class name is inserted as-is; a null
   * title is written as "null".
   */
  public String toXML() {
    String xml = "";
    xml = "<JavaTool Title=\"" + escape(title) + "\" JavaFrameClass" +
        "=\"" + javaFrameClass + "\">\n";
    xml += buildPropertiesXML();
    xml += "</JavaTool>";

    return xml;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setProject(Project project) {

  }

}
