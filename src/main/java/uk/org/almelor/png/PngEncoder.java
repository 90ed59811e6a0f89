package uk.org.almelor.png;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

import uk.org.almelor.util.IOUtil;

/**
 * Class which can encode an image in PNG format. The encoded image starts at (0,0) on the
 * source image, and covers the full width and height.
 */
public class PngEncoder {
  /**
   * Encodes an image as a file in PNG format, using an automatically generated palette.
   * @param image The image to write
   * @param fileName The location to write to
   * @throws IOException Errors writing to the file
   */
  public static void encode (BufferedImage image, File fileName) throws IOException {
    FileOutputStream output = new FileOutputStream(fileName);
    try {
      encode(image, output);
    } finally {
      IOUtil.close(output);
    }
  }
  
  /**
   * Encodes an image as a file in PNG format, using an automatically generated palette.
   * @param image The image to write
   * @param fileName The location to write to
   * @throws IOException Errors writing to the file
   */
  public static void encode(BufferedImage image, String fileName) throws IOException {
    encode(image, new File(fileName));
  }

  /**
   * Encodes an image as a file in PNG format, using the specified palette.
   * @param image The image to write
   * @param fileName The location to write to
   * @param palette Palette to use
   * @throws IOException Errors writing to the file
   */
  public static void encode (BufferedImage image, File fileName, Palette palette) throws IOException {
    FileOutputStream output = new FileOutputStream(fileName);
    try {
      encode(image, output, palette);
    } finally {
      IOUtil.close(output);
    }
  }
  
  /**
   * Encodes an image as a file in PNG format, using the specified palette.
   * @param image The image to write
   * @param fileName The location to write to
   * @param palette Palette to use
   * @throws IOException Errors writing to the file
   */
  public static void encode(BufferedImage image, String fileName, Palette palette) throws IOException {
    encode(image, new File(fileName), palette);
  }

  private static final byte[] PNG_SIGNATURE = {
      (byte)137, 80, 78, 71, 13, 10, 26, 10 
  };
  
  /**
   * Encodes an image using an automatically generated palette.
   * @param image The image to write
   * @param output The stream to write to
   * @throws IOException Errors writing to the stream
   */
  public static void encode(BufferedImage image, OutputStream output) throws IOException {
    // TODO Allow palette size to be specified?
    encode(image, output, new Palette(image, 256, true));
  }
  
  /**
   * Encodes an image using the given palette and writing to an OutputStream.
   * @param image The image to write
   * @param output The stream to write to
   * @param palette Palette to use
   * @throws IOException Errors writing to the stream
   */
  public static void encode(BufferedImage image, OutputStream output, Palette palette) throws IOException {
    Chunk header = new Chunk("IHDR");
    Chunk palChunk = new Chunk("PLTE");
    Chunk transChunk = new Chunk("tRNS");
    Chunk data = new Chunk("IDAT");
    Chunk end = new Chunk("IEND");
    
    // Compressed pixel data goes into the IDAT chunk's own stream, not straight to output, so the
    // whole compressed image becomes a single IDAT chunk emitted after the header, palette and
    // transparency chunks.
    DeflaterOutputStream deflater = new DeflaterOutputStream(data.getDataStream());

    try {
      // The signature must precede every chunk; decoders reject a stream that does not start with
      // these eight bytes.
      output.write(PNG_SIGNATURE);
      int width = image.getWidth();
      int height = image.getHeight();
      header.writeInt(width);
      header.writeInt(height);
      header.writeByte(8); // 8 bits per sample
      // Colour type 3 means each pixel is a single palette index, so the PLTE chunk is required
      // and 8 bits allow indices 0 to 255.
      header.writeByte(3); // Colour map
      header.writeByte(0); // Compression method: deflate
      header.writeByte(0); // Filtering method: "adaptive filtering"
      header.writeByte(0); // Interlace method: none
      header.output(output);
      
      // End of header. Now the palette.
      for (int i = 0; i < palette.getSize(); i++) {
        palChunk.writeByte(palette.getRed(i));
        palChunk.writeByte(palette.getGreen(i));
        palChunk.writeByte(palette.getBlue(i));
      }
      palChunk.output(output);
      
      // Now transparency: fully opaque for each entry before transparentIndex,
      // completely transparent at transparentIndex; later entries default to opaque.
      for (int i = 0; i < palette.getTransparentIndex(); i++) {
        transChunk.writeByte(255);
      }
      // This always writes exactly one zero byte, at transparentIndex, so tRNS holds
      // transparentIndex + 1 entries; with index 0 it holds just the single zero.
      transChunk.writeByte(0);
      transChunk.output(output);
       
      // End of palette. Now the image data
      int[] rgbRow = new int[width];
      int firstIndex = 0;
      // Each scanline is a filter-type byte followed by width index bytes, so a 100 pixel wide
      // image gives 101 bytes per row before compression.
      for (int y = 0; y < height; y++) {
        image.getRGB(0, y, width, 1, rgbRow, 0, width);
        byte[] indexRow = palette.getIndices(rgbRow, 0, rgbRow.length);
        deflater.write(0); // Filter type: none
        // Only the first width bytes are written, which assumes the palette returns at least one
        // index per pixel.
        deflater.write(indexRow, 0, width);
      }
      
      // Complete the image chunk
      deflater.finish();
      
      // IEND must be the last chunk, so data goes out first.
      data.output(output); 
      end.output(output);
    } finally {
      // Chunks are closed even when writing fails part way, and the deflater is closed last, after
      // the chunk it feeds.
      header.close();
      palChunk.close();
      transChunk.close();
      data.close();
      end.close();
      IOUtil.close(deflater);
    }
  }
}
