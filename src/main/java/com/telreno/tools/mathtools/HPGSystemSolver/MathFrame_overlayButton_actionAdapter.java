/*
 * Action listener that hands every event it receives, unchanged, to overlayButton_actionPerformed
 * on the MathFrame passed to its constructor.
 */
package com.telreno.tools.mathtools.HPGSystemSolver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_overlayButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_overlayButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.overlayButton_actionPerformed(e);
  }
}
