/*
 * An opaque PlaneField that, while draw is set, paints a small blue square at the data point
 * (drawX, drawY). It also overrides label painting so that each axis shows either plain numeric
 * ticks or ticks written as multiples and fractions of pi. paintLabels picks the style per axis
 * from drawPIonX and drawPIonY. It steps from the axis minimum by the label spacing and hands each
 * label to PlaneField's paintXLabel along the bottom edge or paintYLabel along the left edge.
 */
package com.telreno.tools.mathtools.HMSGlider;

import com.telreno.tools.swingmath.Colors;
import com.telreno.tools.swingmath.GreekLetter;
import com.telreno.tools.swingmath.MyNumberLabel;
import com.telreno.tools.swingmath.MyTextLabel;
import com.telreno.tools.swingmath.PlaneField;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class PlaneFieldChild extends PlaneField {

  private String NumberFormat;
  private BufferedImage tripleBuffer;

  private boolean useXPiLabels = true;
  private boolean useYPiLabels = true;

  private int xPiRatio;

  private boolean drawPIonX = false;
	private boolean drawPIonY = false;

	private int yPiRatio;

	public PlaneFieldChild() {
    super();
    setOpaque(true);
	  drawPIonX = false;
	  drawPIonY = false;
    NumberFormat = "0";
  }

  public void setNumberFormat(String NumberFormat) {
    this.NumberFormat = NumberFormat;
  }
  public String getNumberFormat() {
    return NumberFormat;
  }

  public void paintComponent(Graphics g){
    super.paintComponent(g);
    drawGraph(g);
  }

  private void drawGraph(Graphics g) {
		   if (draw) {
			   Graphics2D g2d = (Graphics2D) g;
			   g2d.setColor(Colors.graphBlue);
			   // The 4x4 square is centred on the point, starting 2 pixels left of and above its
			   // pixel position.
			   g2d.fillRect(xd2i(drawX)-2,yd2i(drawY)-2,4,4);
      }

  	}
  public void paintLabels(Graphics g) {

    if (!drawPIonX) {
    if(getXLabel()!=0.0){
      MyNumberLabel l = new MyNumberLabel(0.06);
      // A zero spacing is screened out above because this loop would never advance.
      for(double d=getXMinimum(); d<=getXMaximum(); d+=getXLabel()){
        l = new MyNumberLabel(d);
        l.setFont(getFont());
        l.setNumberFormat(getXLabelNumberFormat());
        l.setForeground(getRulerColor());
        super.paintXLabel(l,g,xd2i(d),yd2i(getYMinimum()));
      }
    }
	} else
	if(useXPiLabels&&(getXLabel()!=0.0)){
	      // label the ticks as multiples or fractions of pi
	      for(double d=getXMinimum(); d<=(getXMaximum()+0.000001); d+=getXLabel()){

		    MyTextLabel l = new MyTextLabel(true);

			// Denominator for fractional labels is how many label steps fit in pi, so a spacing of
			// pi/4 gives 4. Spacings wider than about 2 pi round to 0 and are clamped to 1 below.
			xPiRatio =(int)Math.round((Math.PI)/ getXLabel());

		    if(xPiRatio<1){xPiRatio = 1;}

		    String s = "";
		    double absD = Math.abs(d);

		    long k=0;

		    boolean fractional=true;

		  String prefix ="";
		  String number = "";

		  if (d==0) {s="0";} else {
			 if(d<0){prefix="-";}
			 // Values within 0.1 of a whole multiple of pi are labelled k pi; other values are
			 // counted in steps of pi/xPiRatio. Example: with spacing pi/4 and d = 3pi/4, the
			 // remainder is about 2.36, which is not near 0 or pi, so k = round(4*2.356/3.1416) =
			 // 3 and the label reads 3pi/4.
			 if(Math.min(absD%Math.PI, Math.abs(absD%Math.PI-Math.PI)) <= .1 ){
				 k=Math.round(absD/(Math.PI));
		       fractional = false;
			 } else {
		       k=Math.round(xPiRatio*absD/Math.PI);
		       fractional = (xPiRatio!=1);
		     }
		  }
		  // A coefficient of 1 is left out, so d = pi reads as pi rather than 1pi.
		  if (k!=1){number = number+k;}

		  if (s.equals("")) {
		    if(fractional){
		      s =prefix+number+GreekLetter.pi+"/"+xPiRatio;
		    } else {
		      s=prefix+number+GreekLetter.pi;
		    }
		  }
		  l.setText(s);
		  // Only labels containing pi pass its position to setSymbolFont; a plain "0" label skips
		  // this.
		  if(s.indexOf(GreekLetter.pi)>=0) {
		    l.setSymbolFont(s.indexOf(GreekLetter.pi),1);
		  }
		  l.setFont(getFont());
		  l.setForeground(getRulerColor());
		  // The preferred width is taken from the text itself so wide fraction labels are not
		  // clipped.
		  l.setPreferredSize(new Dimension(l.getStringWidth(),l.getPreferredSize().height));
		  super.paintXLabel(l,g,xd2i(d),yd2i(getYMinimum()));
		}
	}

  if (!drawPIonY){
    if(getYLabel()!=0.0){
      MyNumberLabel l = new MyNumberLabel(0.06);
      for(double d=getYMinimum(); d<=getYMaximum(); d+=getYLabel()){
        l = new MyNumberLabel(d);
        l.setFont(getFont());
        l.setNumberFormat(getYLabelNumberFormat());
        l.setForeground(getRulerColor());
        super.paintYLabel(l,g,xd2i(getXMinimum()),yd2i(d));
      }
    }

} else  if(useYPiLabels&&(getYLabel()!=0.0)){
		      // label the ticks as multiples or fractions of pi
		      for(double d=getYMinimum(); d<=(getYMaximum()+0.000001); d+=getYLabel()){

			    MyTextLabel l = new MyTextLabel(true);

				// The y axis repeats the same pi labelling with yPiRatio, placing labels along the
				// left edge at getXMinimum.
				yPiRatio =(int)Math.round((Math.PI)/ getYLabel());

			    if(yPiRatio<1){yPiRatio = 1;}

			    String s = "";
			    double absD = Math.abs(d);

			    long k=0;

			    boolean fractional=true;

			  String prefix ="";
			  String number = "";

			  if (d==0) {s="0";} else {
				 if(d<0){prefix="-";}
				 if(Math.min(absD%Math.PI, Math.abs(absD%Math.PI-Math.PI)) <= .1 ){
					 k=Math.round(absD/(Math.PI));
			       fractional = false;
				 } else {
			       k=Math.round(yPiRatio*absD/Math.PI);
			       fractional = (yPiRatio!=1);
			     }
			  }
			  if (k!=1){number = number+k;}

			  if (s.equals("")) {
			    if(fractional){
			      s =prefix+number+GreekLetter.pi+"/"+yPiRatio;
			    } else {
			      s=prefix+number+GreekLetter.pi;
			    }
			  }
			  l.setText(s);
			  if(s.indexOf(GreekLetter.pi)>=0) {
			    l.setSymbolFont(s.indexOf(GreekLetter.pi),1);
			  }
			  l.setFont(getFont());
			  l.setForeground(getRulerColor());

			  super.paintYLabel(l,g,xd2i(getXMinimum()),yd2i(d));
			}
		}

  }
  /**
   * Marker state read by drawGraph; the square is painted only while draw is true.
   */
  private boolean draw = false;
  private double drawX;
  private double drawY;
/**
 * Any ratio set here is overwritten from the label spacing on each pi-labelled paint, and the same
 * holds for setYPiRatio.
 */
public void setXPiRatio(int ratio) {
	this.xPiRatio = ratio;
}
public void useXPiLabels(boolean b) {
	this.useXPiLabels =b;
}
public  boolean isDrawPIonX() {
	return this.drawPIonX;
}
public  void setDrawPIonX(boolean flag) {
	this.drawPIonX = flag;
}

public boolean isDrawPIonY() {
	return drawPIonY;
}

public void setDrawPIonY(boolean drawPIonY) {
	this.drawPIonY = drawPIonY;
}

public int getYPiRatio() {
	return yPiRatio;
}

public void setYPiRatio(int piRatio) {
	yPiRatio = piRatio;
}
public boolean isDraw() {
	return draw;
}

public void setDraw(boolean draw) {
	this.draw = draw;
}

public double getDrawX() {
	return drawX;
}

public void setDrawX(double drawX) {
	this.drawX = drawX;
}

public double getDrawY() {
	return drawY;
}

public void setDrawY(double drawY) {
	this.drawY = drawY;
}
}
