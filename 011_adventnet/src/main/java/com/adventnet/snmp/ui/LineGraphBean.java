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

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * LineGraphBean is a Java bean component, which plots an X-Y Graph.
 *
 * This component implements the ResultListener interface, so results can be
 * sent to it. The values can be set using setValues() function also.
 */

public class LineGraphBean extends JPanel implements ResultListener {
	LineGraphBeanWrapper graWrap = null;
	JScrollBar jsb = null;
	GridBagLayout gb = null;
	GridBagConstraints gbc = null;
	JPanel jp = null;

	/**
	 * X-axis unit: years.
	 */
	public final static byte YEAR = 1;
	/**
	 * X-axis unit: months.
	 */
	public final static byte MONTH = 2;
	/**
	 * X-axis unit: days.
	 */
	public final static byte DAY = 3;
	/**
	 * X-axis unit: hours.
	 */
	public final static byte HOUR = 4;
	/**
	 * X-axis unit: minutes.
	 */
	public final static byte MINUTE = 5;
	/**
	 * X-axis unit: seconds.
	 */
	public final static byte SECONDS = 6;
	/**
	 * X-axis unit: weeks.
	 */
	public final static byte WEEK = 7;

	/**
	 * Constructs a LineGraphBean component with default size.
	 */
	public LineGraphBean(){
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();
		setLayout(gb);
		jp=new JPanel();
		jp.setLayout(null);
		graWrap = new LineGraphBeanWrapper();
		graWrap.setLayout(null);
		graWrap.setLocation(0,0);

		jp.setBackground(graWrap.getBgcolor());
		setBackground(graWrap.getBgcolor());

		// Sizing and scroll bar setup happen only on resizes flagged through isGraphResized. Other
		// resize events are ignored.
		graWrap.addComponentListener (new ComponentAdapter () {
			int sbmax=0, sbvalue=0, sbextent=0, sbMinimum=0;

			public void componentResized (ComponentEvent e) {
				if(graWrap.isGraphResized) {
					// The flag is cleared before setSize, which can raise another resize event.
					// That event then finds the flag false and returns at once.
					graWrap.isGraphResized = false;
					graWrap.setSize(graWrap.wid, graWrap.ht);
					// The scroll range covers every page in pixels. For example, wid 400 and
					// noofpages 3 give maximum 1200.
					int maximum = graWrap.wid*graWrap.noofpages;
					// Integer division rounds the time down to a whole multiple of the x window
					// before it is scaled to pixels. For example, time 250, window 100 and wid 400
					// give 200*400/100 = 800.
					int minimum = (graWrap.getTime()/graWrap.getXdiffmax())*(graWrap.getXdiffmax())*graWrap.wid/graWrap.xDiffMax;
					int extent = graWrap.wid;
					// Puts the thumb on the last page, so the newest data is in view. With the
					// numbers above, value is 1200-400 = 800.
					int value = maximum-graWrap.wid;

					// The scroll bar is created once, on the first flagged resize, and reused
					// after that.
					if(jsb == null) {
						jsb=new JScrollBar(JScrollBar.HORIZONTAL,0,0,0,0);
						jsb.addAdjustmentListener(new adlist());
						jsb.setBlockIncrement(graWrap.wid);
						jsb.setUnitIncrement(graWrap.wid);
						// gbc is shared with graWrap's constraints. Zero weights with HORIZONTAL
						// fill keep the bar one row high. The REMAINDER gridwidth set in the
						// constructor is still in gbc, so the bar takes its own row below the
						// graph.
						gbc.weightx = 0;
						gbc.weighty = 0;
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gb.setConstraints(jsb,gbc);
						// The layout is invalidated before the add and validated after, so the new
						// bar is laid out right away.
						invalidate();
						add(jsb);
						validate();
					}
					// Arguments are value, extent, min, max. The extent equals one page width, so
					// one scroll step moves one page.
					jsb.setValues(value,extent,minimum,maximum);
				}
			}
		});
		jp.setBackground(graWrap.getBgcolor());
		setBackground(graWrap.getBgcolor());
		jp.add(graWrap);
		// The graph fills the whole row and takes all extra space, in both directions.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(graWrap,gbc);
		add(graWrap);
	}

