/*
 * When draw is set, paints a thick green line from the data point (drawX, drawY) to a fixed pixel
 * point. That point sits 60 pixels right of the pixel for xMinimum, at pixel height wypax. It then
 * calls paintRomb at the fixed point and fills an 8-pixel dot at the data end. Callers move the
 * free end with setDrawX and setDrawY, place the fixed end with setWypax, and then repaint.
 */
package com.telreno.tools.mathtools.Pendulums;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField {
	// PlaneField extended for the graph in Pendulums
	private boolean draw=false;
	private int wypax;
	private Color drawColor; 
	/**
	 * These are data coordinates, converted with xd2i and yd2i when drawn; wypax, by contrast, is
	 * already a pixel y.
	 */
	private double drawX=50;
	private double drawY=50;


	private double angf;
	private double f=2.0;
	
	private String NumberFormat="0";

	public PlaneFieldChild3() {
		super();
		setOpaque(false);
		NumberFormat="0";
	}

	 
    public void setNumberFormat (String form) {
    	NumberFormat=form;
    }

    public String getNumberFormat () {
    	return NumberFormat;
    }

   public void paintComponent (Graphics g) {
		super.paintComponent(g);
		drawGraph(g);
	}
	
	private void drawGraph(Graphics g) {
			if(draw) {
				Graphics2D g2d=(Graphics2D)g; // cast to Graphics2D
				// antialias the thick line only on Mac OS runtimes
				if(System.getProperty("mrj.version")!=null)
                  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setStroke(new BasicStroke(3));
				g2d.setColor(Colors.graphGreen); 
				g2d.drawLine(
					xd2i(drawX),yd2i(drawY),xd2i(getXMinimum())+60,wypax);
				g2d.setStroke(new BasicStroke(1));
				// Antialiasing is switched on for every runtime here, so the paintRomb call and
				// the dot are smoothed even where the thick line was not.
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    			paintRomb(g2d,.25*Math.PI,xd2i(getXMinimum())+60, wypax);
				// The 8x8 dot is centred on the pixel position of (drawX, drawY).
				g2d.fillOval(xd2i(drawX)-4,yd2i(drawY)-4,8,8);
			} 
	}



	public boolean isDraw() {
		return draw;
	}

	public void setDraw(boolean draw) {
		this.draw = draw;
	}

	
	public void setDrawColor(Color c) {
		drawColor=c;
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

	public double getAngf() {
		return angf;
	}

	public void setAngf(double angf) {
		this.angf = angf;
	}



	public double getF() {
		return f;
	}

	public void setF(double f) {
		this.f = f;
	}

	public int getWypax() {
		return wypax;
	}

	public void setWypax(int wypax) {
		this.wypax = wypax;
	}

}
