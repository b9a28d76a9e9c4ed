/*
 * Forwards every action event it receives to stopButton_actionPerformed on the MathFrame given to
 * its constructor.
 */
package com.telreno.tools.mathtools.HPGSolver;

import java.awt.event.ActionEvent;

class MathFrame_stopButton_actionAdapter implements java.awt.event.ActionListener{
	MathFrame adaptee;

	MathFrame_stopButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.stopButton_actionPerformed(e);
	}
}
