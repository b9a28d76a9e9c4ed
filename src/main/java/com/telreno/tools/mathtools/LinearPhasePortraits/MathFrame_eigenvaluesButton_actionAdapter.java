/*
 * Forwards each action event from the source it is registered on, unchanged, to
 * eigenvaluesButton_actionPerformed of the MathFrame given at construction.
 */
package com.telreno.tools.mathtools.LinearPhasePortraits;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_eigenvaluesButton_actionAdapter
    implements ActionListener {
  MathFrame adaptee;

  MathFrame_eigenvaluesButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.eigenvaluesButton_actionPerformed(e);
  }
}
