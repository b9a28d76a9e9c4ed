/*
 * Passes each action event from the draw-field button, unchanged, to the
 * drawFieldButton_actionPerformed handler of the MathFrame given at construction.
 */
package com.telreno.tools.mathtools.VanDerPol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_drawFieldButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_drawFieldButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.drawFieldButton_actionPerformed(e);
  }
}
