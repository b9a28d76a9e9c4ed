/*
 * Forwards each action event from whatever it is registered on to clearButton_actionPerformed of
 * the MathFrame passed at construction.
 */
package com.telreno.tools.mathtools.EulersMethodForSystems;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_clearButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearButton_actionPerformed(e);
  }
}
