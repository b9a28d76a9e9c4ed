/*
 * A push button in the red list style, used for Open and Cancel. It replaces the parent's state
 * painting: rollover and pressed fill a solid red, disabled looks the same as default, and default
 * tiles the background image across the width. paintText draws white text, centered unless done
 * switches it to a fixed left offset.
 */
package com.telreno.tools.swingmath;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class OpenPushButton extends com.telreno.tools.swingmath.MyPushButton {

    public static final int SIMPLE = 0;
    public static final int PREVIOUS = 1;
    public static final int VIEWALL = 2;
    public static final int NEXT = 3;
    public static final int HELP = 4;
    public static final int CLOSE = 5;
    public static final int WINDOW = 6;
    public static final int PANEL = 7;

    BasicMathFrame frame;
    private boolean leftVerticalLine;
    private int buttonType;

    public OpenPushButton() {
        super();
        leftVerticalLine = true;
        setForeground(Colors.hintsButtonTextBlue);
        setFont(Fonts.getHintsButtonBoldFont());
        setBorder(null);
        addMouseListener(this);
        setBgImage("com/telreno/tools/swingmath/images/shades/redButtonShade.png");
    }

    public OpenPushButton(String text) {
        this();
        setText(text);
    }

    public void drawLeftVerticalLine(boolean leftVerticalLine) {this.leftVerticalLine = leftVerticalLine;}

    protected void paintRolloverState(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(Colors.openListOverRed);
        g.fillRect(0, 0, width, height);
    }

    protected void paintDisabledState(Graphics g) {
        paintDefaultState(g);
    }

    protected void paintPressedState(Graphics g) {
        paintRolloverState(g);
    }

    public boolean onTheTop = true;
    
    protected void paintDefaultState(Graphics g) {
        // When onTheTop is false, the default and disabled states paint nothing at all.
        if (!onTheTop) return;
        int width = getWidth();
        int height = getHeight();
        if (imgBackground == null) {
            g.setColor(Colors.navigationButtonsBackground);
            g.fillRect(0, 0, width, height);
            return;
        }
        // The image is drawn again at its natural size at each x from 0 to width - 1, which covers
        // the whole width with its pattern.
        for (int i = 0; i < width; i++){
            g.drawImage(imgBackground, i, 0, null);
        }
    }

    public void paintText(Graphics g){
        g.setFont(getFont());
        Graphics2D g2 = (Graphics2D) g;
        //draw the text in the center of the button
        FontMetrics fm = g.getFontMetrics();
        int textWidth = fm.stringWidth(getText());
        int x=0;
        int y=0;
        int textHeight = fm.getHeight();
        if (BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS && System.getProperty("mrj.version") != null){
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        g.setColor(Colors.white);
        // A done button draws its text left-aligned at x 8 instead of centered.
        if (done) {
            x = 8;
        } else {
            // Example: width 48 and text width 30 give x = 9.
            x=(getWidth()-textWidth)/2;
        }
        // On Linux the baseline is the top of the vertically centered line plus the ascent; for
        // height 21, text height 15 and ascent 12, y = 3 + 12 = 15. Other systems use font size +
        // 1 instead of the ascent.
        if (System.getProperty("os.name").toLowerCase().equals("linux")){
            y=((getHeight()-textHeight)/2)+fm.getAscent();
        } else {
            y=((getHeight()-textHeight)/2)+1+getFont().getSize();
        }
        g.drawString(getText(), x, y );
    }

    public boolean isLeftVerticalLine() {return leftVerticalLine;}
    public void setLeftVerticalLine(boolean leftVerticalLine) {}

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    private boolean done = false;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

}
