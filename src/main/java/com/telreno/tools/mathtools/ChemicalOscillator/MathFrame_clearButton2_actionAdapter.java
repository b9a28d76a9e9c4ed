/*
 * Forwards every action event it receives to the MathFrame given at construction, by calling its
 * clearButton2_actionPerformed with that same event.
 */
package com.telreno.tools.mathtools.ChemicalOscillator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearButton2_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_clearButton2_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clearButton2_actionPerformed(e);
  }
}
