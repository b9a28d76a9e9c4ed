/*
 * Passes each action event it receives straight to solveButton_actionPerformed on the MathFrame
 * given at construction, adding no handling of its own.
 */
package com.telreno.tools.mathtools.EulersMethod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_solveButton_actionAdapter implements ActionListener {
	MathFrame adaptee;

	MathFrame_solveButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.solveButton_actionPerformed(e);
	}
}
