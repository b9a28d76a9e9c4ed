/*
 * Draws one square bracket as a 2-pixel polyline. The left form runs down x=1 with arms out to
 * x=3, and the right form runs down width-1 with arms reaching back 4 pixels. Only the
 * two-argument constructor sets the background.
 */
package com.telreno.tools.swingmath;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.JPanel;

public class MatrixBracket extends JPanel{
	private boolean left=true;
	public MatrixBracket(boolean left){
		this.left=left;
		setBackground(Colors.toolBackground);
		setForeground(Colors.matrixBracket);
	}
	public MatrixBracket(){
		setForeground(Colors.matrixBracket);
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		Graphics2D g2=(Graphics2D)g;
		g2.setStroke(new BasicStroke(2));
		Polygon p=new Polygon();
		if(left){
			p.addPoint(3, 1);
			p.addPoint(1, 1);
			p.addPoint(1,getHeight()-1);
			p.addPoint(3, getHeight()-1);
		}
		else{
			p.addPoint(getWidth()-5, 1);
			p.addPoint(getWidth()-1, 1);
			p.addPoint(getWidth()-1,getHeight()-1);
			p.addPoint(getWidth()-5, getHeight()-1);
		}
		g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
	}

	public Dimension getPreferredSize(){
		int w=6;
		// Preferred height copies the parent's current height, so the bracket must have a parent
		// before a layout asks for its preferred size.
		int h=this.getParent().getSize().height;
		return new Dimension(w,h);
	}
	
	public boolean isLeft(){
		return(left);
	}
	public void setLeft(boolean left){
		this.left=left;
	}
	
	public Dimension getMaximumSize(){ 
		return new Dimension(6,1000);
	} 
	
	public Dimension getMinimumSize(){
		return super.getMinimumSize();
	}

}
