package com.telreno.tools.mathtools.ChemicalOscillator;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Plane that adds light-grey horizontal guide lines at y = 2 and y = 5.
 */
public class PlaneFieldChild2 extends PlaneField {

  private String NumberFormat;

  public PlaneFieldChild2() {

    setOpaque(false);

    // Default number format for x (domain) label
    NumberFormat = "0";
  }

  /**
   *  Sets the Number format used for domain (x values)
   *
   * @param  NumberFormat  Number format;
   * for example "0" for integer, "0.00" for two decimal places, "0.0E0" for exponential, etc.
   */
  public void setNumberFormat(String NumberFormat) {
    this.NumberFormat = NumberFormat;
  }

  public String getNumberFormat() {
    return NumberFormat;
  }

  /**
   *  Paints the component
   *
   * @param  g  the graphic context
   */
  public void paintComponent(Graphics g) {
    // The base plane is painted first, so the guide lines land on top of it.
    super.paintComponent(g);
    drawGraph( g );
  }

  private void drawGraph( Graphics g ) {
    Graphics2D g2d = (Graphics2D)  g;
    g2d.setColor( Colors.lightGray );
    
    // The ends are taken from the current x range at each paint, so the lines always span the full
    // width.
    drawLine( g2d, getXMinimum(), 2.0, getXMaximum(), 2.0 );
    drawLine( g2d, getXMinimum(), 5.0, getXMaximum(), 5.0 );
  }
}
