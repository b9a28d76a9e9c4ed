package com.telreno.tools.mathtools.PhaseLines;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Draws up to three width-2 horizontal lines across the x range at heights eq0, eq1 and eq2, plus
 * an optional marker at (drawX, drawY).
 */
public class PlaneFieldChild extends PlaneField{
	private String NumberFormat;
  /**
   * Sentinel, not Double.NaN: an eq value exactly equal to it is skipped. The eq fields start at
   * 0.0, so a line at y = 0 is drawn until they are set.
   */
  private static double NAN=987656789.0;
	private Color color1;
	private Color color2;
	private Color color0;
  private double eq0;
  private double eq1;
  private double eq2;
	
  public PlaneFieldChild() {
  	super();
  	// Non-opaque, so whatever lies behind shows through around the lines.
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
	  // Antialiasing is enabled here only when the mrj.version property is present.
	  if (!(System.getProperty("mrj.version") == null)) g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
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
  	
  	// The marker below uses width 1, so the stroke must be reset after the eq lines.
  	g2d.setStroke(new BasicStroke(1));
  	if (draw) {
  		g2d.setColor(Colors.graphBlue);
	    // Antialiasing is forced on for the marker on every platform, and the hint stays set on g
	    // afterwards.
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  		paintRomb(g2d, Math.PI/4,drawX, drawY);
  	}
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

	/**
	 * @return Returns the color0.
	 */
	public Color getColor0() {
		return color0;
	}
	/**
	 * @param color0 The color0 to set.
	 */
	public void setColor0(Color color0) {
		this.color0 = color0;
	}
	/**
	 * @return Returns the eq0.
	 */
	public double getEq0() {
		return eq0;
	}
	/**
	 * @param eq0 The eq0 to set.
	 */
	public void setEq0(double eq0) {
		this.eq0 = eq0;
	}
	/**
	 * @return Returns the eq1.
	 */
	public double getEq1() {
		return eq1;
	}
	/**
	 * @param eq1 The eq1 to set.
	 */
	public void setEq1(double eq1) {
		this.eq1 = eq1;
	}
	/**
	 * @return Returns the eq2.
	 */
	public double getEq2() {
		return eq2;
	}
	/**
	 * @param eq2 The eq2 to set.
	 */
	public void setEq2(double eq2) {
		this.eq2 = eq2;
	}
	
	/*****************************************************************************/
	//Draw point
	private boolean draw=false;
	private double drawX;
	private double drawY;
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
	/**
	 * @return Returns the drawX.
	 */
	public double getDrawX() {
		return drawX;
	}
	/**
	 * @param drawX The drawX to set.
	 */
	public void setDrawX(double drawX) {
		this.drawX = drawX;
	}
	/**
	 * @return Returns the drawY.
	 */
	public double getDrawY() {
		return drawY;
	}
	/**
	 * @param drawY The drawY to set.
	 */
	public void setDrawY(double drawY) {
		this.drawY = drawY;
	}
}
