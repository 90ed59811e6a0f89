/*
 * Stands in for the JDK's former com.sun.image.codec.jpeg.JPEGImageEncoder (gone since Java 7):
 * the members its callers use, written by JPEGCodec on javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public interface JPEGImageEncoder {

	OutputStream getOutputStream();

	void encode(BufferedImage bi) throws IOException;
}
