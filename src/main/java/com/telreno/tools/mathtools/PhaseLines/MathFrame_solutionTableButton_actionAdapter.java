/*
 * Forwards every action event from its button to solutionTableButton_actionPerformed on the
 * MathFrame passed to the constructor.
 */
package com.telreno.tools.mathtools.PhaseLines;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_solutionTableButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_solutionTableButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.solutionTableButton_actionPerformed(e);
  }
}
