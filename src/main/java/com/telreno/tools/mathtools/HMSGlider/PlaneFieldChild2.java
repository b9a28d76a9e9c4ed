/*
 * A transparent PlaneField whose paintComponent adds nothing after the superclass paint, since
 * drawGraph is empty. It only keeps a number format string, "0" by default.
 */
package com.telreno.tools.mathtools.HMSGlider;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

public class PlaneFieldChild2 extends PlaneField {
		private String NumberFormat;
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
	}
}
