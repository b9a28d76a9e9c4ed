/*
 * Forwards every action event it receives to resetButton_actionPerformed on the MathFrame given to
 * its constructor.
 */
package com.telreno.tools.mathtools.HPGSolver;

import java.awt.event.ActionEvent;

class MathFrame_resetButton_actionAdapter implements java.awt.event.ActionListener{
	MathFrame adaptee;

	MathFrame_resetButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.resetButton_actionPerformed(e);
	}
}
