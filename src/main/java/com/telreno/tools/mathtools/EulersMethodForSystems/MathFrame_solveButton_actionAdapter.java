/*
 * Forwards each action event from whatever it is registered on to solveButton_actionPerformed of
 * the MathFrame passed at construction.
 */
package com.telreno.tools.mathtools.EulersMethodForSystems;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_solveButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_solveButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.solveButton_actionPerformed(e);
  }
}
