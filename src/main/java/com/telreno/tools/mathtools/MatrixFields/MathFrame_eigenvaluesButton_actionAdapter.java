/*
 * Forwards each action event it receives, unchanged, to eigenvaluesButton_actionPerformed on the
 * MathFrame given to its constructor.
 */
package com.telreno.tools.mathtools.MatrixFields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_eigenvaluesButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_eigenvaluesButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.eigenvaluesButton_actionPerformed(e);
  }
}
