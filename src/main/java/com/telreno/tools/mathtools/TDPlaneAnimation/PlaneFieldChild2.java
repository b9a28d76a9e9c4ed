/*
 * Paints a transparent PlaneField overlay: it sets white and antialiasing, then hands the
 * inherited paintRomb an angle of Math.PI/4 together with the trace and dterm fields. Those fields
 * start at -2 and 1, and their setters only store the new value, which the next paint uses.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Subclass of PlaneField.
 * All the actual graphing happens here.
 */
public class PlaneFieldChild2 extends PlaneField {
	private String NumberFormat;
	public PlaneFieldChild2() {
		super();
		this.setOpaque(false);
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
		Graphics2D g2d = (Graphics2D)g;
		g2d.setColor(Colors.white);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Math.PI/4 is 45 degrees in radians, the same on every paint.
		paintRomb(g2d, Math.PI/4., trace, dterm);
	}
	private double trace = -2;
	public double getTrace() {
		return trace;
	}
	public void setTrace(double trace) {
		this.trace = trace;
	}
	private double dterm = 1;
	public double getDterm() {
		return dterm;
	}
	public void setDterm(double dterm) {
		this.dterm = dterm;
	}
}
