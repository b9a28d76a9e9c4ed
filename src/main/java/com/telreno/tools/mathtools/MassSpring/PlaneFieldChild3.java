/*
 * Draws a hanging spring and mass over the PlaneField axes, but only while draw is true. Callers
 * set sprTop, the spring's top pixel row, and pos, which shifts the mass. A nonzero b adds a
 * dashpot below the mass. Every repaint reads these values through drawGraph. All the shapes share
 * one column twenty pixels right of the x minimum's pixel.
 */
package com.telreno.tools.mathtools.MassSpring;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild3 extends PlaneField {

	private String NumberFormat;
	private boolean draw=false;
	private int pos;
	private int sprTop;
	private double b=0.0;
	private int sdst;
	
	public PlaneFieldChild3() {
		super();
		setOpaque(false);
		NumberFormat = "0";
	}

	public void setNumberFormat(String format) {
		NumberFormat=format;
	}
	
	public String getNumberFormat() {
		return NumberFormat;
	}
	
	public void paintComponent(Graphics g) {	

        // The axis and background are drawn
        super.paintComponent(g);
		// and the graph is drawn
        drawGraph(g);

	}

	private void drawGraph(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
	    int ceiling, floor;
	    int mlft, mrgt, mhgt, msqr, dlft, drgt, splft, sprgt;
	    double seg, seg14, seg34;
	    int sbas, mbas, dbas;
	    int segs=8;
	    double pnt1, pnt2, pnt3, pnt4;
	    int oscil = 113;

	    if (draw) {

	        // ********** DRAW SPRING **********
	        ceiling = yd2i(getYMaximum())+10;
	        floor = yd2i(getYMinimum())-10;
	        mlft = (xd2i(getXMinimum()) + 20) - 10;   // sets the left profile
	        mrgt = (xd2i(getXMinimum()) + 20) + 10;   // sets the right profile
	        mhgt = 10;
	        msqr = 20;
	        dlft = (xd2i(getXMinimum()) + 20) - 5;
	        drgt = (xd2i(getXMinimum()) + 20) + 5;
	        splft = (mlft + 4);
	        sprgt = (mrgt - 4);
	        // With pos 0 and sprTop 20, seg is (113+0-20-5)/8 = 11.0, which gives sbas 108, mbas
	        // 118 and dbas 299.
	        seg=((double) (oscil+pos - sprTop - mhgt / 2) / segs); 
	        seg14=seg/4;
	        seg34=(3*seg)/4;
	        sbas = sprTop + (int) (seg * segs);
	        msqr=mhgt;
	        mbas = sbas + msqr;
	        dbas = mbas + 176+5;
	        if (b != 0) {
	          // **********  DRAW DASHPOT **********
	          g2d.setColor(Colors.lightGray);
	          // The rod runs down from under the mass, capped at 181 pixels and at ten pixels
	          // above the y minimum's row; the plate stays at least 12 pixels above that row.
	          g2d.fillRect(dlft + 4, mbas + 1, 3, Math.min(181,yd2i(getYMinimum())-10 - mbas));
	          g2d.fillRect(dlft, Math.min(dbas, yd2i(getYMinimum())-10 -2), drgt - dlft + 1, 3);
	        }
	
	        // Antialiasing is turned on only when the mrj.version system property exists.
	        if(System.getProperty("mrj.version")!=null) {
	        	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        }

	        g2d.setStroke(new BasicStroke(2f));
	        g2d.setColor(Colors.lightGray);   // sets color of the spring
	
	        // Draws spring (8 segments)
	        for (int i = 0; i < segs; i++) {
	          pnt1 = sprTop + i * seg-1;
	          pnt2 = pnt1 + seg14;
	          pnt3 = pnt1 + seg34;
	          pnt4 = pnt1 + seg;
	          g2d.drawLine(xd2i(getXMinimum()) + 20, (int) pnt1, splft, (int) pnt2);
	          g2d.drawLine(splft, (int) pnt2, sprgt, (int) pnt3);
	          g2d.drawLine(sprgt, (int) pnt3, xd2i(getXMinimum()) + 20, (int) pnt4);
	        }
	        g2d.setStroke(new BasicStroke(1f));
	        g2d.setColor(Colors.graphRed);
	        // The mass is a 21×11 block whose top edge is sbas, just below where the last segment
	        // ends.
	        g2d.fillRect(mlft, sbas, mhgt + 11, msqr + 1);  // draws mass M
	        g2d.setColor(Colors.graphGrey);
	        // A bar fills the eight rows above sprTop, and a 3-pixel rod joins it to ceiling, ten
	        // pixels below the y maximum's row.
	        g2d.fillRect(mlft, sprTop - 8, 21, 8);
	        g2d.fillRect(dlft + 4, ceiling, 3, -ceiling + sprTop - 7);    // draws ceiling
		}
	}

	public boolean isDraw() {
		return draw;
	}
	public void setDraw(boolean draw) {
		this.draw = draw;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
			this.pos=pos;
	}
	public int getSprTop() {
		return sprTop;
	}
	public void setSprTop(int sprTop) {
		this.sprTop = sprTop;
	}
	public double getB() {
		return b;
	}
	public void setB(double b) {
		this.b = b;
	}
	public int getSdst() {
		return sdst;
	}
	public void setSdst(int sdst) {
		this.sdst = sdst;
	}
}
