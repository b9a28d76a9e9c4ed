/*
 * Passes each action event it receives straight to clearButton_actionPerformed on the MathFrame
 * given at construction, adding no handling of its own.
 */
package com.telreno.tools.mathtools.EulersMethod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearButton_actionAdapter implements ActionListener{
	MathFrame adaptee;

	MathFrame_clearButton_actionAdapter(MathFrame adaptee){
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e){
		adaptee.clearButton_actionPerformed(e);
	}
}
