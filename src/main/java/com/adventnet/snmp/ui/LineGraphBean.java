/*
 * Provides a panel whose drawing and almost all of whose behaviour are delegated to one
 * LineGraphBeanWrapper that fills it. Each constructor puts the wrapper in a GridBagLayout cell
 * with full weight and fill BOTH, and adds a resize listener on the wrapper that repaints this
 * panel. The property getters and setters, the result setters and the mouse listener methods pass
 * straight through to the wrapper. Being a ResultListener, the panel can be registered for result
 * events, and setResult(ResultEvent) forwards each event to the wrapper. The adlist inner class
 * moves the wrapper's visible x window in response to a scroll bar.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseListener;
import java.math.BigInteger;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Line Graph
 */
public class LineGraphBean extends JPanel implements ResultListener {
	/**
	 * The component that stores the graph data and does the drawing; every delegating method below
	 * depends on it being created in a constructor.
	 */
	LineGraphBeanWrapper graWrap = null;
   JScrollBar jsb = null;
    GridBagLayout gb = null;
    GridBagConstraints gbc = null;
	/**
	 * Byte codes for time units; setXunits and getXunits pass such a byte to and from the wrapper
	 * unchanged.
	 */
	public static final byte YEAR = 1;
	public static final byte MONTH = 2;
	public static final byte DAY = 3;
	public static final byte HOUR = 4;
	public static final byte MINUTE = 5;
	public static final byte SECONDS = 6;
	public static final byte WEEK = 7;

/**
 * Constructor for LineGraphBean.
 */
 
public LineGraphBean() {
	super();
	// The layout is built before the wrapper so the wrapper can be added with constraints at the
	// end.
	gb=new GridBagLayout(); 
	gbc=new GridBagConstraints();
	setLayout(gb);
      graWrap = new LineGraphBeanWrapper();
      // A null layout inside the wrapper means any children it has are placed by explicit bounds
      // rather than by a layout manager.
      graWrap.setLayout(null);
      graWrap.setLocation(0,0);
      setBackground(graWrap.getBgcolor());
      // Repaints this panel whenever the wrapper changes size, so a relayout of the panel is
      // followed by a redraw.
      graWrap.addComponentListener(new ComponentAdapter() { public void componentResized(ComponentEvent ce) { repaint(); }} );
      setBackground(graWrap.getBgcolor());
        
      // REMAINDER with weights of 1.0 and fill BOTH makes the wrapper take the whole panel,
      // whatever its size.
      gbc.gridwidth=GridBagConstraints.REMAINDER;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      gb.setConstraints(graWrap,gbc);
      add(graWrap);
      
	}

/**
 * Constructor for LineGraphBean.
 * @param w
 * @param h
 */
public LineGraphBean(int w, int h) {
	super();
	gb=new GridBagLayout(); 
	gbc=new GridBagConstraints();
	setLayout(gb);
	// Sets this panel's size and hands the same width and height to the wrapper's constructor.
	setSize(w,h);
      graWrap = new LineGraphBeanWrapper(w,h);
      graWrap.setLayout(null);
      graWrap.setLocation(0,0);
      setBackground(graWrap.getBgcolor());
      graWrap.addComponentListener(new ComponentAdapter() { public void componentResized(ComponentEvent ce) { repaint(); }} );
      setBackground(graWrap.getBgcolor());
        
      gbc.gridwidth=GridBagConstraints.REMAINDER;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      gb.setConstraints(graWrap,gbc);
      add(graWrap);   
         
}
 
/**
 * Listeners go to the wrapper rather than to this panel, since the wrapper covers the panel and
 * receives the mouse events.
 */
public void addMouseListener(MouseListener m) {
		graWrap.addMouseListener(m);
}
 
public boolean getAbsoluteCounters() {
	return graWrap.getAbsoluteCounters();
}

public boolean getAbstime() {
	return graWrap.getAbstime();
}

public boolean getAutoXlabel() {
	return graWrap.getAutoXlabel();
}

public Color getBgcolor() {
	return graWrap.getBgcolor();
}

public Color getFgcolor() {
	return graWrap.getFgcolor();
}

public Color getLcolor() {
	return graWrap.getLcolor();
}

public String getLfontname() {
	return graWrap.getLfontname();
}

public int getLfontsize() {
	return graWrap.getLfontsize();
}

public String getLfontstyle() {
	return graWrap.getLfontstyle();
}

public Color[] getLineColors() {
	return graWrap.getLineColors();
}

public String getLineLabels() {
	return graWrap.getLineLabels();
}

public Color getLinecolor() {
	return graWrap.getLinecolor();
}

public String getLinecolors() {
	return graWrap.getLinecolors();
}

public String getLogFileName() {
	return graWrap.getLogFileName();
}

public int getPollDuration() {
	return graWrap.getPollDuration();
}

public boolean getShowErrorMessage() {
   return graWrap.getShowErrorMessages();    
}

public boolean getShowtitle() {
	return graWrap.getShowtitle();
}

public boolean getShowxlabel() {
	return graWrap.getShowxlabel();
}

public boolean getShowylabel() {
	return graWrap.getShowylabel();
}

public String getTfontname() {
	return graWrap.tfontName;
}

public int getTfontsize() {
	return graWrap.getTfontsize();
}

public String getTfontstyle() {
	return graWrap.getTfontstyle();
}

public boolean getTimeavg() {
	return graWrap.getTimeavg();
}

public String getTitle() {
	return graWrap.getTitle();
}

public int getXdiffmax() {
	return graWrap.getXdiffmax();
}

public int getXgrid() {
	return graWrap.getXgrid();
}

public String getXlabel() {
	return graWrap.getXlabel();
}

public int getXmark() {
	return graWrap.getXmark();
}

public int getXmax() {
	return graWrap.getXmax();
}

public int getXmin() {
	return graWrap.getXmin();
}

/**
 * Reads the wrapper's fields directly: when timeSpan is set the scale is the visible span
 * xDiffMax, otherwise it is xMax1.
 */
int getXscale() {
	if (graWrap.timeSpan)
		return graWrap.xDiffMax;
	else
		return graWrap.xMax1;
}

public byte getXunits() {
	return graWrap.getXunits();
}

public int getYgrid() {
	return graWrap.getYgrid();
}

public String getYlabel() {
	return graWrap.getYlabel();
}

public int getYmark() {
	return graWrap.getYmark();
}

public long getYmax() {
	return graWrap.getYmax();
}

public BigInteger getYmaxAsBigInt() {
	return graWrap.getYmaxAsBigInt();
}

public long getYmin() {
	return graWrap.getYmin();
}
 
public BigInteger getYminAsBigInt() {
	return graWrap.getYminAsBigInt();
}

public String getYunits() {
	return graWrap.getYunits();
}

public boolean isLogEnabled() {
	return graWrap.isLogEnabled();
}

public boolean isTimeavg() {
	return graWrap.isTimeavg();
}

/**
 * @see java.awt.Component#minimumSize()
 */

public Dimension minimumSize()  {
	// Size queries report the wrapper's sizes, so the layout sizes this panel to fit the graph.
	return graWrap.minimumSize();	
}

/**
 * Method paintComponent.
 * @param g
 */

public synchronized void paintComponent(Graphics g) {
      	// Paints by having the wrapper draw onto this panel's Graphics; synchronized on the panel,
      	// like updateComponent.
      	graWrap.paintComponent(g);
}

/**
 * @see java.awt.Component#preferredSize()
 */
public Dimension preferredSize() {
	return graWrap.preferredSize();
}

public void readPollDataFromFile(String dataFileName) {
	graWrap.readPollDataFromFile(dataFileName);
}

