/*
 * JLabel that paints by handing its own Graphics to a wrapped MyTextLabel's paintComponent instead
 * of painting text itself.
 */
package com.telreno.tools.swingmath;

import java.awt.Graphics;

import javax.swing.JLabel;

public class BufferedLabel extends JLabel {
  MyTextLabel label;

  public BufferedLabel(MyTextLabel l) {
    label = l;
  }

  public MyTextLabel getLabel() {
    return label;
  }

  protected void paintComponent(Graphics g) {

    label.paintComponent(g);
  }

}
