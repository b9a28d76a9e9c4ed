/*
 * Draws a transparent plane field that adds an optional green marker and replaces the axis labels.
 * Each axis gets either plain numbers in that axis's number format or, when drawPIonX or drawPIonY
 * is set, text in multiples of pi built with GreekLetter.pi, such as pi/2 or -3pi/2. Labels step
 * from the axis minimum to the maximum by the axis label step. The marker's visibility and pixel
 * position come from draw1, drawX1 and drawY1 and take effect on the next repaint.
 */
package com.telreno.tools.mathtools.Pendulums;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild extends PlaneField {
	private static double r1=1.0;
	private static double r2=1.0;
	private boolean draw2=false;
	private int drawX1;
	private int drawY1;
	private int drawX2;
	private int drawY2;
	private int xPiRatio;
	private boolean useXPiLabels=true;
	private int yPiRatio;
	private boolean useYPiLabels=true;
	
	private boolean draw1=false;
	private boolean drawPIonX;
	private boolean drawPIonY;
	private String NumberFormat="0";

	public PlaneFieldChild() {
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
		if(draw1) {
			g2d.setColor(Colors.graphGreen); 
			// The 4x4 square is centred on (drawX1, drawY1), which are pixel coordinates, not data
			// values.
			g2d.fillRect(drawX1-2, drawY1-2, 4, 4);
		}
	}
	
	public void paintLabels(Graphics g) {
		if(!drawPIonX) {
			// A zero step would never advance the loop, so labels are skipped entirely when the
			// step is 0.
			if(getXLabel()!=0.0) {
	
		MyNumberLabel l=new MyNumberLabel(.06);
		for(double d=getXMinimum(); d<=getXMaximum(); d+=getXLabel()) {
			l=new MyNumberLabel(d);
			l.setFont(getFont());
			l.setNumberFormat(getXLabelNumberFormat());
			l.setForeground(getRulerColor());
			// Each number label is placed at its data x and at the bottom edge, yMinimum.
			super.paintXLabel(l,g, xd2i(d),yd2i(getYMinimum()));
		}
		
			}
		}
		else {
			if(useXPiLabels && getXLabel()!=0) {
			// The small slack lets the tick at the maximum still be drawn when summed steps
			// overshoot it by rounding.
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
				// Zero, or a summed tick that rounds to zero multiples of pi, is written as "0".
				if (d==0) {s="0";}
				else {
					if (d<0) {sign="-";}
						
					// A value within 0.1 of a whole multiple of pi is written as that multiple
					// with no denominator. For example, d=6.28 leaves a remainder 0.003 short of
					// pi, so round=2 and the text is 2pi.
					if (Math.min(absD % Math.PI, 
						Math.abs(absD % Math.PI - Math.PI))<=.1) {
						round = Math.round(absD/Math.PI);
						slash=false;
						if (round==0) s="0";
					} else {
						// Otherwise the value is counted in units of pi/xPiRatio. With ratio 2,
						// d=-4.712 gives round(2*4.712/pi)=3 and the text -3pi/2; a ratio of 1
						// drops the slash.
						round = Math.round(xPiRatio*absD/Math.PI);
						slash = xPiRatio!=1;
					}
				}
				String numerator="";
				// A count of 1 is left out so the label reads pi rather than 1pi.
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
				// Only labels containing the pi letter get setSymbolFont, passed that letter's
				// index.
				if(s.indexOf(GreekLetter.pi)>=0) {
					l.setSymbolFont(s.indexOf(GreekLetter.pi),1);
				}
				l.setFont(getFont());
				l.setForeground(getRulerColor());
				// X labels are sized to their measured string width before painting; the Y labels
				// below keep their default size.
				l.setPreferredSize(new Dimension(
					l.getStringWidth(),l.getPreferredSize().height));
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
			// Mirrors the X branch, stepping from yMinimum with each label anchored at the left
			// edge, xMinimum.
			if(useYPiLabels && getYLabel()!=0.0) {
			for(double d=getYMinimum(); d<=getYMaximum()+0.000001; d+=getYLabel()) {
				MyTextLabel l=new MyTextLabel(true);
				// RATIO=PI./label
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
						if (round==0) s="0";
					} else {
						round = Math.round(yPiRatio*absD/Math.PI);
						slash = yPiRatio!=1;
					}
				}
				String numerator="";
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

	/**
	 * In pi mode paintLabels recomputes yPiRatio from the label step, overwriting a value set
	 * here.
	 */
	public void setYPiRatio(int yPiRatio) {
		this.yPiRatio = yPiRatio;
	}

	public boolean isDraw1() {
		return draw1;
	}

	public void setDraw1(boolean draw1) {
		this.draw1 = draw1;
	}

	public int getDrawX1() {
		return drawX1;
	}

	public void setDrawX1(int drawX1) {
		this.drawX1 = drawX1;
	}

	public int getDrawY2() {
		return drawY2;
	}

	public void setDrawY2(int drawY2) {
		this.drawY2 = drawY2;
	}

	public boolean isDraw2() {
		return draw2;
	}

	public void setDraw2(boolean draw2) {
		this.draw2 = draw2;
	}

	public int getDrawX2() {
		return drawX2;
	}

	public void setDrawX2(int drawX2) {
		this.drawX2 = drawX2;
	}

	public int getDrawY1() {
		return drawY1;
	}

	public void setDrawY1(int drawY1) {
		this.drawY1 = drawY1;
	}

}
