/*
 * Passes every ActionEvent it receives, unchanged, to clearButton_actionPerformed on the MathFrame
 * given to its constructor.
 */
package com.telreno.tools.mathtools.MassSpring;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearButton_actionAdapter implements ActionListener {
	MathFrame adaptee;

	MathFrame_clearButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.clearButton_actionPerformed(e);
	}
}
