/*
 * Draws a transparent plane field with light gray horizontal reference lines at y = -pi and y =
 * pi, spanning xMinimum to xMaximum. It replaces the axis labels with plain numbers or pi
 * multiples, chosen by drawPIonX and drawPIonY. The labelling follows the same scheme as
 * PlaneFieldChild, with two differences: a pi-mode Y axis starts counting at -pi rather than
 * yMinimum, and any tick whose rounded pi count is 0 prints as 0.
 */
package com.telreno.tools.mathtools.Pendulums;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild2 extends PlaneField {
	private int xPiRatio;
	private boolean useXPiLabels=true;
	private int yPiRatio;
	private boolean useYPiLabels=true;
	private boolean drawPIonX;
	private boolean drawPIonY;
	private String NumberFormat="0";

	public PlaneFieldChild2() {
		super();
		setOpaque(false);
		drawPIonX=false;
		drawPIonY=false;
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
		Graphics2D g2d=(Graphics2D)g;
		g2d.setColor(Colors.lightGray);
		drawLine(g2d,getXMinimum(),-Math.PI,getXMaximum(),-Math.PI);
		drawLine(g2d,getXMinimum(),Math.PI,getXMaximum(),Math.PI);
	}
	
	public void paintLabels(Graphics g) {
		if(!drawPIonX) {
			// A zero step would never advance the loop, so labels are skipped when the step is 0.
			if(getXLabel()!=0.0) {
	
		MyNumberLabel l=new MyNumberLabel(.06);
		for(double d=getXMinimum(); d<=getXMaximum(); d+=getXLabel()) {
			l=new MyNumberLabel(d);
			l.setFont(getFont());
			l.setNumberFormat(getXLabelNumberFormat());
			l.setForeground(getRulerColor());
			super.paintXLabel(l,g, xd2i(d),yd2i(getYMinimum()));
		}
			}
		}
		else {
			if(useXPiLabels && getXLabel()!=0) {
			// The slack keeps the tick at xMaximum when accumulated steps overshoot it slightly.
			for(double d=getXMinimum(); d<=getXMaximum()+0.000001; d+=getXLabel()) {
				MyTextLabel l=new MyTextLabel(true);
				// RATIO=PI./label
				xPiRatio=(int)Math.round(Math.PI/getXLabel());
				if(xPiRatio<1) xPiRatio=1;
		
				String s="";
				double absD=Math.abs(d);
				long round = 0;
				boolean slash=true;
								
				String sign="";
				if (d==0) {s="0";}
				else {
					if (d<0) {sign="-";}
					// Within 0.1 of a whole multiple of pi, the label is that multiple alone. For
					// example, d=-3.14 gives round=1 and the text -pi.
					if (Math.min(absD % Math.PI, 
						Math.abs(absD % Math.PI - Math.PI))<=.1) {
						round = Math.round(absD/Math.PI);
						slash=false;
					} else {
						round = Math.round(xPiRatio*absD/Math.PI);
						slash = xPiRatio!=1;
					}
				}
				// Checked after both branches, so a rounded count of 0 from either one prints 0.
				if (round==0) {s="0";}
				String numerator="";
				if (round!=1) numerator+=round;
	
				if(s.equals("")) {
					if (slash) {
						s=sign+numerator+GreekLetter.pi+
							"/"+xPiRatio;
					} else {
						s=sign+numerator+GreekLetter.pi;
					}			
				}
				l.setText(s);
				if(s.indexOf(GreekLetter.pi)>=0) {
					l.setSymbolFont(s.indexOf(GreekLetter.pi),1);
				}
				l.setFont(getFont());
				l.setForeground(getRulerColor());
				super.paintXLabel(l,g,xd2i(d),yd2i(getYMinimum()));
			}
			}
		}

		if(!drawPIonY) {
			if(getYLabel()!=0.0) {
		MyNumberLabel l=new MyNumberLabel(.06);
		for(double d=getYMinimum(); d<=getYMaximum(); d+=getYLabel()) {
			l=new MyNumberLabel(d);
			l.setFont(getFont());
			l.setNumberFormat(getYLabelNumberFormat());
			l.setForeground(getRulerColor());
			super.paintYLabel(l,g,xd2i(getXMinimum()),yd2i(d));
		}
			}
		}
		else {
			if(useYPiLabels && getYLabel()!=0.0) {
			// Ticks run from -pi regardless of yMinimum. With a step of pi/2 they fall at -pi,
			// -pi/2, 0, pi/2, pi and so on up to yMaximum.
			for(double d=-Math.PI; d<=getYMaximum()+0.000001; d+=getYLabel()) {
				MyTextLabel l=new MyTextLabel(true);
				yPiRatio=(int)Math.round(Math.PI/getYLabel());
				if(yPiRatio<1) yPiRatio=1;

				String s="";
				double absD=Math.abs(d);
				long round = 0;
				boolean slash=true;
								
				String sign="";
				if (d==0) {s="0";}
				else {
					if (d<0) {sign="-";}
						
					if (Math.min(absD % Math.PI, 
						Math.abs(absD % Math.PI - Math.PI))<=.1) {
						round = Math.round(absD/Math.PI);
						slash=false;
					} else {
						round = Math.round(yPiRatio*absD/Math.PI);
						slash = yPiRatio!=1;
					}
				}
				// The summed steps can land a hair off zero, so d==0 fails there. The
				// near-multiple branch then yields round 0, and this line still makes the label
				// read 0.
				if (round==0) {s="0";}
				String numerator="";
				// A count of 1 is omitted so the label reads pi rather than 1pi.
				if (round!=1) numerator+=round;
	
				if(s.equals("")) {
					if (slash) {
						s=sign+numerator+GreekLetter.pi+
							"/"+yPiRatio;
					} else {
						s=sign+numerator+GreekLetter.pi;
					}			
				}
				l.setText(s);
				if(s.indexOf(GreekLetter.pi)>=0) {
					l.setSymbolFont(s.indexOf(GreekLetter.pi),1);
				}
				l.setFont(getFont());
				l.setForeground(getRulerColor());
				super.paintYLabel(l,g, xd2i(getXMinimum()),yd2i(d));
			}
			}
		}
	}
	
	// sets the PI ratio for the x-axis
	public void setXPiRatio(int ratio) {
		// In pi mode paintLabels recomputes xPiRatio from the label step, so a value set here
		// lasts only until the next such paint.
		xPiRatio=ratio;
	}
	
	public void useXPiLabels(boolean flag) {
		useXPiLabels=flag;
	}
	
	public boolean isDrawPIonX() {
		return drawPIonX;
	}

	public void setDrawPIonX(boolean drawPIonX) {
		this.drawPIonX = drawPIonX;
	}

	public boolean isDrawPIonY() {
		return drawPIonY;
	}

	public void setDrawPIonY(boolean drawPIonY) {
		this.drawPIonY = drawPIonY;
	}
	
	public int getYPiRatio() {
		return yPiRatio;
	}

	public void setYPiRatio(int yPiRatio) {
		this.yPiRatio = yPiRatio;
	}

}