	/**
	 * Constructs a LineGraphBean component with the user specified width and
	 * height.
	 */
	public LineGraphBean(int wid,int ht){

		gb = new GridBagLayout();
		gbc = new GridBagConstraints();
		setLayout(gb);

		setSize(wid, ht);
		jp=new JPanel();
		jp.setLayout(null);
		graWrap = new LineGraphBeanWrapper(wid, ht);
		graWrap.setLayout(null);
		graWrap.setLocation(0,0);

		jp.setBackground(graWrap.getBgcolor());
		setBackground(graWrap.getBgcolor());

		// Same resize handling as the default constructor. A change to one must be made in the
		// other as well.
		graWrap.addComponentListener (new ComponentAdapter () {
			int sbmax=0, sbvalue=0, sbextent=0, sbMinimum=0;

			public void componentResized (ComponentEvent e) {
				// Only flagged resizes are handled; the flag is cleared before setSize to stop the
				// resize from repeating.
				if(graWrap.isGraphResized) {
					graWrap.isGraphResized = false;
					graWrap.setSize(graWrap.wid, graWrap.ht);
					// maximum is all pages in pixels, for example 400 * 3 = 1200.
					int maximum = graWrap.wid*graWrap.noofpages;
					// The time is rounded down to whole x windows, then turned into pixels, for
					// example (250/100)*100*400/100 = 800.
					int minimum = (graWrap.getTime()/graWrap.getXdiffmax())*(graWrap.getXdiffmax())*graWrap.wid/graWrap.xDiffMax;
					int extent = graWrap.wid;
					int value = maximum-graWrap.wid;

					// Created on first use only, then reused for every later resize.
					if(jsb == null) {
						jsb=new JScrollBar(JScrollBar.HORIZONTAL,0,0,0,0);
						jsb.addAdjustmentListener(new adlist());
						jsb.setBlockIncrement(graWrap.wid);
						jsb.setUnitIncrement(graWrap.wid);
						// These values stay in the shared gbc. The bar keeps a fixed height on its
						// own row under the graph.
						gbc.weightx = 0;
						gbc.weighty = 0;
						gbc.fill = GridBagConstraints.HORIZONTAL;
						gb.setConstraints(jsb,gbc);
						invalidate();
						add(jsb);
						validate();
					}
					// The extent is one page width, and the value starts at the last page.
					jsb.setValues(value,extent,minimum,maximum);
				}
			}
		});
		jp.setBackground(graWrap.getBgcolor());
		setBackground(graWrap.getBgcolor());
		jp.add(graWrap);
		// The graph takes all the spare space of its full-width row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(graWrap,gbc);
		add(graWrap);
	}

	/**
	 * Registers a mouse listener on the graph.
	 */
	public void addMouseListener(MouseListener l) {
		// Listeners go to the inner graph, which is what receives mouse events, not to this panel.
		graWrap.addMouseListener(l);
	}

	/**
	 * Gets the AbsoluteCounter property (<tt>boolean</tt>) value. This
	 * refers to the values passed to the component are absolute or incremental.
	 *
	 * @return the counter type value, true if absolute, false if incremental.
	 */
	public boolean getAbsoluteCounters() {
		return graWrap.getAbsoluteCounters();
	}

	/**
	 * Gets the Absolute Time property (<tt>boolean</tt>) value. This
	 * refers to the x label values are absolute values or not.
	 *
	 * @return whether the x label is type of the absolute time.
	 */
	public boolean getAbstime() {
		return graWrap.getAbstime();
	}

