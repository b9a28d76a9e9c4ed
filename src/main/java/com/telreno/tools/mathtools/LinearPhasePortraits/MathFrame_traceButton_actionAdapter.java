/*
 * Forwards each action event from the source it is registered on, unchanged, to
 * traceButton_actionPerformed of the MathFrame given at construction.
 */
package com.telreno.tools.mathtools.LinearPhasePortraits;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_traceButton_actionAdapter
    implements ActionListener {
  MathFrame adaptee;

  MathFrame_traceButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.traceButton_actionPerformed(e);
  }
}
