/*
 * Paints the help picture at offset 10, 23 in a panel pinned to 656 by 920 pixels, because its
 * minimum, preferred and maximum sizes match; each instance loads the image once.
 */
package com.telreno.tools.swingmath;

import com.telreno.util.Util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class HelpImagePanel extends JPanel
{
    public HelpImagePanel()
    {
        setPreferredSize(new Dimension(656, 920));
        setMinimumSize(new Dimension(656, 920));
        setMaximumSize(new Dimension(656, 920));
    }

    private Image helpImage = Util.loadImage("com/telreno/tools/swingmath/images/main-help.png");

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.drawImage(helpImage, 10, 23, null);
    }
}
