/*
 * ActionListener that forwards every event it receives, unchanged, to
 * continueButton_actionPerformed on the MathFrame given to its constructor.
 */
package com.telreno.tools.mathtools.HMSGlider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_continueButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_continueButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.continueButton_actionPerformed(e);
  }
}
