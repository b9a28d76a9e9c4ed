/*
 * Draws, on a transparent PlaneField, the curve a = g(eq, y) with a on the horizontal axis and y
 * on the vertical axis. It then draws a grey vertical phase line at the current a, with markers at
 * the given equilibrium values and up or down arrows between them. paintComponent runs w4DrawGraph
 * before PhaseLine, and both switch on the same eq and, for cases 5 and 6, on r. Callers supply
 * eq, a, r, eq0–eq2 and the marker states through the setters. Nothing here computes the
 * equilibria, so they must match a and r for the arrows to fit the curve.
 */
package com.telreno.tools.mathtools.PhaseLines;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PlaneFieldChild4 extends PlaneField {
	private String NumberFormat;
	/**
	 * Marker radius in pixels; DrawEquilibria derives its rings from eqRadius-1, and w4EqPoint
	 * derives its bars from eqRadius-3 and eqRadius-2.
	 */
	static private int eqRadius = 4;
	/**
	 * Sentinel compared with ==. g returns it for an eq outside 1–7, and PhaseLine treats an eq
	 * value equal to it as absent in cases 5 and 6.
	 */
	static private double NAN = 987656789.0 ;
	
	/**
	 * Equilibrium y values in plane units. Which of the three PhaseLine reads depends on eq, a and
	 * r, and arrows assume a fixed order: in case 1, for example, eq1 is the lower root and eq2
	 * the upper.
	 */
	private double eq0,eq1,eq2;
	/**
	 * Marker styles for eq0–eq2: DrawEquilibria draws 0, 1, 4 and 8, and any other value leaves
	 * the point unmarked.
	 */
	private int eq0state, eq1state, eq2state;
	
	public PlaneFieldChild4() {
		// Marked non-opaque so Swing also paints what lies behind this component.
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
		// Order matters: w4DrawGraph leaves the stroke at width 1, so PhaseLine's grey line, bars
		// and arrows are drawn thin over the 2-pixel curves.
		w4DrawGraph(g);
		PhaseLine(g);
	}
	
	/**
	 * Draws an arrow at pixel (wx, wy) pointing to smaller pixel rows, i.e. larger plane y, since
	 * the loops in w4DrawGraph step rows upward from yd2i(1.0) to yd2i(0.5). The shape is a
	 * 3-by-11 shaft from wy-4 to wy+6, a tip pixel at wy-5, and triangular barbs with corners at
	 * wx±5,wy and wx±2,wy-3.
	 */
	private void FlowPos(Graphics g, int wx, int wy) {
		Graphics2D g2d=(Graphics2D)g;
		g2d.setColor(Colors.graphBlue);
		g2d.fillRect( wx-1, wy-4,3,11);
		g2d.fillRect( wx,   wy-5,1,1);
    	g2d.drawLine( wx-5, wy,  wx-2, wy);
		g2d.drawLine( wx-2, wy,  wx-2, wy-3);
		g2d.drawLine( wx-2, wy-3,wx-5, wy);
    	g2d.drawLine( wx+5, wy,  wx+2, wy);
		g2d.drawLine( wx+2, wy,  wx+2, wy-3);
		g2d.drawLine( wx+2, wy-3,wx+5, wy);
		g2d.fillRect( wx-3, wy-1, 1, 1);
		g2d.fillRect( wx+3, wy-1, 1, 1);
	}

	/**
	 * Mirror of FlowPos: the shaft runs from wy-6 to wy+4, the tip pixel is at wy+5 and the barbs
	 * reach wy+3, so the arrow points to smaller plane y.
	 */
	private void FlowNeg(Graphics g, int wx, int wy) {
		Graphics2D g2d=(Graphics2D)g;
		g2d.setColor(Colors.graphBlue);
		g2d.fillRect( wx-1, wy-6, 3,11);
		g2d.fillRect( wx,   wy+5, 1, 1);
    	g2d.drawLine( wx-5, wy,  wx-2, wy);
		g2d.drawLine( wx-2, wy,  wx-2, wy+3);
		g2d.drawLine( wx-2, wy+3,wx-5, wy);
    	g2d.drawLine( wx+5, wy,  wx+2, wy);
		g2d.drawLine( wx+2, wy,  wx+2, wy+3);
		g2d.drawLine( wx+2, wy+3,wx+5, wy);
		g2d.fillRect( wx-3, wy+1, 1, 1);
		g2d.fillRect( wx+3, wy+1, 1, 1);
	}
	
	/**
	 * Draws a marker centred on pixel (eqx, eqy); with eqRadius 4, r3 is 3.
	 */
	private void DrawEquilibria(Graphics g, int eqx, int eqy, int state) {
		int r3=eqRadius-1;
		Graphics2D g2d=(Graphics2D)g;
		switch (state) {
			// State 0: a 4-by-4 background disc at eqx-2, eqy-2 covers the grey line beneath. Red
			// rings of 4 and 6 pixels, the second starting at eqx-3, then form a two-pixel hollow
			// circle.
			case 0:	//stable
				g2d.setColor(Colors.planeBackgroundColor);
				g2d.fillOval ( eqx-r3+1, 
							   eqy-r3+1,
							   2*r3-2,		   
							   2*r3-2);
				g2d.setColor(Colors.graphRed);
				g2d.drawOval (  eqx-r3+1,	    
								eqy-r3+1,  
								2*r3-2,		  //include right/bottom 
								2*r3-2);	  
				g2d.drawOval (  eqx-r3,	  //include left/topped space
								eqy-r3,  
								2*r3,		       
								2*r3);
				break;
			// State 1: a solid green 8-by-8 disc starting at eqx-4, eqy-4.
			case 1: //checked
				g2d.setColor(Colors.graphGreen);
				g2d.fillOval ( eqx-eqRadius, 
							   eqy-eqRadius,		   
							   2*eqRadius, 2*eqRadius);
				break;
			// State 4: the same covering disc, then light-blue rings of 5 and 7 pixels, each one
			// pixel wider on the right and bottom than in state 0.
			case 4: //unstable right
				g2d.setColor(Colors.planeBackgroundColor);
				g2d.fillOval ( eqx-r3+1, 
							   eqy-r3+1,
							   2*r3-2,		   
							   2*r3-2);
				g2d.setColor(Colors.graphLightBlue);
				g2d.drawOval (  eqx-r3+1,	    
								eqy-r3+1,  
								2*r3-2+1,	//include right/bottom 
								2*r3-2+1);	  
				g2d.drawOval   ( eqx-r3, 
								 eqy-r3,		   
								  2*r3+1, 2*r3+1);
				break;
			// State 8: a 5-pixel covering disc, a 5-pixel inner ring and a 6-pixel outer ring, so
			// only the inner ring is widened.
			case 8: //unstable left
				g2d.setColor(Colors.planeBackgroundColor);
				g2d.fillOval ( eqx-r3+1, 
							   eqy-r3+1,
							   2*r3-2+1,		   
							   2*r3-2+1);		
				g2d.setColor(Colors.graphLightBlue);
				g2d.drawOval (  eqx-r3+1,	    
								eqy-r3+1,  
								2*r3-2+1,	  //include right/bottom 
								2*r3-2+1);	  
				g2d.drawOval (  eqx-r3,	 
								eqy-r3,  
								2*r3,		    
								2*r3);
				break;
		}
	}


	/**
	 * Draws the marker, then adds two short light-blue bars inside it for states 4 and 8. The bars
	 * are 5 and 3 pixels wide (eqx±2 and eqx±1): on rows eqy and eqy-1 for state 4, and on rows
	 * eqy+1 and eqy+2 for state 8.
	 */
	private void w4EqPoint(Graphics g, int eqx, int eqy, int state) {
		DrawEquilibria(g,eqx,eqy,state);
		Graphics2D g2d=(Graphics2D)g;
		g2d.setColor(Colors.graphLightBlue);
		int r1=eqRadius-3;
		int r2=eqRadius-2;
		if (state==4) {
			// Pixel positions go back through xi2d and yi2d because drawLine takes plane values,
			// as in PhaseLine's call with a and getYMaximum().
			drawLine(g2d,  xi2d(eqx-r2),yi2d(eqy)  , xi2d(eqx+r2),yi2d(eqy)  );
			drawLine(g2d,  xi2d(eqx-r1),yi2d(eqy-1), xi2d(eqx+r1),yi2d(eqy-1));
		} else if (state==8) {	
			drawLine(g2d,  xi2d(eqx-r2),yi2d(eqy+1), xi2d(eqx+r2),yi2d(eqy+1));
			drawLine(g2d,  xi2d(eqx-r1),yi2d(eqy+2), xi2d(eqx+r1),yi2d(eqy+2));
		}
	}

	/**
	 * Draws the grey line first, then the markers, whose background discs cover it, then arrows at
	 * pixel midpoints between markers, w4Midy and the top or bottom edge. Exact comparisons such
	 * as a == 0.25 pick the branch, so a must hit those values exactly to get the single-marker
	 * picture.
	 */
	private void PhaseLine(Graphics g) {
		Graphics2D g2d=(Graphics2D)g;
		int wa=xd2i(a);
		g2d.setColor(Colors.graphGrey);
		drawLine((Graphics2D) g,a,getYMaximum(), a,getYMinimum());
		int w4Bas=yd2i(getYMinimum());
		int w4Top=yd2i(getYMaximum());
		// Pixel row halfway between top and bottom; cases 2–4 place arrows relative to it
		// alongside the equilibria.
		int w4Midy=(w4Bas+w4Top)/2;
		int weq0=yd2i(eq0);
		int weq1=yd2i(eq1);
		int weq2=yd2i(eq2);
		int wy;
		// An eq outside 1–7 draws only the grey line.
		switch (eq) {
			case 1:
				// 0.25 is the maximum of y(1-y), reached at y = 0.5. Below it there are two roots,
				// at it one, and above it none, so then a single downward arrow sits at y = 0.5.
				if (a<0.25) {
					w4EqPoint(g,wa,weq1,eq1state);
					w4EqPoint(g,wa,weq2,eq2state);
					// Arrows go below eq1 and above eq2, so eq1 must be the lower root.
					wy=(weq1+w4Bas)/2;
					FlowNeg(g,wa,wy);
					wy=(weq2+w4Top)/2;
					FlowNeg(g,wa,wy);
					wy=(weq2+weq1)/2;
					FlowPos(g,wa,wy);
				} else if (a==0.25) {
					w4EqPoint(g,wa,weq0,eq0state);
					wy=(w4Top+weq0)/2;
					FlowNeg(g,wa,wy);
					wy=(w4Bas+weq0)/2;
					FlowNeg(g,wa,wy);
				} else { // a>0.25
					FlowNeg(g,wa,yd2i(0.5));
				} 
			break;
			case 2:
				// -y*y is never positive. For a < 0 there are two markers; at a = 0 one, with
				// upward arrows on both sides; for a > 0 only an upward arrow at mid-height.
				if (a<0.00) {
					 w4EqPoint(g,wa,weq1,eq1state);
					 w4EqPoint(g,wa,weq2,eq2state);
					 wy=(w4Top+weq1)/2;
					 FlowPos(g,wa,wy);
					 wy=(w4Midy+weq1)/2;
					 FlowNeg(g,wa,wy);
					 wy=(w4Bas+weq2)/2;
					 FlowPos(g,wa,wy);
					 wy=(w4Midy+weq2)/2;
					 FlowNeg(g,wa,wy);
				} else if (a==0) {
					 w4EqPoint(g,wa,weq0,eq0state);
					 wy=(w4Top+w4Midy)/2;
					 FlowPos(g,wa,wy);
					 wy=(w4Bas+w4Midy)/2;
					 FlowPos(g,wa,wy);
				} else {  // a>0
					FlowPos(g,wa,w4Midy); 
				}
			break;
			case 3:
				// For a >= 0 only eq0 is shown, with an upward arrow above the middle and a
				// downward one below.
				if (a<0.0) {
					w4EqPoint(g,wa,weq0,eq0state);
					w4EqPoint(g,wa,weq1,eq1state);
					w4EqPoint(g,wa,weq2,eq2state);
					wy=(w4Top+weq1)/2;
					FlowPos(g,wa,wy);
					wy=(w4Midy+weq1)/2;
					FlowNeg(g,wa,wy);
					wy=(w4Bas+weq2)/2;
					FlowNeg(g,wa,wy);
					wy=(w4Midy+weq2)/2;
					FlowPos(g,wa,wy);
				} else if (a>=0.0) {
					w4EqPoint(g,wa,weq0,eq0state);
					wy=(w4Top+w4Midy)/2;
					FlowPos(g,wa,wy);
					wy=(w4Midy+w4Bas)/2;
					FlowNeg(g,wa,wy);
				}
			break;
			case 4:
				// Both a < 0 and a > 0 show eq0 and eq1 but pair them with different edges; a == 0
				// falls to the last branch with one marker.
				if (a<0) {
					w4EqPoint(g,wa,weq0,eq0state);
					w4EqPoint(g,wa,weq1,eq1state);
					wy=(w4Top+weq0)/2;
					FlowNeg(g,wa,wy);
					wy=(w4Midy+weq1)/2;
					FlowPos(g,wa,wy);
					wy=(w4Bas+weq1)/2;
					FlowNeg(g,wa,wy);
				} else if (a>0) {
					w4EqPoint(g,wa,weq0,eq0state);
					w4EqPoint(g,wa,weq1,eq1state);
					wy=(w4Top+weq1)/2;
					FlowNeg(g,wa,wy);
					wy=(w4Midy+weq1)/2;
					FlowPos(g,wa,wy);
					wy=(w4Bas+weq0)/2;
					FlowNeg(g,wa,wy);
				} else {   // a==0
					w4EqPoint(g,wa,weq0,eq0state);
					wy=(w4Top+w4Midy)/2;
					FlowNeg(g,wa,wy);
					wy=(w4Midy+w4Bas)/2;
					FlowNeg(g,wa,wy);
				}
			break;
			case 5:
				// r picks the branch first, then a; eq0 is marked only when r == 0.
				if (r==0) {   
				/* one equilibrium */
					if (a==0) {
						w4EqPoint(g,wa,weq0,eq0state);
						wy=(w4Top+yd2i(0))/2;
						FlowNeg(g,wa,wy);
						wy=(w4Bas+yd2i(0))/2;
						FlowNeg(g,wa,wy);
					} else if (a<0) {
						w4EqPoint(g,wa,weq0,eq0state);
						w4EqPoint(g,wa,weq1,eq1state);
						wy=(w4Top+yd2i(0))/2;
						FlowNeg(g,wa,wy);
						wy=(weq1+yd2i(0))/2;
						FlowPos(g,wa,wy);
						wy=(w4Bas+weq1)/2;
						FlowNeg(g,wa,wy);
					} else if (a>0) {
						w4EqPoint(g,wa,weq0,eq0state);
						w4EqPoint(g,wa,weq2,eq2state);
						wy=(w4Top+weq2)/2;
						FlowNeg(g,wa,wy);
						wy=(weq2+yd2i(0))/2;
						FlowPos(g,wa,wy);
						wy=(w4Bas+yd2i(0))/2;
						FlowNeg(g,wa,wy);
					}
				} else if (r>0) {
					w4EqPoint(g,wa,weq1,eq1state);
					w4EqPoint(g,wa,weq2,eq2state);
					wy=(w4Top+weq2)/2;
					FlowNeg(g,wa,wy);
					wy=(weq2+weq1)/2;
					FlowPos(g,wa,wy);
					wy=(w4Bas+weq1)/2;
					FlowNeg(g,wa,wy);
				} else if (r<0) {
					// All three values equal to NAN means no equilibrium, leaving one downward
					// arrow at y = 0.
					if (eq0==NAN && eq1==NAN && eq2==NAN) {
						  wy=yd2i(0);
						  FlowNeg(g,wa,wy);
					} else {  //three equalibria 
						w4EqPoint(g,wa,weq1,eq1state);
						w4EqPoint(g,wa,weq2,eq2state);
						wy=(w4Top+weq1)/2;
						FlowNeg(g,wa,wy);
						wy=(weq1+weq2)/2;
						// When eq1 equals eq2, the midpoint would land on the coinciding markers,
						// so no arrow is drawn there.
						if (eq1!=eq2) FlowPos(g,wa,wy);
						wy=(w4Bas+weq2)/2;
						FlowNeg(g,wa,wy);
					}
				}	/* end of three equalibrium*/
			break;
			case 6:
				//*****************************************
				// triple and inverted triple
				// taking a ="r(t)", and r = "b" and "y" positive
				//*****************************************
				double nose=0.0;
				// nose is the turning value of g(6, y) = y*y - r/y. Setting 2y + r/y² to 0 gives
				// y³ = -r/2 and a = 3(|r|/2)^(2/3). Example: r = 2 turns at y = -1, where g = 1 +
				// 2 = 3 = nose; r = -16 turns at y = 2, giving 12.
				if (r<0) {
					nose=3*Math.pow(-r/2,2.0/3.0);
				} else if (r>0) {
					nose=3*Math.pow(r/2,2.0/3.0);
				}		
				if (r==0) { //*******************************
					if (a<=0.0) {  //only one equalibrium
						w4EqPoint(g,wa,weq0,eq0state);
						// Arrow positions in case 6 are averaged in plane units and then mapped,
						// so these sit at half of getYMaximum() and getYMinimum().
						wy=yd2i(getYMaximum()/2);  
						FlowNeg(g,wa,wy);
						wy=yd2i(getYMinimum()/2);
						FlowPos(g,wa,wy);
					} else { //a>0
						w4EqPoint(g,wa,weq0,eq0state);
						w4EqPoint(g,wa,weq1,eq1state);
						w4EqPoint(g,wa,weq2,eq2state);
						wy=yd2i( (eq1+getYMaximum())/2);  //red
						FlowNeg(g,wa,wy);
						wy=yd2i( (eq2+getYMinimum())/2   );//red
						FlowPos(g,wa,wy);
						wy=yd2i( (eq1)/2    );	//green
						FlowPos(g,wa,wy);
						wy=yd2i( (eq2)/2    );//green
						FlowNeg(g,wa,wy);
					}
				} else if  (r>0 && a<nose) { //only positive equalibrium
					w4EqPoint(g,wa,weq1,eq1state);
					wy=yd2i(  (eq1+getYMaximum())/2  );	//red
					FlowNeg(g,wa,wy);
					wy=yd2i( (eq1+getYMinimum())/2   );  //green
					FlowPos(g,wa,wy);
				} else if (r<0 && a<nose) { //only negative equalibria
					w4EqPoint(g,wa,weq2,eq2state);
					wy=yd2i( (eq2+getYMaximum())/2  ); //green
					FlowNeg(g,wa,wy);
					wy=yd2i( (eq2+getYMinimum())/2   ); //red
					FlowPos(g,wa,wy);
				} else if (a>=nose) { //three equalibria
					w4EqPoint(g,wa,weq0,eq0state);
					// An eq1 or eq2 equal to NAN is left unmarked.
					if (eq1!=NAN) w4EqPoint(g,wa,weq1,eq1state);
					if (eq2!=NAN) w4EqPoint(g,wa,weq2,eq2state);
					wy=yd2i(  (eq1+getYMaximum())/2  );  //red 
					FlowNeg(g,wa,wy);
					wy=yd2i(  (eq1+eq0)/2  );		//green
					// Middle arrows are dropped when a root coincides with eq0, since their
					// midpoint would fall on the marker.
					if (eq1!=eq0) FlowPos(g,wa,wy);
					wy=yd2i(  (eq2+eq0)/2  );		//red 
					if (eq2!=eq0) FlowNeg(g,wa,wy);
					wy=yd2i(  (eq2+getYMinimum())/2  );  //green
					FlowPos(g,wa,wy);
				}
			break;
			case 7:
				// a <= 0 shows eq0 alone. a > 0 shows three markers, with arrows halfway from eq1
				// and eq2 to each edge and halfway toward y = 0.
				if (a<=0.0) { //only negative 
					w4EqPoint(g,wa,weq0,eq0state);
					wy=yd2i(getYMaximum()/2.0);
					FlowNeg(g,wa,wy);
					wy=yd2i(getYMinimum()/2.0);
					FlowPos(g,wa,wy);
				} else { //three eqilibria
					w4EqPoint(g,wa,weq0,eq0state);
					w4EqPoint(g,wa,weq1,eq1state);
					w4EqPoint(g,wa,weq2,eq2state);
					wy=yd2i( (eq1+getYMaximum())/2  );	//t0 y	
					FlowNeg(g,wa,wy);
					wy=yd2i( (eq2+getYMinimum())/2  );	//-t0 y	
					FlowPos(g,wa,wy);
					wy=yd2i( (eq1)/2     );			//from t0  
					FlowPos(g,wa,wy);
					wy=yd2i( (eq2)/2     );			//to -t0	
					FlowNeg(g,wa,wy);
				}
		}  //end case, all equalibria & flow constructed
	}


	/**
	 * Returns the horizontal coordinate a of the curve at height y for each equation.
	 */
	private double g(int eq, double y) {
		switch (eq) {
			case 1: return (y*(1.0-y));
			case 2:	return (-y*y);
			case 3: return (-y*y);
			case 4: return (y);
			// Cases 5 and 6 divide by y, so y = 0 gives an infinite or NaN double; w4DrawGraph
			// nudges y off zero or starts one step away from it.
			case 5: return (y-(r/y));
			case 6: return (y*y-(r/y));				// r = b
			case 7: return (y*y);
		}
		// Any other eq yields the NAN sentinel.
		return NAN;
	}  
	
	
	/**
	 * Most pieces step one pixel row at a time, map the row back with yi2d, evaluate g and join
	 * the previous point to the new one. Cases 5 and 6 with r != 0 instead use fixed plane steps
	 * of 1/128, and the simplest cases draw straight segments.
	 */
	private void w4DrawGraph(Graphics g) {
		Graphics2D g2d=(Graphics2D) g;
		// Antialiasing is switched on only when the mrj.version system property exists.
		if (System.getProperty("mrj.version")!=null) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		
		g2d.setStroke(new BasicStroke(2.0f));
		int wy;
		Color clr;
		int w4Bas=yd2i(getYMinimum());
		int w4Top=yd2i(getYMaximum());
		int w4Midy=(w4Bas+w4Top)/2;
  		double w4fLft=getXMinimum();
  		double w4fRgt=getXMaximum();
		switch (eq) {
			case 1:
				g2d.setColor(Colors.graphGreen);
				double y=1.0;
				double a1=g(eq,y);
				// Rows rise from yd2i(1.0) to yd2i(0.5) because larger y has smaller rows. g goes
				// from 0 at y = 1 to 0.25 at y = 0.5, so this green piece spans a in [0, 0.25].
				for (wy=yd2i(1.0);wy<=yd2i(.5);wy++) {
					double oldy=y;
					double olda1=a1;
					y=yi2d(wy);
					a1=g(eq,y);
					drawLine(g2d,olda1, oldy,a1,y);
				}
				g2d.setColor(Colors.graphRed);
				y=.5;
				a1=g(eq,y);
				for (wy=yd2i(.5);wy<=yd2i(0);wy++) {
					double oldy=y;
					double olda1=a1;
					y=yi2d(wy);
					a1=g(eq,y);
					drawLine(g2d,olda1,oldy,a1,y);
				}
			break;
			case 2:
				g2d.setColor(Colors.graphRed);
				y=1.5;
				a1=g(eq,y);
				for (wy=yd2i(1.5);wy<=yd2i(0);wy++) {
					double oldy=y;
					double olda1=a1;
					y=yi2d(wy);
					a1=g(eq,y);
					// Segments with either end left of the plot are skipped; g(2, 1.5) = -2.25 may
					// lie beyond the left edge.
					if (a1 >= w4fLft && olda1 >= w4fLft) {
						drawLine(g2d,olda1,oldy,a1,y);
					}
				}
				g2d.setColor(Colors.graphGreen);
				y=0.0;
				a1=g(eq,y);
				for (wy=yd2i(0);wy<=yd2i(-1.5);wy++) {
					double oldy=y;
					double olda1=a1;
					y=yi2d(wy);
					a1=g(eq,y);
					if (a1 >= w4fLft && olda1 >= w4fLft) {
						drawLine(g2d,olda1,oldy,a1,y);
					}
				}
			break;
			case 3:
				g2d.setColor(Colors.graphGreen);
				// Line y = 0: green for a < 0, red for a > 0.
				drawLine(g2d, w4fLft, 0.0, 0.0, 0.0);
				g2d.setColor(Colors.graphRed);
				drawLine(g2d, 0,0,w4fRgt,0.0);	
				g2d.setColor(Colors.graphRed);  // the rest along here
				y=1.5;
				a1=g(eq,y);
				for (wy=yd2i(1.5);wy<=yd2i(-1.5);wy++) {
					double oldy=y;
					double olda1=a1;
					y=yi2d(wy);
					a1=g(eq,y);
					if (a1 >= w4fLft && olda1 >= w4fLft) {
						drawLine(g2d,olda1,oldy,a1,y);
					}
				}
			break;
			case 4:
				g2d.setColor(Colors.graphGreen);
				drawLine(g2d, w4fLft, 0.0, 0.0, 0.0);
				// The diagonals run to the plot's corners: green from the origin to the top-right
				// corner, red from the bottom-left corner to the origin.
				drawLine(g2d, 0.0,0.0,     w4fRgt,yi2d(w4Top));				
				g2d.setColor(Colors.graphRed);
				drawLine(g2d, w4fLft,yi2d(w4Bas),0.0,0.0);
				drawLine(g2d, 0.0,0.0,    w4fRgt,0.0);				
			break;	
			case 5:
				if (r==0) {
					g2d.setColor( Colors.graphRed);
					// With r = 0, g is just y, so the diagonals y = a run from the origin to
					// (left, left) in red and to (right, right) in green.
					drawLine(g2d, w4fRgt, 0.0, 0.0, 0.0);
					drawLine(g2d, 0.0, 0.0, w4fLft, w4fLft);
					g2d.setColor(Colors.graphGreen);
					drawLine(g2d, w4fLft, 0.0, 0.0, 0.0);
					drawLine(g2d, 0.0, 0.0, w4fRgt, w4fRgt);
				} else if (r>0) {
					g2d.setColor(Colors.graphGreen);
					y=2.0;  //for perfect pairing with red 
					a1=g(eq,2.0);
					for (wy=yd2i(2.0);wy<=yd2i(0);wy++) {
						double oldy=y;
						y=yi2d(wy);
						// y = 0 would divide by zero in g, so it is replaced by 0.005 here and by
						// -0.005 in the red loop.
						if (y==0) {
							y=+0.005; //to be not precisely zero
						}
						double olda1=a1;
						a1=g(eq,y);
						// A segment is drawn when the new point lies within [w4fLft, w4fRgt]. When
						// the new point passes the left edge from inside, the segment stops at x =
						// w4fLft with the new y.
						if (a1>=w4fLft && a1<=w4fRgt) { //all points in
							drawLine(g2d,olda1, oldy,a1,y);
						} else if (a1<w4fLft && olda1>=w4fLft) { //one in one out &= moving in to the right
							drawLine(g2d,olda1, oldy,w4fLft,y);
						}
					}
					g2d.setColor(Colors.graphRed);
					y=-2.0;
					a1=g(eq,-2.0);
					// The red branch starts at y = -2 and counts rows down to yd2i(0), moving up
					// in y; it is cut at the right edge the same way.
					for (wy=yd2i(-2.0);wy>=yd2i(0);wy--) {	
						double oldy=y;
						y=yi2d(wy);
						if (y==0) {
							y=-0.005; // to be not precisely zero
						}
						double olda1=a1;
						a1=g(eq,y);
						if (a1>=w4fLft && a1<=w4fRgt) {
							drawLine(g2d,olda1, oldy,a1,y);
						} else if (a1>w4fRgt && olda1<=w4fRgt) {
							drawLine(g2d,olda1, oldy,w4fRgt,y);
						}
					}
				} else if (r<0) {
					clr=Colors.graphGreen;
					g2d.setColor(clr);
					// Steps are fixed at 1/128 plane units here, not pixel rows; a1 starts at -999
					// as the previous value for the first segment.
					double stp=1/128.0; 
					y=-stp;
					a1=-999;
					y=-stp;
					while (y>=-1.5) {   //to small to see
						double oldy=y;
						y-=stp;
						wy=yd2i(y);
						double olda1=a1;
						a1=g(eq,y);
						// The colour turns from green to red once, at the first step where g
						// decreases, and never turns back.
						if (a1 < olda1) { //going down
							if (clr==Colors.graphGreen) {
								clr= Colors.graphRed;
								g2d.setColor(clr);
							}
						}
						drawLine(g2d,olda1, yi2d(wy-1),a1,y);
					}
					clr=Colors.graphGreen;
					g2d.setColor(clr);
					stp=1/128.0; 
					y=1.5;
					a1=999;
					y=1.5;
					while (y>stp) {   //to small to see
						double oldy=y;
						y-=stp;
						wy=yd2i(y);
						double olda1=a1;
						a1=g(eq,y);
						// The upper branch runs from y = 1.5 down to just above 1/128 and turns
						// red at the first step where g increases.
						if (a1>olda1) { //going up
							if (clr==Colors.graphGreen) { 
								clr= Colors.graphRed;
								g2d.setColor(clr); 
							}
						}
						drawLine(g2d,olda1, yi2d(wy-1),a1,y);
					}
				} // end case 5
				break;
			case 6:	
				if (r==0) {
					g2d.setColor(Colors.graphGreen);
					drawLine(g2d, w4fLft, 0.0, 0.0, 0.0); 
					g2d.setColor(Colors.graphRed);
					drawLine(g2d, 0.0, 0.0, w4fRgt, 0.0);				
					g2d.setColor(Colors.graphGreen);
					double x1,x2;
					x2=x1=0.0;
					// Goes one pixel column at a time from a = 0 to the right edge. Since g is y*y
					// when r = 0, each column draws y = +sqrt(a) and -sqrt(a) back to the previous
					// column.
					for (int wx=xd2i(0);wx<=xd2i(w4fRgt);wx++) {
						a1=xi2d(wx);
						double oldx1=x1;
						double oldx2=x2; 
						x1=Math.sqrt(a1);
						x2=-x1;
						drawLine(g2d, a1, x1, xi2d(wx-1), oldx1); //all one color
						drawLine(g2d, a1, x2, xi2d(wx-1), oldx2);
					}
				} else if (r>0) {  //--------------------case b>0
					double stp=1/128.0; 
					y=stp;
					a1=-999;
					wy=yd2i(y);
					g2d.setColor( Colors.graphGreen);
					// The upper branch goes from y = 1/128 up to getYMaximum() in green; a1 starts
					// at -999, so the first segment reaches from there.
					while (y<=getYMaximum()) {   //to small to see
						int oldwy=wy;
						y+=stp;
						wy=yd2i(y);
						double olda1=a1;
						a1=g(eq,y);
						drawLine(g2d,a1, y, olda1, yi2d(oldwy));
					}
					stp=1/128.0;
					y=-stp;
					a1=999;
					wy=yd2i(y);
					clr= Colors.graphRed;
					g2d.setColor(clr);
					while (y>=getYMinimum()) {
						int oldwy=wy;
						y-=stp;
						wy=yd2i(y);
						double olda1=a1;
						a1=g(eq,y);
						// Going down from y = 0, g falls until y = -(r/2)^(1/3) and then rises,
						// and the first rise turns red to green. For r = 2 the switch is near y =
						// -1, a = 3, matching nose in PhaseLine.
						if (a1>olda1) { //going up
							if (clr== Colors.graphRed) {	
								clr= Colors.graphGreen;
								g2d.setColor(clr);
							}
						}
						drawLine(g2d,a1, y, olda1, yi2d(oldwy));
					}
				} else if (r<0) {  //--------------------------case b<0
					double stp=1/128.0; 
					y=-stp;
					a1=-999;
					wy=yd2i(y);
					g2d.setColor(Colors.graphGreen);
					// r < 0 mirrors r > 0: the lower branch is plain green, and the upper branch
					// turns from red to green at its first rise.
					while (y>=getYMinimum()) {   //to small to see
						int oldwy=wy;
						y-=stp;
						wy=yd2i(y);
						double olda1=a1;
						a1=g(eq,y);
						drawLine(g2d,a1, y, olda1, yi2d(oldwy));
					}
					stp=1/128.0; 
					y=stp;
					a1=999;
					wy=yd2i(y);
					clr= Colors.graphRed;
					g2d.setColor(clr);
					while (y<=getYMaximum() ) {
						int oldwy=wy;
						y+=stp;
						wy=yd2i(y);
						double olda1=a1;
						a1=g(eq,y);
						if (a1>olda1) { //going up
							if (clr== Colors.graphRed) {	
								clr= Colors.graphGreen;
								g2d.setColor(clr);
							}
						}
						drawLine(g2d,a1, y, olda1, yi2d(oldwy));
					}
				} // end, b<0
			break;
			case 7:
				g2d.setColor(Colors.graphGreen);
				drawLine(g2d, w4fLft, 0.0, 0.0, 0.0); 
				g2d.setColor( Colors.graphRed);
				drawLine(g2d, 0.0, 0.0, w4fRgt, 0.0);				
				g2d.setColor( Colors.graphGreen);
				double x1,x2;
				x2=x1=0.0;
				for (int wx=xd2i(0);wx<=xd2i(w4fRgt);wx++) {
					a1=xi2d(wx);
					// Columns with a <= 0 are skipped, so the first drawn segment starts from x1 =
					// 0 at the previous column.
					if (a1>0) {
						double oldx1=x1;
						double oldx2=x2; 
						x1=Math.sqrt(a1);
						x2=-x1;
						drawLine(g2d, a1,x1, xi2d(wx-1),oldx1); //same green color
						drawLine(g2d, a1,x2, xi2d(wx-1),oldx2);
					}
				}
		}  //****************end of case switch around.
		// Resets the stroke so PhaseLine and any later painting use width 1.
		g2d.setStroke(new BasicStroke(1));
	}

	public double getEq0() {
		return eq0;
	}

	/**
	 * The setters trigger no repaint, so new values appear only on the next paintComponent.
	 */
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

	public int getEq0state() {
		return eq0state;
	}

	public void setEq0state(int eq0state) {
		this.eq0state = eq0state;
	}

	public int getEq1state() {
		return eq1state;
	}

	public void setEq1state(int eq1state) {
		this.eq1state = eq1state;
	}

	public int getEq2state() {
		return eq2state;
	}

	public void setEq2state(int eq2state) {
		this.eq2state = eq2state;
	}
	
	/**
	 * Horizontal parameter; PhaseLine draws its line at x = a and picks branches by comparing a
	 * with 0, 0.25 or nose.
	 */
	private double a=0.0;
	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}
	
	/**
	 * Used only by cases 5 and 6, both in g and in branch choice.
	 */
	private double r=0.0;
	public double getR() {
		return r;
	}

	public void setR(double r) {
		this.r = r;
	}

	/**
	 * Selects the equation, 1 to 7, for g, w4DrawGraph and PhaseLine; defaults to 1.
	 */
	private int eq=1;	
	public int getEq() {
		return eq;
	}

	public void setEq(int eq) {
		this.eq = eq;
	}

}
