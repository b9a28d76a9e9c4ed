/*
 * Forwards every action event it receives to the MathFrame given at construction, by calling its
 * clearButton_actionPerformed with that same event.
 */
package com.telreno.tools.mathtools.ButterflyEffect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_clearButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clearButton_actionPerformed(e);
  }
}
