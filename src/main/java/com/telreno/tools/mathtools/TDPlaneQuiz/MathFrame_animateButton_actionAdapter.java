/*
 * Forwards the play button's action events to animateButton_actionPerformed on the MathFrame given
 * at construction, starting playback from frame 0.
 */
package com.telreno.tools.mathtools.TDPlaneQuiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MathFrame_animateButton_actionAdapter implements ActionListener
{
    MathFrame adaptee;

    MathFrame_animateButton_actionAdapter(MathFrame adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.animateButton_actionPerformed(e);
    }
}
