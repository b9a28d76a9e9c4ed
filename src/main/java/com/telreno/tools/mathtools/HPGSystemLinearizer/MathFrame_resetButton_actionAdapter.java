package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards reset button clicks to MathFrame.resetButton_actionPerformed.
 */
class MathFrame_resetButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_resetButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.resetButton_actionPerformed(e);
  }
}
