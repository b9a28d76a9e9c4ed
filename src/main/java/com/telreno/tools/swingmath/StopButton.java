package com.telreno.tools.swingmath;

import java.awt.Graphics;

import javax.swing.JButton;

/**
 * Button drawing a stop square inside a 15 by 15 area.
 */
public class StopButton extends JButton {

    public StopButton() {
        setSize(15, 15);
        setBackground(Colors.toolBackground);
        setForeground(Colors.buttonForeground);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A 7 by 7 square over pixels 4..10, centred like the StepButton chevron. It is filled in
        // the stop red and framed in the foreground colour.
        g.setColor(Colors.stopButtonRed);
        g.fillRect(4, 4, 7, 7);
        g.setColor(getForeground());
        g.drawRect(4, 4, 6, 6);
    }
}
