/*
 * Forwards each action event from whatever it is registered on to showFieldButton_actionPerformed
 * of the MathFrame passed at construction.
 */
package com.telreno.tools.mathtools.FirstOrderSolutions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_showFieldButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_showFieldButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.showFieldButton_actionPerformed(e);
  }
}
