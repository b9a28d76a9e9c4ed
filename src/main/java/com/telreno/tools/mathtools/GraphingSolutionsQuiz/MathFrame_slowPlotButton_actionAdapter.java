package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * slow plot button listener
 * plot the trajectory with a slow speed
 */

class MathFrame_slowPlotButton_actionAdapter implements ActionListener {
    /**
     * Frame receiving slow-plot clicks. Each click starts a new animation thread.
     */
    MathFrame adaptee;

    MathFrame_slowPlotButton_actionAdapter(MathFrame adaptee) {
	this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
	adaptee.slowPlotButton_actionPerformed(e);
    }
}
