/*
 * A transparent panel with a null layout, placed at the origin and hidden until a ListLauncher
 * makes it visible. A click on it hides it again unless removeOnClick is false, in which case the
 * click leaves it visible. It can keep a reference to the launcher that opened it.
 */
package com.telreno.tools.swingmath;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class InvisibleCover extends JPanel
implements MouseListener
{
	ListLauncher launcher;
	public boolean removeOnClick=true;
	public InvisibleCover()
	{
		addMouseListener(this);
		setLayout(null);
		this.setOpaque(false);
		setLocation(0,0);
		setVisible(false);
	}

	public InvisibleCover(boolean removeOnClick)
	{
		this.removeOnClick=removeOnClick;
		addMouseListener(this);
		setLayout(null);
		this.setOpaque(false);
		setLocation(0,0);
		setVisible(false);
	}

	public void mouseClicked(MouseEvent e)
	{
		// With removeOnClick true a click hides the cover. With false it calls setVisible(true),
		// so the cover stays up.
		setVisible(!removeOnClick);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	/**
	 * Only stores the launcher; the cover's own code never reads it.
	 */
	public void setLauncher(ListLauncher l)
	{
		launcher=l;
	}

	public ListLauncher getLauncher()
	{
		return launcher;
	}
}
