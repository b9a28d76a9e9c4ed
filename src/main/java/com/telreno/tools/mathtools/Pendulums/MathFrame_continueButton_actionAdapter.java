/*
 * Routes the continue button's action events to continueButton_actionPerformed on the MathFrame
 * passed in, keeping the handling inside MathFrame.
 */
package com.telreno.tools.mathtools.Pendulums;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_continueButton_actionAdapter implements ActionListener {
	MathFrame adaptee;

	MathFrame_continueButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.continueButton_actionPerformed(e);
	}
}
