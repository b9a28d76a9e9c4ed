/*
 * A title bar built on the push-button base. paintText draws a small pinkish icon square, the
 * title with a one-pixel red shadow, and, unless noHide is set, a dotted separator and a "Hide"
 * label in the rightmost 44 pixels. noRollover makes rollover and pressed states paint like the
 * default state.
 */
package com.telreno.tools.swingmath;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class RedTitlePanel extends com.telreno.tools.swingmath.MyPushButton {

    public static final int PREVIOUS = 1;
    public static final int VIEWALL = 2;
    public static final int NEXT = 3;
    public static final int HELP = 4;
    public static final int CLOSE = 5;
    public static final int WINDOW = 6;
    public static final int PANEL = 7;
    public static final int OPEN = 8;

    BasicMathFrame frame;
    private boolean leftVerticalLine;
    private int buttonType;

    public RedTitlePanel() {
        super();
        leftVerticalLine = true;
        setForeground(Colors.hintsButtonTextBlue);
        setBorder(null);
        addMouseListener(this);
        setBgImage("com/telreno/tools/swingmath/images/shades/deepBlueShade.png");
    }

    public void drawLeftVerticalLine(boolean leftVerticalLine) {this.leftVerticalLine = leftVerticalLine;}

    protected void paintRolloverState(Graphics g) {
        // With noRollover the hover and pressed looks are the same as the default look.
        if (noRollover) {
            paintDefaultState(g);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        g.setColor(Colors.deepBlueBDH);
        g.fillRect(0, 0, width, height);
    }

    protected void paintDisabledState(Graphics g) {
        paintDefaultState(g);
    }

    protected void paintPressedState(Graphics g) {
        paintRolloverState(g);
    }

    protected void paintDefaultState(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        if (imgBackground == null) {
            g.setColor(Colors.navigationButtonsBackground);
            // Without an image the fill stops one pixel short of the right and bottom edges.
            g.fillRect(0, 0, width - 1, height - 1);
            return;
        }
        for (int i = 0; i < width; i++){
            g.drawImage(imgBackground, i, 0, null);
        }
    }

    public void paintText(Graphics g){
        g.setFont(getFont());
        Graphics2D g2 = (Graphics2D) g;
        FontMetrics fm = g.getFontMetrics();
        int textWidth = fm.stringWidth(getText());
        int x=0;
        int y=0;
        int textHeight = fm.getHeight();
        // The title starts at x 21, to the right of the icon square drawn at x 9.
        x = 21;
        if (System.getProperty("os.name").toLowerCase().equals("linux")){
            y=((getHeight()-textHeight)/2)+fm.getAscent();
        } else {
            y=((getHeight()-textHeight)/2)+1+getFont().getSize();
        }

        int hideWidth = fm.stringWidth("Hide");
        int separatorX = getWidth()-44;
        // "Hide" is centered in the last 44 pixels; for width 266 and a "Hide" width of 24,
        // separatorX is 222 and hideX is 222 + 10 = 232.
        int hideX=separatorX+(((44-hideWidth))/2);

        if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null){
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        g.setColor(Colors.iconPinkish);
        // The translate makes (0,0) the top-left of the 5 by 5 icon at (9,8); the grid lines are
        // drawn in local coordinates, and the reverse translate restores the origin before the
        // text is drawn.
        g.translate(9, 8);
        g.fillRect(0,0,5,5);
        g.setColor(Colors.openListBorderRed);
        g.drawLine(1,0,1,4);
        g.drawLine(3,0,3,4);
        g.drawLine(0,3,4,3);
        g.translate(-9, -8);
        g.setColor(Colors.openListOverRed);
        // The shadow copy is drawn one pixel down and right first, so the white text on top covers
        // it except along its edges.
        g.drawString(getText(), x+1, y+1);
        g.setColor(Colors.white);
        g.drawString(getText(), x, y );

        // Returning here skips both the separator and the "Hide" label.
        if (noHide) return;

        g.setColor(Colors.buttonArrowGrey);
        // Plots one pixel at every odd y to make a dotted vertical separator.
        for (int i=1;i<getHeight();i+=2){
            g.drawLine(separatorX,i,separatorX,i);
        }
        g.drawString("Hide", hideX, y);

    }

    public boolean isLeftVerticalLine() {return leftVerticalLine;}
    public void setLeftVerticalLine(boolean leftVerticalLine) {}

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public boolean noHide = false;
    public boolean noRollover = false;

}
