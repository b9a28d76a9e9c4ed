/*
 * Passes every action event, unchanged, to forwardButton_actionPerformed on the MathFrame held in
 * adaptee, which the constructor sets.
 */
package com.telreno.tools.mathtools.TDPlaneAnimation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_forwardButton_actionAdapter implements ActionListener {
	MathFrame adaptee;
	
	MathFrame_forwardButton_actionAdapter(MathFrame adaptee) {
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.forwardButton_actionPerformed(e);
	}
}
