/*
 * Paints a name label followed by a two-row column vector in square brackets, all within one
 * paintComponent call. The three MyTextLabel fields are not added as children here. Instead, each
 * paint call sizes them with setBounds and paints them through a translated Graphics, so the
 * panel's own width and height drive the layout. paintLabel, paintBrackets and
 * paintCoordinateLabels each undo their own translations, which lets them run one after another on
 * the same Graphics.
 */
package com.telreno.tools.swingmath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * This class is supposed to handle a visual representation of matrix,
 * or vector.
 */
public class MatrixRenderer extends JPanel{
	BoxLayout boxLayout21;
    MyTextLabel label=new MyTextLabel();
    Box box1=Box.createVerticalBox();
    MyTextLabel coordinate1Label=new MyTextLabel("",0);
    MyTextLabel coordinate2Label=new MyTextLabel("",0);
    
    int glue=0;
    
    int leftBracketPosition; 
    
    /**
     * Any exception from jbInit is printed and swallowed, so construction still succeeds.
     */
    public MatrixRenderer() {
    	try {
    		jbInit();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    private void jbInit() throws Exception {
    	label.setText("Vs");
    }
    public MyTextLabel getLabel() {
        return label;
      }
      public void setLabel(MyTextLabel myLabel) {
        this.label = myLabel;
      }
      
    /**
     * Also recolours any child components, so added children match the panel background.
     */
    public void setBackground(Color c){
    	super.setBackground(c);
    	for(int i=0;i<this.getComponents().length;i++)
    		this.getComponent(i).setBackground(c);
    }
      
    public MyTextLabel getCoordinate1Label() {
        return coordinate1Label;
      }
    public void setCoordinate1Label(MyTextLabel myLabel) {
        this.coordinate1Label = myLabel;
      }
    public void setCoordinate2Label(MyTextLabel myLabel) {
        this.coordinate2Label = myLabel;
      }
      
    public MyTextLabel getCoordinate2Label() {
        return coordinate2Label;
      }
    
    public void paintComponent(Graphics g){
    //paint label
    super.paintComponent(g);
      Graphics2D g2=(Graphics2D)g;
      paintLabel(g2);
      //paint bracket
      paintBrackets(g2);
      paintCoordinateLabels(g2);
      
    }

    public void paintLabel(Graphics2D g2){
      Dimension d=label.getPreferredSize();
      // The label height is forced to 16 whatever its font is, and greaterLabelDimension uses the
      // same 16 as a floor. With a panel height of 40, the label is shifted down by 12.
      d.height=16;
      label.setBounds(0,0,d.width,d.height);
      g2.translate(0, (getHeight()-d.height)/2);
      label.paint(g2);
      g2.translate(0, -(getHeight()-d.height)/2);
    }
    public void paintBrackets(Graphics2D g2){
      g2.setColor(Colors.matrixRenderer);
      g2.setStroke(new BasicStroke(2));
      // The left bracket starts just past the label's preferred width, with arms from x=1 to 3.
      // The right bracket is translated to width-4, so its vertical stroke lands at width-1.
      g2.translate(label.getPreferredSize().width,0);
      g2.drawLine(3,1,1,1);
      g2.drawLine(1,1,1,getHeight()-1);
      g2.drawLine(1,getHeight()-1,3,getHeight()-1);
      
      g2.translate(-label.getPreferredSize().width,0);
      g2.translate(getWidth()-4, 0);
      g2.drawLine(1,1,3,1);
      g2.drawLine(3,1,3,getHeight()-1);
      g2.drawLine(3,getHeight()-1,1,getHeight()-1);
      g2.translate(4-getWidth(), 0);
    }

    public void paintCoordinateLabels(Graphics2D g2){
      Dimension d=greaterLabelDimension();
      double width=label.getPreferredSize().width;
      // center the coordinate column between the brackets
      double part=(getWidth()-width-d.width-10)/2;
      // Worked example: a label width of 20, a panel width of 100 and a column width of 30 give
      // part=(100-20-30-10)/2=20, so both rows start at x=45.
      width=width+part+5;
      coordinate1Label.setBounds(0,0,d.width,d.height);
      // The rows sit at fixed offsets of 3 and 20, so the second row starts 17 pixels below the
      // first whatever the label heights are.
      g2.translate(width, 3);
      coordinate1Label.paint(g2);
      g2.translate(-width, -3);
      coordinate2Label.setBounds(0,0,d.width,d.height);
      g2.translate(width, 20);
      coordinate2Label.paint(g2);
      g2.translate(-width, -20);
    }
    public void alignRight(){
    	coordinate1Label.alignRight();
    	coordinate2Label.alignRight();
    }
    public void alignCenter(){
        coordinate1Label.alignCenter();
        coordinate2Label.alignCenter();	
    }
    public void alignLeft(){
        coordinate1Label.alignLeft();
        coordinate2Label.alignLeft();
    }

    Dimension greaterLabelDimension(){
      Dimension d=new Dimension();
      double width=coordinate1Label.getPreferredSize().getWidth();
      double height=coordinate1Label.getPreferredSize().getHeight();
      
      // Both rows get the larger width and height so their text lines up in one column.
      width=Math.max(width,coordinate2Label.getPreferredSize().getWidth());
      height=Math.max(height,coordinate2Label.getPreferredSize().getHeight());
      height=Math.max(height,16);//at least as high as the main label
      d.setSize((int)width,(int)height);
      return d;
    }
    
    /**
     * A Swing superclass constructor can call setFont before the label fields are initialised. The
     * catch swallows the resulting exception, and any other, so the font is simply not applied.
     */
    public void setFont(Font f){
    	try {
    		label.setFont(f);
    		coordinate1Label.setFont(f);
    		coordinate2Label.setFont(f);
		} catch (Exception e) {
		}
    }
    
}
