/*
 * Navigation-bar push button that paints itself: a white background, and a flat or tiled-image
 * fill that darkens on rollover and press. It adds an optional small glyph chosen by buttonType,
 * and text with a one-pixel dark shadow. Pressing it first stops any animation in the navigation
 * pane's frame.
 */
package com.telreno.tools.swingmath;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

/**
 * <p>Description: This is the base class for methods that are common to all bottom buttons
 * which inherit from MyPushButton; see also BottomToggleButton.</p>
 */
public class BottomPushButton extends MyPushButton {

  /**
   * Values for buttonType; only WINDOW and PANEL change how paintText draws, all others center the
   * text with no glyph.
   */
  public static final int SIMPLE = 0;
  public static final int PREVIOUS = 1;
  public static final int VIEWALL = 2;
  public static final int NEXT = 3;
  public static final int HELP = 4;
  public static final int CLOSE = 5;
  public static final int WINDOW = 6;
  public static final int PANEL = 7;
  BasicMathFrame frame;
 private boolean leftVerticalLine = true;
 private int buttonType;
 public BottomPushButton()
 {
    super();
    this.setForeground(Colors.hintsButtonTextBlue);
    this.setBorder(null);
    this.addMouseListener(this);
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

  public void mousePressed(MouseEvent mouseEvent)
  {
    try {
      // Either the shared pane or its frame may be null; the NullPointerException is swallowed so
      // the press still reaches the superclass and the focus request.
      NavigationPane.instance.frame.stopAnimation();
    } catch (NullPointerException ex) {
    }
    super.mousePressed(mouseEvent);
    this.requestFocus();
  }

  protected void paintRolloverState(Graphics g)
  {

    int width = this.getWidth();
    int height = this.getHeight();
    g.setColor(Colors.deepBlueBDH);
    g.fillRect(1,1 ,width-2,height-1);
  }

  protected void paintDisabledState(Graphics g)
  {
    paintDefaultState(g);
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
      // Draws the image at every x from 1 to width-2, one pixel apart, so a narrow shade image
      // spans the button by repetition; a 50-pixel button gets 48 draws.
      for (int i = 1; i < mx; i++)
      {
        g.drawImage(imgBackground,i,1,null);
      }
    }

  }

  public void paintText(Graphics g)
   {
       g.setFont(getFont());
       final Graphics2D g2 = (Graphics2D) g;
       FontMetrics fm = g.getFontMetrics();

       int textWidth = fm.stringWidth(getText());
       int textHeight = fm.getHeight();
       int x;
       int y;
        // Text antialiasing is turned off only when the static flag is set and the mrj.version
        // property exists.
        if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS)
        {
            String v = System.getProperty("mrj.version");
            if (v != null)
            {
                g2.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING , RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
        }

     g.setColor(Colors.buttonArrowGrey);
     switch (buttonType)
     {

       case WINDOW:
       // Draws a 6-by-5 filled box with a darker line across its top as the window glyph.
       g.fillRect(9,9,6,5);
       g.setColor(Colors.deepBlueBDH);
       g.drawLine(10,10,13,10);
       x = 22;
       break;
       case PANEL:
       // Four rows 7, 5, 3 and 1 pixels wide stack into a small upward-pointing triangle.
       g.drawLine(9,13,15,13);
       g.drawLine(10,12,14,12);
       g.drawLine(11,11,13,11);
       g.drawLine(12,10,12,10);

       x = 22;
       break;
       default:
       // Centers the text, e.g. width 100 and text 40 give x = 30.
       x = (this.getWidth() - textWidth) / 2;
     }
    // On Linux the baseline uses the font ascent, e.g. height 24, line height 16 and ascent 12
    // give y = 17; elsewhere it uses the font size plus 2.
    if ( System.getProperty("os.name").toLowerCase().equals("linux")) {
       y = (getHeight() - textHeight)/2 + 1 + fm.getAscent();
     } else {
       y = ((getHeight() - textHeight)  / 2) + 2 + this.getFont().getSize();
     }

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
