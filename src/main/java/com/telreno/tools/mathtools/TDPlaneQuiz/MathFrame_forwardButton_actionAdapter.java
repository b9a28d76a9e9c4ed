/*
 * Forwards the forward step button's action events to forwardButton_actionPerformed on the given
 * MathFrame, moving ahead one frame.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_forwardButton_actionAdapter implements ActionListener
{
    MathFrame adaptee;

    MathFrame_forwardButton_actionAdapter(MathFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.forwardButton_actionPerformed(e);
    }
}
