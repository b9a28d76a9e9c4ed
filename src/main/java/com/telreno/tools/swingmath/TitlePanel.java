/*
 * Paints a title strip: a background band, a small glyph at the left, the title text with a
 * one-pixel shadow and, unless noHide is set, a dotted separator followed by a "Hide" label at the
 * right. The paint*State methods choose the background for each button state, and paintText draws
 * everything in front of it. Rollover and pressed share one flat fill, while disabled uses the
 * default look.
 */
package com.telreno.tools.swingmath;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class TitlePanel extends MyPushButton {

    /**
     * Button type codes. In this class only WINDOW changes the painting; any other value,
     * including the default 0, gets the triangle glyph.
     */
    public static final int PREVIOUS = 1; 
    public static final int VIEWALL  = 2;
    public static final int NEXT     = 3;
    public static final int HELP     = 4;
    public static final int CLOSE    = 5;
    public static final int WINDOW   = 6;
    public static final int PANEL    = 7;
    public static final int OPEN     = 8;
    
    BasicMathFrame frame;
    
	private boolean leftVerticalLine;
	
	private int buttonType;

    public TitlePanel() {
    	leftVerticalLine = true;
    	setForeground(Colors.hintsButtonTextBlue);
		setBorder(null);
        addMouseListener(this);
        setBgImage("com/telreno/tools/swingmath/images/shades/deepBlueShade.png");     
    }

    public void drawLeftVerticalLine(boolean b) {
    	leftVerticalLine = b;
    }
    
    public boolean noHide = false;
    
    /**
     * When true, the rollover and pressed states look the same as the default state.
     */
    public boolean noRollover = false;

    protected void paintRolloverState(Graphics g) {
      	if (noRollover) {
    		paintDefaultState(g);
    		return;
    	}
        int width = getWidth();
    	int height = getHeight();
    	
    	g.setColor(Colors.deepBlueBDH);
    	g.fillRect(0, 0, width, height);
    }

    protected void paintDisabledState(Graphics g) {
	    	paintDefaultState(g);
    }

    protected void paintPressedState(Graphics g) {
    	paintRolloverState(g);
    }
    
    protected void paintDefaultState(Graphics g) {    	
    	int width = getWidth();
    	int height = getHeight();

    	// Without an image, the fill stops one pixel short of the right and bottom edges.
    	if (imgBackground == null) {
    		g.setColor(Colors.navigationButtonsBackground);
    		g.fillRect(0, 0, width-1, height-1);
    	}
    	else
    		for (int i = 0; i < width; i++) {
    			g.drawImage(imgBackground, i, 0, null); 
    		}
    }
  
    
    public void paintText(Graphics g) {
    	 g.setFont(getFont());
         Graphics2D g2 = (Graphics2D)g;
    	 
    	 FontMetrics fm = g.getFontMetrics();
    	 int width = fm.stringWidth(getText());
    	 int hgt   = fm.getHeight();    		
    	
    	 int x = 21;       
         int y;
    	 // Example: at a panel height of 20, a line height of 15 and an ascent of 12, the Linux
    	 // baseline is 2 + 12 = 14. Elsewhere the font size plus one replaces the ascent.
    	 if (System.getProperty("os.name").toLowerCase().equals("linux"))
        	y = (getHeight() - hgt) / 2 + fm.getAscent();
         else 
            y = (getHeight() - hgt) / 2 +  1 + getFont().getSize();
    	
    	 // Example: a panel 265 wide and a "Hide" string 24 wide give hidex = 221 + 10 = 231.
    	 int hidewidth = fm.stringWidth("Hide");
    	 // "Hide" is centered in the 44 pixel area right of the dotted separator
    	 int hidex = getWidth() - 44 + (44 - hidewidth) / 2;
         
		if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null)
        	g2.setRenderingHint(	RenderingHints.KEY_TEXT_ANTIALIASING,
									RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

    	 g.setColor(Colors.buttonArrowGrey);   
    	// The WINDOW glyph is a filled 6 by 5 block with a dark line across it. The others get a
    	// downward triangle built from rows 7, 5, 3 and 1 pixels wide.
    	if (buttonType == WINDOW) {
    		g.fillRect(8, 8, 6, 5);
    		g.setColor(Colors.deepBlueBDH);
    		g.drawLine(9, 9, 12, 9);
    	}
    	else {
    		g.drawLine(11, 12, 11, 12);
    		g.drawLine(10, 11, 12, 11);
    		g.drawLine(9, 10, 13, 10);
    		g.drawLine(8, 9, 14, 9);
    	}   	 
      	 
    	// The dark copy, one pixel down and to the right, is a drop shadow under the text drawn
    	// next.
    	g.setColor(Colors.deepBlueBDH);
    	g.drawString(getText(), x+1, y+1);
    	g.setColor(Colors.navigationButtonsText);
    	g.drawString(getText(), x, y);

    	if (noHide)
    		return;

    	g.setColor(Colors.buttonArrowGrey);
       	// The dots sit on every other row at x = width - 44, marking the left edge of the "Hide"
       	// area.
       	for (int i = 1; i < getHeight() ; i+=2)
       		g.drawLine(getWidth()-44, i, getWidth()-44, i);
       	
       	g.drawString("Hide", hidex, y);
    }

	public boolean isLeftVerticalLine() {
		return leftVerticalLine;
	}

	public void setLeftVerticalLine(boolean leftVerticalLine) {
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

}
