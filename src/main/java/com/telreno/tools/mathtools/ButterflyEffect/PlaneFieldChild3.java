package com.telreno.tools.mathtools.ButterflyEffect;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Overlay plane that marks one point, given in plane coordinates, with a 6x6 square in drawColor.
 */
public class PlaneFieldChild3 extends PlaneField {

  private String NumberFormat;

  private boolean draw = false;

  private Color drawColor;

  /**
   * Plane coordinates, converted to pixels by xd2i/yd2i at paint time; the default point is (50,
   * 50).
   */
  private double drawX = 50;
  private double drawY = 50;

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
    // The animation layer is painted first, so the marker lands on top of it.
    paintAnimationLayer( g );
    drawGraph( g );
  }

  private void drawGraph( Graphics g ) {
   if ( draw ) {
      Graphics2D g2d = (Graphics2D)  g;
      // drawColor starts unset, so call setDrawColor before setDraw(true).
      g2d.setColor( drawColor );
      // The 6x6 square is centred on the point: pixel x 200 fills 197 to 202.
      g2d.fillRect( xd2i(drawX)-3, yd2i(drawY)-3, 6, 6 );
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

  public double getDrawX() {
      return drawX;
  }

  public void setDrawX(double drawX) {
      this.drawX = drawX;
  }

  public double getDrawY() {
      return drawY;
  }

    public void setDrawY(double drawY) {
        this.drawY = drawY;
    }
}
