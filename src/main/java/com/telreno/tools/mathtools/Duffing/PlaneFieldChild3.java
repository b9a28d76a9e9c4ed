package com.telreno.tools.mathtools.Duffing;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Graphics;
import java.awt.Graphics2D;

@SuppressWarnings("serial")
public class PlaneFieldChild3 extends PlaneField {


    private String NumberFormat;
    private boolean draw = false;
   private int xradius = 2;
   private double drawY = 2;

	public PlaneFieldChild3(){
	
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
		super.paintComponent(g);
		drawGraph(g);
	}
	
	/** Draws the graph. **/
	private void drawGraph(Graphics g) {
		// Nothing is drawn until setDraw(true); the setters do not repaint, so the caller must.
		if(draw){
			final Graphics2D g2d = (Graphics2D) g;

			g2d.setColor(Colors.graphGreen);
						
			/** Graphing an elliptical arc in one-degree steps **/
			int xshift=xd2i(getXMinimum())+60-1+xradius;
			int hangbas=yd2i(getYMaximum())+10;
			int yradius=130;
			// Theta runs 3.1 to 4.1 rad (about 178° to 235°) in 1° steps; since sin turns
			// negative, y falls from near hangbas to about hangbas+106.
			for (double theta=3.1; theta<=4.1; theta+=1.0*Math.PI/180){
				g2d.fillRect((int) Math.round(xshift+xradius*Math.cos(theta)),(int)
				Math.round(hangbas-yradius*Math.sin(theta)),2,2);
				// The second square, one pixel lower, makes each dot 3 px tall.
				g2d.fillRect((int) Math.round(xshift+xradius*Math.cos(theta)),(int)
				Math.round(hangbas-yradius*Math.sin(theta))+1,2,2);
			}
			
		}
		
	}

	/**
	 * @return the draw
	 */
	public boolean isDraw() {
		return draw;
	}

	/**
	 * @param draw the draw to set
	 */
	public void setDraw(boolean draw) {
		this.draw = draw;
	}

	/**
	 * @return the xradius
	 */
	public int getXradius() {
		return xradius;
	}

	/**
	 * @param xradius the xradius to set
	 */
	public void setXradius(int xradius) {
		this.xradius = xradius;
	}

	/**
	 * @return the drawY
	 */
	public double getDrawY() {
		return drawY;
	}

	/**
	 * @param drawY the drawY to set
	 */
	public void setDrawY(double drawY) {
		this.drawY = drawY;
	}

	
}
