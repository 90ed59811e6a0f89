package uk.org.almelor.png;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * Colour palette of an image for a palette PNG. Entry 0 is kept for transparent pixels; the other
 * entries hold the image's colours. When the image has more colours than fit, colours are
 * grouped by their upper bits (dropping one more low bit per channel until they fit), and each
 * group takes the colour of its first pixel.
 */
public class Palette {
  private static final int TRANSPARENT_INDEX = 0;

  private final boolean transparency;
  private int shift = 0;
  private final Map<Integer, Integer> indices = new HashMap<Integer, Integer>();
  private int[] colours;

  /**
   * Builds the palette of an image.
   * @param image The image whose colours the palette holds
   * @param maxSize Most entries the palette may have, the transparent entry included (2 to 256)
   * @param transparency Whether pixels with an alpha below 128 use the transparent entry; if not,
   * alpha is ignored
   */
  public Palette(BufferedImage image, int maxSize, boolean transparency) {
    if (maxSize < 2 || maxSize > 256) {
      throw new IllegalArgumentException("Palette size must be 2 to 256: " + maxSize);
    }
    this.transparency = transparency;
    int[] rgb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    while (true) {
      indices.clear();
      colours = new int[maxSize];
      // Entry 0 stays free for transparency, so the first colour takes index 1.
      int size = 1;
      // Counting stops at maxSize + 1 colours, since one too many is enough to try a larger shift.
      for (int i = 0; i < rgb.length && size <= maxSize; i++) {
        if (isTransparent(rgb[i])) {
          continue;
        }
        Integer key = key(rgb[i]);
        if (!indices.containsKey(key)) {
          // The colour past the last slot is only counted, never stored.
          if (size < maxSize) {
            colours[size] = rgb[i] & 0xffffff;
          }
          indices.put(key, size++);
        }
      }
      if (size <= maxSize) {
        int[] used = new int[size];
        System.arraycopy(colours, 0, used, 0, size);
        colours = used;
        return;
      }
      // At shift 8 the mask is 0 and every colour shares one key, so the loop always ends by then.
      shift++;
    }
  }

  private boolean isTransparent(int argb) {
    return transparency && (argb >>> 24) < 128;
  }

  private Integer key(int argb) {
    // Keeps each channel's upper bits: shift 2 gives 0xfc, so channel values 0x13 and 0x10 share a
    // key. Alpha is never part of the key.
    int mask = (0xff << shift) & 0xff;
    return Integer.valueOf(argb & ((mask << 16) | (mask << 8) | mask));
  }

  /**
   * Number of entries, the transparent one included.
   */
  public int getSize() {
    return colours.length;
  }

  public int getRed(int index) {
    return (colours[index] >> 16) & 0xff;
  }

  public int getGreen(int index) {
    return (colours[index] >> 8) & 0xff;
  }

  public int getBlue(int index) {
    return colours[index] & 0xff;
  }

  /**
   * Index of the fully transparent entry.
   */
  public int getTransparentIndex() {
    return TRANSPARENT_INDEX;
  }

  /**
   * Palette indices of ARGB pixels.
   * @param rgb Pixels as BufferedImage.getRGB gives them
   * @param offset First pixel to convert
   * @param length Number of pixels to convert
   * @return One index per pixel
   */
  public byte[] getIndices(int[] rgb, int offset, int length) {
    byte[] ret = new byte[length];
    for (int i = 0; i < length; i++) {
      int argb = rgb[offset + i];
      Integer index = isTransparent(argb) ? null : indices.get(key(argb));
      // Keys not in the palette also map to the transparent entry.
      ret[i] = (byte) (index == null ? TRANSPARENT_INDEX : index.intValue());
    }
    return ret;
  }
}
