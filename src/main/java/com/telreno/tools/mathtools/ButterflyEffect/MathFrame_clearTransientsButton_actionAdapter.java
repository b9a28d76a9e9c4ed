/*
 * Forwards every action event it receives to the MathFrame given at construction, by calling its
 * clearTransientsButton_actionPerformed with that same event unchanged.
 */
package com.telreno.tools.mathtools.ButterflyEffect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearTransientsButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_clearTransientsButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clearTransientsButton_actionPerformed(e);
  }
}