	/**
	 * Gets the AutoX Label property (<tt>boolean</tt>) value.
	 * @return whether the x label is set automatically or not
	 */
	public boolean getAutoXlabel() {
		return graWrap.getAutoXlabel();
	}

	/**
	 * Gets background color.
	 * @return the background color.
	 */
	public Color getBgcolor(){
		return graWrap.getBgcolor();
	}

	/**
	 * Gets foreground  color.
	 * @return the foreground color value.
	 */
	public Color getFgcolor(){
		return graWrap.getFgcolor();
	}

	/**
	 * Gets label font color.
	 * @return label font color.
	 */
	public Color getLcolor(){
		return graWrap.getLcolor();
	}

	/**
	 * Gets name of the label font.
	 * @return name of the label font.
	 */
	public String getLfontname() {
		return graWrap.getLfontname();
	}

	/**
	 * Gets size of the label font.
	 * @return size of the label font.
	 */
	public int getLfontsize() {
		return graWrap.getLfontsize();
	}

	/**
	 * Gets label font style.
	 * @return Font Style as string.
	 */
	public String getLfontstyle(){
		return graWrap.getLfontstyle();
	}

	/**
	 * Gets the Line Colors.
	 * @return an array of colors for plotting multiline graph.
	 */
	public Color[] getLineColors(){
		return graWrap.getLineColors();
	}

	/**
	 * Gets the Line Labels  value for each plot.
	 *
	 * @return the line labels.
	 */
	public String getLineLabels(){
		return graWrap.getLineLabels();
	}

	/**
	 * Gets the Line Color.
	 *
	 * @return color of the line.
	 */
	public Color getLinecolor(){
		return graWrap.getLinecolor();
	}

	/**
	 * Gets the Line Colors (as string).
	 *
	 * @return String containing the line colors.
	 */
	public String getLinecolors(){
		return graWrap.getLinecolors();
	}

	/**
	 * Gets the Log file name.
	 *
	 * @return the filename of the log file (String).
	 */
	public String getLogFileName() {
		return graWrap.getLogFileName();
	}

	/**
	 * Provides the time interval in which this component updates
	 * the Y value and X value in log file.
	 *
	 * @return the poll duration (seconds).
	 */
	public int getPollDuration() {
		return graWrap.getPollDuration();
	}

	/**
	 * Gets the ShowTitle  (<tt>boolean</tt>) property.
	 *
	 * Result is true in the case of Title being shown.
	 *
	 * @return the Show Title property value.
	 */
	public boolean getShowtitle() {
		return graWrap.getShowtitle();
	}

	/**
	 * Gets the ShowXLabels  (<tt>boolean</tt>) property.
	 * In case of true the x-axis labels are shown otherwise not shown.
	 *
	 * @return the show x- axis labels flag.
	 */
	public boolean getShowxlabel(){
		return graWrap.getShowxlabel();
	}

	/**
	 * Gets the ShowYLabels  (<tt>boolean</tt>) property.
	 * In case of true the y-axis labels are shown otherwise not shown.
	 *
	 * @return the show Y axis labels flag.
	 */
	public boolean getShowylabel(){
		return graWrap.getShowylabel();
	}

	/**
	 * Get the name of the  title font.
	 *
	 * @return name of the title font.
	 */
	public String getTfontname() {
		// Reads the field directly, not through a getter, unlike the other font getters.
		return graWrap.tfontName;
	}

	/**
	 * Get the size of the  title font.
	 *
	 * @return the size of the title font.
	 */
	public int getTfontsize() {
		return graWrap.getTfontsize();
	}

	/**
	 * Get the font style used to write the title.
	 *
	 * @return name of the title font style.
	 */
	public String getTfontstyle() {
		return graWrap.getTfontstyle();
	}

	/**
	 * Gets the IsTimeAvg (<tt>boolean</tt>) property.
	 *
	 * @return the IsTimeAvg flag.
	 */
	public boolean getTimeavg() {
		return graWrap.getTimeavg();
	}

