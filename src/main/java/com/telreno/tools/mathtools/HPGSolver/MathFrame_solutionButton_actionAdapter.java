/*
 * Forwards every action event it receives to solutionButton_actionPerformed on the MathFrame given
 * to its constructor.
 */
package com.telreno.tools.mathtools.HPGSolver;

import java.awt.event.ActionEvent;

class MathFrame_solutionButton_actionAdapter implements java.awt.event.ActionListener{
	MathFrame adaptee;

	MathFrame_solutionButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.solutionButton_actionPerformed(e);
	}
}
