/*
 * Relays every action event it receives, unchanged, to animateButton_actionPerformed on the
 * MathFrame given to the constructor.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_animateButton_actionAdapter implements ActionListener {
	MathFrame adaptee;
	
	MathFrame_animateButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.animateButton_actionPerformed(e);
	}
}
