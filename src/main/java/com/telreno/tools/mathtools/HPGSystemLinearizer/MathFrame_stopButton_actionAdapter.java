package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards stop button clicks to MathFrame.stopButton_actionPerformed.
 */
class MathFrame_stopButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_stopButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.stopButton_actionPerformed(e);
  }
}
