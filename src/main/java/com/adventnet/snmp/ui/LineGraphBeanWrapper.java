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
import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * line graph bean wrapper class.
 *
 */
class LineGraphBeanWrapper extends JPanel implements ResultListener, MouseListener, MouseMotionListener {

    int wid = 250;
    int ht = 250;
    int prevwid = 0;
    int prevht = 0;
    byte labelType = 0;
    boolean isGraphResized = false;
    boolean isXRangeChanged = false;
    boolean isScrollBarEnabled = false;
    boolean timeSpan = false;
    boolean storeValues = false;
    boolean showErrorMessages = true;
    int noOfValues = 3600;
    int maxX1 = 0;
    byte YEAR = 1;
    byte MONTH = 2;
    static private String graphFile = "graph.txt";
    BufferedReader is;

    /**
     * Replays a log file. Blank and '#' lines are skipped. The first data line only sets the
     * number of lines. Each later line is a time followed by OID and value pairs, and the thread
     * sleeps for the time gap between lines.
     */
    class StaticPolling implements Runnable {
        public void run() {
            try {
                is = new BufferedReader(new FileReader(graphFile));
            } catch (FileNotFoundException e) {
                System.out.println(SnmpUtils.getString("File not found"));
            }
            setLfontsize(10);
            setLfontstyle("PLAIN");
            String buff = "";
            boolean first = false;
            boolean first1 = true;
            String[] tempOid = null;
            String[] tempy = null;
            int temp = 0;
            int temptemp = 0;
            int tempTime = 1;
            // The loop ends at end of file or on a read error. A missing file leaves is null, so
            // the first read fails and the thread returns.
            while(true){
                try {
                    buff = is.readLine();
                } catch(Exception e) {
                    System.out.println(SnmpUtils.getString("Error Reading")+" "+ e.getMessage());
                    return;
                }
                if(buff == null) {
                    return;
                }
                if(buff.trim().startsWith(" ") || buff.trim().equals("") || buff.trim().startsWith("#")) {
                    continue;
                }
                StringTokenizer tokenizer = new StringTokenizer(buff);
                if(first) {
                    first = false;
                    continue;
                }
                // A line holds one time token followed by OID and value pairs. For example, 7
                // tokens give (7 - 1) / 2 = 3 pairs.
                int tokenPairs = (tokenizer.countTokens()-1)/2;	// list of pairs <OID, INT_VALUE>
                if(first1) {		// first data line only sizes the data arrays
                    setDataSize(tokenPairs);		// allocate the data structure
                    first1 = false;
                    continue;
                }
                temptemp = temp;
                temp = (Double.valueOf(tokenizer.nextToken()).intValue());
                // The gap is kept from the previous line while temp is still zero. It defaults to
                // 1 second, so replay is paced in real time.
                if(temptemp!=0) {
                    tempTime = temp - temptemp;	// to take the time difference
                }
                tempOid = new String[tokenPairs]; // list of OID
                tempy = new String[tokenPairs];	// list of INT_VALUE
                for(int k = 0 ; k < tokenPairs; k++) {
                    tempOid[k] = tokenizer.nextToken(); // one pair <OID, INT_VALUE>
                    tempy[k] = tokenizer.nextToken();  // <OID, INT_VALUE>
                }
                for(int k = 0; k < tokenPairs; k++) {
                    setResult(k, Double.valueOf(tempy[k]).longValue());
                }
                try {
                    Thread.sleep(tempTime*1000);
                }catch(InterruptedException e) {
                    System.out.println(e.toString());
                }
            }
        }
    }

    // Title
    String Title = SnmpUtils.getString("Title");
    final byte DAY = 3;
    final byte HOUR = 4;
    final byte MINUTE = 5;
    final byte SECONDS = 6;
    final byte WEEK = 7;
    boolean showTitle = true;
    String tfontName = SnmpUIUtils.getFont().getFamily();
    String tfontStyle = "BOLD";	// PLAIN,BOLD,ITALIC
    int tfontSize = 12;
    Font tfont = SnmpUIUtils.getFont();		// tfontName + tfontStyle +tfontSize
    int titleX;
    int titleY;

    private String[] fonts;

    private Toolkit toolkit;


    // Colors
    Color bgColor = Color.black;	// Background color of the graph
    Color fgColor = Color.yellow;	// Foreground color(Axis, Grid and labels)
    Color lineColor = Color.red;	// default line color of the graph

    // Labeling
    String xLabel = SnmpUtils.getString("Time in seconds");
    boolean isAutoSetXLabel = true;
    String yLabel = "";		// Y axis label
    boolean showXLabel = true;
    boolean showYLabel = false;
    byte xUnits = 0;	// 3 - days, 4 - hours, 5 - minutes, 6 - seconds, 7 - weeks
    String yUnits="";
    String lfontName =  SnmpUIUtils.getFont().getFamily();
    String lfontStyle = "PLAIN";
    int lfontSize =  10;
    Font lfont = SnmpUIUtils.getFont(); // used for tic labels
    int xLabelx, xLabely, yLabelx, yLabely, yLabelWid, labelHt;

    // Range
    int xMax = 300;		// max x value
    int xMax1 = 300;
    int xMin = 0;		// min x value
    int xMin1 = 0;
    boolean absTime = true; // default is absolute time
    int xDiffMax = 300; // xMax-xMin
    int xDiffMax1 = 300;
    long yMax = 10;		// max y value
    double yBigMin=0;
    double yBigMax=10;
    long yMin = 0;		// min y value
    int x0 = 0, y0 = 0, xEnd = 0, yEnd = 0;	// to be calculated from data

    // Data
    boolean timeAvg = false;	// if true, divide each counter by elapsed time

    // grids and tic marks
    int xGrid = 5, yGrid = 5, xMark = 5, yMark = 5, xMarkOff = 15, yMarkOff = 30, markLen = 5;
    int dotRad = 2;	// for "filled circle" on points
    int[] xGrids, yGrids, xMarks, yMarks;	// positions of grids and tic marks
    int maxScaleYWid = 0;

    Vector[] data = null;  // data array has multiple lines

    private boolean isLineLabel = false;
    String[] olabels=null;
    String lineLabels = "";
    Color lcolor = Color.red;	// Line color - used when drawing one line only
    Color lineColors[] = { Color.red, Color.green, Color.blue, Color.yellow,
        Color.cyan, Color.pink, Color.orange, Color.magenta };
    int c_index = 0;
    String linecolors = "";
    boolean absoluteCounters = false;
    boolean check = true;
    boolean counter64Test = false;
    BigInteger lastValues[] = null;
    BigInteger values[] = null;
    BigInteger lastValue = new BigInteger("-1");

    private SnmpPDU pdu=null;
    boolean inComp=false;

    // Create an off screen image object for buffering
    Image dbuf = null;
    Graphics graph = null;
    Graphics graph1 = null;

    Date date;
    long startTime = 0;
    Vector line1 = null;
    int prevTime = -1;
    int noofpages = 1;
    static int count = 0 ;
    boolean reset = false;
    boolean readGraphFile = false;

    // data logging
    BufferedWriter os;
    boolean valuesLegendOpen = false;
    int lastx = 0;
    int lasty = 0;
    Image dbuf2;
    int time1 = 1;

    /**
     * Constructs a LineGraphBeanWrapper starting now, of the size its container gives it.
     */
    public LineGraphBeanWrapper() {
        setup(new Date());
    }

    /**
     * Constructs a LineGraphBeanWrapper with the specified width and height.
     *
     * @param      width the width of the line graph
     * @param      height the height of the line graph
     */
    public LineGraphBeanWrapper(int width, int height) {
        resize(width, height);
        setup(new Date());
    }

    /**
     * Constructs a LineGraphBeanWrapper with the specified the startdate.
     * Used to reconstruct the line graph from the log file.
     *
     * @param      startdate the startdate of the line graph
     */
    public LineGraphBeanWrapper(Date startdate) {
        setup(startdate);
    }

