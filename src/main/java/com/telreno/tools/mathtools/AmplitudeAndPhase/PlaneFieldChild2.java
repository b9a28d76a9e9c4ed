/*
 * Plots amplitude against frequency across the field's x range. It evaluates a =
 * 1/sqrt((q−w²)²+p²w²) at each pixel column, draws the result as a 2-pixel light-grey polyline,
 * then marks the current w with a blue rhombus at (w, a(w)). The formula matches PlaneFieldChild's
 * amplitude, so with equal p, q and w the rhombus sits at the height of that field's amplitude
 * lines.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild2 extends PlaneField {
	private double p = .5;
  	private double q = 1;
  	private double w = 1;
  	private String NumberFormat;

  	public PlaneFieldChild2() {
    	setOpaque(false);
		NumberFormat = "0";
  	}
	public void setNumberFormat(String NumberFormat){
  		this.NumberFormat = NumberFormat;
  	}

  	public String getNumberFormat(){
  		return NumberFormat;
  	}

 	public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	drawGraph(g);
  	}

  	private void drawGraph(Graphics g) {
    	Graphics2D g2d = (Graphics2D)g;
    	g2d.setColor(Colors.lightGray);
    	// on Mac, kick up antialiasing quality
    	if ( System.getProperty("mrj.version") != null )
    	g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING,
                     RenderingHints.VALUE_ANTIALIAS_ON);
		// a[w] graph
    	g2d.setStroke(new BasicStroke(2));
    	// Each step moves one pixel column to the right, converts it back to an x value and joins
    	// it to the previous point, so the curve's resolution follows the field's pixel width.
    	int wx = xd2i( getXMinimum() );
    	int wy = yd2i( amp(p, q, xi2d(wx)) );
    	int oldwx, oldwy;
    	while ( wx <= xd2i( getXMaximum() ) ) {
      		oldwx = wx;
      		oldwy = wy;
      		wx++;
      		wy = yd2i( amp(p, q, xi2d(wx)) );
      		drawLine(g2d, xi2d(oldwx), yi2d(oldwy), xi2d(wx), yi2d(wy));
    	}
    	g2d.setStroke(new BasicStroke(1));

    	// dot on a[w] graph
    	g2d.setColor(Colors.graphBlue);
    	// Antialiasing is switched on for the rhombus on every platform, not only when the Mac
    	// property is set.
    	g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING,
                          RenderingHints.VALUE_ANTIALIAS_ON);
		//draw a rhombus at (w, a[w]), turned 45 degrees
    	paintRomb(g2d, Math.PI/4, w, amp(p, q, w));
  	}

  private double amp(double p, double q, double w) {
    return 1.0 / Math.sqrt( (q-w*w)*(q-w*w) + p*p*w*w );
  }
  	public double getP() {
        return p;
    }

    public void setP(double p) {
        this.p = p;
    }

    public double getQ() {
        return q;
    }

    public void setQ(double q) {
        this.q = q;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }
}
