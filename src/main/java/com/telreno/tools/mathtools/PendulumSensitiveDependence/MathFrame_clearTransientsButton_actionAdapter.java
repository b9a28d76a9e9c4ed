/*
 * Forwards every action event it receives, unchanged, to clearTransientsButton_actionPerformed on
 * the MathFrame passed to its constructor.
 */
package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_clearTransientsButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_clearTransientsButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.clearTransientsButton_actionPerformed(e);
  }
}
