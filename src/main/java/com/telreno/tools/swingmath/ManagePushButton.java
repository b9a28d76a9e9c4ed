/*
 * Gives MyPushButton a flat look with blue bold text and no border, backed by gray shade images
 * for the enabled and disabled states. Each paint*State method fills the whole button for one
 * state: rollover and pressed share a flat gray fill, while default and disabled tile a background
 * image or fall back to the tool background color. paintText draws the label 8 pixels from the
 * left edge and vertically centred, blue when enabled and gray when disabled. buttonType holds one
 * of the int constants below, but this class only stores and returns it.
 */
package com.telreno.tools.swingmath;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * This component contains functionality that can be re-used in several subclasses.
 */
public class ManagePushButton extends MyPushButton{
	/**
	 * Values meant for setButtonType; nothing in this class branches on them.
	 */
	public static final int SIMPLE=0;
	public static final int PREVIOUS=1;
	public static final int VIEWALL=2;
	public static final int NEXT=3;
	public static final int HELP=4;
	public static final int CLOSE=5;
	public static final int WINDOW=6;
	public static final int PANEL=7;
	BasicMathFrame frame;
	private boolean leftVerticalLine=true;
	private int buttonType;
	protected int defaultTextShiftOffset;
	public ManagePushButton(){
		super();
		this.setForeground(Colors.hintsButtonTextBlue);
		this.setFont(Fonts.getHintsButtonBoldFont());
		this.setBorder(null);
		// The button listens to its own mouse events, so MyPushButton must implement MouseListener
		// for this to compile.
		this.addMouseListener(this);
		this.setBgImage("com/telreno/tools/swingmath/images/shades/grayButtonShade.png");
		this.setDisabledBgImage("com/telreno/tools/swingmath/images/shades/grayButtonShadeDisabled.png");
	}
	public ManagePushButton(String text){
		this();
		this.setText(text);
	}
	
	public void drawLeftVerticalLine(boolean drawLeftVerticalLine){
		leftVerticalLine=drawLeftVerticalLine;
	}
	
	protected void paintRolloverState(Graphics g){
		int width=this.getWidth(),height=this.getHeight();
			g.setColor(Colors.manageButtonRolloverGray);
			g.fillRect(0,0, width, height);
	}
	protected void paintDisabledState(Graphics g){
		int width=this.getWidth(),height=this.getHeight();
	    if(imgBackground==null){
			g.setColor(Colors.toolBackground);
			g.fillRect(0,0, width, height);
		}
		else{
			// The image is drawn once per pixel column at its natural height, so a one-column
			// vertical shade strip is repeated across the full width.
			for(int i=0; i<width;i++)
				g.drawImage(imgBackgroundDisabled, i,0,null);
		}
	}
	protected void paintPressedState(Graphics g){
		// Pressed and rollover look the same, so a change to the rollover fill also changes the
		// pressed look.
		paintRolloverState(g);
	}
	protected void paintDefaultState(Graphics g){
		int width=this.getWidth(),height=this.getHeight();
		if(imgBackground==null){
			// light like the rollover, so the blue text of an enabled button reads
			g.setColor(Colors.toolBackground);
			g.fillRect(0,0, width, height);
		}
		else{
			for(int i=0; i<width;i++)
				g.drawImage(imgBackground, i,0,null);
		}
	}
	public void paintText(Graphics g){
		g.setFont(this.getFont());
		Graphics2D g2=(Graphics2D)g;
		FontMetrics fm=g.getFontMetrics();
		int textWidth=fm.stringWidth(getText());
		int textHeight=fm.getHeight();
		// Turns off text antialiasing only when the frame flag is set and the mrj.version property
		// exists, which Mac OS Java runtimes define.
		if(BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS&&System.getProperty("mrj.version")!=null)
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		if(this.isEnabled()) g.setColor(Colors.manageButtonBlue);
		else g.setColor(Colors.manageButtonGray);
		int x=8,y;
		// On Linux the baseline is the centred top plus the font ascent. Elsewhere it is the font
		// point size plus one pixel. For a height of 24, text height 16, ascent 12 and size 12,
		// Linux gives y=16 and other systems give y=17.
		if(System.getProperty("os.name").toLowerCase().equals("linux"))
			y=(getHeight()-textHeight)/2+fm.getAscent();
		else
			y=(getHeight()-textHeight)/2+1+this.getFont().getSize();
		
		g.drawString(getText(), x,y);
	}
	
	public boolean isLeftVerticalLine(){
		return leftVerticalLine;  
	}
	public void setLeftVerticalLine(boolean l){
	}
	
	public int getButtonType(){
		return buttonType;
	} 
	public void setButtonType(int buttonType){
		this.buttonType=buttonType;
	}
}
