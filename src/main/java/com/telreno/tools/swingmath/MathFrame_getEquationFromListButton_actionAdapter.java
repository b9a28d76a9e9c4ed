/*
 * An ActionListener that forwards each event to getEquationFromListButton_actionPerformed on the
 * solver panel passed to its constructor.
 */
package com.telreno.tools.swingmath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the solver panel.
 */
class MathFrame_getEquationFromListButton_actionAdapter implements ActionListener {
 HPGSolverPanel adaptee;

 MathFrame_getEquationFromListButton_actionAdapter
     (HPGSolverPanel adaptee) {
   this.adaptee = adaptee;
 }

 public void actionPerformed(ActionEvent e) {
   adaptee.getEquationFromListButton_actionPerformed(e);
 }
}
