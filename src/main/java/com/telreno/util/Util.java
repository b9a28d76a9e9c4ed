package com.telreno.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class Util
{

    /**
     * Loads a image file (e.g. jpg) and returns an image Object
     * @param imagePath - path to the image file
     * @return reference to the image Object, or null if it could not be found or loaded
     */
    public static Image loadImage(String imagePath)
    {
        try
        {
            // The lookup uses the system class loader, relative to the classpath root, so the path
            // takes no leading slash. It returns null when nothing is found.
            URL iconURL = ClassLoader.getSystemResource(imagePath);

            if (iconURL == null)
                return null;

            return new ImageIcon(iconURL).getImage();
        }
        catch (Exception e)
        {
            System.err.println("Couldn't load image");
            return null;
        }
    }
}
