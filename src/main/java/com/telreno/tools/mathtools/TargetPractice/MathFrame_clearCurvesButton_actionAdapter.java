/*
 * Passes each action event from the clear-curves button, unchanged, to the
 * clearCurvesButton_actionPerformed handler of the MathFrame given at construction.
 */
package com.telreno.tools.mathtools.TargetPractice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearCurvesButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_clearCurvesButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearCurvesButton_actionPerformed(e);
  }
}
