/*
 * Forwards each action event from the pause button to MathFrame.pauseButton_actionPerformed on the
 * frame given at construction.
 */
package com.telreno.tools.mathtools.ForcedMassSpring;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_pauseButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_pauseButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.pauseButton_actionPerformed(e);
  }
}
