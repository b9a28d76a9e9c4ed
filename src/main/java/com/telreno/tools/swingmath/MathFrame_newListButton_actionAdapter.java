/*
 * Passes each event unchanged to newListButton_actionPerformed on the equations panel that was
 * supplied to the constructor.
 */
package com.telreno.tools.swingmath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the equations panel.
 */
class MathFrame_newListButton_actionAdapter implements ActionListener {
  HPGEquationsPanel adaptee;

  MathFrame_newListButton_actionAdapter(HPGEquationsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newListButton_actionPerformed(e);
  }
}
