/*
 * Paints three side-by-side chevrons over the normal button painting, pointing left or, when built
 * with RIGHT_ORIENTATION, turned half around to point right.
 */
package com.telreno.tools.swingmath;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

public class PlayButton extends JButton {

    public static int LEFT_ORIENTATION = 0;
    public static int RIGHT_ORIENTATION = 1;

    private int orientation;

    public PlayButton(int orientation) {
        this.orientation = orientation;
        setBackground(Colors.toolBackground);
        setForeground(Colors.buttonForeground);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        if (orientation == RIGHT_ORIENTATION) {
            g2.rotate(Math.PI, 16, 7);
            g2.translate(10, -1);
        }
        int nextLine = 7;
        // Each pass draws two-pixel segments at rows i + 4 and 10 - i, one pixel further left each
        // time, so the tips meet at row 7. The copies at x + 4 and x + 8 form the second and third
        // chevrons.
        for (int i = 0; i < 4; i++) {
            int x = nextLine;
            g2.drawLine(x, i + 4, x + 1, i + 4);
            g2.drawLine(x, 10 - i, x + 1, 10 - i);
            g2.drawLine(x + 4, i + 4, x + 5, i + 4);
            g2.drawLine(x + 4, 10 - i, x + 5, 10 - i);
            g2.drawLine(x + 8, i + 4, x + 9, i + 4);
            g2.drawLine(x + 8, 10 - i, x + 9, 10 - i);
            nextLine--;
        }
        // Undoing the translate and then rotating another half turn restores the original
        // transform for any later painting with this Graphics.
        if (orientation == RIGHT_ORIENTATION) {
            g2.translate(-10, 1);
            g2.rotate(Math.PI, 16, 7);
        }
    }
}
