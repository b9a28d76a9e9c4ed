/*
 * Shows a custom list name as a 22-pixel row with the same dotted underline and rollover look as
 * the tool links. Its default look depends on the on flag from MyPushButton: a gray background
 * with white text when on, and transparent with link-coloured text when off. Its action handler
 * does nothing.
 */
package com.telreno.main;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.MyPushButton;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ListSelectionLabel extends MyPushButton implements ActionListener {
    Tool tool;
    BasicMathFrame frame;
    Class[] argClasses = new Class[0];
    Object[] argObjects = new Object[0];
    boolean over;

    public ListSelectionLabel(String listName) {
    	setText(listName);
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
		for(int i=0; i<getWidth(); i+=2) g.drawLine(i,21,i,21);
	}

	public void paintDefaultState(Graphics g){
		// Both colour choices read isOn, so the on flag decides whether this row appears selected.
		if(!isOn()) g.setColor(Colors.transparent);
		else g.setColor(Colors.grayBDH);
		g.fillRect(0,0,getWidth(),getHeight()-1);
		int x=10, y=14;
		if(!isOn()) g.setColor(Colors.toolLinkFontBDH);
		else g.setColor(Colors.white);

		g.setFont(Fonts.getHintsButtonPlainFont());

		//turn off AA on Mac
		Graphics2D g2 = (Graphics2D) g;
		if( BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null ) {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		// Draws the current text from getText, set to the list name in the constructor, 10 pixels
		// in on baseline 14.
		g.drawString(getText(),x,y);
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
		g.drawString(getText(),x,y);
	}

	/**
	 * Instead of drawing, the disabled state sets the on flag, so a disabled label is switched on
	 * whenever it is painted.
	 */
	public void paintDisabledState(Graphics g){
		setOn(true);
	}

	/**
	 * Pressing looks the same as rollover.
	 */
	public void paintPressedState(Graphics g){
		paintRolloverState(g);
	}

	public Tool getTool() {
		return tool;
	}
	public void setTool(Tool tool) {
		this.tool = tool;
	}
	public void actionPerformed(ActionEvent e) {
	}
}
