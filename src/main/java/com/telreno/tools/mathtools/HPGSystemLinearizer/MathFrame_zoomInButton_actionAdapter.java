package com.telreno.tools.mathtools.HPGSystemLinearizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards zoom-in button clicks to MathFrame.zoomInButton_actionPerformed.
 */
class MathFrame_zoomInButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_zoomInButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.zoomInButton_actionPerformed(e);
  }
}
