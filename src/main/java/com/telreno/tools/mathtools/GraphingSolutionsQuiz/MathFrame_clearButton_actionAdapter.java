package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionListeners
 * These simply link a button click to the method that handles receiving the
 * click
 */

class MathFrame_clearButton_actionAdapter implements ActionListener {
    /**
     * The frame whose clear handler receives every click, fixed at construction.
     */
    MathFrame adaptee;

    MathFrame_clearButton_actionAdapter(MathFrame adaptee) {
	this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
	adaptee.clearButton_actionPerformed(e);
    }
}
