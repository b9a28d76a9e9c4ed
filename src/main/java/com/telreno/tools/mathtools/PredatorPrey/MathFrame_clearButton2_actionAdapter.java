/*
 * Forwards each action event it receives to clearButton2_actionPerformed on the MathFrame given at
 * construction.
 */
package com.telreno.tools.mathtools.PredatorPrey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearButton2_actionAdapter implements ActionListener {
	MathFrame adaptee;
	
	MathFrame_clearButton2_actionAdapter(MathFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	
	public void actionPerformed(ActionEvent e) {
		adaptee.clearButton2_actionPerformed(e);
	}
}
