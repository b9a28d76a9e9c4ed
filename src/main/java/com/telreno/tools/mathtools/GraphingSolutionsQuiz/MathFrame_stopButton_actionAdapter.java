/*
 * Routes Stop clicks to MathFrame, which sets the flag the animation loop checks before each step,
 * ending the curve where it is.
 */
package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  stop button listener
 */

class MathFrame_stopButton_actionAdapter implements ActionListener {
    MathFrame adaptee;

    MathFrame_stopButton_actionAdapter(MathFrame adaptee) {
	this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
	adaptee.stopButton_actionPerformed(e);
    }
}
