package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A bar graph of polled values: each result a poller hands it (the first value of the response)
 * becomes a bar, at the time it came. The X range is the number of seconds shown back from the
 * newest bar (0: all of them). With time average on, a bar is the change since the previous value
 * per second (for counters); with absolute time on, the bars are labelled with the clock time,
 * else with the seconds since the first value.
 */
public class BarGraphBean extends JPanel implements ResultListener
{
    String title = "";
    boolean absoluteTime = false;
    boolean timeAverage = false;
    /**
     * This is the number of seconds shown back from the newest value. Zero or a negative number
     * shows every stored value.
     */
    int xRange = 300;
    /**
     * times and values are parallel: element i of each belongs to the same result. Both keep every
     * value, and the X range only limits what is drawn.
     */
    Vector times = new Vector();
    Vector values = new Vector();

    public BarGraphBean()
    {
        setBackground(Color.white);
        setPreferredSize(new Dimension(450, 300));
    }

    public void setTitle(String title) { this.title = title; repaint(); }
    public String getTitle() { return title; }
    public void setAbsoluteTime(boolean b) { absoluteTime = b; repaint(); }
    public boolean isAbsoluteTime() { return absoluteTime; }
    public void setTimeAverage(boolean b) { timeAverage = b; repaint(); }
    public boolean isTimeAverage() { return timeAverage; }
    public void setXRange(int seconds) { xRange = seconds; repaint(); }
    public int getXRange() { return xRange; }

    /**
     * Synchronized with addValue and points, so a result added while points reads cannot leave the
     * two vectors at different lengths.
     */
    public synchronized void setResult(ResultEvent e)
    {
        if (!e.isSuccess())
            return;
        try {
            addValue(e.getNumericValue());
        } catch (Exception ex) {
            // a value that is not a number is not drawn
        }
    }

    /** The beans hand each answer to setResult as well: the bar is added there (one per answer). */
    public void setNumericResult(long value)
    {
    }

    public void setStringResult(String value)
    {
    }

    /**
     * Stamped with the arrival time on this machine.
     */
    synchronized void addValue(long value)
    {
        times.addElement(Long.valueOf(System.currentTimeMillis()));
        values.addElement(Long.valueOf(value));
        repaint();
    }

    /** The values drawn, oldest first: [time ms, value] pairs within the X range. */
    synchronized long[][] points()
    {
        int n = values.size();
        Vector pts = new Vector();
        long newest = n > 0 ? ((Long) times.lastElement()).longValue() : 0;
        // With time average on, index 0 has no predecessor and gives no bar, so a single value
        // draws nothing.
        for (int i = timeAverage ? 1 : 0; i < n; i++) {
            long t = ((Long) times.elementAt(i)).longValue();
            // Example: with xRange 300, a value taken 301 s before the newest is skipped.
            if (xRange > 0 && newest - t > xRange * 1000L)
                continue;
            long v = ((Long) values.elementAt(i)).longValue();
            if (timeAverage) {
                // The predecessor is the previous stored value, even when it lies outside the X
                // range. Example: 100 then 400, taken 5000 ms apart, give (400 - 100) * 1000 /
                // 5000 = 60 per second. Equal times give 0.
                long dt = t - ((Long) times.elementAt(i - 1)).longValue();
                long dv = v - ((Long) values.elementAt(i - 1)).longValue();
                v = dt > 0 ? dv * 1000 / dt : 0;
            }
            pts.addElement(new long[] {t, v});
        }
        return (long[][]) pts.toArray(new long[pts.size()][]);
    }

    /**
     * Draws the title, then axes scaled from 0 to the largest value shown. With no points only the
     * title is drawn.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.black);
        g.drawString(title, Math.max(5, (getWidth() - fm.stringWidth(title)) / 2), fm.getHeight());
        long[][] pts = points();
        if (pts.length == 0)
            return;
        // max starts at 1 so the scale never divides by zero. All-zero values draw no bars.
        long max = 1;
        for (long[] p : pts)
            max = Math.max(max, p[1]);
        int left = 50, top = fm.getHeight() * 2, bottom = getHeight() - fm.getHeight() * 2;
        int h = bottom - top, w = getWidth() - left - 10;
        g.drawLine(left, top, left, bottom);
        g.drawLine(left, bottom, left + w, bottom);
        g.drawString(String.valueOf(max), 2, top + fm.getAscent());
        g.drawString("0", 2, bottom);
        // Each bar gets an equal slot of at least 2 px, so w 390 and 10 points give 39 px slots.
        // When 2 px slots no longer fit, the loop stops at the right edge and the newest points
        // are not drawn.
        int slot = Math.max(2, w / pts.length);
        // Relative labels count from the first value ever stored, not from the first one shown.
        long first = ((Long) times.firstElement()).longValue();
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss");
        for (int i = 0; i < pts.length && left + i * slot < left + w; i++) {
            // Negative values are drawn with zero height.
            int bh = (int) (h * Math.max(0, pts[i][1]) / max);
            g.setColor(Color.blue);
            g.fillRect(left + i * slot + 1, bottom - bh, Math.max(1, slot - 2), bh);
            // Only the first bar and the bar of the newest point get a time label.
            if (i == 0 || i == pts.length - 1) {
                g.setColor(Color.black);
                String label = absoluteTime ? clock.format(new Date(pts[i][0])) : ((pts[i][0] - first) / 1000) + "s";
                g.drawString(label, left + i * slot, bottom + fm.getHeight());
            }
        }
    }
}
