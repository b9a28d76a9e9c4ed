/*
 * Forwards each action event to envelopeButton_actionPerformed on the MathFrame passed in.
 */
package com.telreno.tools.mathtools.BeatsAndResonance;

import java.awt.event.ActionEvent;

class MathFrame_envelopeButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_envelopeButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.envelopeButton_actionPerformed(e);
  }
}
