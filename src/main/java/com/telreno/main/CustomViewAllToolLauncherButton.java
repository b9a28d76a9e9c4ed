/*
 * Draws a tool's title as a 22-pixel-high link row and, when clicked, shows that tool in the
 * shared NavigationPane. The button is its own action and mouse listener, and its paint*State
 * overrides supply the look for each state: the pressed state reuses the rollover look and the
 * disabled state draws nothing.
 */
package com.telreno.main;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.MyPushButton;
import com.telreno.tools.swingmath.NavigationPane;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CustomViewAllToolLauncherButton extends MyPushButton implements ActionListener {
    Tool tool;
    BasicMathFrame frame;
    Class[] argClasses = new Class[0];
    Object[] argObjects = new Object[0];
    boolean over;

    /**
     * Height is fixed at 22 pixels to match the dotted line on row 21 and the text baseline at 14,
     * while width may range from 10 to 300. Passing this to addMouseListener relies on
     * MyPushButton being a MouseListener.
     */
    public CustomViewAllToolLauncherButton(Tool tool) {
    	setText(tool.getTitle());
    	over = false;
    	setForeground(Colors.navigationLineBlue);
    	setBorder(null);
    	setPreferredSize(new Dimension(10, 22));
    	setMinimumSize(new Dimension(10, 22));
    	setMaximumSize(new Dimension(300, 22));

    	this.tool = tool;

    	setOpaque(false);
    	addMouseListener(this);
    	addActionListener(this);
    }

	public void paintBackground(Graphics g){
		g.setColor(Colors.scrollBarLineBlue);
		// Plots single pixels at every second x on row 21, the bottom row of a 22-pixel button,
		// giving a dotted underline; for a width of 7 the dots fall at x = 0, 2, 4 and 6.
		for(int i=0; i<getWidth(); i+=2) g.drawLine(i,21,i,21);
	}

	public void paintDefaultState(Graphics g){
		g.setColor(Colors.transparent);
		// Filling only to getHeight()-1 leaves the bottom row unpainted, so the dotted line in
		// that row is not covered.
		g.fillRect(0,0,getWidth(),getHeight()-1);
		int x=10, y=14;
		g.setColor(Colors.toolLinkFontBDH);
		g.setFont(Fonts.getHintsButtonPlainFont());

		//turn off AA on Mac
		Graphics2D g2 = (Graphics2D) g;
		if( BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null ) {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		// The title is drawn 10 pixels in, on baseline 14, and is read from the tool at paint
		// time, so after setTool the next repaint shows the new title.
		g.drawString(tool.getTitle(),x,y);
	}

	public void paintRolloverState(Graphics g){
		g.setColor(Colors.toolLinkRolloverBgBDH);
		g.fillRect(0,0,getWidth(),getHeight()-1);
		int x=10, y=14;
		g.setColor(Colors.toolLinkRolloverFontBDH);
		g.setFont(Fonts.getHintsButtonPlainFont());

		//turn off AA on Mac
		Graphics2D g2 = (Graphics2D) g;
		if( BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null ) {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		g.drawString(tool.getTitle(),x,y);
	}

	public void paintDisabledState(Graphics g){}
	public void paintPressedState(Graphics g){
		paintRolloverState(g);
	}

	public Tool getTool() {
		return tool;
	}
	public void setTool(Tool tool) {
		this.tool = tool;
	}
	//Invoke the specified push button action
	public void actionPerformed(ActionEvent e) {
		// Opens the tool's frame in the single NavigationPane, then hides both browse roll-ups.
		NavigationPane.instance.setDisplay(tool.getFrame(), tool);
		NavigationPane.instance.browseAllRollUp.setVisible(false);
		NavigationPane.instance.browseCustomRollUp.setVisible(false);
	}
}
