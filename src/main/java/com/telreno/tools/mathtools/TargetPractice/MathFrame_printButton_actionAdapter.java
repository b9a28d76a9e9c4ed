/*
 * Hands each print-button action event straight to printButton_actionPerformed on the MathFrame
 * supplied to the constructor, with nothing added.
 */
package com.telreno.tools.mathtools.TargetPractice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_printButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_printButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.printButton_actionPerformed(e);
  }
}
