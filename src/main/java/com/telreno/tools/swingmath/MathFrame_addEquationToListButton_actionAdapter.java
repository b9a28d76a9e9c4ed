/*
 * Passes each action event, unchanged, to the solver panel's
 * addEquationToListButton_actionPerformed. A null adaptee fails only when the first event arrives.
 */
package com.telreno.tools.swingmath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the solver panel.
 */
class MathFrame_addEquationToListButton_actionAdapter implements ActionListener {
     HPGSolverPanel adaptee;

     MathFrame_addEquationToListButton_actionAdapter
         (HPGSolverPanel adaptee) {
       this.adaptee = adaptee;
     }

     public void actionPerformed(ActionEvent e) {
       adaptee.addEquationToListButton_actionPerformed(e);
     }
   }