	/**
	 * Gets the Title
	 *
	 * @return the Title string.
	 */
	public String getTitle() {
		return graWrap.getTitle();
	}

	/**
	 * Gets the time window for which the graph will be shown.
	 *
	 * @return time window over which the graph is shown.
	 */
	public int getXdiffmax() {
		return graWrap.getXdiffmax();
	}

	/**
	 * Gets the Number of x grid when automatic time interval calculation
	 * is not needed.
	 *
	 * @return number of x grids.
	 */
	public int getXgrid(){
		return graWrap.getXgrid();
	}

	/**
	 * Gets the X-axis label string.
	 *
	 * @return X labels.
	 */

	public String getXlabel(){
		return graWrap.getXlabel();
	}

	/**
	 * Get the major tick spacing for X-axis.
	 *
	 * @return x-mark spacing.
	 */
	public int getXmark() {
		return graWrap.getXmark();
	}

	/**
	 * Gets the maximum value on the x-axis.
	 *
	 * @return X maximum value.
	 */
	public int getXmax(){
		return graWrap.getXmax();
	}

	/**
	 * Gets the minimum value on the x-axis.
	 *
	 * @return X minimum value.
	 */
	public int getXmin(){
		return graWrap.getXmin();
	}

	/**
	 * Gets the scale for X-axis.
	 *
	 * @return scale value for X-axis.
	 */
	
    int getXscale(){
        // With timeSpan set, the scale is the time window. Otherwise it is xMax1.
        if(graWrap.timeSpan)
            return graWrap.xDiffMax;
        return graWrap.xMax1;
    }

	/**
	 * Gets the units for X values.
	 *
	 * @return X units, one of the unit constants of this class.
	 */
	public byte getXunits(){
		return graWrap.getXunits();
	}

	/**
	 * Gets the Number of unit(y-axis) Gridlines when automatic tick calculation
	 * is not needed.
	 *
	 * @return number of y grid
	 */
	public int getYgrid(){
		return graWrap.getYgrid();
	}

	/**
	 * Gets the Y-axis label string.
	 *
	 * @return the Y axis labels.
	 */
	public String getYlabel(){
		return graWrap.getYlabel();
	}

	/**
	 * Get the major tick spacing for the Y-axis.
	 *
	 * @return the Y-axis tick spacing
	 */
	public int getYmark() {
		return graWrap.getYmark();
	}

	/**
	 * Gets the maximum value on the Y-axis.
	 *
	 * @return Y axis maximum value
	 */
	public long getYmax(){
		return graWrap.getYmax();
	}

	/**
	 * Gets the minimum value on the Y-axis.
	 *
	 * @return Y axis minimum value
	 */
	public long getYmin(){
		return graWrap.getYmin();
	}

	/**
	 * Gets the units for Y values.
	 *
	 * @return yunits values
	 */
	public String getYunits(){
		return graWrap.getYunits();
	}

	/**
	 * Gets the Enable Log (<tt>boolean</tt>) property.
	 *
	 * @return Log flag value.
	 */
	public boolean isLogEnabled() {
		return graWrap.isLogEnabled();
	}

	/**
	 * Gets the IsTimeAvg (<tt>boolean</tt>) property.
	 *
	 * @return the IsTimeAvg flag.
	 */
	public boolean isTimeavg() {
		return graWrap.isTimeavg();
	}

	/**
	 * Return minimum size (<tt>Dimension</tt>) property.
	 * @return minimum size
	 */
	public Dimension minimumSize(){
		return graWrap.minimumSize();
	}

	/**
	 * Draws the graph.
	 * @param g the graphics context of this component which can be used to draw
	 * various graphical objects.
	 */
	public synchronized void paintComponent(Graphics g){
		// All drawing is done by the inner graph, which paints into this component's context.
		graWrap.paintComponent(g);
	}

