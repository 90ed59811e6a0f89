/*
 * Stands in for the JDK's former com.sun.image.codec.jpeg.JPEGCodec (gone since Java 7):
 * hands out JPEG encoders that write through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(final OutputStream dest) {
		return new JPEGImageEncoder() {
			public OutputStream getOutputStream() {
				return dest;
			}

			public void encode(BufferedImage bi) throws IOException {
				if (!ImageIO.write(bi, "jpeg", dest))
					throw new IOException("no JPEG writer for this image");
				dest.flush();
			}
		};
	}
}
