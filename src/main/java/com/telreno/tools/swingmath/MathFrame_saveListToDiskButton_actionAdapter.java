/*
 * Calls saveListToDiskButton_actionPerformed on the equations panel for each action event, passing
 * the same event. Its pairing with the solver-side adapter mirrors the other list buttons.
 */
package com.telreno.tools.swingmath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the equations panel.
 */
class MathFrame_saveListToDiskButton_actionAdapter implements ActionListener{
		        HPGEquationsPanel adaptee;

		        MathFrame_saveListToDiskButton_actionAdapter
		            (HPGEquationsPanel adaptee) {
		          this.adaptee = adaptee;
		        }

		        public void actionPerformed(ActionEvent e) {
		          adaptee.saveListToDiskButton_actionPerformed(e);
		        }
		      }
