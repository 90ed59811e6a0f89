/*
 * Wraps one Graphics2D to draw circles, pie wedges, text anchored at one of nine compass positions
 * around a point, and images together with a wait for them to load. The constructor captures the
 * font render context once, so text is always measured with the context as it was at construction.
 * The image methods and the static waitForImage each create a private observer. That observer sets
 * a failure flag and calls produce() on completion, error or abort, and the caller pairs it with
 * consume().
 */
package uk.org.almelor.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

public class Graphics2DUtil
{
    /**
     * Where a string lies relative to its anchor point: N puts the text above the point, SE puts
     * it below and to the right, and CENTRE centres it on the point.
     */
    public final static int
    POSITION_CENTRE = -1,
    POSITION_N = 0,
    POSITION_NE = 1,
    POSITION_E = 2,
    POSITION_SE = 3,
    POSITION_S = 4,
    POSITION_SW = 5,
    POSITION_W = 6,
    POSITION_NW = 7;

    Graphics2D graphics;
    /**
     * Captured once in the constructor and used for every TextLayout that drawString builds.
     */
    FontRenderContext frc;

    public Graphics2DUtil (Graphics2D graphics)
    {
	this.graphics = graphics;
	this.frc = graphics.getFontRenderContext();
    }

    /**
     * Fills a circle of diameter radius*2, and the 0.5 offset centres it on the middle of pixel p:
     * p=(10,10) with radius 3 gives a box from 7.5 to 13.5, centred on 10.5.
     */
    public void fillCircle (Point p, int radius)
    {
	Ellipse2D.Float oval = new Ellipse2D.Float (
	    p.x-radius+0.5f, p.y-radius+0.5f, radius*2, radius*2);
	graphics.fill(oval);
    }

    /**
     * Outline counterpart of fillCircle, with the same half-pixel centring.
     */
    public void drawCircle (Point p, int radius)
    {
	Ellipse2D.Float oval = new Ellipse2D.Float (
	    p.x-radius+0.5f, p.y-radius+0.5f, radius*2, radius*2);
	graphics.draw(oval);
    }

    /**
     * Fills, rather than strokes, a 120-degree pie wedge with no half-pixel offset. Arc2D angles
     * run anticlockwise from three o'clock, so cornerNo 0 spans 270 (straight down) to 30. Each
     * step of cornerNo turns the wedge 60 degrees clockwise, so cornerNo 1 starts at 210.
     */
    public void drawArc (Point p, int radius, int cornerNo)
    {
	Rectangle2D.Float rec = new Rectangle2D.Float (
	    p.x-radius, p.y-radius, radius*2, radius*2);

	Arc2D.Float arc = new Arc2D.Float (
	    rec, 270-cornerNo*60, 120, Arc2D.PIE);

	graphics.fill(arc);
    }

    public void drawString (Point p, int position, String s)
    {
	// Works on a copy so the caller's Point is not moved.
	p = (Point)p.clone();

	Font font = graphics.getFont();
	TextLayout tl = new TextLayout(s, font, frc);
	// Bounds are relative to the baseline origin, so getMinY is negative for text above the
	// baseline. Subtracting minX and minY puts the bounds' top-left corner at p, and each case
	// then shifts by a whole or half width or height.
	Rectangle2D rec = tl.getBounds();

	int h = (int)rec.getHeight();
	int w = (int)rec.getWidth();

	// Any other position value matches no case and leaves the baseline origin at p.
	switch (position) 
	{
	    // Example: bounds with minX 1, minY -10, w 40 and h 12 at p=(100,100) give origin
	    // (79,104), so the text spans x 80..120 and y 94..106, centred on p. Here w/2 and h/2 use
	    // integer division.
	    case POSITION_CENTRE
		: p.x = (int)(p.x - (rec.getMinX() + w/2));
	                     p.y = (int)(p.y - (rec.getMinY() + h/2));
	                     break;
	    case POSITION_N  : p.x = (int)(p.x - (rec.getMinX() + w/2));
	                     p.y = (int)(p.y - (rec.getMinY() + h));
	                     break;
	    case POSITION_NE : p.x = (int)(p.x - rec.getMinX());
	                     p.y = (int)(p.y - (rec.getMinY() + h));
	                     break;
	    case POSITION_E  : p.x = (int)(p.x - rec.getMinX());
	                     p.y = (int)(p.y - (rec.getMinY() + h/2));
	                     break;
	    case POSITION_SE : p.x = (int)(p.x - rec.getMinX());
	                     p.y = (int)(p.y - rec.getMinY());
	                     break;
	    case POSITION_S  : p.x = (int)(p.x - (rec.getMinX() + w/2));
	                     p.y = (int)(p.y - rec.getMinY());
	                     break;
	    case POSITION_SW : p.x = (int)(p.x - (rec.getMinX() + w));
	                     p.y = (int)(p.y - rec.getMinY());
	                     break;
	    case POSITION_W  : p.x = (int)(p.x - (rec.getMinX() + w));
	                     p.y = (int)(p.y - (rec.getMinY() + h/2));
	                     break;
	    case POSITION_NW : p.x = (int)(p.x - (rec.getMinX() + w));
	                     p.y = (int)(p.y - (rec.getMinY() + h));
	                     break;
	}

	// Sets the paint to black on the shared graphics, and it stays in effect for later drawing on
	// it.
	graphics.setPaint(Color.black);
	tl.draw(graphics, (float)p.x, (float)p.y);
    }

