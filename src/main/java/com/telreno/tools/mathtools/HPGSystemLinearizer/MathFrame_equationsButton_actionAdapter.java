package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards equations button clicks to MathFrame.equationsButton_actionPerformed.
 */
class MathFrame_equationsButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_equationsButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.equationsButton_actionPerformed(e);
  }
}
