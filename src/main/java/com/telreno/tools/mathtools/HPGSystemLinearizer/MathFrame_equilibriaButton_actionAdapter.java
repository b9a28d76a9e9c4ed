package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards equilibria button clicks to MathFrame.equilibriaButton_actionPerformed.
 */
class MathFrame_equilibriaButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_equilibriaButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.equilibriaButton_actionPerformed(e);
  }
}
