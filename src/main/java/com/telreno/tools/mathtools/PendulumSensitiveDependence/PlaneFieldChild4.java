/*
 * Draws, in red, a 3-pixel line from (drawX, drawY) in plane coordinates to a pivot offset 60
 * pixels in each direction from the pixel position of (x minimum, y maximum), a 10-pixel disc on
 * that point, and a light gray arc of radius 14 around the pivot between 0 and angf. Drawing waits
 * for setDraw(true); the arc also needs f above zero, its default being 2.
 */
package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild4 extends PlaneField {
	/**
	 * Off by default; while false, only the parent's painting appears.
	 */
	private boolean draw=false;
	private double drawX=50.0;
	private double drawY=50.0;
	/**
	 * Angle in radians; positive values turn counter-clockwise on screen since the arc subtracts
	 * the sine from the pixel y.
	 */
	private double angf;
	private double f=2.0;
	private String NumberFormat;
 
	private Color drawColor;
	public PlaneFieldChild4() {
		super();
		setOpaque(false);
		NumberFormat="0";
	}
	public void setNumberFormat(String NumberFormat) {
		this.NumberFormat=NumberFormat;
	}
	public String getNumberFormat() {
		return NumberFormat;
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawGraph(g);
	}
	private void drawGraph(Graphics g) {
		
		if(draw) {
		    Graphics2D g2d=(Graphics2D)g;		    
		    if(System.getProperty("mrj.version")!=null) g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		    g2d.setStroke(new BasicStroke(3.0f));
	    	g2d.setColor(Colors.graphRed);
	    	g2d.drawLine(xd2i(drawX),yd2i(drawY),xd2i(getXMinimum())+60,yd2i(getYMaximum())+60);
	    	g2d.setStroke(new BasicStroke(1.0f));
	    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    	g2d.fillOval(xd2i(drawX)-5,yd2i(drawY)-5,10,10);
	    	
	    	// arc showing the angle around the pivot
	    	if(f>0) {
	    		int c,s,ax,oldax,ay,olday;

	    		// Putting the smaller of 0 and angf first lets one rising loop cover negative and
	    		// positive angles.
	    		double minang=Math.min(0.0,angf);
	    		double maxang=Math.max(0.0,angf);
	    		c=(int)(Math.round(14*Math.cos(minang)));
	    		s=(int)(Math.round(14*Math.sin(minang)));	    		
	    		ax=xd2i(getXMinimum())+60+c;
				ay=yd2i(getYMaximum())+60-s;
				g2d.setColor(Colors.lightGray);
				double j=minang;
	    		// Each pass adds π/30 before drawing its segment, so the arc may overshoot maxang
	    		// by one step, and angf = 0 still yields one short segment.
	    		while(j<=maxang) {
	    			j+=Math.PI/30;
	    			oldax=ax;
	    			olday=ay;
					c=(int)(Math.round(14*Math.cos(j)));
					s=(int)(Math.round(14*Math.sin(j)));
					ax=xd2i(getXMinimum())+60+c;
					ay=yd2i(getYMaximum())+60-s;
					g2d.drawLine(ax,ay,oldax,olday);
				}
	    	}
		    
		}
	}
	public boolean isDraw() {
		return draw;
	}
	public void setDraw(boolean draw) {
		this.draw=draw;
	}
	public void setDrawColor(Color c) {
		this.drawColor=c;
	}
	
	public double getDrawX() {
		return drawX;
	}
	public void setDrawX(double drawX) {
		this.drawX=drawX;
	}
	public double getDrawY() {
		return drawY;
	}
	public void setDrawY(double drawY) {
		this.drawY=drawY;
	}
	public double getAngf() {
		return angf;
	}
	public void setAngf(double angf) {
		this.angf=angf;
	}
	public double getF() {
		return f;
	}
	public void setF(double f) {
		this.f=f;
	}
}
