package com.telreno.tools.mathtools.Duffing;

import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;

@SuppressWarnings("serial")
public class PlaneFieldChild2 extends PlaneField {


    private String NumberFormat;

	/**
	 * Non-opaque so what lies beneath shows through; tick labels default to format "0".
	 */
	public PlaneFieldChild2(){
	
		this.setOpaque(false);
		NumberFormat = "0";
	}

	/** Set tick mark label number format **/
	public void setNumberFormat(String NumberFormat){
		this.NumberFormat = NumberFormat;
		}
		
	/**Get tick mark label number format**/
	public String getNumberFormat(){
		return NumberFormat;
		}
		
	// Overrides paintComponent method of Component
	public void paintComponent(Graphics g) {
		// The plane field is painted first so later drawing lies on top.
		super.paintComponent(g);
		drawGraph(g);
	}
	
	private void drawGraph(Graphics g) {
		
			
	}

	
}
