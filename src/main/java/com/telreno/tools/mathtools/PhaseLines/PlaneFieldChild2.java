/*
 * A transparent overlay on PlaneField. It draws up to three horizontal lines at y = eq0, eq1 and
 * eq2 across the full x range in color0 to color2. When draw is set, it also adds a two-stroke
 * arrowhead whose tip is at (wx, wy). Callers set these values through the setters and then
 * repaint, and paintComponent draws the base field, then the lines, then the arrow. A line whose
 * value equals the NAN sentinel is skipped. The eq fields start at 0.0 rather than NAN, so lines
 * at y = 0 are drawn until the fields are set.
 */
package com.telreno.tools.mathtools.PhaseLines;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild2 extends PlaneField{
	private String NumberFormat;
  /**
   * The sentinel value that marks an eq line as absent. It is static and not final, so it is
   * shared by every instance.
   */
  private static double NAN=987656789.0;
  private double eq0;
  private double eq1;
  private double eq2;
	private Color color0;
	private Color color1;
	private Color color2;
	
	
  public PlaneFieldChild2() {
  	super();
  	setOpaque(false);
    NumberFormat = "0";
  }
  
  public void setNumberFormat(String NumberFormat) {
    this.NumberFormat = NumberFormat;
  }
  
  public String getNumberFormat() {
    return NumberFormat;
  }

	public void paintComponent(Graphics g) {
	  super.paintComponent(g);
	  drawGraph(g);
	}
	
	private void drawGraph(Graphics g) {
  	Graphics2D g2d=(Graphics2D) g;
	  // Antialiasing is turned on only when the mrj.version system property is set.
	  if (!(System.getProperty("mrj.version") == null)) g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  	// The equilibrium lines use a 2-pixel stroke, which is reset to 1 afterwards so later painting
  	// is not affected.
  	g2d.setStroke(new BasicStroke(2));
  	if (eq0 !=NAN) {
  	  g2d.setColor(color0);
      drawLine(g2d, getXMinimum(),eq0, getXMaximum(), eq0);
  	}
  	
  	if (eq1 !=NAN) {
  	  g2d.setColor(color1);
      drawLine(g2d, getXMinimum(),eq1, getXMaximum(), eq1);
  	}
  	
  	if (eq2 !=NAN) {
  	  g2d.setColor(color2);
      drawLine(g2d, getXMinimum(),eq2, getXMaximum(), eq2);
  	}
  	
  	g2d.setStroke(new BasicStroke(1));
    if (draw) {
      PhaseArrow(g, wx, wy, sign);
    }
 }

  /**
   * Only the sign of dy matters, and zero counts as non-negative. Each endpoint goes through xi2d
   * and yi2d before drawLine. With wx=100, wy=50 and a negative sign, strokes run from (96,46) and
   * (104,46) to the tip (100,50); otherwise they start from (104,54) and (96,54).
   */
  private void PhaseArrow(Graphics g, int wx, int wy, double dy) {
		Graphics2D g2d2=(Graphics2D) g;
	  g2d2.setColor(Colors.graphBlue);
	  if (!(System.getProperty("mrj.version") == null)) g2d2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  g2d2.setStroke(new BasicStroke(2));
	  if (dy < 0) {
	    drawLine(g2d2, xi2d(wx-4),yi2d(wy-4),xi2d(wx),yi2d(wy));
	    drawLine(g2d2, xi2d(wx+4),yi2d(wy-4),xi2d(wx),yi2d(wy));
	  } else {
	    drawLine(g2d2, xi2d(wx+4),yi2d(wy+4),xi2d(wx),yi2d(wy));
	    drawLine(g2d2, xi2d(wx-4),yi2d(wy+4),xi2d(wx),yi2d(wy));
	  }
	  g2d2.setStroke(new BasicStroke(1));
 }

	public double getEq0() {
		return eq0;
	}

	public void setEq0(double eq0) {
		this.eq0 = eq0;
	}

	public double getEq1() {
		return eq1;
	}

	public void setEq1(double eq1) {
		this.eq1 = eq1;
	}

	public double getEq2() {
		return eq2;
	}

	public void setEq2(double eq2) {
		this.eq2 = eq2;
	}

	public Color getColor0() {
		return color0;
	}

	public void setColor0(Color color0) {
		this.color0 = color0;
	}

	public Color getColor1() {
		return color1;
	}

	public void setColor1(Color color1) {
		this.color1 = color1;
	}

	public Color getColor2() {
		return color2;
	}

	public void setColor2(Color color2) {
		this.color2 = color2;
	}
	
	/*****************************************************************************/
	//Phase arrow
	private boolean draw=false;
	//the center coordinates of the arrow
	private int wx;
	private int wy;
	/**
	 * Chooses the arrow direction: a negative value uses wy-4 as the start of both strokes, and
	 * anything else uses wy+4.
	 */
	private int sign;
	
	/**
	 * @return Returns the draw.
	 */
	public boolean isDraw() {
		return draw;
	}
	/**
	 * @param draw The draw to set.
	 */
	public void setDraw(boolean draw) {
		this.draw = draw;
	}
  public int getWx() {
    return wx;
  }
  public void setWx(int wx) {
    this.wx = wx;
  }
  public int getWy() {
    return wy;
  }
  public void setWy(int wy) {
    this.wy = wy;
  }
  public int getSign() {
    return sign;
  }
  public void setSign(int sign) {
    this.sign = sign;
  }
}