	/**
	 * Gets the Preferred size (<tt>Dimension</tt>) property.
	 * @return preferred size
	 */
	public Dimension preferredSize(){
		return graWrap.preferredSize();
	}

	/**
	 * Reads the poll data from a given file and plots the graph accordingly.
	 *
	 * @param filename - name of the file to be read.
	 */
	public void  readPollDataFromFile(String filename){
		graWrap.readPollDataFromFile(filename);
	}

	/**
	 * Removes a listener from the component.
	 */
	public void removeMouseListener(MouseListener l) {
		graWrap.removeMouseListener(l);
	}

	/**
	 * Activates a previously stopped graph plotting.
	 */
	public void restartGraph(){
		graWrap.restartGraph();
	}

	/**
	 * Sets the AbsoluteCounters property (<tt>boolean</tt>) value. This
	 * refers to the values passed to the component are absolute or
	 * incremental.
	 *
	 * @param counterType boolean value of this flag.
	 */
	public void setAbsoluteCounters(boolean counterType) {
		graWrap.setAbsoluteCounters(counterType);
	}

	/**
	 * Sets the Time Label (<tt>boolean</tt>) property. This
	 * refers to the x label value are  absolute values or not.
	 *
	 * @param abstime boolean value of this flag.
	 */
	public void setAbstime(boolean abstime) {
		graWrap.setAbstime(abstime);
	}

	/**
	 * Sets the AutoX Label property (<tt>boolean</tt>) value.
	 *
	 * @param con boolean value of this flag.
	 */
	public void setAutoXlabel(boolean con) {
		graWrap.setAutoXlabel(con);
	}

	/**
	 * Sets background color.
	 * @param c the background color.
	 */
	public void setBgcolor(Color c){
		graWrap.setBgcolor(c);
	}

	/**
	 * Sets the number of x values to be displayed at a time.
	 *
	 * @param size the number of values.
	 */
	public void setDataSize(int size) {
		graWrap.setDataSize(size);
	}

	/**
	 * Sets foreground color.
	 * @param c foreground color value.
	 */
	public void setFgcolor(Color c){
		graWrap.setFgcolor(c);
	}

	/**
	 * Sets the font for labels and title.
	 * @param labelsFont the font to be set for labels.
	 * @param titleFont the font to be set for title.
	 */
	public void setFont(Font labelsFont, Font titleFont) {
		graWrap.setFont(labelsFont, titleFont);
	}

	/**
	 * Sets label font color.
	 * @param c label font color.
	 */
	public void setLcolor(Color c){
		graWrap.setLcolor(c);
	}

	/**
	 * Sets name of the label font.
	 * @param name name of the label font.
	 */
	public void setLfontname(String name) {
		graWrap.setLfontname(name);
	}

	/**
	 * Sets size of the label font.
	 * @param size size of the label font.
	 */
	public void setLfontsize(int size) {
		graWrap.setLfontsize(size);
	}

	/**
	 * Sets label font style.
	 * @param st Style string.
	 */
	public void setLfontstyle(String st){
		graWrap.setLfontstyle(st);
	}

	/**
	 * Sets the Line Colors.
	 * @param c Color[] containing set of colors for plotting multiline graph.
	 */
	public void setLineColors(Color[] c){
		graWrap.setLineColors(c);
	}

	/**
	 * Sets the Line Labels  value for each plot.
	 *
	 * @param mib the line labels.
	 */
	public void setLineLabels(String mib){
		graWrap.setLineLabels(mib);
	}

	/**
	 * Sets the Line Color.
	 *
	 * @param c color of the line.
	 */
	public void setLinecolor(Color c){
		graWrap.setLinecolor(c);
	}

	/**
	 * Sets the Line Colors (String).
	 * @param st String containing the line colors.
	 */
	public void setLinecolors(String st){
		graWrap.setLinecolors(st);
	}