 public void removeMouseListener(MouseListener m) {
 	graWrap.removeMouseListener(m);
 }

public void restartGraph() {
	graWrap.restartGraph();
}

public void setAbsoluteCounters(boolean absCounter) {
	graWrap.setAbsoluteCounters(absCounter);
}

public void setAbstime(boolean abstime) {
	graWrap.setAbstime(abstime);
}

public void setAutoXlabel(boolean auto) {
	graWrap.setAutoXlabel(auto);
}

public void setBgcolor(Color bgcolor) {
	graWrap.setBgcolor(bgcolor);
}

public void setDataSize(int size) {
    graWrap.setDataSize(size);
}

public void setFgcolor(Color fgcolor) {
	graWrap.setFgcolor(fgcolor);
}

public void setFont(Font t,Font f) {
	graWrap.setFont(t,f);
}

public void setLcolor(Color lcolor) {
	graWrap.setLcolor(lcolor);
}

public void setLfontname(String lfontname) {
	graWrap.setLfontname(lfontname);
}

public void setLfontsize(int lfontsize) {
	graWrap.setLfontsize(lfontsize);
}

public void setLfontstyle(String lfontstyle) {		
	graWrap.setLfontstyle(lfontstyle);
}

public void setLineColors(Color[] lcolors) {
	graWrap.setLineColors(lcolors);
}

public void setLineLabels(String lineLabels) {
	graWrap.setLineLabels(lineLabels);
}

public void setLinecolor(Color linecolor) {
	graWrap.setLinecolor(linecolor);
}

public void setLinecolors(String linecolors) {
	graWrap.setLinecolors(linecolors);
}
 
public void setLogEnabled(boolean logEnabled) {
	graWrap.setLogEnabled(logEnabled);
}

public void setLogFileName(String filename) {
	graWrap.setLogFileName(filename);
}

public void setNumericResult(long value)
{
    graWrap.setNumericResult(value);
}

public void setPollDuration(int pollduration) {	
	graWrap.setPollDuration(pollduration);
}

/**
 * The index and the value, either long or BigInteger, are passed unchanged to the wrapper's
 * matching overload.
 */
public void setResult(int index, long value) {	
	graWrap.setResult(index,value);
}

public void setResult(int index, BigInteger value) {	
	graWrap.setResult(index,value);
}

public void setResult(long value) {
    graWrap.setResult(value);
}

/**
 * The ResultListener callback; the event is forwarded whole and the wrapper pulls the value out of
 * it.
 */
public void setResult(ResultEvent event)
{
    graWrap.setResult(event);
}

public void setResult(BigInteger value) {
    graWrap.setResult(value);
}
 
public void setShowErrorMessages(boolean showErrMsg) {
    graWrap.setShowErrorMessages(showErrMsg);
}

public void setShowtitle(boolean showtitle) {
	graWrap.setShowtitle(showtitle);
}

public void setShowxlabel(boolean showxlabel) {
	graWrap.setShowxlabel(showxlabel);
}

public void setShowylabel(boolean showylabel) {
	graWrap.setShowylabel(showylabel);
}

public void setStringResult(String strValue) {
	graWrap.setStringResult(strValue);
}

public void setTfontname(String tfontname) {
	graWrap.setTfontname(tfontname);
}

public void setTfontsize(int tfontsize) {
	graWrap.setTfontsize(tfontsize);
}

public void setTfontstyle(String tfontstyle) {	
	graWrap.setTfontstyle(tfontstyle);
}

public void setTimeavg(boolean time) { 
	graWrap.setTimeavg(time);
}

public void setTitle(String t) { 
	graWrap.setTitle(t);
}

public void setValues() {
	graWrap. setValues();
}

public void setXdiffmax(int xdiffmax) {
	graWrap.setXdiffmax(xdiffmax);
}

public void setXgrid(int xgrid) {
	graWrap.setXgrid(xgrid);
}

public void setXlabel(String xlabel) {
	graWrap.setXlabel(xlabel);
}

public void setXmark(int xmark) {
	graWrap.setXmark(xmark);
}

public void setXmax(int xmax) {
	graWrap.setXmax(xmax);
}

public void setXmin(int xmin) {
	graWrap.setXmin(xmin);
}

/**
 * Method setXscale.
 * @param xscale
 */
void setXscale(int xscale) {
	// Package-private, like getXscale, so only classes in this package can change the scale.
	graWrap.setXscale(xscale);
}
 
public void setXunits(byte u) {
	graWrap.setXunits(u);
}

public void setYgrid(int ygrid) {
	graWrap.setYgrid(ygrid);
}
 
public void setYlabel(String ylabel) {
	graWrap.setYlabel(ylabel);
}

public void setYmark(int ymark) {
	graWrap.setYmark(ymark);
}

public void setYmax(long ymax) {
	graWrap.setYmax(ymax);
}

public void setYmaxAsBigInt(BigInteger ymax) {
	graWrap.setYmaxAsBigInt(ymax);
}
 
public void setYmin(long ymin) {
	graWrap.setYmin(ymin);
}

public void setYminAsBigInt(BigInteger ymin) {  
	graWrap.setYminAsBigInt(ymin);
}

public void setYunits(String yunits) {
	graWrap.setYunits(yunits);
}

  /**
 * Method updateComponent.
 * @param g
 */
public synchronized void updateComponent(Graphics g) {
  // Delegates to the wrapper under the same lock as paintComponent.
  graWrap.updateComponent(g);
}

  /**
   * Shifts the visible x range of the graph as the scroll bar moves.
   */
  class adlist implements AdjustmentListener {
      /**
       * Keeps the window width at xDiffMax and maps the scroll value onto its right edge: with
       * xDiffMax 60, wid 300 and value 150, xMax is 60*450/300 = 90 and xMin is 30; value 0 gives
       * xMax 60 and xMin 0. The integer division truncates, and a wid of 0 throws
       * ArithmeticException.
       */
      public void adjustmentValueChanged(AdjustmentEvent ae) {
          graWrap.xMax = (graWrap.xDiffMax*(ae.getValue()+graWrap.wid))/graWrap.wid;
          graWrap.xMin = graWrap.xMax-graWrap.xDiffMax;
          // The grid is recomputed for the new range before the graph is drawn and repainted, so
          // the axes match the shifted data.
          graWrap.calculateGrid();
          graWrap.drawGraph();
          graWrap.repaint();
      }
  }

}
