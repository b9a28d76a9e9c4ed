/*
 * Routes the draw-field button's action events to drawFieldButton_actionPerformed on the MathFrame
 * passed in, keeping the handling inside MathFrame.
 */
package com.telreno.tools.mathtools.Pendulums;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_drawFieldButton_actionAdapter implements ActionListener {
	MathFrame adaptee;

	MathFrame_drawFieldButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.drawFieldButton_actionPerformed(e);
	}
}
