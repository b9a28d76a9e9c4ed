/*
 * Extends PlaneField with its own axis marks and two optional green overlays. paintComponent lets
 * the parent paint first, then draws a slope segment centered on (x1,y1) and a rectangle with
 * corners (x1,y1) and (x2,y2) when their flags are set. The label and tick methods mark each axis
 * at its two ends and at 0, the latter only when 0 lies strictly inside the range and drawXZero or
 * drawYZero allows it. Setters only store values and never repaint.
 */
package com.telreno.tools.mathtools.HPGSolver;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/**
 * A plane field which works like PlaneField,
 * but also draws labels for the axes, a slope
 * segment and a rectangle.
 * 
 */
public class PlaneFieldLeft extends PlaneField {

	private String NumberFormat;
	private boolean drawSlopes = false;
	private double x1, x2, y1, y2; // (x1,y1) and (x2,y2) are *opposite* corners of the rectangle
	private boolean drawRectangle = false;

	public PlaneFieldLeft () {
		super ();
		// Not opaque, so Swing paints whatever lies behind in areas this field leaves unpainted.
		setOpaque (false);
		NumberFormat = "0";
	}

	public void setNumberFormat (String NumberFormat) {
		this.NumberFormat = NumberFormat;
	}
	public String getNumberFormat () {
		return this.NumberFormat;
	}
	
	/** Draws the slope segment and the rectangle over the field when enabled.
	 */
	public void paintComponent(Graphics g) {
		// Parent painting comes first so both overlays end up on top of it.
		super.paintComponent (g);
		if ( drawSlopes ) drawSlopes (g);
		if ( drawRectangle ) drawRectangle (g);
	}

	/** Draws the end labels of both axes, and 0 when it lies strictly inside the range.
	 */
	public void paintLabels (Graphics g) {
	  // X labels sit at yMinimum and Y labels at xMinimum; an x range of -2 to 3 gets labels -2, 0
	  // and 3, while 0 to 3 gets only 0 and 3.
	  double a = getXMinimum(); double b = getXMaximum();
    double d = a;
    MyNumberLabel ruler = new MyNumberLabel(d);
    ruler.setFont (getFont ());
    if (d == 0) { // The label of 0 should always be 0 (without dot)
      ruler.setNumberFormat ("0");
    } else {
      ruler.setNumberFormat (getXLabelNumberFormat ());
    }
    ruler.setForeground (getRulerColor());
    super.paintXLabel (ruler, g, xd2i (a), yd2i (getYMinimum ()));
    if ((( a < 0) && (b > 0)) && drawXZero) { // If 0 <= a, don't add 0. Same for b.
        d = 0.;
        ruler = new MyNumberLabel(d);
        ruler.setFont (getFont ());
        ruler.setNumberFormat ("0");
        ruler.setForeground (getRulerColor());
        super.paintXLabel (ruler, g, xd2i (d), yd2i (getYMinimum ()));
    }
    d = b;
    ruler = new MyNumberLabel(d);
    ruler.setFont (getFont ());
    if (d == 0) { // The label of 0 should always be 0 (without dot)
      ruler.setNumberFormat ("0");
    } else {
      ruler.setNumberFormat (getXLabelNumberFormat ());
    }
    ruler.setForeground (getRulerColor());
    super.paintXLabel (ruler, g, xd2i (d), yd2i (getYMinimum ()));
    
    
    a = getYMinimum(); b = getYMaximum();
    d = a;
    ruler = new MyNumberLabel(d);
    ruler.setFont (getFont ());
    if (d == 0) { // The label of 0 should always be 0 (without dot)
      ruler.setNumberFormat ("0");
    } else {
      ruler.setNumberFormat (getYLabelNumberFormat ());
    }
    ruler.setForeground (getRulerColor());
    super.paintYLabel (ruler, g, xd2i (getXMinimum ()), yd2i (a));
    if ((( a < 0) && (b > 0)) && drawYZero) { // If 0 <= a, don't add 0. Same for b.
        d = 0.;
        ruler = new MyNumberLabel(d);
        ruler.setFont (getFont ());
        ruler.setNumberFormat ("0");
        ruler.setForeground (getRulerColor());
        super.paintYLabel (ruler, g, xd2i (getXMinimum ()), yd2i (d));
    }
    d = b;
    ruler = new MyNumberLabel(d);
    ruler.setFont (getFont ());
    if (d == 0) { // The label of 0 should always be 0 (without dot)
      ruler.setNumberFormat ("0");
    } else {
      ruler.setNumberFormat (getYLabelNumberFormat ());
    }
    ruler.setForeground (getRulerColor());
    super.paintYLabel (ruler, g, xd2i (getXMinimum ()), yd2i (b));

  }
	
