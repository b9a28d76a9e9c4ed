/*
 * Forwards each Fast Plot click to MathFrame, which stops any running animation, clears the drawn
 * curve and replots at a 10 ms step delay.
 */
package com.telreno.tools.mathtools.GraphingSolutionsQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * fast plot button listener
 */

class MathFrame_fastPlotButton_actionAdapter implements ActionListener {
    MathFrame adaptee;

    MathFrame_fastPlotButton_actionAdapter(MathFrame adaptee) {
	this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
	adaptee.fastPlotButton_actionPerformed(e);
    }
}
