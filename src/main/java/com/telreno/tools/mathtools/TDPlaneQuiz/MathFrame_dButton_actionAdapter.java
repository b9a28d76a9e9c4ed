/*
 * Forwards the D button's action events to dButton_actionPerformed on the MathFrame given at
 * construction, switching to sequence D.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_dButton_actionAdapter implements ActionListener
{
    MathFrame adaptee;

    MathFrame_dButton_actionAdapter(MathFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.dButton_actionPerformed(e);
    }
}
