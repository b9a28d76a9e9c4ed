package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards solution button clicks to MathFrame.solutionButton_actionPerformed.
 */
class MathFrame_solutionButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_solutionButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.solutionButton_actionPerformed(e);
  }
}
