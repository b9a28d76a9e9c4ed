/*
 * Passes every ActionEvent it gets to startButton_actionPerformed on the MathFrame given to the
 * constructor, so a button can reach that handler.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_startButton_actionAdapter implements ActionListener {
    MathFrame adaptee;
    MathFrame_startButton_actionAdapter(MathFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.startButton_actionPerformed(e);
    }
}