    /**
     * Computes the positions of the title, labels, grids and tic marks.
     */
    void calculateGrid() {
        FontMetrics fm;

        // Needs the offscreen Graphics for font metrics. It does nothing until updateComponent has
        // created dbuf.
        if (graph == null) {
            return;
        }

        //  title
        if (showTitle) {
            tfont = new Font(tfontName, getStyleNo(tfontStyle), tfontSize);
            graph.setFont(tfont);
            fm = graph.getFontMetrics();
            titleX = (wid / 2) - (fm.stringWidth(Title) / 2);
            titleY = 2 + fm.getHeight();
        } else {
            titleY = 2; // Default
        }

        //labels
        lfont = new Font(lfontName, getStyleNo(lfontStyle), lfontSize);
        if (lfont != null) {
            graph.setFont(lfont);
        }

        fm = graph.getFontMetrics();
        int maxLabelWid = 0;
        int wid1;
        if (olabels != null) {
            for (int l = 0; l < olabels.length; l++) {
                if (olabels[l] != null) {
                    wid1 = fm.stringWidth(olabels[l]);
                    if (wid1 > maxLabelWid) {
                        maxLabelWid = wid1;
                    }
                }
            }
        }

        labelHt = fm.getHeight();
        if (showXLabel) {
            xLabelx = (wid / 2) - (fm.stringWidth(xLabel) / 2);
            xLabely = ht - 3;
        } else {
            xLabelx = wid / 2;
            xLabelx = ht;
        }
        yLabelx = 3;
        yLabely = ht / 2;
        if (showYLabel) {
            yLabelWid = fm.stringWidth(yLabel);
        } else {
            yLabelWid = 0;
        }

        // grids and tic marks
        xGrids = new int[xGrid];
        yGrids = new int[yGrid];
        xMarks = new int[xMark];
        yMarks = new int[yMark];

        // Picks the coarsest calendar field that differs between the start and the end of the x
        // range. That field sets how much of the date getTimeStr prints. Week is used only when it
        // is chosen explicitly through xUnits.
        Date time = new Date(startTime);
        Date time_Max = new Date(startTime + (1000L * xMax));
        if (xUnits == WEEK) {
            labelType = WEEK;
            if (isAutoSetXLabel) {
                xLabel = getXlabel();
            }
        } else if ((time_Max.getYear() - time.getYear()) != 0) {
            labelType = YEAR;
            if (isAutoSetXLabel) {
                xLabel = getXlabel();
            }
            // difference in the months
        } else if ((time_Max.getMonth() - time.getMonth()) != 0) {
            labelType = MONTH;
            if (isAutoSetXLabel) {
                xLabel = getXlabel();
            }
        } else if ((time_Max.getDate() - time.getDate()) != 0) {
            labelType = DAY;
            if (isAutoSetXLabel) {
                xLabel = getXlabel();
            }
        } else if ((time_Max.getHours() - time.getHours()) != 0) {
            labelType = HOUR;
            if (isAutoSetXLabel) {
                xLabel = getXlabel();
            }
        } else if ((time_Max.getMinutes() - time.getMinutes()) != 0) {
            labelType = MINUTE;
            if (isAutoSetXLabel) {
                xLabel = getXlabel();
            }
        } else if ((time_Max.getSeconds() - time.getSeconds()) != 0) {
            labelType = SECONDS;
            if (isAutoSetXLabel) {
                xLabel = getXlabel();
            }
        }

        y0 = titleY + 3;
        if (showXLabel == true) {
            // Room below the plot for the tic marks, one row of tic labels and, when shown, one
            // row for the x label.
            yEnd = ht - markLen - (2 * labelHt) - 5;
        } else {
            yEnd = ht - markLen - labelHt - 5;
        }
        for (int k = 0; k < yGrids.length; k++) {
            // Grid lines are evenly spaced from yEnd up toward y0. Index 0 is the bottom axis, and
            // the top edge is drawn separately as an axis line.
            yGrids[k] = yEnd + (k * (y0 - yEnd) / yGrid);
        }
        for (int k = 0; k < yMarks.length; k++) {
            yMarks[k] = yEnd + (k * (y0 - yEnd) / yMark);
        }

        String s;
        // maxScaleYWid only grows, so the left margin never shrinks after a wide label has been
        // measured.
        if (yBigMax < yMax) {
            for (int k = 1; k < yMarks.length; k++) {
                s = new Float(yMin + (k * (float) (yMax - yMin) / yMark)).toString();
                int iwid = fm.stringWidth(s);
                if (iwid > maxScaleYWid) {
                    maxScaleYWid = iwid;
                }
            }
        } else {
            for (int k = 1; k < yMarks.length; k++) {
                s = new Double(yBigMin + (k * (yBigMax - yBigMin) / yMark)).toString();
                int iwid = fm.stringWidth(s);
                if (iwid > maxScaleYWid) {
                    maxScaleYWid = iwid;
                }
            }
        }
        // Leave room for the Y label and the Y scale values.
        x0 = yLabelx + yLabelWid + 2 + maxScaleYWid + markLen;

        // Leave room for the line labels on the right.
        xEnd = wid - 5 - maxLabelWid;

        for (int k = 0; k < xGrids.length; k++) {
            xGrids[k] = x0 + (k * (xEnd - x0) / xGrid);
        }
        for (int k = 0; k < xMarks.length; k++) {
            xMarks[k] = x0 + (k * (xEnd - x0) / xMark);
        }
    }


