/*
 * Hands each pause-button action event straight to pauseButton_actionPerformed on the MathFrame
 * supplied to the constructor, with nothing added.
 */
package com.telreno.tools.mathtools.VanDerPol;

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
