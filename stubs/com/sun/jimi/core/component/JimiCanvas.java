/*
 * Stands in for com.sun.jimi.core.component.JimiCanvas of the Jimi image library (no longer served
 * by any registry): a canvas that loads an image from a URL, here read with javax.imageio.
 */
package com.sun.jimi.core.component;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

public class JimiCanvas extends Canvas
{
    private Image image;

    public void setImageLocation(URL location)
    {
        image = null;
        if (location == null)
            return;
        try {
            image = ImageIO.read(location);
        } catch (Exception e) {
            System.err.println("Cannot read image " + location + ": " + e);
        }
    }

    /** The image read from the last location; an empty 1x1 image when none could be read. */
    public Image getImage()
    {
        if (image == null)
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        return image;
    }

    public void paint(Graphics g)
    {
        if (image != null)
            g.drawImage(image, 0, 0, this);
    }
}
