/*
 * Passes each action event it receives straight to drawFieldButton_actionPerformed on the
 * MathFrame given at construction, adding no handling of its own.
 */
package com.telreno.tools.mathtools.EulersMethod;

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
