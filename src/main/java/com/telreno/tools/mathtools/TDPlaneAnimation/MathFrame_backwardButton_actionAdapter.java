/*
 * Hands each action event it gets straight to backwardButton_actionPerformed on the MathFrame that
 * the constructor stores in adaptee.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_backwardButton_actionAdapter implements ActionListener {
	MathFrame adaptee;
	
	MathFrame_backwardButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.backwardButton_actionPerformed(e);
	}
}
