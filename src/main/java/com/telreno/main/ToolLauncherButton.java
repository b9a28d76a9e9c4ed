/*
 * Clickable label for one tool on the home screen, showing a hover image and the tool's preview,
 * and opening the tool when clicked. A mouse click fires an ActionEvent to the single listener
 * slot, which the constructor fills with the button itself, so a click reaches actionPerformed and
 * hands the tool's frame to the navigation pane. Entering and leaving the label show and hide
 * MainPane's shared preview panel.
 */
package com.telreno.main;

import com.telreno.tools.metadata.Tool;
import com.telreno.tools.swingmath.BasicMathFrame;
import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.Fonts;
import com.telreno.tools.swingmath.NavigationPane;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

public class ToolLauncherButton extends JLabel implements ActionListener, MouseListener
{
    Tool tool;
    BasicMathFrame frame; 
    Class []argClasses={};
    Object []argObjects={};
	private transient ActionListener actionListener    = null;

    public ToolLauncherButton(Tool tool)
    {
        super(tool.getTitle());
        setForeground(Colors.toolLinkFontBDH);
        setBorder(null);
        this.tool=tool;
		setOpaque(false);
		addActionListener(this);
		addMouseListener(this);
    }

	public static Font getMyFont()
	{
		return Fonts.getHintsButtonPlainFont();
	}

	public void paintComponent(Graphics g)
	{
		// super.paintComponent is not called, so the label's own text is not painted; the only
		// drawing is the tool's hover image, and only while the pointer is over the label.
		if(over)
			g.drawImage(tool.getLinkOver(),0,0,null);
	}

    public void actionPerformed(ActionEvent e)
    {
        if(frame==null)
        {
            try
            {
                // Any exception from building the tool's frame or showing it is printed and the
                // click has no further effect.
                NavigationPane.instance.setDisplay(tool.getFrame(),tool);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public void mouseClicked(MouseEvent mouseEvent)
    {
        fireActionListenerActionPerformed(new ActionEvent(this, 0, ""));
    }

	boolean over=false;

    public void mouseEntered(MouseEvent mouseEvent)
    {
		// The preview image is set before the panel is shown so the panel paints this tool's
		// image.
		MainPane.instance.currentPreview=tool.getPreview();
		over=true;
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		repaint();
		MainPane.instance.preview.setVisible(true);
    }

    public void mouseExited(MouseEvent mouseEvent)
    {
		over=false;
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		repaint();
		MainPane.instance.preview.setVisible(false);
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
    }
	
    public void mouseReleased(MouseEvent mouseEvent)
    {
    }

	public synchronized void addActionListener(ActionListener listener)
	{
		// Only one listener is held: each call replaces the previous one.
		actionListener = listener;
	}

	public synchronized void removeActionListener(ActionListener listener)
	{
		// Clears the slot whichever listener is passed.
		actionListener = null;
	}

	private void fireActionListenerActionPerformed(ActionEvent event)
	{
		if (actionListener == null)
		{
			return;
		}
		actionListener.actionPerformed(event);
	}
}
