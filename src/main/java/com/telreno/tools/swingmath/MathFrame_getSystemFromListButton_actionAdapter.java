/*
 * Forwards each action event it gets to the equations panel's
 * getSystemFromListButton_actionPerformed, passing the same event object.
 */
package com.telreno.tools.swingmath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the equations panel.
 */
class MathFrame_getSystemFromListButton_actionAdapter implements ActionListener {
 HPGEquationsPanel adaptee;

 MathFrame_getSystemFromListButton_actionAdapter
     (HPGEquationsPanel adaptee) {
   this.adaptee = adaptee;
 }

 public void actionPerformed(ActionEvent e) {
   adaptee.getSystemFromListButton_actionPerformed(e);
 }
}
