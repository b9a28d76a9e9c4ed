/*
 * Forwards the backward step button's action events to backwardButton_actionPerformed on the given
 * MathFrame, moving back one frame.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_backwardButton_actionAdapter implements ActionListener
{
    MathFrame adaptee;

    MathFrame_backwardButton_actionAdapter(MathFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.backwardButton_actionPerformed(e);
    }
}
