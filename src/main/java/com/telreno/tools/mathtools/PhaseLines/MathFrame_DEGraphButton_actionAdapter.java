/*
 * Forwards every action event from its button to DEGraphButton_actionPerformed on the MathFrame
 * given at construction.
 */
package com.telreno.tools.mathtools.PhaseLines;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_DEGraphButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_DEGraphButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.DEGraphButton_actionPerformed(e);
  }
}
