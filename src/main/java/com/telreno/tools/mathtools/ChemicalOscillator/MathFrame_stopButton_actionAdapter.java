/*
 * Forwards every action event it receives to the MathFrame given at construction, by calling its
 * stopButton_actionPerformed with that same event.
 */
package com.telreno.tools.mathtools.ChemicalOscillator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_stopButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_stopButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.stopButton_actionPerformed(e);
  }
}
