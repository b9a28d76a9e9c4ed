/*
 * Forwards each pause-button action event to the MathFrame passed in at construction, by calling
 * its pause handler.
 */
package com.telreno.tools.mathtools.CompetingSpecies;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_pauseButton_actionAdapter implements ActionListener {
  MathFrame adaptee;

  MathFrame_pauseButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.pauseButton_actionPerformed(e);
  }
}
