/*
 * Draws one vertical blue bar, two pixels wide and eight pixels right of the x-minimum position,
 * but only while draw is true; draw starts false. The bar runs up from 190 pixels below the
 * y-maximum position by ysize pixels and is clamped to stay inside the plot. The stroke is set
 * back to one pixel afterwards.
 */
package com.telreno.tools.mathtools.RLCCircuits;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Subclass of PlaneField.
 * All the actual graphing happens here.
 */
public class PlaneFieldChild3 extends PlaneField {
	private String NumberFormat;
	public PlaneFieldChild3() {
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
		if (!draw)
			return;
    	// Antialiasing is turned on only when the mrj.version system property is set.
    	if (System.getProperty("mrj.version")!=null)
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke(new BasicStroke(2f));
		g2d.setColor(Colors.graphBlue);
		// The end is clamped, and later checks win: with yd2i at 10 for the maximum and 400 for
		// the minimum, ysize 50 gives 150, while ysize 300 gives -100, which becomes 12.
		int imax = yd2i(getYMaximum())+190-ysize;
		int imin = yd2i(getYMaximum())+190+ysize;
		if (imax<=yd2i(getYMaximum())+1)
			imax = yd2i(getYMaximum())+2;
		if (imax>=yd2i(getYMinimum())-5)
			imax = yd2i(getYMinimum())-2;
		if (imin<=yd2i(getYMaximum())+1)
			imin = yd2i(getYMaximum())+2;
		if (imin>=yd2i(getYMinimum())-5)
			imin = yd2i(getYMinimum())-2;
		g2d.drawLine(xd2i(getXMinimum())+8,yd2i(getYMaximum())+190,xd2i(getXMinimum())+8,imax);
		g2d.setStroke(new BasicStroke(1f));
	}
	
	private boolean draw = false;

	public boolean isDraw() {
		return draw;
	}

	public void setDraw(boolean draw) {
		this.draw = draw;
	}

	private int ysize;

	public int getYsize() {
		return ysize;
	}

	public void setYsize(int ysize) {
		this.ysize = ysize;
	}
}
