/*
 * Draws a fixed 211 by 343 legend that pairs the name of each function, variable group or key on
 * the left with the text to type for it on the right. The constructor fixes the column and row
 * positions in pixel fields, and paint reads them on every repaint to draw a two-tone frame and
 * then two columns of sixteen strings each. Names are right-aligned using getStringWidth, which
 * measures with the same label font that paint sets, so the two columns meet across a 17-pixel
 * gap.
 */
package com.telreno.tools.swingmath;

import java.awt.Graphics;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JPanel;

public class HPGLegendPanel extends JPanel {

    /**
     * Two column x positions and sixteen row baselines, set once in the constructor and only read
     * afterwards by paint.
     */
    private int rulerh1;
    private int rulerh2;
    private int rulerv1;
    private int rulerv2;
    private int rulerv3;
    private int rulerv4;
    private int rulerv5;
    private int rulerv6;
    private int rulerv7;
    private int rulerv8;
    private int rulerv9;
    private int rulerv10;
    private int rulerv11;
    private int rulerv12;
    private int rulerv13;
    private int rulerv14;
    private int rulerv15;
    private int rulerv16;

    public HPGLegendPanel() {
        setLayout(null);
        setSize(211, 343);
        setBackground(Colors.toolBackground);

        // Names end at x 120 and syntax starts at x 137, which leaves the 17-pixel gap between the
        // columns.
        rulerh1 = 120;

        rulerh2 = rulerh1 + 17;

        // Rows start at baseline 24 and step 18 pixels, with a 36-pixel step after the second row
        // and before the last, giving 24, 42, 78, 96 up to 294, then 330, which still fits inside
        // the 343-pixel height.
        rulerv1 = 24;
        rulerv2 = rulerv1 + 18;
        rulerv3 = rulerv2 + 36;
        rulerv4 = rulerv3 + 18;
        rulerv5 = rulerv4 + 18;
        rulerv6 = rulerv5 + 18;
        rulerv7 = rulerv6 + 18;
        rulerv8 = rulerv7 + 18;
        rulerv9 = rulerv8 + 18;
        rulerv10 = rulerv9 + 18;
        rulerv11 = rulerv10 + 18;
        rulerv12 = rulerv11 + 18;
        rulerv13 = rulerv12 + 18;
        rulerv14 = rulerv13 + 18;
        rulerv15 = rulerv14 + 18;
        rulerv16 = rulerv15 + 36;


    }

    /**
     * Repaints everything on each call: the background fill comes first so nothing stale shows,
     * then the frame, then the text.
     */
    public void paint(Graphics g) {
        String label;


        //edge
        g.setColor(Colors.toolBackground);
        g.fillRect(0, 0, getWidth(), getHeight());

        // The outer lines are white on the top and left and black on the right and bottom, and the
        // inner ones, inset by 3 pixels, reverse those colours, so the frame reads as a groove.
        g.setColor(Colors.white);
        g.drawLine(0, 0, getWidth() - 2, 0);

        g.setColor(Colors.white);
        g.drawLine(0, 0, 0, getHeight() - 2);

        g.setColor(Colors.black);
        g.drawLine(getWidth() - 1, 1, getWidth() - 1, getHeight() - 1);

        g.setColor(Colors.black);
        g.drawLine(1, getHeight() - 1, getWidth() - 1, getHeight() - 1);

        g.setColor(Colors.black);
        g.drawLine(3, 3, getWidth() - 4, 3);

        g.setColor(Colors.black);
        g.drawLine(3, 3, 3, getHeight() - 4);

        g.setColor(Colors.white);
        g.drawLine(getWidth() - 4, 3, getWidth() - 4, getHeight() - 4);

        g.setColor(Colors.white);
        g.drawLine(3, getHeight() - 4, getWidth() - 4, getHeight() - 4);

        // The font must be set before drawing, and getStringWidth measures in this same label
        // font, so right alignment stays exact only while both use it.
        g.setFont(Fonts.getLabelFont());

        g.setColor(Colors.textColor);


        // draw the descriptions, right-aligned to rulerh1
        label = "variables";
        // x is 120 minus the label width, so a label 40 pixels wide starts at 80 and ends on the
        // column line.
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv1);

        label = "parameters";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv2);

        label = "absolute value";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv3);

        label = "sine";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv4);

        label = "arcsine";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv5);

        label = "cosine";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv6);

        label = "tangent";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv7);

        label = "arctangent";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv8);

        label = "exponential";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv9);

        label = "natural log";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv10);

        label = "square root";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv11);

        label = "cube root";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv12);

        label = "4th root";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv13);

        label = "step";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv14);

        label = "pi";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv15);

        label = "erase input";
        g.drawString(label, rulerh1 - getStringWidth(label), rulerv16);

        // draw the matching input syntax
        label = "x y t";
        // Each syntax string is left-aligned at the second column, on the same baseline as the
        // name drawn for its row.
        g.drawString(label, rulerh2, rulerv1);

        label = "A B";
        g.drawString(label, rulerh2, rulerv2);

        label = "abs()";
        g.drawString(label, rulerh2, rulerv3);

        label = "sin()";
        g.drawString(label, rulerh2, rulerv4);

        label = "arcsin()";
        g.drawString(label, rulerh2, rulerv5);

        label = "cos()";
        g.drawString(label, rulerh2, rulerv6);

        label = "tan()";
        g.drawString(label, rulerh2, rulerv7);

        label = "arctan()";
        g.drawString(label, rulerh2, rulerv8);

        label = "exp()";
        g.drawString(label, rulerh2, rulerv9);

        label = "ln()";
        g.drawString(label, rulerh2, rulerv10);

        label = "sqrt()";
        g.drawString(label, rulerh2, rulerv11);

        label = "root3()";
        g.drawString(label, rulerh2, rulerv12);

        label = "root4()";
        g.drawString(label, rulerh2, rulerv13);

        label = "step()";
        g.drawString(label, rulerh2, rulerv14);

        label = "pi";
        g.drawString(label, rulerh2, rulerv15);

        label = "[esc]";
        g.drawString(label, rulerh2, rulerv16);




    }


    /**
     * Adds up the width of each character measured alone in the label font, and stops when the
     * iterator returns DONE, so an empty string gives 0; for "pi" the result is the width of "p"
     * plus the width of "i".
     */
    public int getStringWidth(String s) {
        AttributedString attributed = new AttributedString(s);
        int horizontalPosition = 0;
        String text = "";

        AttributedCharacterIterator iterator = attributed.getIterator();
        for (char ch = iterator.first(); ch != AttributedCharacterIterator.DONE; ch = iterator.next()) {
            horizontalPosition += this.getFontMetrics(Fonts.getLabelFont()).stringWidth(String.valueOf(ch));
        }

        return horizontalPosition;

    }

}
