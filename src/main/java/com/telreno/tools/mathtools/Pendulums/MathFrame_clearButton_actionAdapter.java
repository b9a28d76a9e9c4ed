/*
 * Routes the clear button's action events to clearButton_actionPerformed on the MathFrame passed
 * in, keeping the handling inside MathFrame.
 */
package com.telreno.tools.mathtools.Pendulums;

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