	protected void paintXTicks (Graphics g) {
    double a = getXMinimum();
    double d = 0.;
    double b = getXMaximum();
    
    // Pixel offsets from the left end; id is computed even when 0 is out of range but drawn only
    // when the test below passes.
    int ia = 0;
    int id = xd2i (d) - xd2i (a);
    int ib = xd2i (b) - xd2i (a);
    
    Rectangle rect = getGraphRectangle ();
    int rw = rect.width;
    drawLine ((Graphics2D) g, getXMinimum(), getYMinimum(), getXMaximum(), getYMinimum());
    // Bottom pixel row of the graph rectangle; each x tick runs 5 pixels down from it.
    int d1 = rect.y + rect.height - 1;
    int maxi = rect.x + rw;
    g.drawLine (rect.x + ia, d1, rect.x + ia, d1 + 5);
    if (((a < 0) && (b > 0)) && drawXZero) // If 0 <= a, don't add 0. Same for b.
    	g.drawLine (rect.x + id, d1, rect.x + id, d1 + 5);
    g.drawLine (rect.x + ib, d1, rect.x + ib, d1 + 5);
    
    drawLine ((Graphics2D) g, getXMinimum(), getYMinimum(), getXMaximum(), getYMinimum());
	}
	
	protected void paintYTicks (Graphics g) {
		double c = getYMinimum();
    double d = 0.;
    double b = getYMaximum();
    
    int ic = 0;
    // Offsets are counted from yMaximum's pixel row, so ib here is the offset of yMinimum and id
    // that of 0.
    int id = yd2i (d) - yd2i (b);
    int ib = yd2i (c) - yd2i (b);
    
    Rectangle rect = getGraphRectangle ();
    int rh = rect.height;
    drawLine ((Graphics2D) g, getXMinimum(), getYMinimum(), getXMinimum(), getYMaximum());
    int d1 = rect.x;
    g.drawLine (d1, rect.y + ic, d1 - 5, rect.y + ic);
    if (((c < 0) && (b > 0)) && drawYZero)
    g.drawLine (d1, rect.y + id, d1 - 5, rect.y + id);
    g.drawLine (d1, rect.y + ib, d1 - 5, rect.y + ib);
	}

	void drawSlopes (Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// Anti-aliasing is switched on only when the mrj.version system property is present.
		if (System.getProperty("mrj.version") != null) {
	         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	                             RenderingHints.VALUE_ANTIALIAS_ON);
	      }
		g2.setStroke (new BasicStroke (2));
		g2.setColor(Colors.graphGreen);
		// sa and ca are the sine and cosine of ang scaled to 25 pixels and rounded; dy enters with
		// its sign flipped.
		double ang = PlaneField.angle (getAspect (), -dy);
		int sa = (int) Math.round (25 * Math.sin (ang));
		int ca = (int) Math.round (25 * Math.cos (ang));
		// The segment spans the pixel center minus (ca, sa) to plus (ca, sa), about 50 pixels; ang
		// 0 gives ca 25, sa 0, a horizontal line. Ends go back to data values because drawLine
		// takes data coordinates.
		drawLine (g2, xi2d (xd2i (x1) - ca), yi2d (yd2i (y1) - sa),
			         xi2d (xd2i (x1) + ca), yi2d (yd2i (y1) + sa));
		// Restores the 1-pixel stroke for later painting on the same Graphics; the color stays
		// green.
		g2.setStroke (new BasicStroke (1));
	}
	
	/** The rectangle is determined by two opposite corners
	 * @param g
	 */
	void drawRectangle (Graphics g) {
		g.setColor(Colors.graphGreen);
		// Uses the smaller x and larger y as the top-left corner and absolute pixel sizes, so
		// corner order does not matter: corners (1,4) and (3,2) give top-left (1,4).
		g.drawRect(xd2i (Math.min(x1, x2)), yd2i (Math.max(y1, y2)),
                 Math.abs(xd2i (x2) - xd2i (x1)),
                  Math.abs(yd2i (y2) - yd2i (y1)));
	}
	public boolean isDrawSlopes() {
		return drawSlopes;
	}
	public void setDrawSlopes(boolean drawSlopes) {
		this.drawSlopes = drawSlopes;
	}
	public double getX1() {
		return x1;
	}
	public void setX1(double x1) {
		this.x1 = x1;
	}
	public double getX2() {
		return x2;
	}
	public void setX2(double x2) {
		this.x2 = x2;
	}
	public double getY1() {
		return y1;
	}
	public void setY1(double y1) {
		this.y1 = y1;
	}
	public double getY2() {
		return y2;
	}
	public void setY2(double y2) {
		this.y2 = y2;
	}
	public boolean isDrawRectangle() {
		return drawRectangle;
	}
	public void setDrawRectangle(boolean drawRectangle) {
		this.drawRectangle = drawRectangle;
	}
	/**
	 * When false, neither the 0 label nor the 0 tick is drawn on the x axis even if 0 is inside
	 * the range.
	 */
	private boolean drawXZero = true;  //Also see isDrawYZero()

  public boolean isDrawXZero() {
    return drawXZero;
  }

  public void setDrawXZero(boolean drawXZero) {
    this.drawXZero = drawXZero;
  }

  private boolean drawYZero = true;
  /**
   * Slope used by drawSlopes to compute the segment angle.
   */
  private double dy;

  public boolean isDrawYZero() {
    return drawYZero;
  }

  public void setDrawYZero(boolean drawYZero) {
    this.drawYZero = drawYZero;
  }

  public double getDy() {
    return dy;
  }

  public void setDy(double dy) {
    this.dy = dy;
  }

}
