package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clear-left button clicks to MathFrame.clearLeftButton_actionPerformed.
 */
class MathFrame_clearLeftButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_clearLeftButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearLeftButton_actionPerformed(e);
  }
}
