/*
 * Forwards the C button's action events to cButton_actionPerformed on the MathFrame given at
 * construction, switching to sequence C.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_cButton_actionAdapter implements ActionListener
{
    MathFrame adaptee;

    MathFrame_cButton_actionAdapter(MathFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.cButton_actionPerformed(e);
    }
}
