package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards hide-field button clicks to MathFrame.hideFieldButton_actionPerformed.
 */
class MathFrame_hideFieldButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_hideFieldButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.hideFieldButton_actionPerformed(e);
  }
}