    // one data point (x,y value) is accepted for multi-line graph
    boolean addPoint(int index, double[] dpt) {
        if (data == null) {
            return false;
        }
        if ((index < 0) || (index >= data.length)) {
            return false; // no such line
        }

        if (dbuf == null) {
            return false;
        }
        graph = dbuf.getGraphics();

        if (data.length == 1) { // single line graph
            graph.setColor(lcolor);
        } else {
            graph.setColor(lineColors[index % lineColors.length]);
        }

        double[] lastpt = null;
        // The first point of a line has nothing to connect to, so it is only stored and is drawn
        // on the next full redraw.
        if (data[index].size() > 0) {
            lastpt = (double[]) data[index].lastElement();
        }
        if (lastpt != null) {
            // Each line is shifted up by its index in pixels so that equal values on several lines
            // do not hide one another. drawGraph uses the same offset.
            graph.drawLine(getX(lastpt[0]), getY(lastpt[1]) - index,
                         getX(dpt[0]), getY(dpt[1]) - index);
            // draw point
            graph.fillOval(getX(dpt[0]) - dotRad,
                             getY(dpt[1]) - dotRad - index,
                             2 * dotRad, 2 * dotRad);
        }

        // add to data
        synchronized (data) {
            data[index].addElement(dpt);
        }
        if (dbuf != null) {
            repaint();
        }

        // log
        if (storeValues == true) {
            int index1 = 0;
            try {
                String string = null;
                if (isLineLabel) {
                    string = olabels[index];
                } else {
                    index1 = index;
                }

                String x = new Double(dpt[0]).toString();
                String y = new Double(dpt[1]).toString();

                if (isLineLabel) {
                    // With labels, a new row starts after every olabels.length values. The row
                    // starts with a newline and the x value, giving one tab-separated row per
                    // poll.
                    if ((count + olabels.length) % olabels.length == 0) {
                        // For creating the newline
                        os.write(10);
                        os.write(x);
                        // For setting the tab space
                        os.write(9);
                    }
                } else if (index == 0) {
                    os.write(10);
                    os.flush();
                }

                if (isLineLabel) {
                    // For ObjectID or Line label
                    os.write(string);
                } else {
                    // For Index value if LineLabel is not set
                    os.write(String.valueOf(index1));
                }
                os.write(9);
                // For Polled values
                os.write(y);
                os.write(9);
                count++;
                os.flush();
            } catch (Exception e) {
                System.out.println(SnmpUtils.getString("Error : ")+" " +e);
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * This method is for fetching the Y co-ordinates according
     * to the Y label and the marks on Y axis.
     * @param yval the y value
     * @return Y co-ordinates in the graph
     */
    int getY(double yval) {
        int y;
        // The double axis is used only when yBigMax is at least yMax. The same test in
        // calculateGrid and drawGraph keeps the labels and points on one scale.
        if (yBigMax < yMax) {
            // Maps yMin to yEnd and yMax to y0, so larger values sit higher. For example, yEnd =
            // 200, y0 = 20, range 0..10 and yval = 5 give 110. Equal bounds divide by zero.
            y = (int) (yEnd - (yEnd - y0) * (yval - yMin) / (yMax - yMin));
        } else {
            y = (int) (yEnd - (yEnd - y0) * (yval - yBigMin) / (yBigMax - yBigMin));
        }
        return y;
    }

    /**
     * This method returns the time value.
     * @return the time value
     */
    int getTime() {
        return time1;
    }


    /**
     * This method is called to draw the values when mouse moved over the LineGraphBean
     * @param lastx x coordinates of the mouse curser.
     * @param lasty y coordinates of the mouse curser.
     * @param graph1 Graphics.
     */
    void drawValuesLegend(int lastx, int lasty, Graphics graph1) {
        // Skip drawing while a popup overlaps the graph.
        if (isPopupExists()) {
            return;
        }
        if (graph1 == null) {
            return;
        }
        if (dbuf == null) {
            return;
        }
        if (dbuf2 == null) {
            dbuf2 = createImage(wid, ht);
        }
        Graphics graph2 = dbuf2.getGraphics();
        if (graph2 == null) {
            return;
        }
        graph2.drawImage(dbuf, 0, 0, this);
        graph2.setColor(Color.lightGray);
        graph2.drawLine(lastx, 0, lastx, ht);
        int count = data.length;
        if (count <= 0) {
            return;
        }
        String[] valuesStr = new String[count];
        String strValue = "";
        long time = 0;
        int value = -1;
        for (int i = 0; i < count; i++) {
            long lastTime = -1;
            if (timeSpan) {
                time = getFromX(lastx); // *to be set by axis
            } else {
                time = getFromX1(lastx); // *to be set by axis
            }
            value = -1;
            int prevval = -1;
            if (data[i] != null) {
                Enumeration data_enum = data[i].elements();
                int retPointVal = -1;
                String strpt = "";
                while (data_enum.hasMoreElements()) {
                    double[] dpt1 = (double[]) data_enum.nextElement();
                    // Writing the actual value
                    strpt = new Double(dpt1[1]).toString();
                    if (value < 0) {
                        prevval = (int) dpt1[1];
                    }
                    value = (int) dpt1[1];
                    // Stops at the first point to the right of the cursor time and interpolates
                    // linearly from the previous point. A cursor before the first point leaves
                    // only that point's value.
                    if (time < dpt1[0]) {
                        if (lastTime == -1) {
                            break;
                        }
                        // interpolate between the previous and this point
                        value = prevval + (int) ((time - lastTime) * (value - prevval) / ((long) dpt1[0] - lastTime));
                        if (retPointVal == -1) {
                            retPointVal = value;
                        }
                    } else {
                        lastTime = (long) dpt1[0];
                        prevval = (int) dpt1[1];
                    }
                }

                String str = " ";
                if (retPointVal == -1) {
                    str = String.valueOf(value);
                } else {
                    str = String.valueOf(retPointVal);
                }
                // No value is shown when no point was found
                if (value == -1) {
                    str = " ";
                }
                // Show E-format values from the raw values
                if (strpt.indexOf('E') != -1) {
                    if (values != null) {
                        str = values[i].toString();
                    } else {
                        str = strpt;
                    }
                }
                valuesStr[i] = SnmpUtils.getString("Value: ")+" " + str;

                if (strValue.length() < valuesStr[i].length()) {
                    strValue = valuesStr[i];
                }
            }
        }
        String strTimeVal = null;

        if (timeSpan) {
            strTimeVal = SnmpUtils.getString("Time: ") + " " + getFromX(lastx);
        } else {
            strTimeVal = SnmpUtils.getString("Time: ") + " " + getFromX1(lastx);
        }
        if (absTime) {
            if (timeSpan) {
                strTimeVal = SnmpUtils.getString("Time: ") + " " + getTimeStr(startTime + (1000 * getFromX(lastx)));
            } else {
                strTimeVal = SnmpUtils.getString("Time: ") + " " + getTimeStr(startTime + (1000 * getFromX1(lastx)));
            }
        }
        if (strValue.length() < strTimeVal.length()) {
            strValue = strTimeVal;
        }
        lfont = new Font(lfontName, getStyleNo(lfontStyle), lfontSize);
        int wid1, ht1;
        graph2.setFont(lfont);
        FontMetrics fm1 = graph2.getFontMetrics();
        wid1 = fm1.stringWidth(strValue) + 10;
        ht1 = ((fm1.getHeight()) * (1 + count)) + 10;
        // Add 10 to lastx & lasty so, the curser should be on top of the frame.
        int x = lastx + 10;
        int y = lasty + 10;
        // The popup is kept inside the component by moving it left or up when it would overflow,
        // and never above the top edge.
        if (x + wid1 > wid) {
            x = wid - wid1;
        }
        if (y + ht1 > ht) {
            y = ht - ht1;
        }
        if (y < 0) {
            y = 0;
        }
        graph2.fillRect(x, y, wid1, ht1);
        graph2.setColor(Color.darkGray);
        graph2.draw3DRect(x + 2, y + 2, wid1 - 4, ht1 - 4, true);
        if (count != 1) {
            for (int l = 0; l < count; l++) {
                graph2.setColor(lineColors[l % lineColors.length]);
                if (valuesStr[l] != null) {
                    graph2.drawString(valuesStr[l], x + 4, (y + ht1 - 5) - ((count - l) * fm1.getHeight()));
                }
            }
        } else {
            graph2.setColor(lcolor);
            graph2.drawString(valuesStr[0], x + 4, (y + ht1 - 5) - ((count) * fm1.getHeight()));
        }
        graph2.setColor(Color.black);
        graph2.drawString(strTimeVal, x + 4, y + ht1 - 5);
        valuesLegendOpen = true;
        this.lastx = lastx;
        this.lasty = lasty;
        graph1.drawImage(dbuf2, 0, 0, this);
    }

    /**
     * This method is for fetching the X co-ordinates according
     * to the x label and the marks on X axis.
     * @param xval the x value
     * @return X co-ordinates  in the graph
     */
    int getX(double xval) {
        int x;
        // Linear map of xMin..xMax onto x0..xEnd. For example, x0 = 40, xEnd = 240, range 0..300
        // and xval = 150 give 140.
        x = (int) (x0 + (xEnd - x0) * (xval - xMin) / (xMax - xMin));
        return x;
    }

    int getX1(double xval) {
        int x;
        x = (int) (x0 + (xEnd - x0) * (xval - xMin1) / (xMax1 - xMin1));
        return x;
    }

    /**
     * This method retrieves  the value at the specified pixel location of
     * the chart.
     *
     * @param      x the x coordinate in pixels
     * @return       x value at the given pixel in the chart
     */
    long getFromX(int x) {
        int xVal;
        // Inverse of getX. It uses int arithmetic, so the result is truncated. xEnd must differ
        // from x0.
        xVal = xMin + ((xMax - xMin) * (x - x0) / (xEnd - x0));
        return xVal;
    }

    long getFromX1(int x) {
        int xVal;
        xVal = xMin1 + ((xMax1 - xMin1) * (x - x0) / (xEnd - x0));
        return xVal;
    }

    /**
     * This method is for fetching the line colour
     * @return line colour
     */
    Color getLcolor() {
        return lcolor;
    }


    /**
     * This method is for fetching the label font name
     * @return label font name
     */
    String getLfontname() {
        return lfontName;
    }

    /**
     * This method is used to fetch label size for the graph
     * @return label size
     */
    int getLfontsize() {
        return lfontSize;
    }

    /**
     * This method is used to fetch label style for the graph
     * @return label style
     */
    String getLfontstyle() {
        return lfontStyle;
    }


    /**
     * This method is used to fetch LineLabels for the graph
     * @return Line Label
     */
    String getLineLabels() {
        return lineLabels;
    }

    /**
     * This method sets the line labels for the graph
     * @param lineLabels labels separated by spaces or '|'
     */
    void setLineLabels(String lineLabels) {
        // Labels are split on spaces and '|', so a single label cannot contain either character.
        isLineLabel = true;
        this.lineLabels = lineLabels;
        StringTokenizer tokenizer = new StringTokenizer(lineLabels, " |");
        int countTokens = tokenizer.countTokens();
        olabels = new String[countTokens];
        for (int i = 0; i < countTokens; i++) {
            olabels[i] = tokenizer.nextToken();
        }
    }

    /**
     * This method is used to fetch line colours
     * @return line colour
     */
    String getLinecolors() {
        return linecolors;
    }

    /**
     * This method checks if the values are logged or not
     * @return true if values are getting logged else false
     */
    boolean isLogEnabled() {
        return storeValues;
    }

    /**
     * This method sets the log file name to file name specified
     * @param filename specifies the log file name
     */
    void setLogFileName(String filename) {
        // graphFile is static, so the name applies to every instance. setValues reopens the log at
        // once if logging is on.
        this.graphFile = filename;
        setValues();
    }

    /**
     * This method returns the log file name
     * @return the log file name
     */
    String getLogFileName() {
        return this.graphFile;
    }

    /**
     * This method sets the values are logged or not according to the parameter
     * @param enabled specifies whether to log or not
     */
    void setLogEnabled(boolean enabled) {
        // Turning logging on truncates the log file and writes a fresh header through setValues.
        this.storeValues = enabled;
        setValues();
    }

    /**
     * This function returns the maximum of the Y axis
     * @return  the maximum value
     */
    long getYmax() {
        return yMax;
    }

    /**
     * The double is truncated to a long first, so any fraction and any value beyond the long range
     * are lost.
     */
    BigInteger getYmaxAsBigInt() {
        return (new BigInteger(new Long((long) yBigMax).toString()));
    }

    /**
     * This function sets the maximum of the Y axis
     * @param  ymax the maximum value
     */
    void setYmax(long ymax) {
        yMax = ymax;
    }

    void setYmaxAsBigInt(BigInteger ymaxBi) {
        yBigMax = ymaxBi.doubleValue();
    }


    long getYmin() {
        return yMin;
    }

    BigInteger getYminAsBigInt() {
        return (new BigInteger(new Long((long) yBigMin).toString()));
    }

    void setYminAsBigInt(BigInteger yminBi) {
        yBigMin = yminBi.doubleValue();
    }

    /**
     * This function sets the minimum of the Y axis
     * @param  ymin the minimum value
     */
    void setYmin(long ymin) {
        yMin = ymin;
    }


    /**
     * This method sets the line colour for the graph
     * @param lcolor line colour
     */
    void setLcolor(Color lcolor) {
        this.lcolor = lcolor;
        drawGraph();

    }

    /**
     * This method is used to set the label font name
     * @param s specifies the font name
     */
    void setLfontname(String s) {
        lfontName = s;
    }


    /**
     * This method is used to set the label size
     * @param  s specifies the size for the labels
     */
    void setLfontsize(int s) {
        lfontSize = s;
    }

    /**
     * This method is used to set the label style
     * @param s specifies the style for the label
     */
    void setLfontstyle(String s) {
        lfontStyle = s;
    }

    /**
     * This method returns the colours for the lines for multiple graph
     * @return colours for multiple lines
     */
    Color[] getLineColors() {
        return lineColors;
    }

    /**
     * This method sets the colours for the lines for multiple graph
     * @param s colours for multiple lines
     */
    void setLineColors(Color[] s) {
        lineColors = s;
        drawGraph();
    }

    /**
     * This method returns the colour for the line
     * @return colour for the line
     */
    Color getLinecolor() {
        return lcolor;
    }

    /**
     * This method sets the colours for the lines
     * @param s colour for the line
     */
    void setLinecolor(Color s) {
        lcolor = s;
        drawGraph();
    }

    /**
     * This method sets the colours for the lines
     * @param s colours for the lines
     */
    void setLinecolors(String s) {
        linecolors = s;
        drawGraph();
    }


    /**
     * This method pads the given number to at least two digits
     * @param StyleNo the number
     * @return the padded string
     */
    String fmt(int StyleNo) {
        // For example, 7 gives "07", and 12 stays "12".
        String dstr = String.valueOf(StyleNo);
        if (dstr.length() < 2) {
            dstr = "0" + dstr;
        }
        return dstr;
    }

    /**
     * This function is used to calculate time mark values in graph according to the calendar/clock.
     * It also sets the x label to the matching unit when absolute time is used.
     * @param TimeinMilliSec
     * @return string value containing time in seconds,minutes,hours,days,months,years
     */
    String getTimeStr(long TimeinMilliSec) {
        String timestr = String.valueOf(TimeinMilliSec);
        Date d = new Date(TimeinMilliSec);
        // Each label type drops the fields that stay the same across the range. As a side effect,
        // in absolute time the x label is set to the matching unit.
        if (d != null) {
            if (labelType == YEAR) {
                if (absTime) {
                    setXlabel(SnmpUtils.getString("Time in Years"));
                }
                timestr = fmt(d.getYear() + 1900) + ":" + fmt(d.getMonth() + 1) + ":" + fmt(d.getDate())
                                  + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            } else if (labelType == WEEK) {
                if (absTime) {
                    setXlabel(SnmpUtils.getString("Time in weeks"));
                }
                timestr = fmt(d.getMonth() + 1) + ":" + fmt(d.getDate())
                                  + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            } else if (labelType == MONTH) {
                if (absTime) {
                    setXlabel(SnmpUtils.getString("Time in months"));
                }
                timestr = fmt(d.getMonth() + 1) + ":" + fmt(d.getDate())
                                  + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            } else if (labelType == DAY) {
                if (absTime) {
                    setXlabel(SnmpUtils.getString("Time in days"));
                }
                timestr = fmt(d.getDate())
                                  + ":" + fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            } else if (labelType == HOUR) {
                if (absTime) {
                    setXlabel(SnmpUtils.getString("Time in hours"));
                }
                timestr = fmt(d.getHours()) + ":" + fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            } else if (labelType == MINUTE) {
                if (absTime) {
                    setXlabel(SnmpUtils.getString("Time in minutes"));
                }
                timestr = fmt(d.getMinutes()) + ":" + fmt(d.getSeconds());
            } else {
                if (absTime) {
                    setXlabel(SnmpUtils.getString("Time in seconds"));
                }
                timestr = fmt(d.getSeconds());
            }
        }
        return timestr;
    }

    /**
     * This method returns the font style number of a given style name
     * @param str style name (PLAIN, BOLD or ITALIC)
     * @return the font style number
     */
    int getStyleNo(String str) {
        // Unknown style names fall back to 0, which is Font.PLAIN.
        byte StyleNo = 0;
        if (str.equals("PLAIN")) {
            StyleNo = Font.PLAIN;
        }
        if (str.equals("BOLD")) {
            StyleNo = Font.BOLD;
        }
        if (str.equals("ITALIC")) {
            StyleNo = Font.ITALIC;
        }
        return StyleNo;
    }

    /**
     * This method sets the polling duration according to the duration specified
     * @param   pollDuration specifies the polling duration
     */
    void setPollDuration(int pollDuration) {
        // Negative durations are ignored. Zero turns off time-span mode, and any positive value
        // turns it on with that limit in seconds.
        if (pollDuration < 0) {
            return;
        }

        this.noOfValues = pollDuration;
        if (pollDuration == 0) {
            timeSpan = false;
        } else {
            timeSpan = true;
        }
    }

    /**
     * This method returns the polling duration specified for each graph
     * @return the polling duration set for each graph line
     */
    int getPollDuration() {
        return noOfValues;
    }

    void drawGraph() {
        if (graph == null) {
            return;
        }
        graph.setColor(bgColor);
        graph.fillRect(0, 0, wid, ht);
        /* Drawing Borders around the graph */
        graph.setColor(fgColor);
        graph.draw3DRect(1, 1, this.size().width - 3, this.size().height - 3, true);
        graph.setColor(fgColor);
        tfont = new Font(tfontName, getStyleNo(tfontStyle), tfontSize);
        graph.setFont(tfont);
        if (showTitle == true) {
            graph.drawString(Title, titleX, titleY);
        }
        lfont = new Font(lfontName, getStyleNo(lfontStyle), lfontSize);
        graph.setFont(lfont);
        if (showXLabel == true) {
            graph.drawString(xLabel, xLabelx, xLabely);
        }
        if (showYLabel == true) {
            graph.drawString(yLabel, yLabelx, yLabely);
        }

        // draw axis
        graph.drawLine(x0, yEnd, xEnd, yEnd);
        graph.drawLine(x0, yEnd, x0, y0);
        graph.drawLine(xEnd, yEnd, xEnd, y0);
        graph.drawLine(x0, y0, xEnd, y0);

        // draw grids and tic marks
        graph.setColor(fgColor);
        for (int k = 0; k < xGrids.length; k++) {
            graph.drawLine(xGrids[k], yEnd, xGrids[k], y0);
        }
        for (int k = 0; k < yGrids.length; k++) {
            graph.drawLine(x0, yGrids[k], xEnd, yGrids[k]);
        }


        // Time-span mode uses xMin and xMax with getX. Otherwise the auto-scrolling xMin1 and
        // xMax1 are used with getX1.
        if (timeSpan) {
            for (int k = 0; k < xMarks.length; k++) {
                graph.drawLine(xMarks[k], yEnd, xMarks[k], yEnd + markLen);
                String s;
                // Tic labels show seconds from the start, or clock time from startTime when
                // absTime is set.
                s = new Float(xMin + (k * (float) (xMax - xMin) / xMark)).toString();
                if (absTime) {
                    s = getTimeStr(startTime + (1000L * (xMin + (k * (xMax - xMin) / xMark))));
                }
                graph.drawString(s, xMarks[k] + 2, yEnd + labelHt + markLen);
            }
        } else {
            for (int k = 0; k < xMarks.length; k++) {
                graph.drawLine(xMarks[k], yEnd, xMarks[k], yEnd + markLen);
                String s;
                s = new Float(xMin1 + (k * (float) (xMax1 - xMin1) / xMark)).toString();
                if (absTime) {
                    s = getTimeStr(startTime + (1000L * (xMin1 + (k * (xMax1 - xMin1) / xMark))));
                }
                graph.drawString(s, xMarks[k] + 2, yEnd + labelHt + markLen);
            }
        }

        String out;
        if (yBigMax < yMax) {
            for (int k = 0; k < yMarks.length; k++) {
                graph.drawLine(x0, yMarks[k], x0 - markLen, yMarks[k]);
                Float Fobj = new Float(yMin + (k * (float) (yMax - yMin) / yMark));
                out = Fobj.toString();
                graph.drawString(out, yLabelx + yLabelWid + 2, yMarks[k]);
            }
        } else {
            for (int k = 0; k < yMarks.length; k++) {
                graph.drawLine(x0, yMarks[k], x0 - markLen, yMarks[k]);
                Double Dobj = new Double(yBigMin + (k * (yBigMax - yBigMin) / yMark));
                out = Dobj.toString();
                graph.drawString(out, yLabelx + yLabelWid + 2, yMarks[k]);
            }
        }

        if (olabels != null) {
            for (int k = 0; k < olabels.length; k++) {
                if (olabels[k] != null) {
                    // With a single line, labels use lcolor. Otherwise line k uses lineColors[k]
                    // cyclically, the same as addPoint.
                    if (data.length == 1) { // single line graph
                        graph.setColor(lcolor);
                    } else {
                        graph.setColor(lineColors[k % lineColors.length]);
                    }
                    lfont = new Font(lfontName, getStyleNo(lfontStyle), lfontSize);
                    graph.setFont(lfont);
                    FontMetrics fm1 = graph.getFontMetrics();
                    int y = y0 + 10 + (k * fm1.getHeight());
                    int x = wid - 2 - fm1.stringWidth(olabels[k]);
                    graph.drawString(olabels[k], x, y);
                }
            }
        }
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (data.length == 1) { // single line graph
                    graph.setColor(lcolor);
                } else {
                    graph.setColor(lineColors[i % lineColors.length]);
                }
                if (data[i] != null) {
                    Enumeration data_enum = data[i].elements();
                    double[] dpt = null;

                    // The vector is walked under the data lock so points added by polling do not
                    // change it mid-draw.
                    synchronized (data) {
                        if (timeSpan) {
                            while (data_enum.hasMoreElements()) {
                                dpt = (double[]) data_enum.nextElement();
                                //  skip to starting point
                                if (dpt[0] >= xMin) {
                                    graph.fillOval(getX(dpt[0]) - dotRad, getY(dpt[1]) - dotRad - (i), 2 * dotRad, 2 * dotRad);
                                    break;
                                }
                            } // starting point found

                            // draw the line until the end of the x range
                            while (data_enum.hasMoreElements()) {
                                double[] dpt1 = (double[]) data_enum.nextElement();

                                // draw point
                                graph.drawLine(getX(dpt[0]), getY(dpt[1]) - i, getX(dpt1[0]), getY(dpt1[1]) - i);
                                graph.fillOval(getX(dpt1[0]) - dotRad, getY(dpt1[1]) - dotRad - i, 2 * dotRad, 2 * dotRad);
                                dpt = dpt1;

                                if (dpt1[0] >= xMax) {
                                    break;
                                }
                            }
                        } else {
                            while (data_enum.hasMoreElements()) {
                                dpt = (double[]) data_enum.nextElement();
                                //  skip to starting point
                                if (dpt[0] >= xMin1) {
                                    graph.fillOval(getX1(dpt[0]) - dotRad, getY(dpt[1]) - dotRad - (i), 2 * dotRad, 2 * dotRad);
                                    break;
                                }
                            } // starting point found

                            // draw the line until the end of the x range
                            while (data_enum.hasMoreElements()) {
                                double[] dpt1 = (double[]) data_enum.nextElement();

                                // draw point
                                graph.drawLine(getX1(dpt[0]), getY(dpt[1]) - i, getX1(dpt1[0]), getY(dpt1[1]) - i);
                                graph.fillOval(getX1(dpt1[0]) - dotRad, getY(dpt1[1]) - dotRad - i, 2 * dotRad, 2 * dotRad);
                                dpt = dpt1;
                                if (dpt1[0] >= xMax1) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * This fuction is used to return  the Graph y-label
     * @return  y-label
     */
    String getYlabel() {
        return this.yLabel;
    }

    /**
     * This fuction sets the graph y-label
     * @param s y-label string
     */
    void setYlabel(String s) {
        yLabel = s;
    }

    /**
     * This function is used to get the graph no of grids on y axes
     * @return number of grids on y axes
     */
    int getYgrid() {
        return yGrid;
    }

    /**
     * this function is sets the number of grids on y axes
     * @param y number of grids
     */
    void setYgrid(int y) {
        if (y >= 0) {
            this.yGrid = y;
        }
    }

    /**
     * This function is used to return the number of marks on y axes
     * @return marks on y axes
     */

    int getYmark() {
        return yMark;
    }

    /** This function sets the mark on y axes
     * @param  the mark value
     */
    void setYmark(int y) {
        if (y >= 0) {
            this.yMark = y;
        }
    }

    /**
     *  This function return the xLabel of the graph
     */
    String getXlabel() {
        return xLabel;
    }

    /** This function sets the X axes label
     * @param  string value of xLabel to be set
     */
    void setXlabel(String s) {
        this.xLabel = s;
    }


    /**
     * This function returns the no of grids on x axes
     */
    int getXgrid() {
        return xGrid;
    }

    /** this function sets the grids on X axes
     * @param total no of grids
     */
    void setXgrid(int x) {
        if (x >= 0) {
            this.xGrid = x;
        }
    }

    /**
     * This function returns the mark on x axes
     */
    int getXmark() {
        return xMark;
    }

    /** This function sets the mark on X axes
     * @param the mark value
     */
    void setXmark(int x) {
        if (x >= 0) {
            this.xMark = x;
        }
    }

    /**
     * This method returns the Minimum x-limit in which the graph is drawn
     */
    int getXmin() {
        if (timeSpan) {
            return xMin;
        } else {
            return xMin1;
        }
    }

    /**
     * This function sets the x-axis scale
     * This is calculated as xMax-xMin
     * @param s the x axis scale
     */
    void setXscale(int s) {
        if (timeSpan) {
            // The check is on the current xDiffMax, not on s. While scrolling, only the page width
            // changes, and setResult re-aligns the page on the next poll.
            if (xDiffMax <= 0) {
                return;
            }
            xDiffMax = s;
            if (!isScrollBarEnabled) {
                xMax = xDiffMax;
            } else {
                isXRangeChanged = true;
            }
            if (graph != null) {
                calculateGrid();
                drawGraph();
                repaint();
            }
        } else {
            xMax1 = s;
            if (graph != null) {
                calculateGrid();
                drawGraph();
                repaint();
            }
        }
    }

    /**
     * This method returns the x-scale of the graph
     * x-scale is calculated as xMax-xMin
     */
    int getXscale() {
        if (timeSpan) {
            return xDiffMax;
        } else {
            return xMax1;
        }
    }

    /**
     * This method returns the Max limit in which x-axis is drawn
     */
    int getXmax() {
        if (timeSpan) {
            return xMax;
        } else {
            return xMax1;
        }

    }

    /** This function sets the maximum limit for x axis
     * @param  the maximum limit value
     */
    void setXmax(int x) {

        // The scale is applied first. xUnits is then set only when x matches one of these exact
        // multiples of xMark.
        setXscale(x);
        if (x == ((xMark * 60 * 60 * 60 * 24 * 7) / 5)) {
            xUnits = WEEK;
        }
        if (x == ((xMark * 60 * 60 * 60 * 24) / 5)) {
            xUnits = DAY;
        }
        if (x == ((xMark * 60 * 60 * 60) / 5)) {
            xUnits = HOUR;
        }
        if (x == ((xMark * 60 * 60) / 5)) {
            xUnits = MINUTE;
        }
        if (x == ((xMark * 60) / 5)) {
            xUnits = SECONDS;
        }

    }


    /** Returns the X axes mark units
     * @return value of x axes  units
     */
    byte getXunits() {
        return xUnits;
    }

    /**
     * This function sets the Minimun limit for x axis
     * @param minimum limit value
     */
    void setXmin(int x) {
        if (timeSpan) {
            this.xMin = x;
        } else {
            this.xMin1 = x;
        }
    }

    /**
     * This function sets the difference between Maximun and Minimum limit for x axis.
     * @param difference between Maximun and Minimum limit value
     */
    void setXdiffmax(int x) {
        // Outside time-span mode any value is accepted. A value of zero or less turns off the
        // sliding window in setResult.
        if (!timeSpan) {
            this.xDiffMax1 = x;
        } else {
            if (x > 0) {
                this.xDiffMax = x;
            }
        }
    }

    /**
     * This function is to get Maximun and Minimum limit difference in x axis
     */
    int getXdiffmax() {
        if (timeSpan) {
            return xDiffMax;
        } else {
            return xDiffMax1;
        }
    }

    /**
     * This function sets the units whether it is in seconds,minutes,hours,days or weeks
     * @param  mark units value
     */
    void setXunits(byte x) {

        // xMax becomes xMark tics of one unit each. For example, MINUTE with xMark = 5 gives 300
        // seconds.
        this.xUnits = x;
        if (xUnits == SECONDS) {
            xMax = (xMark * 1);
        } else if (xUnits == MINUTE) {
            xMax = (xMark * 60);
        } else if (xUnits == HOUR) {
            xMax = (xMark * 60 * 60);
        } else if (xUnits == DAY) {
            xMax = (xMark * 60 * 60 * 24);
        } else if (xUnits == WEEK) {
            xMax = (xMark * 60 * 60 * 24 * 7);
        }
    }

    /**
     *  This function returns the Y units
     *
     */
    String getYunits() {
        return yUnits;
    }

    /** This function sets the Y units
     * @param  string value of the Y units to be set
     */
    void setYunits(String s) {
        this.yUnits = s;
    }

    /**
     *This method determines whether the x-axis is in absolute time or in relative time
     *  Absolute time gives real time values in the x-axis whereas
     * relative time gives time from graph activation
     */
    boolean getAbstime() {
        return absTime;
    }


    /**
     *This method sets x-axis is in absolute time or in relative time is true
     *  Absolute time gives real time values in the x-axis whereas
     * relative time gives time from graph activation
     */
    void setAbstime(boolean set) {
        absTime = set;
    }

    /**
     *This method determines whether x axis label is calucated internally or set externally and it returns true if it is internal else returns false
     */
    boolean getAutoXlabel() {
        return isAutoSetXLabel;
    }


    /**
     *This method sets whether x axis label is calucated internally or set externally
     */
    void setAutoXlabel(boolean auto) {
        isAutoSetXLabel = auto;
    }

    /**
     *It sets the graph background colour
     *
     */
    void setBgcolor(Color bg) {
        bgColor = bg;
        drawGraph();
    }

    /**
     *It gets the graph background colour
     *
     */
    Color getBgcolor() {
        return bgColor;
    }

    /**
     *This function sets the graph foreground colour
     *
     */
    void setFgcolor(Color fg) {
        fgColor = fg;
        drawGraph();
    }

    /**
     *This function gets the graph foreground colour
     *
     */
    Color getFgcolor() {
        return fgColor;
    }

    /**
     *This function determines whether the x label display is set or not
     *@return  true if declared else false
     */
    boolean getShowxlabel() {
        return showXLabel;
    }

    /**
     *It sets the x labels display is true or false
     */
    void setShowxlabel(boolean show) {
        showXLabel = show;
    }

    /**
     *It determines whether the y-label is set
     *@return true if declared else false
     */
    boolean getShowylabel() {
        return showYLabel;
    }

    /**
     *This function sets the y labels display is true or false
     */
    void setShowylabel(boolean show) {
        showYLabel = show;
    }

    /**
     *This function returns the graph Title
     *@return the string value contains graph title
     */
    String getTitle() {
        return Title;
    }

    /**
     *This function sets the graph Title
     *@param the string value which sets the graph Title
     */
    void setTitle(String t) {
        Title = t;
    }

    /**
     *This function determines whether the title is set or not returns true if declared else false
     *@return true if declared else false
     */
    boolean getShowtitle() {
        return showTitle;
    }

    /**
     *This function sets the graph title is true or false
     */
    void setShowtitle(boolean show) {
        showTitle = show;
    }

    /**
     *This function returns the title font name
     * @return font name
     */
    String getTfontname() {
        return tfontName;
    }

    /**
     *This function sets the title font name
     *@param tfontname string value for title font name
     */
    void setTfontname(String s) {
        tfontName = s;
    }

    /**
     *This function returns the font size of the Graph Title
     * @return font size
     */
    int getTfontsize() {
        return tfontSize;
    }

    /**
     *This function sets the font size of the graph title
     *@param i integer value to sets the font size
     */
    void setTfontsize(int i) {
        tfontSize = i;
    }

    /**
     *This function returns the font style
     * @return font style
     */
    String getTfontstyle() {
        return tfontStyle;
    }

    /**
     *This function sets the font style
     *@param s string value to sets the font style
     */
    void setTfontstyle(String s) {
        tfontStyle = s;
    }

    /**
     * It returns whether the values are divided by the elapsed time.
     * @return true if values are divided by the elapsed time else false
     */
    boolean isTimeavg() {
        return timeAvg;
    }

    /**
     * It returns whether the values are divided by the elapsed time.
     * @return true if values are divided by the elapsed time else false
     */
    boolean getTimeavg() {
        return isTimeavg();
    }

    /**
     * It sets whether the values are divided by the elapsed time.
     */
    void setTimeavg(boolean avg) {
        timeAvg = avg;
    }

    /**
     * Resets the graph data and start time and registers the mouse listeners.
     */
    void setup(Date startTime1) {
        // Resets the ranges to their defaults and replaces all lines with one empty line. Mouse
        // listeners are added on every call, so repeated calls add them again.
        yMax = 10;
        xMax = 300;
        xMax1 = 300;
        line1 = new Vector();
        data = new Vector[1];
        data[0] = line1;
        this.date = startTime1;
        startTime = this.date.getTime();
        addMouseMotionListener(this);
        addMouseListener(this);
    }

    boolean getAbsoluteCounters() {
        return absoluteCounters;
    }

    void setAbsoluteCounters(boolean b) {
        absoluteCounters = b;
    }

    public boolean getShowErrorMessages() {
        return showErrorMessages;
    }

    public void setShowErrorMessages(boolean show) {
        showErrorMessages = show;
    }

    /**
     * Only the first string result is reported. check is cleared afterwards. Nothing is reported
     * while a Counter64 is being graphed.
     */
    public void setStringResult(String s) {
        if (check == false) {
            return;
        }
        if (counter64Test == true) {
            return;
        }
        if (showErrorMessages) {
            Utils.err(SnmpUtils.getString("LineGraphBean Error: cannot plot string value ")+ " " + s);
        }
        check = false;
    }

    public void setNumericResult(long val) {
        // The beans hand every answer to setResult(ResultEvent) as well, which has plotted all the
        // values of an answer with several.
        if (pdu != null && pdu.getVariableBindings().size() > 1) {
            return;
        }
        if (!absoluteCounters && pdu != null && pdu.getVariable(0) instanceof SnmpCounter) {
            // A single counter is plotted as its change since the previous poll, as the lines of
            // several counters are.
            BigInteger current = BigInteger.valueOf(((Long) pdu.getVariable(0).toValue()).longValue());
            BigInteger previous = lastValue;
            lastValue = current;
            if (previous.signum() < 0) {
                return; // no previous value yet
            }
            if (current.compareTo(previous) < 0) {
                current = current.add(new BigInteger("4294967296")); // counter wrapped around
            }
            setResult(current.subtract(previous).longValue());
            return;
        }
        if (absoluteCounters) {
            if (pdu != null) {
                SnmpVar snmpObj = pdu.getVariable(0);
                // With absolute counters on, a SnmpCounter in the last response is plotted from
                // its own value instead of val.
                if (snmpObj instanceof SnmpCounter) {
                    setResult(((Long) snmpObj.toValue()).longValue());
                } else {
                    setResult(val);
                }
            } else {
                setResult(val);
            }
        } else {
            setResult(val);
        }
    }

    /**
     * Plots the values of a polled response.
     * Counters are plotted as the difference to the previous poll
     * unless absolute counters are set.
     */
    public void setResult(ResultEvent e) {
        try {
            pdu = e.getResponse();
            if (!e.isSuccess()) {
                if (pdu == null) {
                    if (showErrorMessages) {
                        Utils.err(SnmpUtils.getString("Request timed out"));
                    }
                    return;
                }
                if (showErrorMessages) {
                    Utils.err(e.getErrorString());
                }
                return;
            }
            values = e.getNumericValuesAsBigInt();
            String[] stringValues = e.getStringValues();
            StringBuffer errorValues = new StringBuffer("");
            SnmpVar snmpObj = pdu.getVariable(0);
            if (snmpObj instanceof SnmpCounter64) {
                counter64Test = true;
            }
            // With a single non-Counter64 value this handler returns without plotting. Single
            // values are expected to arrive through setNumericResult or setStringResult instead.
            if (values.length <= 1 && !counter64Test) {
                return;
            }
            // A single Counter64 binding goes through the BigInteger path to line 0, using
            // lastValue rather than lastValues, so no precision is lost in a long.
            if (counter64Test && pdu.getVariableBindings().size() == 1) {
                BigInteger current = ((SnmpCounter64) snmpObj).toBigInteger();
                if (!absoluteCounters) {
                    BigInteger previous = lastValue;
                    lastValue = current;
                    BigInteger delta;
                    // A 64-bit counter that is lower than the previous poll is treated as having
                    // wrapped once. The delta is (2^64 - 1) - previous + current + 1. For example,
                    // previous = 2^64 - 2 and current = 3 gives 5.
                    if (current.compareTo(previous) == -1) {
                        // counter wrapped around
                        delta = new BigInteger("18446744073709551615").add(current).subtract(previous)
                                .add(BigInteger.ONE);
                    } else {
                        delta = current.subtract(previous);
                    }
                    // no previous value yet
                    if (previous.intValue() == -1) {
                        return;
                    }
                    setResult(delta);
                    return;
                }
                setResult(current);
                return;
            }
            // The line arrays are only reallocated when more values arrive than there are lines. A
            // shorter response keeps the existing lines and their history.
            if (data == null || data.length < values.length) {
                data = new Vector[values.length];
                for (int i = 0; i < values.length; i++) {
                    data[i] = new Vector();
                }
                // lastValues is only allocated here, and only when counters are diffed. Turning
                // absoluteCounters off later relies on an earlier allocation.
                if (!absoluteCounters) {
                    lastValues = new BigInteger[values.length];
                    for (int i = 0; i < values.length; i++) {
                        lastValues[i] = new BigInteger("-1");
                    }
                }
            }
            boolean hasStringValues = false;
            for (int i = 0; i < values.length; i++) {
                boolean isStringValue = false;
                SnmpVar var = pdu.getVariable(i);
                if (var instanceof SnmpString || var instanceof SnmpOID
                        || var instanceof SnmpBitstring || var instanceof SnmpNull) {
                    isStringValue = true;
                }
                if ((var instanceof SnmpCounter || var instanceof SnmpCounter64) && !absoluteCounters) {
                    // lastValues[i] is replaced before the delta is computed, so the next poll
                    // always diffs against this raw reading, not against the delta.
                    BigInteger previous = lastValues[i];
                    lastValues[i] = values[i];
                    // A counter that is lower than the previous poll is taken to have wrapped
                    // once. The wrap width is 2^32 for SnmpCounter and 2^64 for SnmpCounter64. For
                    // example, a 32-bit previous of 4294967290 and current of 4 gives 4294967295 +
                    // 4 - 4294967290 + 1 = 10.
                    if (values[i].compareTo(previous) == -1) {
                        // counter wrapped around
                        if (var instanceof SnmpCounter) {
                            BigInteger wrapped = new BigInteger("4294967295").add(values[i]);
                            values[i] = wrapped.subtract(previous).add(BigInteger.ONE);
                        } else if (var instanceof SnmpCounter64) {
                            BigInteger wrapped = new BigInteger("18446744073709551615").add(values[i]);
                            values[i] = wrapped.subtract(previous).add(BigInteger.ONE);
                        }
                    } else {
                        values[i] = values[i].subtract(previous);
                    }
                    // no previous value yet
                    if (previous.intValue() == -1) {
                        continue;
                    }
                }
                if (!isStringValue) {
                    if (var instanceof SnmpCounter64) {
                        setResult(i, values[i]);
                    } else {
                        setResult(i, values[i].longValue());
                    }
                } else if (check) {
                    hasStringValues = true;
                    errorValues.append(String.valueOf(pdu.getObjectID(i)) + "   : " + stringValues[i] + "\n");
                }
            }
            if (check && hasStringValues) {
                if (showErrorMessages) {
                    Utils.err(SnmpUtils.getString("LineGraphBean Error: cannot plot these values ") + "\n"
                            + errorValues);
                }
                check = false;
            }
        } catch (Exception ex) {
            if (showErrorMessages) {
                Utils.err(SnmpUtils.getString("LineGraphBean Error: cannot plot value. ") + " " + ex);
            }
        }
    }

    /**
     * Plots a value for the given line at the current time.
     */
    void setResult(int index, long val) {
        date = new Date();
        // now is whole seconds since startTime, measured by the wall clock. The cast to int
        // applies before the division, so the span must fit in an int of milliseconds, about 24
        // days.
        int now = (int) (date.getTime() - startTime) / 1000;

        double value = (double) val;
        if (timeAvg) {
            // timeAvg turns a value into a rate per second since the last poll. A zero gap is
            // treated as one second so the division stays finite. On the very first poll it
            // divides by now, which can be zero.
            if (prevTime >= 0) {
                int elapsed = now - prevTime;
                if (elapsed == 0) {
                    elapsed = 1;
                }
                value /= (double) elapsed;
            } else {
                value /= (double) (now);
            }
            // prevTime moves only after the last line of a poll. All lines of one response then
            // share the same elapsed interval.
            if (index == (data.length - 1)) {
                prevTime = now; // set previous time to current only for last index.
            }
        }
        double[] dpt = new double[2];
        dpt[0] = now;
        dpt[1] = value;

        long value1 = (long) (value);

        if (timeSpan)
        {
            // In time-span mode, points at or past the poll duration are dropped, so the graph
            // stops growing after noOfValues seconds.
            if (now >= noOfValues) {
                return;
            }
            if ((value1 > yMax) || (now > (maxX1 + xDiffMax)) || (value1 < yMin)) {
                if (value1 > yMax) {
                    // The axis is grown to the value plus a quarter, rounded up to a multiple of
                    // ten. For example, 93 gives 93 + 23 = 116, and 116 % 10 = 6, so yMax becomes
                    // 120.
                    long rem = (value1 + (value1 / 4));
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yMax = rem;
                }
                if (value1 < yMin) {
                    // For a negative value, adding a quarter moves toward zero. Java's % keeps the
                    // sign, so rem += -10 - mod rounds down to the next multiple of ten. For
                    // example, -93 gives -117, mod -7, so yMin becomes -120.
                    long rem = value1 + (value1 / 4);
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yMin = rem;
                }

                // When now passes the current page, the page window advances by xDiffMax and the
                // scroll bar is enabled. The width grows by one pixel so setSize registers a
                // change and the layout redraws.
                if (now > (maxX1 + xDiffMax)) {
                    isScrollBarEnabled = true;
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = maxX1 + xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                } else if (isXRangeChanged) {
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = (maxX1 / xDiffMax) * xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                    isXRangeChanged = false;
                }


                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(index, dpt);
        } else {
            // Redundant here since timeSpan is already false, but this keeps the later mode checks
            // consistent.
            timeSpan = false;
            if ((value1 > yMax) || (now > xMax1) || (value1 < yMin)) {
                if (value1 > yMax) {
                    long rem = (value1 + (value1 / 4));
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yMax = rem;
                }
                if (value1 < yMin) {
                    long rem = value1 + (value1 / 4);
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yMin = rem;
                }
                // The x range doubles until now fits. Once it exceeds xDiffMax1, the window jumps
                // forward by half of xDiffMax1 and keeps that width. For example, xMin1 = 0, xMax1
                // = 300 and xDiffMax1 = 300 at now = 310 give a range of 150 to 450.
                while (now > xMax1) {
                    xMax1 += (xMax1 - xMin1);
                    if ((xDiffMax1 > 0) && ((xMax1 - xMin1) > xDiffMax1)) {
                        if (isScrollBarEnabled) {
                            xMax1 = xMax;
                            xMin1 = xMin;
                            isScrollBarEnabled = false;
                        } else {
                            xMin1 += xDiffMax1 / 2;
                            xMax1 = xMin1 + xDiffMax1;
                        }

                        // drop points left of the new x range
                        for (int t = 0; t < data.length; t++) {
                            while (data[t].size() > 0) {
                                double[] dpt1 = (double[]) data[t].firstElement();
                                if (dpt1[0] >= xMin1) {
                                    break;
                                }
                                data[t].removeElementAt(0);
                            }
                        }
                    }
                }

                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(index, dpt);
        }
    }

    /**
     * Same as setResult(int, long), but the point's time comes from timeval, in milliseconds since
     * the epoch, instead of the clock. This lets logged data be replayed.
     */
    void setResult(int index, long timeval, long val) {
        int now = (int) (timeval - startTime) / 1000;

        double value = (double) val;
        if (timeAvg) {
            if (prevTime >= 0) {
                int elapsed = now - prevTime;
                if (elapsed == 0) {
                    elapsed = 1;
                }
                value /= (double) elapsed;
            } else {
                value /= (double) (now);
            }
            if (index == (data.length - 1)) {
                prevTime = now; // set previous time to current only for last index.
            }
        }
        double[] dpt = new double[2];
        dpt[0] = now;
        dpt[1] = value;

        long value1 = (long) (value);

        if (timeSpan) {
            if (now >= noOfValues) {
                return;
            }
            if ((value1 > yMax) || (now > (maxX1 + xDiffMax)) || (value1 < yMin)) {
                if (value1 > yMax) {
                    long rem = (value1 + (value1 / 4));
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yMax = rem;
                }
                if (value1 < yMin) {
                    long rem = value1 + (value1 / 4);
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yMin = rem;
                }

                if (now > (maxX1 + xDiffMax)) {
                    isScrollBarEnabled = true;
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = maxX1 + xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                } else if (isXRangeChanged) {
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = (maxX1 / xDiffMax) * xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                    isXRangeChanged = false;
                }


                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(index, dpt);
        } else {
            timeSpan = false;
            if ((value1 > yMax) || (now > xMax1) || (value1 < yMin)) {
                if (value1 > yMax) {
                    long rem = (value1 + (value1 / 4));
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yMax = rem;
                }
                if (value1 < yMin) {
                    long rem = value1 + (value1 / 4);
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yMin = rem;
                }
                while (now > xMax1) {
                    xMax1 += (xMax1 - xMin1);
                    if ((xDiffMax1 > 0) && ((xMax1 - xMin1) > xDiffMax1)) {
                        if (isScrollBarEnabled) {
                            xMax1 = xMax;
                            xMin1 = xMin;
                            isScrollBarEnabled = false;
                        } else {
                            xMin1 += xDiffMax1 / 2;
                            xMax1 = xMin1 + xDiffMax1;
                        }
                        for (int t = 0; t < data.length; t++) {
                            while (data[t].size() > 0) {
                                double[] dpt1 = (double[]) data[t].firstElement();
                                if (dpt1[0] >= xMin1) {
                                    break;
                                }
                                data[t].removeElementAt(0);
                            }
                        }
                    }
                }
                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(index, dpt);
        }
    }

    /**
     * Single-line form; it always plots to line 0. Unlike the indexed form, prevTime is updated on
     * every call.
     */
    public void setResult(long val) {
        date = new Date();
        int now = (int) (date.getTime() - startTime) / 1000;
        double value = (double) val;
        if (timeAvg) {
            if (prevTime >= 0) {
                int elapsed = now - prevTime;
                if (elapsed == 0) {
                    elapsed = 1;
                }
                value /= (double) elapsed;
            } else {
                value /= (double) (now);
            }
            prevTime = now;
        }
        double[] dpt = new double[2];
        dpt[0] = now;
        dpt[1] = value;

        long value1 = (long) (value);

        if (timeSpan)
        {

            if (now >= noOfValues) {
                return;
            }
            if ((value1 > yMax) || (now > (maxX1 + xDiffMax)) || (value1 < yMin)) {
                if (value1 > yMax) {
                    long rem = (value1 + (value1 / 4));
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yMax = rem;
                }
                if (value1 < yMin) {
                    long rem = value1 + (value1 / 4);
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yMin = rem;
                }

                if (now > (maxX1 + xDiffMax)) {
                    isScrollBarEnabled = true;
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = maxX1 + xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                } else if (isXRangeChanged) {
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = (maxX1 / xDiffMax) * xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                    isXRangeChanged = false;
                }


                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(0, dpt);
        } else {
            timeSpan = false;
            if ((value1 > yMax) || (now > xMax1) || (value1 < yMin)) {
                if (value1 > yMax) {
                    long rem = (value1 + (value1 / 4));
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yMax = rem;
                }
                if (value1 < yMin) {
                    long rem = value1 + (value1 / 4);
                    long mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yMin = rem;
                }
                while (now > xMax1) {
                    xMax1 += (xMax1 - xMin1);
                    if ((xDiffMax1 > 0) && ((xMax1 - xMin1) > xDiffMax1)) {
                        if (isScrollBarEnabled) {
                            xMax1 = xMax;
                            xMin1 = xMin;
                            isScrollBarEnabled = false;
                        } else {
                            xMin1 += xDiffMax1 / 2;
                            xMax1 = xMin1 + xDiffMax1;
                        }
                        for (int t = 0; t < data.length; t++) {
                            while (data[t].size() > 0) {
                                double[] dpt1 = (double[]) data[t].firstElement();
                                if (dpt1[0] >= xMin1) {
                                    break;
                                }
                                data[t].removeElementAt(0);
                            }
                        }
                    }
                }
                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(0, dpt);
        }
    }

    public void setResult(BigInteger val) {
        setResult(0, val);
    }

    /**
     * BigInteger values are scaled against yBigMin and yBigMax, not yMin and yMax. Unlike the long
     * forms, prevTime is never updated here.
     */
    public void setResult(int index, BigInteger val) {
        date = new Date();
        int now = (int) (date.getTime() - startTime) / 1000;
        double value = val.doubleValue();
        if (timeAvg) {
            if (prevTime >= 0) {
                int elapsed = now - prevTime;
                if (elapsed == 0) {
                    elapsed = 1;
                }
                value /= (double) elapsed;
            } else {
                value /= (double) (now);
            }
        }
        double[] dpt = new double[2];
        dpt[0] = now;
        dpt[1] = value;

        if (timeSpan)
        {
            if (now >= noOfValues) {
                return;
            }
            if ((value > yBigMax) || (now > (maxX1 + xDiffMax)) || (value < yBigMin)) {
                if (value > yBigMax) {
                    // Same rounding as the long path but in double. For example, 1e20 grows to
                    // 1.25e20 and is then rounded to a multiple of ten within double precision.
                    double rem = (value + (value / 4));
                    double mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yBigMax = rem;
                }
                if (value < yBigMin) {
                    double rem = value + (value / 4);
                    double mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yBigMin = rem;
                }

                if (now > (maxX1 + xDiffMax)) {
                    isScrollBarEnabled = true;
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = maxX1 + xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                } else if (isXRangeChanged) {
                    isGraphResized = true;
                    noofpages = now / xDiffMax + 1;
                    maxX1 = (maxX1 / xDiffMax) * xDiffMax;
                    wid++;
                    this.setSize(wid, ht);
                    isXRangeChanged = false;
                }


                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(index, dpt);
        } else {
            timeSpan = false;
            if ((value > yBigMax) || (now > xMax1) || (value < yBigMin)) {
                if (value > yBigMax) {
                    double rem = (value + (value / 4));
                    double mod = rem % 10;
                    if (mod != 0) {
                        rem += (10 - mod);
                    }
                    yBigMax = rem;
                }
                if (value < yBigMin) {
                    double rem = value + (value / 4);
                    double mod = rem % 10;
                    if (mod != 0) {
                        rem += (-10 - mod);
                    }
                    yBigMin = rem;
                }
                while (now > xMax1) {
                    xMax1 += (xMax1 - xMin1);
                    if ((xDiffMax1 > 0) && ((xMax1 - xMin1) > xDiffMax1)) {
                        if (isScrollBarEnabled) {
                            xMax1 = xMax;
                            xMin1 = xMin;
                            isScrollBarEnabled = false;
                        } else {
                            xMin1 += xDiffMax1 / 2;
                            xMax1 = xMin1 + xDiffMax1;
                        }

                        for (int t = 0; t < data.length; t++) {
                            while (data[t].size() > 0) {
                                double[] dpt1 = (double[]) data[t].firstElement();
                                if (dpt1[0] >= xMin1) {
                                    break;
                                }
                                data[t].removeElementAt(0);
                            }
                        }
                    }
                }

                if (graph != null) {
                    calculateGrid();
                }
                repaint();
            }
            addPoint(index, dpt);
        }
    }

    /**
     * Rebuilds the labels from lineLabels and re-enables string error reports. When logging is on,
     * it opens the log file, truncating any existing one, and writes a header line starting with
     * '#'.
     */
    void setValues() {
        int count = 0;
        StringTokenizer tokenizer = new StringTokenizer(lineLabels, " |");
        count = tokenizer.countTokens();
        this.olabels = new String[count];
        for (int i = 0; i < count; i++) {
            olabels[i] = tokenizer.nextToken();
        }
        if (graph != null) {
            calculateGrid();
        }
        check = true;
        if (storeValues) {
            try {
                String graphFilename = getLogFileName();
                os = new BufferedWriter(new FileWriter(graphFilename));
                String oid = new String(SnmpUtils.getString("OID LABEL"));
                String X = new String(SnmpUtils.getString("Xval"));
                String Y = new String(SnmpUtils.getString("Poll.Val"));

                // For adding comments in the logged file.
                os.write('#');
                os.write(X);
                for (int i = 0; i < olabels.length; i++) {
                    try {
                        os.write(oid);
                        os.write('\t');
                        os.write(Y);
                        os.write('\t');
                    } catch (Exception e) {
                        System.out.println(SnmpUtils.getString("Error :")+" " +e);
                    }
                }
                os.write('\n');
            } catch (Exception e) {
                System.out.println(SnmpUtils.getString("Error : ")+" " +e);
            }
        }

    }

    /**
     * Setting the number of datasize
     * @param int
     */
    void setDataSize(int size) {
        // The array is only grown, but every slot up to size is replaced with an empty vector,
        // which discards existing points.
        if (data == null || data.length < size) {
            data = new Vector[size];
        }
        for (int i = 0; i < size; i++) {
            data[i] = new Vector();
        }
    }

    /**
     * reconstruct the line graph
     */
    void restartGraph() {
        setup(new Date());
        repaint();
    }

    /** static polling
     * 	*/
    public void readPollDataFromFile(String filename) {
        // The file name is shared and static, so it is set before the reader thread starts reading
        // it.
        Thread StaticPolling = new Thread(new StaticPolling());
        this.graphFile = filename;
        StaticPolling.start();
    }


    /** To set the fonts for the titles and labels
     * 	*/
    void setFont(Font tfont, Font lfont) {
        this.tfont = tfont;
        this.lfont = lfont;
    }

    public void addMouseListener(MouseListener l) {
        super.addMouseListener(l);
    }

    public void removeMouseListener(MouseListener l) {
        super.removeMouseListener(l);
    }

    // MouseMotionListener

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Legends are drawn only after an enter or press event, so moves that arrive before the mouse
     * enters are ignored.
     */
    public void mouseMoved(MouseEvent e) {
        if (inComp == true) {
            this.drawValuesLegend(e.getX(), e.getY(), this.getGraphics());

        }
    }

    // MouseListener

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        inComp = true;
    }

    /**
     * Leaving the component closes the legend. The repaint removes it from the screen.
     */
    public void mouseExited(MouseEvent e) {
        inComp = false;
        valuesLegendOpen = false;
        repaint();
    }

    public void mousePressed(MouseEvent evt) {
        inComp = true;
    }

    public void mouseReleased(MouseEvent e) {
    }

    public Dimension preferredSize() {
        return new Dimension(200, 200);
    }

    public Dimension minimumSize() {
        return new Dimension(100, 100);
    }


    /** Paints the graph, recreating the offscreen buffer when the size changes.
     * 	*/
    public void updateComponent(Graphics g) {
        // A size change recreates both buffers and recomputes the layout. Sizes under 100 pixels
        // are pushed back up to 100 and the paint is retried.
        if ((wid == this.size().width) && (ht == this.size().height)) {

            if (dbuf == null) {
                // create image buffer first time
                dbuf = createImage(wid, ht);
                graph = dbuf.getGraphics();
                if (graph != null) {
                    calculateGrid();
                }
            }
            if (graph != null) {
                drawGraph();
            }
            // Draw the offscreen image in the graph context
            g.drawImage(dbuf, 0, 0, this);
            // The legend is redrawn after each repaint while the mouse stays over the graph, so
            // graph updates do not erase it.
            if ((valuesLegendOpen == true)) {
                drawValuesLegend(lastx, lasty, g);
            }
        } else {
            wid = this.size().width;
            ht = this.size().height;
            if ((wid < 100) || (ht < 100)) {
                if ((wid < 100) && (ht >= 100)) {
                    resize(100, ht);
                } else if ((wid >= 100) && (ht < 100)) {
                    resize(wid, 100);
                } else {
                    resize(100, 100);
                }
                this.repaint();
                return;
            }
            dbuf = createImage(wid, ht);
            graph = dbuf.getGraphics();
            dbuf2 = null;
            if (graph != null) {
                calculateGrid();
                drawGraph();
            }
            // Draw the offscreen image in the graph context
            g.drawImage(dbuf, 0, 0, this);
            this.repaint();
        }
    }

    public void paintComponent(Graphics g) {
        updateComponent(g);
    }

    /**
     * Reports whether any popup-layer component overlaps this graph in root-pane coordinates.
     * Without a root pane it returns false.
     */
    boolean isPopupExists() {
        boolean flag = false;
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        Rectangle bounds = this.getBounds();
        bounds = SwingUtilities.convertRectangle(this.getParent(), bounds, rootPane);
        if (rootPane != null) {
            Component[] components = rootPane.getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER);
            for (int i = 0; i < components.length; i++) {
                Rectangle rect = components[i].getBounds();
                rect = SwingUtilities.convertRectangle(components[i].getParent(), rect, rootPane);
                if (bounds.intersects(rect)) {
                    return true;
                }
            }
        }
        return flag;
    }
}