	/**
	 * Enables or disables the log feature of plottable data.
	 *
	 * @param logflag true to enable logging.
	 */
	public void setLogEnabled(boolean logflag) {
		graWrap.setLogEnabled(logflag);
	}

	/**
	 * Sets the Log file name.
	 * @param st filename of the log file (String).
	 */
	public void setLogFileName(String st) {
		graWrap.setLogFileName(st);
	}

	/**
	 * Sets a numeric result value.
	 * @param value is a result value.
	 */
	public void setNumericResult(long value) {
		graWrap.setNumericResult(value);
	}

	/**
	 * Sets the time interval in which this component
	 * updates the Y value and X value in an associated log file.
	 *
	 * @param d the poll duration (in seconds).
	 */
	public void setPollDuration(int d) {
		graWrap.setPollDuration(d);
	}

	/**
	 * Sets the result for a specific line.
	 * @param index refers specific line in the graph.
	 * @param value the value passed to component which has to be plotted.
	 */
	public void setResult(int index,long value){
		graWrap.setResult(index,value);
	}

	/**
	 * Sets result determined from the value
	 * @param value the value passed to component which has to be plotted.
	 */
	public void setResult(long value){
		graWrap.setResult(value);
	}

	/**
	 * Sets result determined from a ResultEvent.
	 * @param res the result passed to component which has to be plotted.
	 */
	public void setResult(ResultEvent res) {
		graWrap.setResult(res);
	}

	/**
	 * Sets the ShowTitle  (<tt>boolean</tt>) property.
	 * In case of true the title are shown otherwise not shown.
	 *
	 * @param st boolean value of this flag.
	 */
	public void setShowtitle(boolean st) {
		graWrap.setShowtitle(st);
	}

	/**
	 * Sets the ShowXLabels  (<tt>boolean</tt>) property.
	 * In case of true the x-axis labels are shown otherwise not shown.
	 *
	 * @param con boolean value of this flag.
	 */
	public void setShowxlabel(boolean con){
		graWrap.setShowxlabel(con);
	}

	/**
	 * Sets the ShowYLabels  (<tt>boolean</tt>) property.
	 * In case of true the y-axis labels are shown otherwise not shown.
	 *
	 * @param con boolean value of this flag.
	 */
	public void setShowylabel(boolean con){
		graWrap.setShowylabel(con);
	}

	/**
	 * Sets a string result.
	 * @param value the string value is the result.
	 */
	public void setStringResult(String value) {
		graWrap.setStringResult(value);
	}

	/**
	 * Set the name of  the title font.
	 *
	 * @param s name of the title font to be set.
	 */
	public void setTfontname(String s) {
		graWrap.setTfontname(s);
	}

	/**
	 * Set the size of  the title font.
	 *
	 * @param size the size of the title font to be set.
	 */
	public void setTfontsize(int size) {
		graWrap.setTfontsize(size);
	}

	/**
	 * Set the font style to be used to write title.
	 *
	 * @param st name of the title font style to be set.
	 */
	public void setTfontstyle(String st) {
		graWrap.setTfontstyle(st);
	}

	/**
	 * Sets the IsTimeAvg (<tt>boolean</tt>) property.
	 *
	 * @param average boolean value of this flag.
	 */
	public void setTimeavg(boolean average) {
		graWrap.setTimeavg(average);
	}

	/**
	 *Sets the title string.
	 *
	 * @param title String that has to displayed.
	 */
	public void setTitle(String title) {
		graWrap.setTitle(title);
	}

	/**
	 * Sets the values of the graph.
	 */
	public void setValues() {
		graWrap.setValues();
	}

	/**
	 * Sets the time window for which the graph will be shown.
	 * @param maxxdiff the time window
	 */
	public void setXdiffmax(int maxxdiff) {
		graWrap.setXdiffmax(maxxdiff);
	}

