package com.telreno.tools.mathtools.ChemicalOscillator;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Overlay that, while draw is set, fills a 90x80 pixel box in drawColor near the plane's top-left
 * corner.
 */
public class PlaneFieldChild3 extends PlaneField {

  private String NumberFormat;

  private boolean draw = false;

  private Color drawColor;

  public PlaneFieldChild3() {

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
    paintAnimationLayer( g );
    drawGraph( g );
  }

  private void drawGraph( Graphics g ) {
   if ( draw ) {
      Graphics2D g2d = (Graphics2D)  g;
      // drawColor starts unset, so call setDrawColor before setDraw(true).
      g2d.setColor( drawColor );
      // The box is anchored to the (xMinimum, yMaximum) corner plus 15 pixels. A corner at pixel
      // (40, 20) fills x 55 to 144 and y 35 to 114.
      g2d.fillRect( xd2i(getXMinimum())+15, yd2i(getYMaximum())+15, 90, 80 );
    }
  }

  public boolean isDraw() {
      return draw;
  }

  public void setDraw(boolean draw) {
      this.draw = draw;
  }

  public void setDrawColor(Color c) {
	drawColor = c;
  }
}
