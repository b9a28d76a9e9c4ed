/*
 * Passes each action event from the set-target button, unchanged, to the
 * setTargetButton_actionPerformed handler of the MathFrame given at construction.
 */
package com.telreno.tools.mathtools.TargetPractice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_setTargetButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_setTargetButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.setTargetButton_actionPerformed(e);
  }
}
