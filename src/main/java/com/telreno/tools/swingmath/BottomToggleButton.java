/*
 * Toggle variant of the bottom navigation button, painted like BottomPushButton but with the
 * selected state drawn like rollover, the glyph always drawn and the text right-aligned.
 */
package com.telreno.tools.swingmath;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

/**
 * <p>Description: This is the base class for methods that are common to all bottom buttons
 * which inherit from MyToggleButton; see also BottomPushButton.</p>
 */
public class BottomToggleButton extends MyToggleButton {
  private boolean pressed = false;
  private boolean entered = false;
  private boolean enabled;
  private transient ArrayList actionListenerList;
  public static int PREVIOUS = 1;
  public static int VIEWALL = 2;
  public static int NEXT = 3;
  public static int HELP = 4;
  public static int CLOSE = 5;
  public static int WINDOW = 6;
  public static int PANEL = 7;
  BasicMathFrame frame;
  Class[] argClasses = new Class[0];
Object[] argObjects = new Object[0];
  private boolean leftVerticalLine = true;
 private int buttonType;
 public BottomToggleButton()
 {
    super();
    this.setForeground(Colors.hintsButtonTextBlue);
    this.setBorder(null);
    this.addMouseListener(this);
    // The shade image path is loaded through the superclass; paintDefaultState falls back to a
    // flat fill when it yields no image.
    this.setBgImage("com/telreno/tools/swingmath/images/shades/deepBlueShade.png");
  }

  public void drawLeftVerticalLine(boolean b)
  {
     leftVerticalLine = b;
  }

  protected void paintBackground(Graphics g)
  {
      Graphics2D g2 = (Graphics2D) g;

    int width = this.getWidth();
    int height = this.getHeight();
    g.setColor(Colors.white);
    g.fillRect(0,0 ,width, height);
  }


  protected void paintRolloverState(Graphics g)
  {

    int width = this.getWidth();
    int height = this.getHeight();
    g.setColor(Colors.deepBlueBDH);
    g.fillRect(1,1 ,width-2,height-1);
  }

  /**
   * The selected state reuses the rollover fill, so a toggled-on button looks the same as one
   * under the mouse.
   */
  protected void paintOnState(Graphics g)
  {
    paintRolloverState(g);
  }

  protected void paintPressedState(Graphics g)
  {
    paintRolloverState(g);
  }
  protected void paintDefaultState(Graphics g) {
    int width = this.getWidth();
    int height = this.getHeight();
    if (imgBackground == null)
    { g.setColor(Colors.navigationButtonsBackground);
      g.fillRect(1,1 ,width-2, height-1);
    }
    else {
      /// paint the background image
      int mx = width-1;
      // Tiles the shade image one pixel apart from x = 1 to width-2, filling the button's width.
      for (int i = 1; i < mx; i++)
      {
        g.drawImage(imgBackground,i,1,null);
      }
    }

  }

   public void paintText(Graphics g)
   {
     g.setColor(Colors.buttonArrowGrey);
     // Any type but WINDOW, including the default 0, gets the triangle, since this class has no
     // SIMPLE case.
     if (buttonType == WINDOW )
     {
       g.fillRect(9,9,6,5);
       g.setColor(Colors.deepBlueBDH);
       g.drawLine(10,10,13,10);

     }
     else
     {
       g.drawLine(9,13,15,13);
       g.drawLine(10,12,14,12);
       g.drawLine(11,11,13,11);
       g.drawLine(12,10,12,10);

     }

       g.setFont(getFont());
       final Graphics2D g2 = (Graphics2D) g;
       FontMetrics fm = g.getFontMetrics();

       int textWidth = fm.stringWidth(getText());
       int textHeight = fm.getHeight();
       // Right-aligns the text with a 10-pixel gap, e.g. width 120 and text 60 give x = 50; the
       // glyph at x 9 to 15 sits on the left.
       int x = (this.getWidth() - textWidth) -10;
       int y;
         // Linux places the baseline from the ascent, others from the font size plus 2.
         if ( System.getProperty("os.name").toLowerCase().equals("linux")) {
           y = (getHeight() - textHeight)/2 + 1 + fm.getAscent();
         } else {
           y = ((getHeight() - textHeight)  / 2) + 2 + this.getFont().getSize();
         }
       // The antialiasing hint is set after measuring but before drawing, so it still applies to
       // both drawString calls.
       if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS)
        {
            String v = System.getProperty("mrj.version");
            if (v != null)
            {
                g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING , RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
        }
       // The shadow is drawn one pixel down and right first, then the text on top.
       g.setColor(Colors.deepBlueBDH);
       g.drawString(getText(), x+1, y+1);
       g.setColor(Colors.navigationButtonsText);
       g.drawString(getText(), x, y);
   }
 public boolean isLeftVerticalLine() {
    return leftVerticalLine;
  }

  public void setLeftVerticalLine(boolean leftVerticalLine) {
  }

  public int getButtonType() {
    return buttonType;
  }

  public void setButtonType(int i) {
   buttonType = i;
  }

}