    /**
     * Moves the anchor border pixels away from p in the direction of position before delegating,
     * which leaves a gap between the point and the text. CENTRE is not moved, and N with a border
     * of 5 draws the text 5 pixels higher.
     */
    public void drawString (Point p, int position, int border, String s)
    {
	p = (Point)p.clone();

	switch (position) 
	{
	    case POSITION_N 
	: case POSITION_NE 
	: case POSITION_NW : p.y-=border; break;
	    case POSITION_S 
	: case POSITION_SE 
	: case POSITION_SW : p.y+=border; break;
	}

	// A second switch is used because diagonal positions shift on both axes.
	switch (position) 
	{
	    case POSITION_E 
	: case POSITION_NE 
	: case POSITION_SE : p.x+=border; break;
	    case POSITION_W 
	: case POSITION_SW 
	: case POSITION_NW : p.x-=border; break;
	}

	drawString (p, position, s);
    }

    /**
     * Graphics.drawImage returns true when the image was drawn completely. Otherwise this calls
     * consume(), which pairs with the produce() that imageUpdate makes on completion, error or
     * abort.
     */
    public void drawImageAndWait (Image img, int x, int y, int width, int height)
    {
	UtilImageObserver uio = new UtilImageObserver();
	if (graphics.drawImage (img, x, y, width, height, uio)) return;
	uio.consume();
    }

    /**
     * Same as the method above, but at the image's natural size.
     */
    public void drawImageAndWait (Image img, int x, int y)
    {
	UtilImageObserver uio = new UtilImageObserver();
	if (graphics.drawImage (img, x, y, uio)) return;
	uio.consume();
    }

    /**
     * Loops until getHeight, then getWidth, stop returning -1 (not yet known), or until the
     * observer records ERROR or ABORT. It calls consume() once per pass, and one observer serves
     * both loops.
     */
    public static void waitForImage (Image img)
    {
	UtilImageObserver uio = new UtilImageObserver();
	while ((img.getHeight(uio)==-1) && !uio.failed) uio.consume();
	while ((img.getWidth(uio)==-1) && !uio.failed) uio.consume();
    }

    /**
     * Observer for a single image wait, which signals through the inherited produce() and
     * consume().
     */
    private final static class UtilImageObserver extends Semaphore
            implements ImageObserver
    {
	/**
	 * Volatile because it is written inside the synchronized imageUpdate and read by the waiting
	 * thread without that lock.
	 */
	private volatile boolean failed;

	/**
	 * Returning false stops further updates once ALLBITS, ERROR or ABORT arrives; true keeps them coming.
	 */
	public synchronized boolean imageUpdate (
            Image img, int infoflags, int x, int y, int width, int height)
	{
	    // Set before produce(), so a waiter that resumes already sees the failure.
	    if ((infoflags&(ERROR|ABORT))!=0) failed = true;
	    if ((infoflags&(ALLBITS|ERROR|ABORT))!=0)
	    {
		produce();
		return false;
	    }
	    return true;
	}
    }
}
