/*
 * Paints a single chevron over the normal button painting, pointing left or, with
 * RIGHT_ORIENTATION, right. The initial size is set to 15 by 15.
 */
package com.telreno.tools.swingmath;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

public class StepButton extends JButton {

    public static int LEFT_ORIENTATION = 0;
    public static int RIGHT_ORIENTATION = 1;

    private int orientation;

    public StepButton(int orientation){
        this.orientation = orientation;
        setSize(15, 15);
        setBackground(Colors.toolBackground);
        setForeground(Colors.buttonForeground);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        if (orientation == RIGHT_ORIENTATION) {
            // Rotating a half turn about (7,7), the center of the 15-pixel button, mirrors the
            // chevron; a second identical rotation afterwards restores the transform.
            g2.rotate(Math.PI, 7, 7);
        }
        int nextLine = 7;
        for (int i = 0; i < 4; i++) {
            int x = nextLine;
                g2.drawLine(x, i + 4, x + 1, i + 4);
                g2.drawLine(x, 10 - i, x + 1, 10 - i);
            nextLine--;
        }
        if (orientation == RIGHT_ORIENTATION) {
            g2.rotate(Math.PI, 7, 7);
        }
    }

}
