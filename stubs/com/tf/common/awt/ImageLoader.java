// Stand-in for a part of the larger program that is not available here: image loading.
package com.tf.common.awt;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class ImageLoader {

    /**
     * Loads the image at an absolute class-path location, relative to the given class's loader.
     * Cursors are made from the result in static initializers, so a missing or unreadable image
     * gives an empty 32x32 image rather than null.
     */
    public static Image loadImage(String path, Class<?> anchor) {
        try (InputStream in = anchor.getResourceAsStream(path)) {
            if (in != null) {
                Image image = ImageIO.read(in);
                if (image != null) {
                    return image;
                }
            }
        } catch (IOException e) {
            // falls through to the empty image
        }
        return new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
    }
}
