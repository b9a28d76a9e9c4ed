/*
 * Paints a pink warning box with a white top line, red and white side borders, and two lines of
 * text stored through setLine1 and setLine2. Both lines must be set before the first paint,
 * because paintText passes them straight to drawString.
 */
package com.telreno.tools.swingmath;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class WarningPanel extends JPanel {
	private String line1;
	private String line2;

    /** Creates a new instance of WarningPanel */
    public WarningPanel() {
    	setForeground(Colors.hintsButtonTextBlue);
		setBorder(null);
    }

  
    public void paintComponent(Graphics g) {
    	int width = getWidth();
    	int height = getHeight();

    	g.setColor(Colors.warningPinkBDH);
    	g.fillRect(0, 0, width, height);
    	
    	g.setColor(Colors.white);
    	// A white top line plus pairs of red outer and white inner vertical lines frame the box;
    	// nothing is drawn along the bottom.
    	g.drawLine(0, 0, width, 0);

    	g.setColor(Colors.openListBorderRed);
    	g.drawLine(0, 0, 0, height);
    	g.drawLine(width-1, 0, width-1, height);
    	
    	g.setColor(Colors.white);
    	g.drawLine(1, 0, 1, height);
    	g.drawLine(width-2, 0, width-2, height);
    	
    	paintText(g);
    }
    
        
    public void paintText(Graphics g) {
    	 g.setFont(Fonts.getHintsButtonPlainFont());
         Graphics2D g2 = (Graphics2D)g;
    	 
    	 g.getFontMetrics();
    	
    	 // Text positions are fixed and ignore the font metrics and the panel size. Both lines
    	 // start at x = 23, with baselines at 19 and 31, so they are 12 pixels apart.
    	 int x = 23;       
         int y1 = 19;       
         int y2 = 31;       
    	
         if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null)
        	g2.setRenderingHint(	RenderingHints.KEY_TEXT_ANTIALIASING,
									RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

    	 g.setColor(Colors.warningTextBDH);   
    	 g.drawString(line1, x, y1);
    	 g.drawString(line2, x, y2);
    }


	public String getLine1() {
		return line1;
	}


	public void setLine1(String line1) {
		this.line1 = line1;
	}


	public String getLine2() {
		return line2;
	}


	public void setLine2(String line2) {
		this.line2 = line2;
	}
    
    
}
