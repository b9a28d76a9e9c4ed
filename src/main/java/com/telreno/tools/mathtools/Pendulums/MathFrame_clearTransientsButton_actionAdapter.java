/*
 * Routes the clear-transients button's action events to clearTransientsButton_actionPerformed on
 * the MathFrame passed in, keeping the handling inside MathFrame.
 */
package com.telreno.tools.mathtools.Pendulums;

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
