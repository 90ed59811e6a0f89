/*
 * Plots SNMP poll results as one or more time-series lines, with the x value being whole seconds
 * since startTime. Results come in through the setResult overloads. Counter readings become
 * deltas, values may be averaged over the poll interval, the Y range grows and the X window slides
 * or pages, and each (seconds, value) pair goes to addPoint. addPoint draws the new segment
 * straight into the off-screen image dbuf and can append it to a tab-separated log file. Painting
 * goes through updateComponent, which calls calculateGrid for layout and then drawGraph, redrawing
 * every stored point from the shared data array. Mouse motion overlays an interpolated value
 * legend from a second buffer, and the StaticPolling thread replays a log file through the same
 * setResult path.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.snmp2.SnmpBitstring;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

class LineGraphBeanWrapper extends JPanel implements ResultListener, MouseListener, MouseMotionListener
{

    /**
     * Cached panel size in pixels; updateComponent compares these with the real size to detect a
     * resize and rebuild the buffers.
     */
    int wid = 250;
    int ht = 250;
    int prevwid = 0, prevht = 0;
    /**
     * Holds one of the YEAR..WEEK codes below, chosen by calculateGrid; getTimeStr switches its
     * tick-label format on it.
     */
    byte labelType = 0;
    boolean isGraphResized = false;
    boolean isXRangeChanged = false;
    boolean isScrollBarEnabled = false;
    /**
     * timeSpan picks which X-range fields are active: true for the paged xMin/xMax/xDiffMax set,
     * false for the sliding xMin1/xMax1/xDiffMax1 set; setPollDuration sets it. storeValues turns
     * on logging in addPoint.
     */
    boolean timeSpan = false, storeValues = false;
    /**
     * In timeSpan mode, results at or after noOfValues seconds are dropped; maxX1 is the left edge
     * of the current page and moves forward by xDiffMax as time passes it.
     */
    int noOfValues = 3600, maxX1 = 0;
    /**
     * Codes compared with labelType and xUnits; setXunits and setXmax use the literals 3 to 7,
     * which match DAY, HOUR, MINUTE, SECONDS and WEEK.
     */
    byte YEAR = 1, MONTH = 2;
    final byte DAY = 3;
    final byte HOUR = 4;
    final byte MINUTE = 5;
    final byte SECONDS = 6;
    final byte WEEK = 7;
    String Title = SnmpUtils.getString("Title");
    boolean showTitle = true;
    String tfontName = SnmpUIUtils.getFont().getFamily();
    String tfontStyle = "BOLD";
    int tfontSize = 12;
    Font tfont = SnmpUIUtils.getFont();
    int titleX, titleY;
    private String[] fonts;
    private Toolkit toolkit;
    Color bgColor = Color.black;
    Color fgColor = Color.yellow;
    Color lineColor = Color.red;
    String xLabel = SnmpUtils.getString("Time in seconds");
    boolean isAutoSetXLabel = true;
    String yLabel = "";
    boolean showXLabel = true;
    boolean showYLabel = false;
    byte xUnits = 0;
    String yUnits = "";
    String lfontName = SnmpUIUtils.getFont().getFamily();
    String lfontStyle = "PLAIN";
    int lfontSize = 10;
    Font lfont = SnmpUIUtils.getFont();
    int xLabelx, xLabely, yLabelx, yLabely, yLabelWid, labelHt;
    /**
     * Two parallel X ranges in seconds: the plain fields serve timeSpan mode through getX, and the
     * fields ending in 1 serve the sliding mode through getX1.
     */
    int xMax = 300, xMax1 = 300;
    int xMin = 0, xMin1 = 0;
    boolean absTime = true; //true for time , false for seconds
    int xDiffMax = 300, xDiffMax1 = 300;
    /**
     * Y range in value units; setResult widens it whenever a value falls outside.
     */
    long yMax = 100, yMin = 0;
    /**
     * Plot rectangle in pixels, set by calculateGrid: (x0, yEnd) is the bottom-left corner and
     * (xEnd, y0) the top-right.
     */
    int x0 = 0, y0 = 0, xEnd = 0, yEnd = 0;
    boolean timeAvg = false;
    /**
     * Number of grid divisions and tick marks on each axis; calculateGrid turns the counts into
     * pixel arrays.
     */
    int xGrid = 5, yGrid = 5;
    int[] xGrids, yGrids;
    int xMark = 5, yMark = 5;
    int[] xMarks, yMarks;
    int xMarkOff = 15, yMarkOff = 30;
    int markLen = 5;
    int dotRad = 2;
    int maxScaleYWid = 0;
    /**
     * One Vector per plotted line, each holding double[]{seconds, value} pairs in arrival order;
     * appends and redraws synchronize on the array itself.
     */
    Vector[] data = null;
    private boolean isLineLabel = false;
    /**
     * Line labels split out of lineLabels on spaces and '|'; their order matches the data index.
     */
    String olabels[] = null;
    String lineLabels = "";
    Color lcolor = Color.red;
    /**
     * Palette used when more than one line is shown; line i takes entry i modulo its length, so a
     * ninth line reuses red.
     */
    Color[] lineColors = new Color[] { Color.red, Color.green, Color.blue, Color.yellow, Color.cyan, Color.pink, Color.orange, Color.magenta };
    int c_index = 0;
    String linecolors = "";
    /**
     * Gates the one-time error popup for values that cannot be plotted; setValues sets it again.
     */
    boolean check = true;
    boolean absoluteCounters = false; 
    /**
     * lastValues keeps each variable's previous raw counter reading so counters can be plotted as
     * deltas; -1 marks "no reading yet".
     */
    long lastValue = 0, lastValues[] = null;
    private SnmpPDU pdu = null;
    boolean inComp = false;
    /**
     * dbuf holds the fully drawn graph; graph is its Graphics, which both drawGraph and addPoint
     * draw into.
     */
    Image dbuf = null;
    Graphics graph = null;
    Graphics graph1 = null;
    Date date;
    /**
     * Epoch milliseconds captured by setup; every point's x is whole seconds since this instant.
     */
    long startTime = 0;
    Vector line1 = null;
    /**
     * Seconds value of the previous result, used by timeAvg; -1 until the first result arrives.
     */
    int prevTime = -1;
    int noofpages=1;
    /**
     * Static, so shared by all instances: counts values written to the log so that addPoint can
     * start a new row every olabels.length values.
     */
    static int count = 0; 
    boolean reset = false;
    /**
     * Static path shared by all instances for both writing the log and replaying it.
     */
    private static String graphFile = "graph.txt";
    boolean readGraphFile = false;
    BufferedWriter os;
    BufferedReader is;
    /**
     * updateComponent uses these to redraw the legend at the last mouse position after a repaint.
     */
    boolean valuesLegendOpen = false;
    int lastx = 0, lasty = 0;
    /**
     * Scratch image that receives a copy of dbuf plus the legend overlay; set to null on resize so
     * it is recreated at the new size.
     */
    Image dbuf2;
    int time1 = 1;


    /**
     * setup sets the initial ranges, makes a single empty line, records startTime and registers
     * the panel as its own mouse listener.
     */
    public LineGraphBeanWrapper() 
    { 	super();
        setup(); 
    }

    /**
     * resize sets the component size before setup; wid and ht keep their defaults until the first
     * updateComponent syncs them.
     */
    public LineGraphBeanWrapper( int width, int height)
    {  	super();
        resize( width, height); setup(); 
    }

    public void addMouseListener( MouseListener a){ super.addMouseListener( a); }

    /**
     * Draws a segment from the line's previous point to the new one into dbuf, then stores the
     * point. It returns false, and stores nothing, if the line index is out of range or dbuf does
     * not exist yet (before the first paint), so points arriving that early are lost.
     */
    boolean addPoint( int dataIndex, double[] points)
    {
        if( data == null) { return false; }
        int di = dataIndex;
        if( di < 0 || di >= data.length) { return false; }
        if( dbuf == null) { return false; }
        graph = dbuf.getGraphics();

        // A single line uses lcolor; with several lines each one takes its palette color by index.
        if( data.length == 1)
            graph.setColor( lcolor);
        else
            graph.setColor( lineColors[ di % lineColors.length]);

        double[] prev = null;
        if( data[ di].size() > 0) { prev = (double[])data[di].lastElement(); }

        // Line di is shifted up by di pixels, so lines with equal values stay visible side by
        // side. A line's first point gets no dot here; drawGraph draws it on the next full redraw.
        if( prev != null)
        {
            graph.drawLine( getX( prev[0]), getY( prev[1]) - di, getX( points[0]), getY( points[1]) - di);
            graph.fillOval( getX( points[0]) - dotRad, getY( points[1]) - dotRad - di, 2*dotRad, 2*dotRad);
        }

        // Locks the same object drawGraph locks while it walks the vectors, so the append does not
        // land mid-iteration.
        synchronized( data) { data[ di].addElement( points); }

        if( dbuf != null) { repaint(); }

        if(storeValues)
        {
            int index = 0;
            try
            {
                String label = null;
                if(isLineLabel)
                    label = olabels[dataIndex];
                else
                    index = dataIndex;
                String x = new Double(points[0]).toString();
                String y = new Double(points[1]).toString();
                if(isLineLabel)
                {  if((count+ olabels.length) %olabels.length  == 0)
                    {
                        os.write('\n');
                        os.write(x);
                        os.write('\t');
                    }
                }else if(dataIndex == 0)
                {
                    os.write('\n');
                    os.flush();
                }
                if(isLineLabel)
                    os.write(label);
                else
                    os.write(String.valueOf(index));
                os.write('\t');
                os.write(y);
                os.write('\t');
                count++;
                os.flush();
            }catch(java.lang.Exception te)
            {
                System.out.println(SnmpUtils.getString("Error : ")+" "+te);
                te.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Lays out the graph from font metrics: title and axis-label positions, the plot rectangle,
     * grid and tick pixel positions, and labelType for tick formatting. It needs graph for the
     * metrics and does nothing when graph is null.
     */
    void calculateGrid()
    {
        if( graph == null) { return; }

        if( showTitle)
        {
            tfont = new Font( tfontName, getStyleNo( tfontStyle), tfontSize);
            graph.setFont( tfont);
            FontMetrics fm = graph.getFontMetrics();
            // Centers the title horizontally; titleY is one font height down, and the plot's top
            // edge is placed under it.
            titleX = wid/2 - fm.stringWidth( Title)/2;
            titleY = 2 + fm.getHeight();
        }
        else
        {
            titleY = 2 ;
        }
        lfont = new Font( lfontName, getStyleNo( lfontStyle), lfontSize);
        if( lfont != null)
            graph.setFont( lfont);
        FontMetrics lfm = graph.getFontMetrics();
        int lwid = 0;
        // The widest line label sets the right margin (xEnd = wid - 5 - lwid), leaving room for
        // drawGraph to draw the labels right-aligned.
        if( olabels != null)
        {
            for( int i = 0 ; i < olabels.length ; i++)
            {
                if( olabels[i] != null)
                {
                    int s = lfm.stringWidth( olabels[i]);
                    if( s > lwid) { lwid = s; }
                }
            }
        }
        labelHt = lfm.getHeight();
        if( showXLabel)
        {
            xLabelx = wid/2 - lfm.stringWidth( xLabel)/2;
            xLabely = ht - 3;
        }
        else
        {
            xLabelx = wid/2 ;
            xLabelx = ht ;
        }
        yLabelx = 3;
        yLabely = ht/2;
        if( showYLabel)
            yLabelWid = lfm.stringWidth( yLabel);
        else
            yLabelWid = 0;
        // The arrays run from i = 0 to n-1, so the far grid line is not included; the frame drawn
        // in drawGraph covers that edge.
        xGrids = new int[ xGrid];
        yGrids = new int[ yGrid];
        xMarks = new int[ xMark];
        yMarks = new int[ yMark];

        // Picks the coarsest calendar field that differs between startTime and startTime + xMax
        // seconds. Example: 10:59:50 plus 300 s is 11:04:50; year, month and day match but the
        // hour differs, so labelType becomes HOUR and ticks read hh:mm:ss. If no field differs,
        // labelType keeps its old value. The deprecated Date getters used here read local time.
        Date d = new Date(startTime);
        Date d1 = new Date(startTime+1000L*xMax);
        if( xUnits == WEEK)
        {
            labelType = WEEK;
            if( isAutoSetXLabel )
                xLabel = getXlabel();
        }
        else if(d1.getYear() - d.getYear() != 0)
        {
            labelType = YEAR;
            if( isAutoSetXLabel )
                xLabel = getXlabel();
        }
        else if(d1.getMonth() - d.getMonth() != 0)
        {
            labelType = MONTH;
            if( isAutoSetXLabel )
                xLabel = getXlabel();
        }
        else if( d1.getDate() - d.getDate() != 0)
        {
            labelType = DAY;
            if( isAutoSetXLabel )
                xLabel = getXlabel();
        }
        else if( d1.getHours() - d.getHours() != 0)
        {
            labelType = HOUR;
            if( isAutoSetXLabel )
                xLabel = getXlabel();
        }
        else if( d1.getMinutes() - d.getMinutes() != 0)
        {
            labelType = MINUTE;
            if( isAutoSetXLabel )
                xLabel = getXlabel();
        }
        else if( d1.getSeconds() - d.getSeconds() != 0)
        {
            labelType = SECONDS;
            if ( isAutoSetXLabel )
                xLabel = getXlabel();
        }

        // The bottom edge leaves room for the tick marks, the tick labels and, when shown, the X
        // label row.
        y0 = titleY + 3;
        if( showXLabel)
            yEnd = ht - markLen - 2*labelHt - 5;
        else
            yEnd = ht - markLen - labelHt - 5;
        // Rows run upward from yEnd with integer division per step. Example: yEnd=200, y0=20,
        // yGrid=5 gives 200, 164, 128, 92, 56.
        for( int i = 0; i < yGrids.length; i++) { yGrids[i] = yEnd + i * ( y0 - yEnd)/yGrid; }
        for( int i = 0; i < yMarks.length; i++) { yMarks[i] = yEnd + i * ( y0 - yEnd)/yMark; }

        // Measures the widest Y scale text (skipping the yMin label at i=0) to size the left
        // margin. maxScaleYWid only grows and is never reset, so the margin does not shrink.
        for( int i = 1; i < yMarks.length; i++)
        {
            int temp = lfm.stringWidth( new Float( yMin + (float)i * ( yMax - yMin)/yMark).toString());
            if( temp > maxScaleYWid) { maxScaleYWid = temp; }
        }
        // Example: no Y label, widest scale text 30 px, markLen 5 gives x0 = 3 + 0 + 2 + 30 + 5 =
        // 40.
        x0 = yLabelx + yLabelWid + 2 + maxScaleYWid + markLen;
        xEnd = wid - 5 - lwid;
        for( int i = 0; i < xGrids.length; i++) { xGrids[i] = x0 + i * ( xEnd - x0)/xGrid; }
        for( int i = 0; i < xMarks.length; i++) { xMarks[i] = x0 + i * ( xEnd - x0)/xMark; }
    }

    /**
     * Repaints all of dbuf from scratch: background, border, title, labels, frame, grid, tick
     * labels, line labels, then every stored point of every line. It relies on the arrays
     * calculateGrid fills, which updateComponent builds first; the color setters call it and it
     * does nothing until graph exists.
     */
    void drawGraph()
    {
        if( graph == null) { return; }
        graph.setColor( bgColor);
        graph.fillRect( 0, 0, wid, ht);
        graph.setColor( fgColor);
        // The border uses the component's current size rather than wid and ht.
        graph.draw3DRect( 1, 1, size().width-3, size().height-3, true);
        graph.setColor( fgColor);
        tfont = new Font( tfontName, getStyleNo( tfontStyle), tfontSize);
        graph.setFont( tfont);
        if( showTitle)
            graph.drawString( Title, titleX, titleY);
        lfont = new Font( lfontName, getStyleNo( lfontStyle), lfontSize);
        graph.setFont( lfont);
        if( showXLabel)
            graph.drawString( xLabel, xLabelx, xLabely);
        if( showYLabel)
            graph.drawString( yLabel, yLabelx, yLabely);
        graph.drawLine( x0, yEnd, xEnd, yEnd);
        graph.drawLine( x0, yEnd, x0, y0);
        graph.drawLine( xEnd, yEnd, xEnd, y0);
        graph.drawLine( x0, y0, xEnd, y0);

        graph.setColor( fgColor);

        for( int i = 0; i < xGrids.length; i++)
            graph.drawLine( xGrids[i], yEnd, xGrids[i], y0);
        for( int i = 0; i < yGrids.length; i++)
            graph.drawLine( x0, yGrids[i], xEnd, yGrids[i]);
        // Tick labels show seconds as floats (xMin1=0, xMax1=300, xMark=5 gives 0.0, 60.0 ...
        // 240.0); with absTime they are replaced by clock strings, whose offsets come from integer
        // arithmetic.
        if(timeSpan)
        {
            for( int i = 0; i < xMarks.length; i++)
            {
                graph.drawLine( xMarks[i], yEnd, xMarks[i], yEnd+markLen);
                String s = new Float( xMin + (float)i * ( xMax - xMin)/xMark).toString();
                if(absTime)
                {
                    s = getTimeStr( startTime + 1000L*(xMin+i*(xMax-xMin)/xMark));
                }
                graph.drawString( s, xMarks[i] + 2, yEnd + labelHt + markLen);
            }
        }
        else
        {
            for( int i = 0; i < xMarks.length; i++)
            {
                graph.drawLine( xMarks[i], yEnd, xMarks[i], yEnd+markLen);
                String s = new Float( xMin1 + (float)i * ( xMax1 - xMin1)/xMark).toString();
                if(absTime)
                {
                    s = getTimeStr( startTime + 1000L*(xMin1+i*(xMax1-xMin1)/xMark));
                }
                graph.drawString( s, xMarks[i] + 2, yEnd + labelHt + markLen);
            }
        }
        for( int i = 0; i < yMarks.length; i++)
        {
            graph.drawLine( x0, yMarks[i], x0 - markLen, yMarks[i]);
            Float f = new Float( yMin + (float)i * ( yMax - yMin)/yMark);
            graph.drawString( f.toString(), yLabelx + yLabelWid + 2, yMarks[i]);
        }
        // Line labels are stacked one font-height apart in the top-right corner, each
        // right-aligned and drawn in its line's color.
        if( olabels != null)
        {
            for( int i = 0 ; i < olabels.length ; i++)
            {
                if( olabels[i] != null)
                {
                    if( data.length == 1)
                        graph.setColor( lcolor);
                    else
                        graph.setColor( lineColors[ i % lineColors.length]);
                    lfont = new Font( lfontName, getStyleNo( lfontStyle), lfontSize);
                    graph.setFont( lfont);
                    FontMetrics lmetrics = graph.getFontMetrics();
                    int h = y0 + 10 + i * lmetrics.getHeight();
                    int w = wid - 2 - lmetrics.stringWidth( olabels[i]);
                    graph.drawString( olabels[i], w, h);
                }
            }
        }

        if( data == null) { return; }
        for( int i = 0; i < data.length; i++)
        {
            if( data.length == 1)
                graph.setColor( lcolor);
            else
                graph.setColor( lineColors[ i % lineColors.length]);
            if( data[ i] == null) { continue; }
            Enumeration e = data[ i].elements(); //this Vector contains elements of type double[]
            double[] curr = null;
            double[] last = null;
            synchronized( data)
            {
                // Skips points before xMin, dots the first point in range, then joins the
                // following points until one at or past xMax has been drawn. If no point reaches
                // xMin, the first loop uses up the enumeration and the second draws nothing.
                if(timeSpan)
                {
                    while( e.hasMoreElements())
                    {
                        curr = (double[])e.nextElement();
                        if( curr[0] >= xMin)
                        {
                            last = curr;
                            graph.fillOval( getX( last[0]) - dotRad, getY( last[1]) - dotRad - i, 2*dotRad, 2*dotRad);
                            break;
                        }
                    }
                    while( e.hasMoreElements())
                    {
                        curr = (double[])e.nextElement();
                        graph.drawLine( getX( last[0]), getY( last[1]) - i, getX( curr[0]), getY( curr[1]) - i);
                        graph.fillOval( getX( curr[0]) - dotRad, getY( curr[1]) - dotRad - i, 2*dotRad, 2*dotRad);
                        last = curr;
                        if(last[0] >= xMax)
                        {
                            break;
                        }
                    }
                }
                else
                {
                    // Same walk for the sliding window, mapped with getX1 and bounded by xMin1 and
                    // xMax1.
                    while( e.hasMoreElements())
                    {
                        curr = (double[])e.nextElement();
                        if( curr[0] >= xMin1)
                        {
                            last = curr;
                            graph.fillOval( getX1( last[0]) - dotRad, getY( last[1]) - dotRad - i, 2*dotRad, 2*dotRad);
                            break;
                        }
                    }
                    while( e.hasMoreElements())
                    {
                        curr = (double[])e.nextElement();
                        graph.drawLine( getX1( last[0]), getY( last[1]) - i, getX1( curr[0]), getY( curr[1]) - i);
                        graph.fillOval( getX1( curr[0]) - dotRad, getY( curr[1]) - dotRad - i, 2*dotRad, 2*dotRad);
                        last = curr;
                        if(last[0] >= xMax1)
                        {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies dbuf into dbuf2, draws a vertical cursor line at mouseX and a box with each line's
     * value at that time plus the time itself, then draws dbuf2 onto g. It does nothing while a
     * Swing popup overlaps the panel, so the popup is not painted over.
     */
    void drawValuesLegend( int mouseX, int mouseY, Graphics g)
    {
        if( isPopupExists()==true) 
        { 
            return; 
        } 
        if( g == null) { return; }
        if( dbuf == null) { return; }
        if( dbuf2 == null)
            dbuf2 = createImage( wid, ht);
        Graphics gg = dbuf2.getGraphics();
        if( gg == null) { return; }
        gg.drawImage( dbuf, 0, 0, this);
        gg.setColor( Color.lightGray);
        gg.drawLine( mouseX, 0, mouseX, ht);
        int n_datas = data.length;
        if( n_datas <= 0) { return; }
        String[] values = new String[ n_datas];
        String longestValue = "";
        for( int i = 0; i < n_datas; i++) // for each line
        {
            // The cursor pixel is turned back into seconds with the inverse of the active mode's
            // mapping.
            long start = 0;
            long prev = -1;
            if(timeSpan)
                start = getFromX( mouseX);
            else
                start = getFromX1( mouseX);
            int next = -1;
            int prevval = -1;
            if( data[ i] == null) { continue; }
            Enumeration e = data[ i].elements(); //this Vector contains elements of type double[]
            double[] curr = null;
            int val = -1;
            // prev and prevval track the last point at or before start. At the first point past
            // start the value is interpolated linearly: with (10,100) and (20,200) and start 15,
            // 100 + (15-10)*(200-100)/(20-10) = 150. A cursor left of all points shows the first
            // point's value, one right of all points shows the last, and an empty line shows a
            // blank. All values are truncated to int.
            while( e.hasMoreElements()) // for each point in each line
            {
                curr = (double[])e.nextElement();
                if( next < 0)
                    prevval = (int)curr[1];
                next = (int)curr[1];
                if( start < curr[0])
                { // found the pair that encloses the point
                    // No earlier point: next still holds this first point's value, and val stays
                    // -1 so the first value is shown.
                    if( prev == -1) { break; }
                    next = prevval + (int)( ( start - prev) * ( next - prevval) / ( ( long)curr[0] - prev));
                    // Only the first interpolation is kept in val; later points in the loop just
                    // overwrite next.
                    if( val == -1)
                        val = next;
                    continue;
                }
                prev = (long)curr[0];
                prevval = (int)curr[1];
            }
            String s = null;
            if(val == -1)
            {
                s = String.valueOf(next);
            }
            else
                s = String.valueOf(val);
            if( next == -1)
                s = " ";
            values[ i] = SnmpUtils.getString("Value: ")+" " + s;
            if( longestValue.length() < values[ i].length())
                longestValue = values[ i];
            curr = null;
        }
        String time = null;
        if(timeSpan)
            time = SnmpUtils.getString("Time: ")+" " + getFromX( mouseX);
        else
            time = SnmpUtils.getString("Time: ")+" " + getFromX1( mouseX);
        // The time row shows seconds since start, or with absTime a clock string in the current
        // labelType format.
        if(absTime)
        {
            if(timeSpan)
                time = SnmpUtils.getString("Time: ")+" " +getTimeStr( startTime + 1000*getFromX( mouseX));
            else
                time = SnmpUtils.getString("Time: ")+" " +getTimeStr( startTime + 1000*getFromX1( mouseX));
        }
        if( longestValue.length() < time.length())
            longestValue = time;
        lfont = new Font( lfontName, getStyleNo( lfontStyle), lfontSize);
        gg.setFont( lfont);
        FontMetrics fm = gg.getFontMetrics();
        // Box height is one row per line plus the time row. It is placed 10 px below and right of
        // the cursor, pulled back inside the right and bottom edges, and clamped at the top edge.
        int lw = 10 + fm.stringWidth( longestValue);
        int lh = fm.getHeight()*( 1+n_datas) + 10;
        int lx = mouseX + 10;
        int ly = mouseY + 10;
        if( lx + lw > wid) { lx = wid - lw; }
        if( ly + lh > ht) { ly = ht - lh; }
        if( ly < 0) { ly = 0; }
        // The fill still uses the lightGray set for the cursor line.
        gg.fillRect( lx, ly, lw, lh);
        gg.setColor( Color.darkGray);
        gg.draw3DRect( lx+2, ly+2, lw-4, lh-4, true);
        if(n_datas != 1)
        {
            for( int i = 0; i < n_datas; i++)
            {
                gg.setColor( lineColors[ i % lineColors.length]);
                if( values[i] != null)
                    gg.drawString( values[i], lx+4, ly + lh - 5 - (n_datas - i)*fm.getHeight());
            }
        }
        else
        {
            gg.setColor( lcolor);
            gg.drawString( values[0], lx+4, ly + lh - 5 - n_datas*fm.getHeight());
        }
        gg.setColor( Color.black);
        gg.drawString( time, lx+4, ly + lh - 5);
        // Remembered so updateComponent can redraw the legend after the next repaint.
        valuesLegendOpen = true;
        lastx = mouseX; lasty = mouseY;
        g.drawImage( dbuf2, 0, 0, this);
    }

    /**
     * Zero-pads to at least two digits: 7 becomes "07" and 123 stays "123".
     */
    String fmt( int a)
    {
        String s = String.valueOf( a);
        if( s.length() < 2) { s = "0" + s; }
        return s;
    }

    boolean getAbsoluteCounters() { return absoluteCounters; }

    boolean getAbstime() { return absTime; }

    boolean getAutoXlabel() { return isAutoSetXLabel; }

    Color getBgcolor() { return bgColor; }

    Color getFgcolor() { return fgColor; }

    /**
     * Inverse of getX using long integer math: with x0=40, xEnd=240, xMin=0, xMax=300, pixel 140
     * gives 300*100/200 = 150 seconds.
     */
    long getFromX( int a)
    {
        return xMin + ( xMax - xMin)*( a - x0)/( xEnd - x0);
    }

    /**
     * Same inverse for the sliding range, pairing with getX1.
     */
    long getFromX1( int a)
    {
        return xMin1 + ( xMax1 - xMin1)*( a - x0)/( xEnd - x0);
    }

    Color getLcolor() { return lcolor; }

    String getLfontname() { return lfontName; }

    int getLfontsize() { return lfontSize; }

    String getLfontstyle() { return lfontStyle; }

    Color[] getLineColors() { return lineColors; }

    String getLineLabels() { return lineLabels; }

    Color getLinecolor() { return lcolor; }

    String getLinecolors() { return linecolors; }

    String getLogFileName()
    {
        return graphFile;
    }

    int getPollDuration()
    {
        return noOfValues;
    }

    boolean getShowtitle() { return showTitle; }

    boolean getShowxlabel() { return showXLabel; }

    boolean getShowylabel() { return showYLabel; }

    /**
     * Maps a style name to a Font constant; an unknown name gives 0, which is Font.PLAIN.
     */
    int getStyleNo( String str)
    {
        int style = 0;
        if( str.equals( "PLAIN")) { style = Font.PLAIN; }
        if( str.equals( "BOLD")) { style = Font.BOLD; }
        if( str.equals( "ITALIC")) { style = Font.ITALIC; }
        return style;
    }

    String getTfontname() { return tfontName; }

    int getTfontsize() { return tfontSize; }

    String getTfontstyle() { return tfontStyle; }

    int getTime()
    {
        return time1;
    }

    /**
     * Formats epoch milliseconds as colon-separated fields from coarse to fine, chosen by
     * labelType; HOUR gives something like 11:04:50. With absTime it also overwrites xLabel with
     * the matching unit phrase as a side effect, so drawing tick labels changes the X label after
     * layout has placed it. The +1900 and +1 adjust for Date's year offset and zero-based months.
     */
    String getTimeStr(long tm)
    {
        String s = String.valueOf(tm);
        Date d = new Date(tm);
        if(d != null)
        {
            if(labelType == YEAR)
            { 
                if(absTime)
                    setXlabel(SnmpUtils.getString("Time in Years"));
                s = fmt(d.getYear() + 1900) + ":" + fmt(d.getMonth() + 1) + ":" + fmt(d.getDate()) + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            }
            else if(labelType == WEEK)
            { 
                if(absTime)
                    setXlabel(SnmpUtils.getString("Time in weeks"));
                s = fmt(d.getMonth() + 1) + ":" + fmt(d.getDate()) + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            }
            else if(labelType == MONTH)
            { 
                if(absTime)
                    setXlabel(SnmpUtils.getString("Time in months"));
                s = fmt(d.getMonth() + 1) + ":" + fmt(d.getDate()) + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            }
            else if(labelType == DAY)
            { 
                if(absTime)
                    setXlabel(SnmpUtils.getString("Time in days"));
                s = fmt(d.getDate()) + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            }
            else if(labelType == HOUR)
            {
                if(absTime)
                    setXlabel(SnmpUtils.getString("Time in hours"));
                s =fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds()); 
            }
            else if(labelType == MINUTE)
            {
                if(absTime) 
                    setXlabel(SnmpUtils.getString("Time in minutes"));
                s = fmt(d.getMinutes()) + ":" +  fmt(d.getSeconds());
            }
            else
            { 
                if(absTime)
                    setXlabel(SnmpUtils.getString("Time in seconds"));
                s = fmt(d.getSeconds());
            }
        }
        return s;
    }

    boolean getTimeavg() { return isTimeavg(); }


    String getTitle() { return Title; }

    /**
     * Maps seconds to a pixel in timeSpan mode: with x0=40, xEnd=240, xMin=0, xMax=300, 150 s
     * gives 40 + 200*150/300 = 140. The math is done in double and truncated.
     */
    int getX( double a)
    {
        return (int)( x0 + ( xEnd - x0)*( a - xMin)/( xMax - xMin));
    }

    /**
     * Same mapping over xMin1..xMax1 for the sliding mode.
     */
    int getX1( double a)
    {
        return (int)( x0 + ( xEnd - x0)*( a - xMin1)/( xMax1 - xMin1));
    }

    /**
     * The range getters that follow return the field set of the active mode.
     */
    int getXdiffmax() 
    { 
        if(timeSpan)
            return xDiffMax; 
        else
            return xDiffMax1;
    }

    int getXgrid() { return xGrid; }

    String getXlabel() { return xLabel; }

    int getXmark() { return xMark; }

    int getXmax() 
    { 
        if(timeSpan)
            return xMax; 
        else
            return xMax1;
    }

    int getXmin() 
    { 
        if(timeSpan)
            return xMin; 
        else
            return xMin1;
    }

    /**
     * In timeSpan mode this returns the page width; otherwise it returns the right edge xMax1,
     * which setXscale also writes.
     */
    int getXscale() 
    { 
        if(timeSpan)
            return xDiffMax; 
        else
            return xMax1;
    }

    byte getXunits() { return xUnits; }


    /**
     * Subtracts from yEnd because pixel y grows downward: with yEnd=200, y0=20, yMin=0, yMax=100,
     * value 50 gives 200 - 180*50/100 = 110.
     */
    int getY( double a)
    {
        return (int)( yEnd - ( yEnd - y0)*( a - yMin)/( yMax - yMin));
    }

    int getYgrid() { return yGrid; }

    String getYlabel() { return yLabel; }

    int getYmark() { return yMark; }

    long getYmax() { return yMax; }

    long getYmin() { return yMin; }

    String getYunits() { return yUnits; }

    boolean isLogEnabled()
    {
        return storeValues;
    }

    /**
     * Converts the panel's bounds and each POPUP_LAYER component's bounds to root-pane coordinates
     * and returns true on the first overlap; without a root pane it returns false.
     */
    boolean isPopupExists()
    {
        boolean popupExists = false;
        Rectangle lineGraphRect;
        Rectangle compRect;
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        Rectangle r = getBounds();
        // getBounds is relative to the parent, so the parent is the source coordinate space for
        // the conversion.
        lineGraphRect = SwingUtilities.convertRectangle(this.getParent(), r, rootPane);
        Component c[];
        if (rootPane != null) {
            c = rootPane.getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER);
        } else {
            return popupExists;
        }
        for (int i = 0; i < c.length; i++) {
            r = c[i].getBounds();
            compRect = SwingUtilities.convertRectangle(c[i].getParent(), r, rootPane);
            if (lineGraphRect.intersects(compRect)) {
                return true;
            }
        }
        return popupExists;
    }

    boolean isTimeavg() { return timeAvg; }

    public Dimension minimumSize() { return new Dimension( 100, 100); }

    public void mouseClicked( MouseEvent m) {}

    public void mouseDragged( MouseEvent m) {}

    /**
     * inComp is set on enter or press and cleared on exit; mouseMoved draws the legend only while
     * it is set.
     */
    public void mouseEntered( MouseEvent m)
    {
        inComp = true;
    }

    public void mouseExited( MouseEvent m)
    {
        // Clearing the flag and repainting lets updateComponent redraw dbuf without the legend.
        inComp = false;
        valuesLegendOpen = false;
        repaint();
    }

    public void mouseMoved( MouseEvent m)
    {
        if( inComp)
        {
            // getGraphics returns null when the panel is not displayable, and drawValuesLegend
            // then returns without drawing.
            drawValuesLegend( m.getX(), m.getY(), getGraphics());
        }
    }

    public void mousePressed( MouseEvent m) { inComp = true; }

    public void mouseReleased( MouseEvent m) {}


    /**
     * Does not call super; the buffered image covers the whole panel.
     */
    public void paintComponent( Graphics g) { updateComponent( g); }

    public Dimension preferredSize() { return new Dimension( 200, 200); }

    /**
     * The static path is assigned before start(), so the replay thread sees it when it opens the
     * file.
     */
    public void readPollDataFromFile( String str)
    {
        Thread t = new Thread(new StaticPolling());
        graphFile = str;
        t.start();

    }


    public void removeMouseListener( MouseListener a) { super.removeMouseListener( a); }

    /**
     * setup restarts time at now, resets the ranges and replaces all lines with one empty line.
     */
    void restartGraph() { setup(); repaint(); }
    void setAbsoluteCounters( boolean a)
    {
        absoluteCounters = a;
    }

    void setAbstime( boolean absTime) { this.absTime = absTime; }

    void setAutoXlabel( boolean val) { isAutoSetXLabel  = val; }

    void setBgcolor( Color bgColor) { this.bgColor = bgColor; drawGraph(); }

    void setDataSize( int size)
    {
        if( data == null || data.length < size)
        {
            data = new Vector[ size];
        }
        for( int i = 0; i < size; i++)
        {
            data[ i] = new Vector();
        }
    }

    void setFgcolor( Color fgColor) { this.fgColor = fgColor;  drawGraph(); }

    void setFont( Font tfont, Font lfont) { this.tfont = tfont; this.lfont = lfont; }

    void setLcolor( Color lcolor) { this.lcolor = lcolor; drawGraph(); }

    void setLfontname( String str) { this.lfontName = str; }

    void setLfontsize( int size) { this.lfontSize = size; }

    void setLfontstyle( String str) { this.lfontStyle = str; }

    void setLineColors( Color[] lineColors) { this.lineColors = lineColors; drawGraph(); }

    /**
     * Switches addPoint's log format to label/value pairs. A string such as "in|out" gives two
     * labels; the local count hides the static field.
     */
    void setLineLabels( String linetags)
    {
        isLineLabel = true;
        this.lineLabels = linetags;
        StringTokenizer st = new StringTokenizer( lineLabels, " |");
        int count = st.countTokens();
        olabels = new String[ count];
        for( int i = 0; i < count; i++) { olabels[ i] = st.nextToken(); }
    }

    void setLinecolor( Color lcolor) { this.lcolor = lcolor; drawGraph(); }

    void setLinecolors( String linetagcolor)
    {
        this.linecolors = linetagcolor;
        drawGraph();
    }

    /**
     * Enabling logging goes through setValues, which opens the log file and writes its header.
     */
    void setLogEnabled(boolean setLog)
    {
        this.storeValues = setLog;
        setValues();
    }

    /**
     * Changes the static path for all instances; setValues reopens the log only if logging is on.
     */
    void setLogFileName( String filename)
    {
        graphFile = filename;
        setValues();
    }

    /**
     * With absoluteCounters and a PDU kept from the last setResult(ResultEvent), a counter in that
     * PDU's first variable is plotted from its raw value instead of the argument; every other case
     * plots the argument.
     */
    public void setNumericResult( long value)
    {
        if( absoluteCounters)
        {
            if ( pdu != null) 
            {
                long temp ;
                SnmpVar svar = pdu.getVariable(0);
                if (svar instanceof SnmpCounter || svar instanceof SnmpCounter64) 
                {
                    temp = (Long)svar.toValue();
                    setResult( temp);
                }
                else
                {
                    setResult( value);
                }
            }
            else
                setResult( value);
        }
        else
            setResult( value);
    }


    /**
     * Negative values are ignored. Zero selects the sliding-window mode; a positive value selects
     * timeSpan mode, which stops plotting after that many seconds.
     */
    void setPollDuration( int noOfValues)
    {
        if(noOfValues < 0)
        {
            return;
        }
        this.noOfValues = noOfValues;
        if(noOfValues == 0)
            timeSpan = false;
        else
            timeSpan = true;
    }

    /**
     * Plots value on line index at the current elapsed second; used for multi-variable responses
     * and file replay.
     */
    void setResult( int index , long value)
    {
        int time = 1;
        date = new Date();
        time = (int)(date.getTime() - startTime)/1000;
        double v = (double)value;
        // Turns the value into a rate over the seconds since the previous result: previous at 10
        // s, now 15 s, value 500 gives 100. A zero interval counts as 1, and the first result
        // divides by the total elapsed seconds. prevTime moves only on the last line, so every
        // line of one response uses the same interval.
        if( timeAvg)
        {
            int prev = 1;
            if(prevTime >= 0)
            {
                prev = time - prevTime;
                if(prev == 0)
                    prev = 1;
                v = v / prev;
                int x = time - prevTime;
            }
            else
                v = v / time;
            if( index == (data.length -1))
            {
                prevTime = time;
            }
        }
        double vals[] = { time, v };
        long tm = (long)v;


        // In timeSpan mode, results at or after noOfValues seconds are dropped entirely.
        if(timeSpan)
        {
            if( time < noOfValues) 
            { 
                // A new Y limit is the value plus a quarter, rounded away from zero to a multiple
                // of 10: 83 becomes 103 and then 110; -43 becomes -53 and then -60.
                if ( tm > yMax || time > maxX1 + xDiffMax || tm < yMin)
                { 
                    if( tm > yMax)
                    {
                        long yMax1 = tm + tm/4;
                        if(yMax1%10 != 0)
                            yMax1 += (10 - yMax1%10);
                        yMax = yMax1;
                    }
                    if( tm < yMin)
                    {
                        long yMin1 = tm + tm/4;
                        if(yMin1%10 != 0)
                            yMin1 += (- 10  - yMin1%10);
                        yMin = yMin1;
                    }

                    // Passing the end of the current page moves maxX1 forward one page (xDiffMax
                    // 300, maxX1 0, time 301 gives 2 pages and maxX1 300). Widening the panel by a
                    // pixel changes its size, so the next updateComponent rebuilds the buffer.
                    if( time > (maxX1 + xDiffMax))
                    {
                        isScrollBarEnabled = true; 
                        isGraphResized = true;
                        noofpages = time / xDiffMax + 1;
                        maxX1 = maxX1 + xDiffMax;
                        wid = wid + 1;
                        setSize(wid, ht);
                    }
                    else if(isXRangeChanged)
                    {
                        isGraphResized = true;
                        noofpages = time / xDiffMax + 1;
                        maxX1 = maxX1/xDiffMax; 
                        maxX1 = maxX1 * xDiffMax;
                        wid = wid + 1;
                        setSize(wid, ht);
                        isXRangeChanged = false;
                    }
                    // Layout needs graph; the repaint then redraws everything, including points
                    // stored earlier.
                    if( graph != null)
                        calculateGrid();		
                    repaint();
                }
                addPoint( index, vals);

            }
        }
        else
        {
            timeSpan = false;
            if ( tm > yMax || time > xMax1 || tm < yMin)
            { 
                if( tm > yMax)
                {
                    long yMax1 = tm + tm/4;
                    if(yMax1%10 != 0)
                        yMax1 += (10 - yMax1%10);
                    yMax = yMax1;
                }

                if( tm < yMin)
                {
                    long yMin1 = tm + tm/4;
                    if(yMin1%10 != 0)
                        yMin1 += (- 10 - yMin1%10);
                    yMin = yMin1;
                }

                // Extends the window by its own width until it covers time. When it gets wider
                // than xDiffMax1, it slides instead: 0..300 with time 310 becomes 150..450, and
                // points before 150 are removed for good. With xDiffMax1 at zero or less, the
                // window just doubles (0..300 to 0..600).
                while(time > xMax1)
                {
                    xMax1 = xMax1 + (xMax1-xMin1);
                    if(xDiffMax1 > 0)
                    {
                        if(xMax1 - xMin1 > xDiffMax1)
                        {
                            // The first overflow after paging has scrolled takes the timeSpan
                            // window as the new sliding window and clears the flag.
                            if(isScrollBarEnabled)
                            {	
                                xMax1 = xMax;
                                xMin1 = xMin;
                                isScrollBarEnabled = false;
                            }
                            else
                            {
                                xMin1 = xMin1 + xDiffMax1/2;
                                xMax1 = xMin1 + xDiffMax1;
                            }
                            for(int i = 0; i < data.length; i++)
                            {
                                while(data[i].size() >0 && (((double[])data[i].firstElement())[0] < xMin1))
                                {
                                    data[i].removeElementAt(0);
                                }
                            }
                        }
                    }
                }


                if( graph != null)
                    calculateGrid();		
                repaint();
            }
            // The point is drawn with getX in addPoint even though this branch maps ranges with
            // getX1; the next full redraw replaces it.
            addPoint( index, vals);
        }
    }

    public void setResult( long value)
    {

        int time = 1;
        date = new Date();
        time = (int)(date.getTime() - startTime)/1000;
        double v = (double)value;
        if( timeAvg)
        {
            int prev = 1;
            if(prevTime >= 0)
            {
                prev = time - prevTime;
                if(prev == 0)
                    prev = 1;
                v = v / prev;
                int x = time - prevTime;
            }
            else
                v = v / time;
            prevTime = time;
        }

        double vals[] = { time, v };
        long tm = (long)v;
        if(timeSpan)
        {
            if( time < noOfValues) 
            { 
                if ( tm > yMax || time > maxX1 + xDiffMax || tm < yMin)
                { 
                    if( tm > yMax)
                    {
                        long yMax1 = tm + tm/4;
                        if(yMax1%10 != 0)
                            yMax1 += (10 - yMax1%10);
                        yMax = yMax1;
                    }
                    if( tm < yMin)
                    {
                        long yMin1 = tm + tm/4;
                        if(yMin1%10 != 0)
                            yMin1 += (- 10  - yMin1%10);
                        yMin = yMin1;
                    }

                    if( time > (maxX1 + xDiffMax))
                    {
                        isScrollBarEnabled = true; 
                        isGraphResized = true;
                        noofpages = time / xDiffMax + 1;
                        maxX1 = maxX1 + xDiffMax;
                        wid = wid + 1;
                        setSize(wid, ht);
                    }
                    else if(isXRangeChanged)
                    {
                        isGraphResized = true;
                        noofpages = time / xDiffMax + 1;
                        maxX1 = maxX1/xDiffMax; 
                        maxX1 = maxX1 * xDiffMax;
                        wid = wid + 1;
                        setSize(wid, ht);
                        isXRangeChanged = false;
                    }
                    if( graph != null)
                        calculateGrid();	
                    repaint();
                }
                addPoint( 0, vals);
            }
        }
        else
        {
            timeSpan = false;
            if ( tm > yMax || time > xMax1 || tm < yMin)
            { 
                if( tm > yMax)
                {
                    long yMax1 = tm + tm/4;
                    if(yMax1%10 != 0)
                        yMax1 += (10 - yMax1%10);
                    yMax = yMax1;
                }
                if( tm < yMin)
                {
                    long yMin1 = tm + tm/4;
                    if(yMin1%10 != 0)
                        yMin1 += (- 10  - yMin1%10);
                    yMin = yMin1;
                }
                while(time > xMax1)
                {
                    xMax1 = xMax1 + (xMax1-xMin1);
                    if(xDiffMax1 > 0)
                    {
                        if(xMax1 - xMin1 > xDiffMax1)
                        {
                            if(isScrollBarEnabled)
                            {	
                                xMax1 = xMax;
                                xMin1 = xMin;
                                isScrollBarEnabled = false;
                            }
                            else
                            {
                                xMin1 = xMin1 + xDiffMax1/2;
                                xMax1 = xMin1 + xDiffMax1;
                            }
                            for(int i = 0; i < data.length; i++)
                            {
                                while(data[i].size() >0 && (((double[])data[i].firstElement())[0] < xMin1))
                                {
                                    data[i].removeElementAt(0);
                                }
                            }
                        }
                    }
                }

                if( graph != null)
                    calculateGrid();		
                repaint();
            }
            addPoint( 0, vals);
        }
    }

    /**
     * Entry point for poll responses. A failure reports a timeout (no PDU) or the error string and
     * plots nothing. A response with one value or none is not plotted here. Otherwise each numeric
     * variable goes to setResult(i, value) at its position in the response.
     */
    public void setResult( ResultEvent re)
    {
        int n_Y = 0;
        int n_resp = 0;
        try
        {
            pdu = (SnmpPDU)re.getResponse();
            if( !re.isSuccess()) 
            { 
                if(pdu ==null) 
                    Utils.err( SnmpUtils.getString("Request timed out"));
                else 
                    Utils.err( re.getErrorString()); 
                return; 
            }
            long[] passlongs = re.getNumericValues();
            String[] strvalues = re.getStringValues();
            StringBuffer buffer = new StringBuffer("");
            if( passlongs.length <= 1) { return; }
            // Lines are reallocated only when the response has more variables than there are
            // lines, and reallocating discards all points. Counter baselines are reset at the same
            // time unless absoluteCounters is set.
            if( data == null || data.length < passlongs.length)
            {
                data = new Vector[ passlongs.length];
                for( int i =0; i<passlongs.length; i++)
                { data[i] = new Vector(); }
                if(!absoluteCounters)
                {
                    lastValues = new long[ passlongs.length];
                    for(int i = 0; i < passlongs.length ; i++)
                        lastValues[i] =-1; 
                }

            }
            boolean strType = false;
            for( int i = 0; i < passlongs.length; i++)
            {   
                strType = false; 
                SnmpVar svar = pdu.getVariable(i);

                // A counter is plotted as the change since the previous poll (1000 then 1250 plots
                // 250). A variable's first reading only sets the baseline and is skipped; if it is
                // the last variable, the method returns.
                if(svar instanceof SnmpCounter || svar instanceof SnmpCounter64)
                {
                    if(!absoluteCounters)
                    {
                        long tmpVal = lastValues[i];
                        lastValues[i] = passlongs[i];
                        passlongs[i] -=  tmpVal;
                        if ( tmpVal  == -1) {
                            if (i==(passlongs.length -1))
                                return;
                            else continue;
                        }
                    }
                }
                // String, OID, bit-string and null variables cannot be plotted; they are gathered
                // into one message, shown once until check is set again.
                if (svar instanceof SnmpString || svar instanceof SnmpOID ||
                        svar instanceof SnmpBitstring || svar instanceof SnmpNull)
                    strType = true;
                if(!strType) 
                    setResult( i, passlongs[i]);
                else
                {
                    if (check) 
                    {
                        n_resp = 1;
                        buffer.append( pdu.getObjectID(i) + "   : " + strvalues[i] + "\n");
                    }

                }
            }
            if (check && n_resp == 1) {
                Utils.err( SnmpUtils.getString("LineGraphBean Error: cannot plot these values ")+ "\n"+buffer);
                check = false;
            }
        }
        catch( Exception e) 
        {
            Utils.err( SnmpUtils.getString("LineGraphBean Error: cannot plot value. ")+" "+e);
        }
    }

    void setShowtitle( boolean val) { this.showTitle = val; }

    void setShowxlabel( boolean val) { this.showXLabel = val; }

    void setShowylabel( boolean val) { this.showYLabel = val; }

    /**
     * Shows the error once; later string results are ignored until setValues sets check again.
     */
    public void setStringResult( String value) {
        if (check) {
            Utils.err( SnmpUtils.getString("LineGraphBean Error: cannot plot string value ")+" "+value);
            check = false;
        }
    }

    void setTfontname( String str) { this.tfontName = str; }

    void setTfontsize( int size) { this.tfontSize = size; }

    void setTfontstyle( String str) { this.tfontStyle = str; }

    void setTimeavg( boolean val) { this.timeAvg = val;}

    void setTitle( String val) { this.Title = val; }

    /**
     * Re-splits the line labels, redoes the layout if possible and re-enables error reports. With
     * logging on, it opens the log file for writing, which FileWriter truncates, and writes a '#'
     * header with one label/value column pair per label. The writer stays open for addPoint.
     */
    void setValues()
    {
        StringTokenizer st = new StringTokenizer( lineLabels, " |");
        int count = st.countTokens();
        olabels = new String[ count];
        for( int i = 0; i < count; i++) { olabels[ i] = st.nextToken(); }
        if( graph != null)
            calculateGrid();
        check = true;
        if(storeValues)
        {
            try
            {
                String logfile = getLogFileName();
                os = new BufferedWriter(new FileWriter(logfile));
                String label = new String(SnmpUtils.getString("OID LABEL"));
                String time = new String(SnmpUtils.getString("Xval"));
                String val = new String(SnmpUtils.getString("Poll.Val"));
                os.write('#');
                os.write(time);
                for(int i = 0 ; i < olabels.length; i++)
                {
                    try
                    {
                        os.write(label);
                        os.write('\t');
                        os.write(val);
                        os.write('\t');
                    }catch( Exception ex)
                    {
                        System.out.println(SnmpUtils.getString("Error :")+" "+ex);
                    }
                }
                os.write('\n');
                return ;
            }catch( Exception ex)
            {
                System.out.println(SnmpUtils.getString("Error : ")+" "+ex);
            }
        }

    }

    /**
     * In sliding mode any value is stored, and zero or less turns off sliding so the window only
     * doubles. In timeSpan mode values that are not positive are ignored.
     */
    void setXdiffmax(int val)
    {
        if( !timeSpan)
        { 
            xDiffMax1 = val; 
        }
        else
        {
            if(val > 0)
            {
                xDiffMax = val;
            }
        }
    }


    void setXgrid( int val) { if( val >= 0) { this.xGrid = val; } }

    void setXlabel( String val) { this.xLabel = val; }

    void setXmark( int val) { if( val >= 0) { this.xMark = val; } }

    /**
     * Applies the scale, then sets xUnits to the preset code whose span formula equals val. Later
     * matches override earlier ones, and no match keeps the previous units.
     */
    void setXmax( int val)
    {
        setXscale(val);
        if( val == xMark * 60*60*60*24*7/5)
        {
            xUnits = 7;
        }
        if( val == xMark * 60*60*60*24/5)
        {
            xUnits = 3;
        }
        if( val == xMark * 60*60*60/5)
        {
            xUnits = 4;
        }
        if( val == xMark * 60*60/5)
        {
            xUnits = 5;
        }
        if( val == xMark * 60/5)
        {
            xUnits = 6;
        }
    }

    /**
     * Writes the minimum of the active mode's range.
     */
    void setXmin( int val)
    {
        if( timeSpan)
        {
            xMin = val; 
        }
        else
        {
            xMin1 = val;
        }
    }

    /**
     * In timeSpan mode it changes the page width only while the current width is positive. Before
     * scrolling it also moves the right edge; after scrolling it flags the next result to re-snap
     * maxX1. In sliding mode val becomes the right edge. Either way the graph is laid out and
     * redrawn if a buffer exists.
     */
    void setXscale(int val)
    {
        if( timeSpan)
        {
            if(xDiffMax > 0)
            {
                xDiffMax = val; 
                if(!isScrollBarEnabled)
                {
                    xMax = xDiffMax; 
                }
                else
                {
                    isXRangeChanged = true;
                }
                if( graph != null)
                {
                    calculateGrid();
                    drawGraph();
                    repaint();
                }
            }
        }
        else
        {
            xMax1 = val;
            if( graph != null)
            {
                calculateGrid();
                drawGraph();
                repaint();
            }
        }
    }

    /**
     * Sets xMax so each of the xMark ticks spans one unit: with xMark 5 and units 5, xMax is 300 s
     * and there is a tick every 60 s. Other codes leave xMax unchanged, and xMax1 is never
     * touched.
     */
    void setXunits( byte units)
    {
        this.xUnits = units;
        if(this.xUnits ==  6)
        {
            xMax = xMark;
        }
        else if(this.xUnits ==  5)
        {
            xMax = xMark * 60;
        }
        else if(this.xUnits == 4)
        {
            xMax = xMark * 60 * 60;
        }
        else if(this.xUnits == 3)
        {
            xMax = xMark * 60 * 60 * 24;
        }
        else if(this.xUnits == 7)
        {
            xMax = xMark * 60 * 60 * 24 * 7;
        }
    }

    void setYgrid( int val) { if( val >= 0) { this.yGrid = val; } }

    void setYlabel( String val) { this.yLabel = val; }

    void setYmark( int val) { if( val >= 0) { this.yMark = val; } }

    void setYmax( long val) { this.yMax = val; }

    void setYmin( long val) { this.yMin = val; }

    void setYunits( String units) { this.yUnits = units; }


    /**
     * Resets yMax to 10, not the field's initial 100. It also registers mouse listeners, so every
     * call adds them again.
     */
    void setup()
    {
        yMax = 10;
        xMax = 300;
        xMax1 = 300;
        line1 = new Vector();
        data = new Vector[ 1];
        data[ 0] = line1;

        date = new Date();
        startTime = date.getTime();
        addMouseMotionListener( this);
        addMouseListener( this);
    }

    /**
     * After a size change it enforces a 100x100 minimum by resizing and waiting for the next
     * paint; otherwise it recreates dbuf and drops dbuf2 so both match the new size. It then lays
     * out, redraws and draws the image.
     */
    public void updateComponent( Graphics g)
    {

        if( wid != size().width || ht != size().height) //size changed
        {
            wid = size().width;
            ht = size().height;
            if( wid < 100 || ht < 100)
            {
                if( wid < 100 && ht >= 100) { resize( 100, ht); }
                else if( wid >= 100 && ht < 100) { resize( wid, 100); }
                else { resize( 100, 100); }
                repaint();
                return;
            }
            dbuf = createImage( wid, ht); graph = dbuf.getGraphics();
            dbuf2 = null;
            if( graph != null) { calculateGrid(); drawGraph(); }
            g.drawImage( dbuf, 0, 0, this);
            repaint();
        }
        else
        {
            // With the size unchanged (including a first paint at exactly 250x250), the buffer is
            // created on demand and the whole graph is redrawn from the stored points.
            if(dbuf == null)
            {
                dbuf = createImage( wid, ht); graph = dbuf.getGraphics();
                if( graph != null) { calculateGrid(); }
            }
            if( graph != null) { drawGraph(); }
            g.drawImage( dbuf, 0, 0, this);
            // Redraws the legend over the fresh image so a repaint does not wipe it while the
            // mouse is still over the panel.
            if( valuesLegendOpen) { drawValuesLegend( lastx, lasty, g); }
        }
    }


    /**
     * Replays a log in the format addPoint writes. Blank and '#' lines are skipped. The first
     * remaining line only sizes the data, as (tokens - 1)/2 lines, and is not plotted. Each later
     * line holds x followed by label/value pairs, and each value is plotted through setResult at
     * the current elapsed time. The gaps between file x values set the pause between rows.
     */
    class StaticPolling implements Runnable
    {
        String buff = "";
        boolean first;
        boolean first1 = true;
        String[] tempOid, tempy = null;
        int temp;
        int temptemp = 0;
        int tempTime = 1;

        public void run()
        {
            try{
                is = new BufferedReader(new FileReader(graphFile));}
            catch(FileNotFoundException e)
            {
                System.out.println(SnmpUtils.getString("File not found"));
                return;
            }

            // Sets the label font to plain 10 before any row is plotted.
            setLfontsize(10);
            setLfontstyle( "PLAIN");
            while(true){
                try{
                    buff = is.readLine();}
                catch(Exception ex)
                {
                    System.out.println( SnmpUtils.getString("Error Reading") + " " +ex.getMessage());
                }
                if(buff == null)
                    return;
                if(buff.trim().startsWith(" "))
                    continue;
                if(buff.trim().equals(""))
                    continue;
                if(buff.trim().startsWith("#"))
                    continue;
                StringTokenizer tokens = new StringTokenizer(buff);
                if(first)
                {
                    first = false;
                    continue;
                }

                // One leading x token followed by pairs: "10.0 a 5 b 7" has 5 tokens, giving 2
                // lines.
                int count = (tokens.countTokens() - 1)/2;
                if(first1)
                {
                    setDataSize(count);
                    first1 = false;
                    continue;
                }
                tempy = new String[count];
                tempOid = new String[count];
                // The first row leaves tempTime at 1 s. After that the pause is the x difference:
                // rows at 10 and then 15 pause 5 s after the second row.
                temptemp = temp;
                temp = Double.valueOf(tokens.nextToken()).intValue();
                if( temptemp != 0)
                    tempTime = temp - temptemp ;
                for(int j = 0 ; j < count ; j++)
                {
                    tempOid[j] = tokens.nextToken() ;
                    tempy[j] = tokens.nextToken();
                }
                for(int j = 0; j < count ; j++)
                { 
                    // Labels read from the file are not used; values are truncated to long and
                    // plotted by column position.
                    setResult( j, (Double.valueOf( tempy[j]).longValue())); 
                }
                try{
                    Thread.sleep(tempTime*1000);}
                catch(InterruptedException e)
                {
                    System.out.println(e);
                }

            }
        }

    }
}
