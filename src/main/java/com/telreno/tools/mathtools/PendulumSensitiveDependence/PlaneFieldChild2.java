/*
 * Draws the plane field's axis tick labels, either as plain numbers or, per axis when its flag is
 * on, as multiples and fractions of pi such as "3π/2". The component is not opaque, and its paint
 * step calls the parent's painting before a private graph hook. paintLabels builds one label
 * object per tick and hands it to the parent's paintXLabel or paintYLabel with a pixel position.
 * The pi ratios are fields that each pi-label pass recomputes from the tick spacing, so
 * getYPiRatio reports the value from the last y pass.
 */
package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class PlaneFieldChild2 extends PlaneField {
	/**
	 * Set to "0" in the constructor; in this class it is read and written only through its getter
	 * and setter.
	 */
	private String NumberFormat;
	
	/**
	 * Denominator for pi fractions, recomputed on every pi-labelled tick as round(π / spacing)
	 * with a floor of 1, so a value given through the setter is replaced at the next paint.
	 */
	private int xPiRatio;
	private int yPiRatio;
	/**
	 * When false, an axis in pi mode gets no labels at all; of the two flags, only the x flag has
	 * a setter here.
	 */
	private boolean useXPiLabels=true;
    private boolean useYPiLabels=true;
    
    /**
     * Both axes start in plain-number mode, and the component is non-opaque so whatever lies
     * beneath shows through the areas it leaves unpainted.
     */
    public PlaneFieldChild2() {
		super();
		setOpaque(false);
		drawPIonX=false;
		drawPIonY=false;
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
    	Graphics2D g2d=(Graphics2D)g;
	}
    /**
     * Each axis is walked from its minimum to its maximum in steps of its label spacing, painting
     * one label per tick: x labels are anchored on the line y = minimum, y labels on x = minimum.
     * A spacing of zero draws no labels on that axis, which also keeps the loop from running
     * forever.
     */
    public void paintLabels(Graphics g) {
        if(!drawPIonX) { 		
        	if(getXLabel()!=0) {
        		// This label is replaced on the first pass of the loop before it is used.
        		MyNumberLabel l=new MyNumberLabel(0.06);
        		// The small tolerance keeps a tick that should fall on the maximum when rounding in
        		// the running sum ends just past it.
        		for(double i=getXMinimum();i<=getXMaximum()+0.000001;i+=getXLabel()) {
        			l=new MyNumberLabel(i);
        			l.setFont(getFont());
        			l.setNumberFormat(getXLabelNumberFormat());
        			l.setForeground(getRulerColor());
        			super.paintXLabel(l,g,(int)(xd2i(i)),(int)(yd2i(getYMinimum())));
        		}
        	}
        }
        else {
        	if(useXPiLabels) {
        		if(getXLabel()!=0) {
        			for(double i=getXMinimum();i<=getXMaximum()+0.000001;i+=getXLabel()) {
        				MyTextLabel l=new MyTextLabel(true);
        				// Example: spacing π/2 gives round(2.0) = 2; spacing 4 gives round(0.785)
        				// = 1; spacing 7 gives round(0.449) = 0, raised to 1 so no label ever
        				// reads "/0".
        				xPiRatio=(int)(Math.round(Math.PI/getXLabel()));
        				if(xPiRatio<1) xPiRatio=1;
                        String text="";
                        double v=0.0;
                        double ai=Math.abs(i);
                        double vi=0.0;
                        long ni=0;        
                        boolean draw2=true;
                        String sgn="";
                        String ntext="";
                                                
                        // Values within 0.000001 of zero print as "0" instead of as a tiny
                        // multiple of pi.
                        if(Math.abs(i)<0.000001) text="0";
                        else {
                        	if(i<0.0) sgn="-";                        	
                        	// v is what remains of |i| after whole multiples of π and vi is its
                        	// distance to the next multiple, so min(v, vi) is the tick's distance
                        	// from the nearest multiple of π.
                        	v=ai%Math.PI;
                        	vi=Math.abs(v-Math.PI);
                        	// close to a whole multiple of pi: no fraction needed
                        	if(Math.min(v,vi)<=0.1) {
                        		ni=Math.round(ai/Math.PI);
                        		draw2=false;
                        	}
                            else {
                                // Trace with spacing π/2 (ratio 2): i = 3π/2 gives v ≈ 1.571, far
                                // from a multiple, so ni = round(2·4.712/π) = 3 and the label is
                                // "3π/2"; i = -π/2 gives ni = 1 and "-π/2".
                                ni=Math.round(xPiRatio*ai/Math.PI);
                                draw2=(xPiRatio!=1);	            	
                            }
                        }
                        // A coefficient of 1 is left out so the label reads "π" rather than "1π".
                        if(ni!=1) ntext+=Long.toString(ni);
                        if(text.equals("")) {
                        	if(draw2) {
                            	text=sgn+ntext+GreekLetter.pi+"/"+Integer.toString(xPiRatio); 
                            	}
                        	else {
                            	text=sgn+ntext+GreekLetter.pi;
                            	}
                        }                   
                        l.setText(text);
                        // Only labels that contain π get the symbol font call; a plain "0" does
                        // not.
                        if(text.indexOf(GreekLetter.pi)>=0) l.setSymbolFont(text.indexOf(GreekLetter.pi),1);
                        l.setFont(getFont());
                        l.setForeground(getRulerColor());
                        super.paintXLabel(l,g,(int)(xd2i(i)),(int)(yd2i(getYMinimum())));
        			}
        		}
        	}
        }
        
        // The y axis repeats the same logic with its own spacing, ratio and flag.
        if(!drawPIonY) {
        	if(getYLabel()!=0) {
        		MyNumberLabel l=new MyNumberLabel(0.06);
        		for(double i=getYMinimum();i<=getYMaximum()+0.000001;i+=getYLabel()) {
        			l=new MyNumberLabel(i);
        			l.setFont(getFont());
        			l.setNumberFormat(getYLabelNumberFormat());
        			l.setForeground(getRulerColor());
        			super.paintYLabel(l,g,(int)(xd2i(getXMinimum())),(int)(yd2i(i)));
        		}
        	}
        }
        else {
        	if(useYPiLabels) {
        		if(getYLabel()!=0) {
        			for(double i=getYMinimum();i<=getYMaximum()+0.000001;i+=getYLabel()) {
        				MyTextLabel l=new MyTextLabel(true);
        				yPiRatio=(int)(Math.round(Math.PI/getYLabel()));
        				if(yPiRatio<1) yPiRatio=1;
                        String text="";
                        double v=0.0;
                        double ai=Math.abs(i);
                        double vi=0.0;
                        long ni=0;        
                        boolean draw2=true;
                        String sgn="";
                        String ntext="";
                                                
                        if(Math.abs(i)<0.000001) text="0";
                        else {
                        	if(i<0.0) sgn="-";                        	
                        	v=ai%Math.PI;
                        	vi=Math.abs(v-Math.PI);
                        	// close to a whole multiple of pi: no fraction needed
                        	if(Math.min(v,vi)<=0.1) {
                        		ni=Math.round(ai/Math.PI);
                        		draw2=false;
                        	}
                            else {
                                ni=Math.round(yPiRatio*ai/Math.PI);
                                draw2=(yPiRatio!=1);	            	
                            }
                        }
                        if(ni!=1) ntext+=Long.toString(ni);
                        if(text.equals("")) {
                        	if(draw2) {
                            	text=sgn+ntext+GreekLetter.pi+"/"+Integer.toString(yPiRatio); 
                            	}
                        	else {
                            	text=sgn+ntext+GreekLetter.pi;
                            	}
                        }                   
                        l.setText(text);
                        if(text.indexOf(GreekLetter.pi)>=0) l.setSymbolFont(text.indexOf(GreekLetter.pi),1);
                        l.setFont(getFont());
                        l.setForeground(getRulerColor());
                        super.paintYLabel(l,g,(int)(xd2i(getXMinimum())),(int)(yd2i(i)));
        			}
        		}
        	}
        }
    }
	public void setXPiRatio(int xPiRatio) {
    	this.xPiRatio= xPiRatio;
    }
    /**
     * Has an effect only while drawPIonX is true.
     */
    public void useXPiLabels(boolean useXPiLabels) {
    	this.useXPiLabels = useXPiLabels;
    }
    
    /**
     * Both are set false in the constructor; when one is true, its axis uses pi labels instead of
     * numbers.
     */
    private boolean drawPIonX, drawPIonY;
    public boolean isDrawPIonX() {
		return drawPIonX;
	}
	public void setDrawPIonX(boolean drawPIonX) {
		this.drawPIonX=drawPIonX;
	}
	public boolean isDrawPIonY() {
		return drawPIonY;
	}
	public void setDrawPIonY(boolean drawPIonY) {
		this.drawPIonY=drawPIonY;
	}
	public int getYPiRatio() {
		return yPiRatio;
	}
	public void setYPiRatio(int yPiRatio) {
		this.yPiRatio=yPiRatio;
	}
}
