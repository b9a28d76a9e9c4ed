/*
 * Forwards each action event from whatever it is registered on to drawFieldButton_actionPerformed
 * of the MathFrame passed at construction.
 */
package com.telreno.tools.mathtools.EulersMethodForSystems;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_drawFieldButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_drawFieldButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.drawFieldButton_actionPerformed(e);
  }
}
