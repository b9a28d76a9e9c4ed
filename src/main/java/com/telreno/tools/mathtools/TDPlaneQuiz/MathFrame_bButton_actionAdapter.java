/*
 * Forwards the B button's action events to bButton_actionPerformed on the MathFrame given at
 * construction, switching to sequence B.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_bButton_actionAdapter implements ActionListener
{
    MathFrame adaptee;

    MathFrame_bButton_actionAdapter(MathFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.bButton_actionPerformed(e);
    }
}
