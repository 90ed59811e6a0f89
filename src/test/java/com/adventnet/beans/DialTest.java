package com.adventnet.beans;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class DialTest {
  private static int[] paint(Dial d, double value) {
    d.setIndicatorValue(value);
    BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    d.paint(g);
    g.dispose();
    return img.getRGB(0, 0, 200, 120, null, 0, 200);
  }

  /** Dark pixels of the black pointer right of the center minus those left of it. */
  private static int pointerSide(int[] rgb) {
    int side = 0;
    for (int i = 0; i < rgb.length; i++) {
      int p = rgb[i];
      if (((p >> 16) & 255) < 40 && ((p >> 8) & 255) < 40 && (p & 255) < 40)
        side += (i % 200) < 100 ? -1 : 1;
    }
    return side;
  }

  @Test
  public void valueMovesThePointerAndPastMaximumIsDrawnAtMaximum() {
    Dial d = new Dial();
    d.setSize(200, 120);
    assertTrue(pointerSide(paint(d, 10)) < -20);
    assertTrue(pointerSide(paint(d, 90)) > 20);
    assertArrayEquals(paint(d, 100), paint(d, 150));
  }

  /** A normal dial fills with the color of the segment holding the value, counted from the minimum. */
  @Test
  public void normalDialColorCountsSegmentsFromTheMinimum() {
    Dial fromZero = new Dial();
    fromZero.setSize(200, 120);
    fromZero.setDialType(Dial.NORMAL);
    Dial fromFifty = new Dial();
    fromFifty.setSize(200, 120);
    fromFifty.setDialType(Dial.NORMAL);
    fromFifty.setDialMaximum(150);
    fromFifty.setDialMinimum(50);
    assertArrayEquals(paint(fromZero, 10), paint(fromFifty, 60));
  }

  /** With the limits left off, the title is still drawn when shown. */
  @Test
  public void titleIsDrawnWithoutTheLimits() {
    Dial d = new Dial();
    d.setSize(200, 120);
    int[] bare = paint(d, 40);
    d.setShowTitle(true);
    assertFalse(Arrays.equals(bare, paint(d, 40)));
  }
}
