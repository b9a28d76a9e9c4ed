/*
 * Hands each continue-button action event straight to continueButton_actionPerformed on the
 * MathFrame supplied to the constructor, with nothing added.
 */
package com.telreno.tools.mathtools.VanDerPol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_continueButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_continueButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.continueButton_actionPerformed(e);
  }
}
