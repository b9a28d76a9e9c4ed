/*
 * Passes each action event from the clear-transients button, unchanged, to the
 * clearTransientsButton_actionPerformed handler of the MathFrame given at construction.
 */
package com.telreno.tools.mathtools.VanDerPol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearTransientsButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_clearTransientsButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearTransientsButton_actionPerformed(e);
  }
}