	/**
	 * Sets the Number of x grid when automatic time interval calculation
	 * is not needed.
	 *
	 *
	 * @param xgrids number of x- grid.
	 */
	public void setXgrid(int xgrids){
		graWrap.setXgrid(xgrids);
	}

	/**
	 * Sets the X-axis label string
	 *
	 * @param xl String that has to be displayed on the X-axis.
	 */
	public void setXlabel(String xl){
		graWrap.setXlabel(xl);
	}

	/**
	 * Sets the major tick spacing for the X-axis.
	 *
	 * @param d tick spacing on the X-axis.
	 */
	public void setXmark(int d) {
		graWrap.setXmark(d);
	}

	/**
	 * Sets the maximum value on the x-axis.
	 * @param maxxval the X maximum value to be set.
	 */
	public void setXmax(int maxxval){
		graWrap.setXmax(maxxval);
	}

	/**
	 * Sets the minimum value on the x-axis.
	 * @param maxxval the X minimum value to be set.
	 */
	public void setXmin(int maxxval){
		graWrap.setXmin(maxxval);
	}

	/**
	 * Sets the scale for x-axis.
	 * @param val the scale value for X axis.
	 */
	
    void setXscale(int val){
          // Package-private, like getXscale.
          graWrap.setXscale(val);
    }

	/**
	 * Sets the units for X values
	 * @param d The value could be LineGraphBean.YEAR/LineGraphBean.MONTH/LineGraphBean.DAY
	 *             /LineGraphBean.HOUR/LineGraphBean.MINUTE/LineGraphBean.SECONDS
	 *             /LineGraphBean.WEEK
	 */
	public void setXunits(byte d){
		graWrap.setXunits(d);
	}

	/**
	 * Sets the Number of units(y-axis) Gridlines when automatic tick calculation
	 * is not needed.
	 *
	 *
	 * @param ygrids number of y- grid.
	 */
	public void setYgrid(int ygrids){
		graWrap.setYgrid(ygrids);
	}

	/**
	 * Sets the Y-axis label string
	 *
	 * @param yl String that has to be displayed on the Y-axis.
	 */
	public void setYlabel(String yl){
		graWrap.setYlabel(yl);
	}

	/**
	 * Sets the major tick spacing for the Y-axis.
	 *
	 * @param maxyval the Y-axis tick spacing.
	 */
	public void setYmark(int maxyval) {
		graWrap.setYmark(maxyval);
	}

	/**
	 * Sets the maximum value on the y-axis.
	 * @param maxyval the Y maximum value.
	 */
	public void setYmax(long maxyval){
		graWrap.setYmax(maxyval);
	}

	/**
	 * Sets the minimum value on the y-axis.
	 * @param maxyval the Y minimum value.
	 */
	public void setYmin(long maxyval){
		graWrap.setYmin(maxyval);
	}

	/**
	 * Sets the units for Y values.
	 *
	 * @param s String representing the units on the Y-axis.
	 */
	public void setYunits(String s){
		graWrap.setYunits(s);
	}

	/**
	 * Repaints the contents of graph plotting.
	 */
	public synchronized void updateComponent(Graphics g){
		graWrap.updateComponent(g);
	}

	// Moves the visible x range to follow the scroll bar position.
	class adlist implements AdjustmentListener {
		public void adjustmentValueChanged(AdjustmentEvent e) {
            // The multiply comes before the integer divide, so precision is kept. For example,
            // xDiffMax 60, wid 400 and value 800 give 60*1200/400 = 180.
            graWrap.xMax = graWrap.xDiffMax*(e.getValue()+ graWrap.wid)/ graWrap.wid;
             
             // With the numbers above, xMin becomes 120.
             graWrap.xMin=graWrap.xMax-graWrap.xDiffMax;
			 // Grid, then plot, then repaint. The grid must match the new range before the graph
			 // is redrawn.
			 graWrap.calculateGrid();
    		graWrap.drawGraph();
			graWrap.repaint();
		}
	}
}
