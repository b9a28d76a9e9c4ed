/*
 * Forwards every action event it receives to equationsButton_actionPerformed on the MathFrame
 * given to its constructor.
 */
package com.telreno.tools.mathtools.HPGSolver;

import java.awt.event.ActionEvent;

class MathFrame_equationsButton_actionAdapter implements java.awt.event.ActionListener{
	MathFrame adaptee;

	MathFrame_equationsButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.equationsButton_actionPerformed(e);
	}
}
