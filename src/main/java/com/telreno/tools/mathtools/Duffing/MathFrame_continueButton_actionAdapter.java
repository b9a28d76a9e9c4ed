/*
 * Passes each action event it receives straight to continueButton_actionPerformed on the MathFrame
 * given at construction, adding no handling of its own.
 */
package com.telreno.tools.mathtools.Duffing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_continueButton_actionAdapter implements ActionListener{
	MathFrame adaptee;

	MathFrame_continueButton_actionAdapter(MathFrame adaptee){
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e){
		adaptee.continueButton_actionPerformed(e);
	}
}
