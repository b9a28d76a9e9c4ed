/*
 * Forwards each continue-button action event to the MathFrame passed in at construction, by
 * calling its continue handler.
 */
package com.telreno.tools.mathtools.CompetingSpecies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_continueButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_continueButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.continueButton_actionPerformed(e);
  }
}
