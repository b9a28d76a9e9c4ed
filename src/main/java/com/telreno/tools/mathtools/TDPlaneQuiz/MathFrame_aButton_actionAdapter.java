/*
 * Forwards the A button's action events to aButton_actionPerformed on the MathFrame given at
 * construction, switching to sequence A.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_aButton_actionAdapter implements ActionListener
{
    MathFrame adaptee;

    MathFrame_aButton_actionAdapter(MathFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.aButton_actionPerformed(e);
    }
}
