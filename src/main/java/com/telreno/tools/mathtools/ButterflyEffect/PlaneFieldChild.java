/*
 * Paints, on top of the base PlaneField, a grey two-pixel line between two pixel points and a
 * square marker at either end, each piece switched by its own flag. Callers set the pixel
 * coordinates and flags through the setters, which do not repaint, so a change shows only on the
 * next paint. paintComponent lets the superclass paint first and then draws this overlay over it.
 * The number format string is only stored and returned.
 */
package com.telreno.tools.mathtools.ButterflyEffect;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild extends PlaneField {

  private String NumberFormat;

  private static double r1 = 1.;
  private static double r2 = 1.;

  private boolean draw = false;

  private int drawX;
  private int drawY;

  private int drawX2;
  private int drawY2;

  private boolean draw1;
  private boolean draw2;

  /**
   * Not opaque, so whatever lies behind this panel shows through where it paints nothing.
   */
  public PlaneFieldChild() {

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
    super.paintComponent(g);
    drawGraph( g );
  }

  private void drawGraph( Graphics g ) {
    Graphics2D g2d = (Graphics2D)  g;
    if ( draw ) {
      // Antialiasing is turned on only when the mrj.version system property is set; otherwise the
      // default rendering hints stay.
      if ( System.getProperty( "mrj.version" ) != null ) {
        g2d.setRenderingHint(
          RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON );
      }

      g2d.setStroke( new BasicStroke( 2 ) );
	  g2d.setColor( Colors.graphGrey );
      // Both endpoints shift one pixel up and left, while the square markers below are centred on
      // the unshifted points.
      g2d.drawLine( drawX-1, drawY-1, drawX2-1, drawY2-1 );
      g2d.setStroke( new BasicStroke( 1 ) );
	}
	if ( draw1 ) {
		g2d.setColor( Colors.graphGreen );
		// A 4x4 square centred on the point: for (100, 50) it covers x 98 to 101 and y 48 to 51.
		g2d.fillRect( drawX - 2, drawY - 2, 4, 4 );
	}
	if ( draw2 ) {
		g2d.setColor( Colors.graphViolet );
		g2d.fillRect( drawX2 - 2, drawY2 - 2, 4, 4 );
	}
  }

  public boolean isDraw() {
      return draw;
  }

  public void setDraw(boolean draw) {
      this.draw = draw;
  }

  public int getDrawX() {
      return drawX;
  }

  public void setDrawX(int drawX) {
      this.drawX = drawX;
  }

  public int getDrawY() {
      return drawY;
  }

    public void setDrawY(int drawY) {
        this.drawY = drawY;
    }

    public int getDrawX2() {
        return drawX2;
    }

    public void setDrawX2(int drawX2) {
        this.drawX2 = drawX2;
    }

    public int getDrawY2() {
        return drawY2;
    }

    public void setDrawY2(int drawY2) {
        this.drawY2 = drawY2;
    }

    public boolean isDraw1() {
        return draw1;
    }

    public void setDraw1(boolean draw1) {
        this.draw1 = draw1;
    }

    public boolean isDraw2() {
        return draw2;
    }

    public void setDraw2(boolean draw2) {
        this.draw2 = draw2;
    }}
