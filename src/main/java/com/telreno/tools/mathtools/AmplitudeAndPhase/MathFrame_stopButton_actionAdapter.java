/*
 * Passes every ActionEvent it gets to stopButton_actionPerformed on the MathFrame given to the
 * constructor, so a button can reach that handler.
 */
package com.telreno.tools.mathtools.AmplitudeAndPhase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_stopButton_actionAdapter implements ActionListener {
    MathFrame adaptee;
    MathFrame_stopButton_actionAdapter(MathFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.stopButton_actionPerformed(e);
    }
}
