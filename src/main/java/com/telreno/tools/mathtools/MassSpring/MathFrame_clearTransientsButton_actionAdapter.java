/*
 * Passes every ActionEvent it receives, unchanged, to clearTransientsButton_actionPerformed on the
 * MathFrame given to its constructor.
 */
package com.telreno.tools.mathtools.MassSpring;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearTransientsButton_actionAdapter implements ActionListener {
	MathFrame adaptee;

	MathFrame_clearTransientsButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.clearTransientsButton_actionPerformed(e);
	}
}
