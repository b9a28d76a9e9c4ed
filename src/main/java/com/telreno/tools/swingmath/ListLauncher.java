/*
 * A 19×19 button that, when pressed, makes the component passed to its constructor visible, and
 * paints a small downward-pointing triangle on top of the inherited button painting.
 */
package com.telreno.tools.swingmath;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class ListLauncher extends MyJButton
implements ActionListener
{
	private JComponent cover;
	public ListLauncher(JComponent c)
	{
		
		cover=c;
		setSize(19,19);
		setForeground(Colors.listLauncher);
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		cover.setVisible(true);
	}

	protected void paintComponent(Graphics g){
	      super.paintComponent(g);
	      // Draws six rows from y 7 to 12. The widths are 11, 9, 7, 5, 3 and 1, and each row
	      // starts one pixel further right. So x runs from 4 to 14 on the first row and only x 9
	      // on the last, which gives a centred triangle.
	      int x=4,y=7;
	      for(int i=11;i>0;i=i-2){
	    	  g.drawLine(x,y,x+i-1,y);
	    	  x++;y++;
	      }
	}
	
	public JComponent getCover()
	{
		return cover;
	}
}
