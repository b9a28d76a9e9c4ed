package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards zoom-out button clicks to MathFrame.zoomOutButton_actionPerformed.
 */
class MathFrame_zoomOutButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_zoomOutButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.zoomOutButton_actionPerformed(e);
  }
}
