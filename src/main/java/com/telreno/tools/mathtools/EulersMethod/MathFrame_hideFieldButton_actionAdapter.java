/*
 * Passes each action event it receives straight to hideFieldButton_actionPerformed on the
 * MathFrame given at construction, adding no handling of its own.
 */
package com.telreno.tools.mathtools.EulersMethod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_hideFieldButton_actionAdapter implements ActionListener {
	MathFrame adaptee;

	MathFrame_hideFieldButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.hideFieldButton_actionPerformed(e);
	}
}
