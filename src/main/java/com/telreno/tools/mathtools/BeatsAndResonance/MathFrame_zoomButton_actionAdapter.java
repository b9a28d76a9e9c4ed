/*
 * Forwards each action event to zoomButton_actionPerformed on the MathFrame passed in.
 */
package com.telreno.tools.mathtools.BeatsAndResonance;

import java.awt.event.ActionEvent;

class MathFrame_zoomButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_zoomButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.zoomButton_actionPerformed(e);
  }
}
