/*
 * Forwards each action event from the source it is registered on, unchanged, to
 * pauseButton_actionPerformed of the MathFrame given at construction.
 */
package com.telreno.tools.mathtools.LorenzEquations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_pauseButton_actionAdapter
    implements ActionListener {
  MathFrame adaptee;

  MathFrame_pauseButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.pauseButton_actionPerformed(e);
  }
}
