package com.telreno.main;

import com.telreno.util.Util;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Borderless window showing one image centred on the screen while the main window is built.
 * If the image cannot be loaded, splash() shows nothing.
 */
public class SplashScreen extends JWindow
{
    private Image image;

    /**
     * @param imagePath class-path path of the image, without a leading slash
     */
    public SplashScreen(String imagePath)
    {
        image = Util.loadImage(imagePath);
        if (image != null)
        {
            // ImageIcon waits until the image is loaded, so pack() gets its real size.
            getContentPane().add(new JLabel(new ImageIcon(image)));
            pack();
        }
    }

    public void splash()
    {
        if (image == null)
        {
            return;
        }
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        setLocation((screenSize.width - size.width) / 2,
                    (screenSize.height - size.height) / 2);
        setVisible(true);
    }
}
