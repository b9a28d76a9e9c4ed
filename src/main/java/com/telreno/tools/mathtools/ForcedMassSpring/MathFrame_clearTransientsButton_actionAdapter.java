/*
 * Forwards each action event from the clear-transients button to
 * MathFrame.clearTransientsButton_actionPerformed on the frame given at construction.
 */
package com.telreno.tools.mathtools.ForcedMassSpring;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearTransientsButton_actionAdapter implements ActionListener{
  MathFrame adaptee;

  MathFrame_clearTransientsButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearTransientsButton_actionPerformed(e);
  }
}
