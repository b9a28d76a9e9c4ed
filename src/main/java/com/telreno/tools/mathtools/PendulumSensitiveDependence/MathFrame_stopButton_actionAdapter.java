/*
 * Forwards each action event it receives, unchanged, to stopButton_actionPerformed on the
 * MathFrame given at construction.
 */
package com.telreno.tools.mathtools.PendulumSensitiveDependence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_stopButton_actionAdapter implements java.awt.event.ActionListener {
  MathFrame adaptee;

  MathFrame_stopButton_actionAdapter(MathFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.stopButton_actionPerformed(e);
  }
}
