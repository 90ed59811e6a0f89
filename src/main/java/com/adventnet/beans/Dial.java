package com.adventnet.beans;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** 
 * This class draws the simple and advanced looking dial.
 * <p>Dial can be instantiated by creating an instance of Dial with a width
 * and height or a Dimension; the angles, limits and indicator value are
 * set through the setter methods.</p>
 * 
 * <p>For painting a Normal type of dial the value of dialType should be set as
 * normal and this is the default type. For Advanced dial the value of dialType
 * should be set as advanced, this paints the dial as coloured segments.</p>
 * 
 */
public class Dial extends JPanel implements Serializable {
    /** Left Bottom of the Dial.
     * @see #getShowDialTitle
     * @see #setShowDialTitle
     */
    public static int LEFT_BOTTOM=1;
    /** Right Bottom of the Dial.
     * @see #getShowDialTitle
     * @see #setShowDialTitle
     */
    public static int RIGHT_BOTTOM=0;
    /** Left Top of the Dial.
     * @see #getShowDialTitle
     * @see #setShowDialTitle
     */
    public static int LEFT_TOP=3;
    
    /** Right Top of the Dial.
     * @see #getShowDialTitle
     * @see #setShowDialTitle
     */
    public static int RIGHT_TOP=2;
    /** Center of the Dial.
     * @see #getShowDialTitle
     * @see #setShowDialTitle
     */
    public static int CENTER =4;
    
    /** Normal type of Dial.
     * @see #getDialType
     * @see #setDialType
     */
    public static int NORMAL = 1;
    
    /** Advanced type of Dial.
     * @see #getDialType
     * @see #setDialType
     */
    public static int ADVANCED = 0;
    
    /** Default position of the title in the dial */
    private int showDialTitle=CENTER;
    /** Type of the Dial, Normal or Advanced */
    private int dialType;
    /** Stores the width for the Dial */
    private int dialWidth;
    /** Stores the height for the Dial */
    private int dialHeight;
    /** radius of the Dial */
    private int dialRadius;
    /** The number of Markers displayed inside the Dial */
    private int numMarkers;
    /** The Border width of the Dial */
    private int borderWidth;
    /** Count to segment the Dial into number of parts, This is used with Advanced Dial */
    private int segmentCount;
    /** Length of the marker */
    private int markerLength;
    /** Length of the Sub-marker */
    private int subMarkerLength;
    /** The count of Sub-marker */
    private int subMarkersCount;
    /** The Arc width */
    private int dialArcWidth=25;
    /** The width of the Dial applet */
    private int dimensionWidth;
    /** The Height of the Dial applet */
    private int dimensionHeight;
    /** The Quadrent of the minimum angle */
    private int MIN_QUADRENT;
    /** The Quadrent of the maximum angle */
    private int MAX_QUADRENT;
    private double angleMinimum = 0;
    private double angleMaximum = 180;
    private double dialPosition = 0.0;
    private double dialMinimum = 0;
    private double dialMaximum = 100;
    /** The Length of the Segments */
    private double[] segmentValues;
    /** The Polygon shape of the pointer */
    private GeneralPath polygon;
    private Color textColor = Color.red;
    private Color markerColor = Color.cyan;
    private Color backgroundColor = Color.gray;
    private Color gradientColor = Color.green;
    /** The Color array for indicator */
    private Color[] indicatorColors;
    /** The Color array of the Segments */
    private Color[] segmentColors;
    /** The Color array for the border, It holds the values for the
     * four borders for advanced dial and two for Normal Dial*/
    private Color[] borderColors;
    private boolean showMarker = true;
    private boolean showLimits = false;
    private boolean showSubMarker = false;
    private boolean showMarkerText = false;
    private boolean showDialPosition=true;
    private boolean showSegmentMarker = false;
    private boolean showPreviousValue = false;
    private boolean innerBorderVisible = true;
    private boolean outerBorderVisible = true;
    private boolean showSegmentMarkerText = false;
    private Point centerPosition = new Point();
    private Point indicatorPosition = new Point();
    private BasicStroke markerWidth = new BasicStroke(4.0f);
    private Font writeFont = new Font("Helvetica",Font.PLAIN,12);
    private GeneralPath retainingPath;
    private double retain;
    /** The delta value is used, for displaying the limit text */
    private int delta=20;
    /** The radius of the base Circle */
    private int baseCircleRadius=15;
    private Color baseColor=Color.blue;
    private Color segmentMakerColor=Color.blue;
    private Color subMarkerColor=Color.red;
    private String dialTitleText =" Northwind ";
    private String[] segmentStringArray=null;
    private boolean title=false;
    private String indicatorValueAsString=null;
    private boolean showIndicatorLimitValue=true;
    private int stringWidthValue;
    private int wid=0;
    private int hgt=0;
    private ImageIcon imageIcon=null;
    private Image buffer;
    private boolean miniAngle=false;
    private boolean maxiAngle=false;
    private boolean minValue=false;
    private boolean maxValue=false;
    
    /**
    * Default Constructor
	*
    * @see #Dial(int, int)
    */
    public Dial() {
      // The default preferred size is 120 by 70.
      this(120,70);
    }
    /**
    * Constructor 
	*
    * Expects width and height for the Dial
    */
    public Dial(int width, int height) {
        dimensionWidth=width;
        dimensionHeight=height;
        setDialType(NORMAL);
        setNumMarkers(5);
        setBorderWidth(5);
        // segmentCount is set before the segment values and colors, because their setters reject
        // arrays longer than the count.
        setSegmentCount(4);
        setMarkerLength(10);
        setSubMarkerLength(5);
        setSubMarkersCount(10);
        // Segment lengths, not boundaries: a leading 0 followed by 50, 25 and 25 covering the
        // default 0 to 100 range.
        double[] segmentValues={0.0,50.0,25.0,25.0};
        setSegmentValues(segmentValues);
        String[]  segmentStringArray={"MINIMUM","NORMAL", "MAJOR","CRITICAL","MAXIMUM"};
        setSegmentStringArray(segmentStringArray);
        Color[] segmentColors={Color.green,Color.green,Color.orange,Color.red};
        setSegmentColors(segmentColors);
        Color[] borderColors={Color.blue,Color.pink,Color.blue,Color.pink};
        setBorderColors(borderColors);
        Color[] indicatorColors={Color.black,Color.black};
        setIndicatorColors(indicatorColors);
    }

    /**
    * Constructor 
	*
    * Expects Dimension for the Dial
    */
    public Dial(Dimension d) {
        this(d.width, d.height);
    }

    /**
     * Upper bounds are inclusive: 90 counts as quadrant 1, 180 as 2 and 270 as 3. Anything above
     * 270, or negative, falls into quadrant 4.
     */
    private void checkQuadrant(double a, double b) {
      if((a>=0.0) && (a <=90.0))
	  MIN_QUADRENT=1;
      else if((a > 90)&& (a <= 180))
	  MIN_QUADRENT=2;
      else if((a > 180)&& (a <= 270))
	  MIN_QUADRENT=3;
      else
	  MIN_QUADRENT=4;

     if ((b>=0) && (b <=90))
	 MAX_QUADRENT=1;
     else if((b > 90) && (b<=180))
	 MAX_QUADRENT=2;
     else if((b > 180) && (b<=270))
	 MAX_QUADRENT=3;
     else
	 MAX_QUADRENT=4;
    }


   private GeneralPath constructPointerShape(Point p, Point q, GeneralPath gp) {
       int[] xp = new int[4];
       int[] yp = new int[4];
       xp[0] = p.x;
       yp[0] = p.y;
       xp[2] = q.x;
       yp[2] = q.y;
       // The base of the pointer is taken 30% of the way from the center p toward the tip q, using
       // integer arithmetic.
       int qm_x=(7*xp[0]+3*xp[2])/10;
       int qm_y=(7*yp[0]+3*yp[2])/10;
       // PI/20 is 9 degrees; the base point is rotated by plus and minus 9 degrees about p to give
       // the two side corners of the pointer.
       double angle=Math.PI/20;
       double cos=Math.cos(angle);
       double sin=Math.sin(angle);
       int x_1= (int)((qm_x-xp[0])*cos-(qm_y-yp[0])*sin);
       int y_1= (int)((qm_x-xp[0])*sin-(qm_y-yp[0])*cos);
       int xn_1=xp[0]+x_1;
       int yn_1=yp[0]-y_1;
       angle=-Math.PI/20;
       cos=Math.cos(angle);
       sin=Math.sin(angle);
       int x_2= (int)((qm_x-xp[0])*cos-(qm_y-yp[0])*sin);
       int y_2= (int)((qm_x-xp[0])*sin-(qm_y-yp[0])*cos);
       int xn_2=xp[0]+x_2;
       int yn_2=yp[0]-y_2;
       // The four corners run center, one side, tip, other side, so the closed path is a thin
       // quadrilateral. The gp argument is replaced by a new path and never read.
       xp[1]=xn_2;
       yp[1]=yn_1;
       xp[3]=xn_1;
       yp[3]=yn_2;
       // Even-odd winding with capacity for the four corner points.
       gp = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xp.length);
       gp.moveTo(xp[0], yp[0]);
       for (int index = 1; index < xp.length; index++) {
           gp.lineTo(xp[index], yp[index]);
       };
       gp.closePath();
       return gp;
    }



    /**
	 * This method checks whether the angle is in between the
     * two threashold values of a main angle and returns the color
     * of the correlated value.
     * Expects a double to compare with.
     * @param a, double
     * @return the color of the segment if found, else null.
     */
    private Color correlatedColor(double a) {
        // Returns the color of the first segment whose running total exceeds a. With the defaults,
        // 60 picks index 2 (orange). A value at or above the last total returns null. Totals count
        // from zero, so the value is taken relative to dialMinimum.
        double[] tmp = summatedArray(segmentValues);
        int len = tmp.length;
        for (int i = 0; i < len; i++) {
            if (tmp[i] > a - dialMinimum) return segmentColors[i];
        }
        return null;
    }

    /**
     * This method draws the segmentwise arc of the whole arc, and used only
     * when the dial is set to advanced.
     * Expects two integers  for x , y, one integer for radius, two doubles
     * for angle (one for start point of the arc and one for its length) 
     * @see #drawArc
     * @param graphics g ,int x ,int y ,int radius ,double angle_1 ,double angle_2
     * @return void
     */
   private void drawAdvancedArc(Graphics2D g, int x, int y, int radius, double angle_1,
                                 double angle_2) {
       Arc2D arc = new Arc2D.Double();
       arc.setArcByCenter(x, y, radius, angle_1, angle_2, Arc2D.PIE);
       g.fill(arc);
    }


	/**
     * This method draws the Arc on the Graphics content.
     * Expects three integer values, for x and y coordinates and radius.
     * @param g Graphics content
     * @param x int
     * @param y int
     * @param radius int
     * @see #drawAdvancedArc
     * @return void
     */
    private void drawArc(Graphics2D g, int x, int y, int radius) {
      Arc2D arc = new Arc2D.Double();
      double start_angle=angleMinimum;
      double arc_angle=angleMaximum-angleMinimum;
      if(miniAngle){
          // a negative minimum angle draws from the maximum angle backwards
          if(!maxiAngle){
              // Arc2D extents are counterclockwise when positive. Here the sweep starts at the
              // maximum and runs negative back to the unwrapped minimum. For stored minimum 315
              // and maximum 45, the extent is (315 - 360) - 45 = -90 from 45.
              arc_angle=(start_angle-360)-angleMaximum;
              start_angle=angleMaximum;
          }
          else{
              // Both angles were given as negatives and stored as 360 minus their magnitude, so
              // both are unwrapped before the extent is taken.
              arc_angle=(start_angle-360)-(angleMaximum-360);
              start_angle=angleMaximum-360;
          }
      }
      arc.setArcByCenter(x, y, radius, start_angle, arc_angle,Arc2D.PIE);
      g.fill(arc);
    }


    /**
     * This method draws the indicator with the given dial position or position
     * using the construct defined for the dial.
     * Expects two integers.
     * @param g Graphics content
     * @param x int
     * @param y int
     * @see #constructPointerShape
	 * @see #setIndicatorColor
     */
    private void drawIndicator(Graphics2D g, int x, int y,double position,GeneralPath previous,boolean retain) {
       Point p = new Point();
       double con_viewPortPosition;
       // Values outside the dial range are drawn pinned at the nearest limit. dialPosition itself
       // is left as given.
       if(position > dialMaximum)
        con_viewPortPosition = dialMaximum;
       else if(position < dialMinimum)
        con_viewPortPosition = dialMinimum;
       else
        con_viewPortPosition = position;
       p.x = x;
       p.y = y;
       double angle=normalizeValue(con_viewPortPosition);
       double rads=Math.toRadians(angle);
       // The tip stops 10 pixels inside the dial radius, along the same direction the markers use.
       int d_x=(int) (p.x - dialRadius*Math.cos(rads)+ 10*Math.cos(rads));
       int d_y=(int) (p.y -dialRadius*Math.sin(rads) + 10*Math.sin(rads));
       indicatorPosition.x =d_x;
       indicatorPosition.y=d_y;
       g.setPaint(new GradientPaint(p.x, p.y, indicatorColors[0],indicatorPosition.x,indicatorPosition.y,indicatorColors[1]));
       // Half alpha marks the indicator showing the earlier value.
       if(retain)
       g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f));
       // A supplied path is filled as it stands, without being moved to the current value. Only
       // when it is null is the default pointer built for this position.
       if(previous != null)
           g.fill(previous);
       else{
          GeneralPath shape = constructPointerShape(p, indicatorPosition,previous);
          g.fill(shape);
          shape= null;
       }
     }


	/**
     * This method draws the  main marker depending upon the number of 
     * markers set for the dial,according to this the value is calculated and 
     * the marker is located in that place.
     * Expects integers for the x,y,radius
	 * @see #setNumMarkers
	 * @see #isShowMarker
     * @return void
     */
     private void drawMarker(Graphics2D g, int x, int y, int radius) {
        // Spacing between main markers. For 0 to 100 with 5 markers the step is 20, so the inner
        // markers fall at 20, 40, 60 and 80. setNumMarkers refuses 0, which keeps this division
        // finite.
        double step = (dialMaximum - dialMinimum)/numMarkers;
        double old = dialMinimum;
        // Boundaries of every main interval, including both ends, e.g. {0, 20, 40, 60, 80, 100};
        // the sub-marker pass walks these.
        double[] values = new double[numMarkers + 1];
        values[0] = dialMinimum;
        double mul = 0.0;
        // The loop draws only the numMarkers - 1 inner markers and labels only those. The two end
        // markers are painted after the loop, and their labels come from printValuesAndLimits.
        for(int i=0; i < numMarkers-1; i++) {
            mul = old + step;
            old = mul;
            values[i+1]=mul;
            if(showMarker){
                paintMarker(g, x, y, radius, mul, markerWidth, markerColor, markerLength);
                if(showMarkerText){
                    // A new formatter per label keeps at most two fraction digits, so 33.3333 is
                    // shown as 33.33.
                    DecimalFormat formatter = new DecimalFormat();
                    formatter.setMaximumFractionDigits(2);
                    String result=String.valueOf(formatter.format(mul));
                    drawMarkerText(g, x, y, radius, mul,result);
                   }
             }
        }
        values[numMarkers] = dialMaximum;
        if(showMarker){
           paintMarker(g, x, y, radius, dialMinimum, markerWidth, markerColor, markerLength);
           paintMarker(g, x, y, radius, dialMaximum, markerWidth, markerColor, markerLength);
        }
        if(showSubMarker){
           int len = values.length;
           double subOld = 0.0;
           double subStep = 0.0;
           double subValue = 0.0;
           for(int i=0; i < len-1; i++) {
               // Each main interval is split into subMarkersCount parts. For example, 20 over 10
               // gives steps of 2 and draws 9 ticks. The ticks that would coincide with main
               // markers are skipped.
               subStep = (values[i+1] - values[i])/subMarkersCount;
               subOld = values[i];
               for(int j=0; j < subMarkersCount-1; j++) {
                   subValue = subOld + subStep;
                   paintMarker(g, x, y, radius, subValue, new BasicStroke(2.0f), subMarkerColor, subMarkerLength);
                   subOld = subValue;
               }
           }
        }
     }




	/**
     * This method draws the  text of the main marker.
     * Expects three integers for the x,y,radius and a String value
	 * @see #drawMarker
	 * @see #isShowMarker
     * @return void
     */
    private void drawMarkerText(Graphics2D g, int x, int y, int radius, double initialValue,
                               String markerValue) {
      Point org=new Point();
      org.x=x;
      org.y=y;
      Point mark=new Point();
      int gap = 5;
      double angle=normalizeValue(initialValue);
      double rads=Math.toRadians(angle);
      // The label anchor is at the outer end of the tick, radius plus markerLength from the
      // center.
      mark.x=(int) (org.x-((radius)*Math.cos(rads)+markerLength*Math.cos(rads)));
      mark.y=(int) (org.y-(radius*Math.sin(rads)+markerLength*Math.sin(rads)));
      g.setFont(this.writeFont);
      FontMetrics f=g.getFontMetrics(g.getFont());
      int string_width=f.stringWidth(markerValue);
      int string_height=f.getHeight();
      double angleValue=Math.toDegrees(rads);
      // Negative angles are mapped into 0 to 360 so that one set of ranges decides label
      // placement.
      if(angleValue < 0)
         angleValue = 360.0 - Math.abs(angleValue);
      // Labels are offset from the tick end by side. Exact 0, 90, 180 and 270 get centered
      // placements. Those are reached only when the computed angle hits them exactly, as at the
      // ends and middle of a half dial.
      if(angleValue == 0.0 || angleValue == 360)
         g.drawString(markerValue,mark.x-string_width-gap,mark.y+string_height/4);
      else if(angleValue > 0.0 && angleValue < 90)
          g.drawString(markerValue,mark.x-string_width-gap,mark.y);
      else if(angleValue > 90 && angleValue < 180)
          g.drawString(markerValue,mark.x+gap,mark.y);
      else if(angleValue == 90)
          g.drawString(markerValue,mark.x-string_width/2,mark.y-gap);
      else if(angleValue == 180)
          g.drawString(markerValue,mark.x+gap,mark.y+string_height/4);
      else if(angleValue > 180 && angleValue < 270)
          g.drawString(markerValue,mark.x+gap,mark.y+string_height/2);
      else if(angleValue == 270)
          g.drawString(markerValue,mark.x-string_width/2,mark.y+string_height/2+gap);
      else
          g.drawString(markerValue,mark.x-string_width-gap,mark.y+string_height/2);
    }

	/**
     * This method draws the segment markers, and is enabled
     * by setShowSegmentMarker(true) and setSegmentMarkerColor for setting the color
     * @see #setShowSegmentMarker
	 * @see #setSegmentMarkerColor
     */
    private void drawSegmentMarker(Graphics2D g, int x, int y, int radius) {
       int len = segmentValues.length;
       // Segment markers sit at the running boundaries starting from dialMinimum. The defaults
       // give 0, 0, 50 and 75, and the maximum 100 is drawn after the loop.
       double pos = dialMinimum;
       for(int i = 0; i < len; i++) {
             double raw = pos;
             paintMarker(g, x, y, radius, raw, markerWidth, segmentMakerColor, markerLength);
             // No label at the minimum boundary. Labels are taken from segmentStringArray by the
             // same index, so that array needs at least as many entries as segmentValues.
             if(i!=0 && showSegmentMarkerText){
                if(segmentStringArray!=null){
                   String result= segmentStringArray[i];
                   drawMarkerText(g, x, y, radius, raw, result);
                }
                else{
                  String result=String.valueOf(raw);
                  drawMarkerText(g, x, y, radius, raw,result);
                }
            }
             pos = pos + segmentValues[i];
       }
       paintMarker(g, x, y, radius, dialMaximum, markerWidth, segmentMakerColor, markerLength);
     }


	/**
     * This method calculates the exact position of the center as well
     * as the radius of the dial depending upon the angles. 
     * The angle Quadrant is already calculated in the checkQuadrant() method. 
     */
     private void findDialCenter() {
      // Both angles lie in one quadrant and the sweep does not wrap, so the dial is a quarter. Its
      // center sits delta from one corner, and its radius can use the full shorter side. Every
      // radius leaves room for markerLength and stringWidthValue, because ticks and labels are
      // drawn outside the radius.
      if((MIN_QUADRENT==1) && (MAX_QUADRENT==1)){
          // A wrapped minimum inside one quadrant sweeps almost a full circle, so the dial is
          // centered and limited to half the shorter side.
          if(miniAngle){
          if((dialHeight/2)< (dialWidth/2))
              dialRadius=(dialHeight/2)-markerLength-stringWidthValue;
          else
              dialRadius=(dialWidth/2)-markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
          }
          else{
          if(dialHeight < dialWidth)
              dialRadius= dialHeight - delta-markerLength-stringWidthValue;
          else
              dialRadius= dialWidth - delta-markerLength-stringWidthValue;
          centerPosition.x=delta;
          centerPosition.y= dialHeight - delta;
          }
        }
      else if((MIN_QUADRENT==1) && (MAX_QUADRENT==2)){
          if(dialHeight < dialWidth/2)
              dialRadius= dialHeight - delta-markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 - delta-markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=dialHeight - delta;
      }
      else if((MIN_QUADRENT==1) && (MAX_QUADRENT==3)){
          if((dialHeight/2) < (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==1) && (MAX_QUADRENT==4)){
          if((dialHeight/2) < (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==2) && (MAX_QUADRENT==2)){
          if(miniAngle){
          if((dialHeight/2)< (dialWidth/2))
              dialRadius=(dialHeight/2)-markerLength-stringWidthValue;
          else
              dialRadius=(dialWidth/2)-markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
          }
          else{
          if(dialHeight < dialWidth)
              dialRadius= dialHeight - delta-markerLength-stringWidthValue;
          else
              dialRadius= dialWidth - delta-markerLength-stringWidthValue;
          centerPosition.x=dialWidth - delta;
          centerPosition.y= dialHeight - delta;
          }
      }
      else if((MIN_QUADRENT==2) && (MAX_QUADRENT==3)){
          if(dialHeight/2< dialWidth)
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth -markerLength-stringWidthValue;
          centerPosition.x=dialWidth-delta;
          centerPosition.y=dialHeight/2;
      }
      else if((MIN_QUADRENT==2) && (MAX_QUADRENT==4)){
          if((dialHeight/2) < (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==3) && (MAX_QUADRENT==3)){
          if(miniAngle){
          if((dialHeight/2)< (dialWidth/2))
              dialRadius=(dialHeight/2)-markerLength-stringWidthValue;
          else
              dialRadius=(dialWidth/2)-markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
          }
          else{
          if(dialHeight < dialWidth)
              dialRadius= dialHeight - delta-markerLength-stringWidthValue;
          else
              dialRadius= dialWidth - delta-markerLength-stringWidthValue;
          centerPosition.x=dialWidth - delta;
          centerPosition.y= delta;
          }
      }
      else if((MIN_QUADRENT==3) && (MAX_QUADRENT==4)){
          if(dialHeight < dialWidth/2)
              dialRadius= dialHeight - delta-markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 - delta/2- markerLength-stringWidthValue;
          centerPosition.x=dialWidth/2;
          centerPosition.y=delta;
      }
      else if((MIN_QUADRENT==4) && (MAX_QUADRENT==4)){
          if(miniAngle){
          if((dialHeight/2)< (dialWidth/2))
              dialRadius=(dialHeight /2) -markerLength-stringWidthValue;
          else
              dialRadius=(dialWidth/2) -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
          }
          else{
          if(dialHeight < dialWidth)
              dialRadius= dialHeight - delta-markerLength-stringWidthValue;
          else
              dialRadius= dialWidth - delta-markerLength-stringWidthValue;
          centerPosition.x=delta;
          centerPosition.y= delta;
          }
      }
      else if((MIN_QUADRENT==4) && (MAX_QUADRENT==3)){
          if((dialHeight/2) < (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==4) && (MAX_QUADRENT==2)){
          if((dialHeight/2) < (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==4) && (MAX_QUADRENT==1)){
          if((dialHeight/2) < (dialWidth))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth -markerLength-stringWidthValue;
          centerPosition.x=delta;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==3) && (MAX_QUADRENT==2)){
          if((dialHeight/2)< (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==3) && (MAX_QUADRENT==1)){
          if((dialHeight/2)< (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
      else if((MIN_QUADRENT==2) && (MAX_QUADRENT==1)){
          if((dialHeight/2)< (dialWidth/2))
              dialRadius= dialHeight/2 -markerLength-stringWidthValue;
          else
              dialRadius= dialWidth/2 -markerLength-stringWidthValue;
          centerPosition.x=(dialWidth)/2;
          centerPosition.y=(dialHeight)/2;
      }
    }

	/**
     * This method gets the Backgound color for the Dial applet.
     * Gets the color of this object applet
     * @return the background color of this dial applet.
     * @see #setBackground
     */
     public Color getBackground() {
       return this.backgroundColor;
    }
	/**
     * This method gets the base Circle radius.
     * Gets the base circle radius
     * @return the base Circle radius
     * @see #setBaseCircleRadius
     */
    public int getBaseCircleRadius() {
       return baseCircleRadius;
    }
	/**
     * This method resembles the Speedometer's needle, Gets the base color.
     * Gets the color of this object base
     * @return the base color of this dial applet.
     * @see #setBaseColor
     */
    public Color getBaseColor() {
      return baseColor;
    }
	/**
     * This method gets the border color, for a Normal dial type, this method
	 * must be used with out any argument.
     * Gets the border color of this dial applet.
     * @return the border color of this dial applet.
     * @see #setBorderColor
	 * @see #getBorderColors
     */
    public Color getBorderColor() {
      return borderColors[0];
    }


	/**
     * This method gets the border color, for an advanced type of dial applet.
     * In case of advanced dial, 4 colors are needed, the first two for the 
     * bounding arcs and the next two for the segmentwise arcs if inner border
     * visible is enabled.
     * @return the color array of border of this dial applet.
     * @see #setBorderColor
	 * @see #setInnerBorderVisible
     */
    public Color[] getBorderColors() {
      return borderColors;
    }

	/**
     * This method gets the border width of the dial.
     * The default value is set to 5.
     * @return the border width of this dial applet.
     * @see #setBorderWidth
     */

    public int getBorderWidth() {
      return borderWidth;
    }


	/**
     * Gets the center position of the dial in terms of the 
	 * Swing based coordinates.
     * @return the center point of the dial applet.
     * @see #setIndicatorPosition
     */
    public Point getCenterPosition() {
      return centerPosition;
    }

    /**
     * Gets the Critical color for the dial. Returns the critical Color
     * for the whole dial arc. For a advanced type of dial, the color 
     * changes with dial position.
     * @return the critical color for the dial applet.
     * @see #setCriticalColor
     */
    public Color getCriticalColor() {
      return segmentColors[3];
    }
	/**
     * Gets the Delta values.
     * The Delta values are used for painting an offset space for 
	 * displaying the text.
     * @return the Delta value of the dial applet.
     * @see #setDeltaValue
     */
    public int getDeltaValue() {
        return delta;
    }
	/**
     * Gets the Dial color, for a Normal dial, the whole dial will be
	 * set with this color.
     * @return the Dial color for the dial applet.
     * @see #setDialColor
     */
    public Color getDialColor() {
      return segmentColors[0];
    }

    /** Gets the dial critical value. */
    public long getDialCritical() {
      return (long)this.segmentValues[2];
    }

    /**
     * Gets the height for painting the Dial
     * @return the height for painting the dial applet.
     * @see #setDialDrawHeight
     */
     public int getDialDrawHeight() {
      // Returns the radius computed during the last paint, not a set height.
      return dialRadius;
    }

	/**
     * Gets the width for painting the Dial
     * @return the width for painting the dial applet.
     * @see #setDialDrawWidth
     */
    public int getDialDrawWidth() {
      // Returns the radius computed during the last paint, not a set width.
      return dialRadius;
    }

	/**
     * Gets the dial maximum value
     * @return the dial maximum value.
     * @see #setDialMaximum
     */
    public double getDialMaximum() {
       return dialMaximum;
    }

	/**
     * Gets the dial maximum angle value
     * @return the dial maximum angle value.
     */
    public double getDialMaximumAngle() {
       // Reports a maximum that was given as negative in that negative form, e.g. 270 stored is
       // returned as -90.
       if(maxiAngle)
           return (angleMaximum-360);
       else
           return angleMaximum;
    }


	/**
     * Gets the dial minimum value
     * @return the dial minimum value.
     * @see #setDialMinimum
     */
    public double getDialMinimum() {
       return dialMinimum;
    }
	/**
     * Gets the dial minimum angle value
     * @return the dial minimum angle value.
     * @see #setDialMinimum
     */
     public double getDialMinimumAngle() {
         // Reports a minimum that was given as negative in that negative form.
         if(miniAngle)
             return (angleMinimum-360);
         else
         return angleMinimum;
    }

	/**
     * Gets the dial the indicator position as long value.
     * @return the dial indicator position.
     * @see #setIndicatorPosition
     */
    public long getDialPosition() {
        // Truncates toward zero, so 42.9 is returned as 42.
        return (long) getIndicatorValue();
    }

	/**
     * Gets the dial title text.
     * @return the dial title text.
     * @see #setDialTitleText
	 * @see #setShowDialTitle
     */
    public String getDialTitleText(){
      return dialTitleText;
    }

	/**
     * Gets the dial type, can be either Normal type or Advanced type.
     * @return the dial type.
     * @see #setDialType
     */
    public int getDialType() {
      return dialType;
    }

	/**
     * Gets the dial warning value.
     * @return the Warning value.
     * @see #setDialWarning
     */
    public long getDialWarning() {
        return (long)segmentValues[1];
    }

	/**
     * Gets the gradient color if the dial was a Normal type.
     * @return the Gradient Color of the dial.
     * @see #setGradientColor
     */
    public Color getGradientColor() {
      return gradientColor;
    }

	/**
     * Gets the image for the background of the dial. 
     * @return the ImageIcon
     * @see #setImageIcon
     */
    public ImageIcon getImageIcon() {
       return imageIcon;
    }

	/**
     * Gets the indicator color.
     * @return the Indicator Color of the dial.
     * @see #setIndicatorColor
     */
    public Color getIndicatorColor() {
      return indicatorColors[0];
    }

	/**
     * Gets the indicator color arrays. 
     * The Indicator colors can have atmost two colors.
     * @return the Indicator Color array of the dial.
     * @see #setIndicatorColors
     */
    public Color[] getIndicatorColors() {
        return indicatorColors;
    }

	/**
     * Gets the indicator the position of the indicator.
     * @return the Indicator Position of the dial.
     * @see #setIndicatorPosition
     */
    public Point getIndicatorPosition() {
        return indicatorPosition;
    }

	/**
     * Gets the Shape for the indicator; if none is set, a default
     * pointer shape is drawn.
     * @return the GeneralPath.
     * @see #setIndicatorShape
     */
    public GeneralPath getIndicatorShape() {
        return polygon;
    }

	/**
     * Gets the value of indicator position in double.
     * @return the double value of Indicator Position.
     * @see #setIndicatorValue
     */
    public double getIndicatorValue() {
      return dialPosition;
    }

	/**
     * This method returns the Indicator value in String.
     * @return the String for indicator value if set.
     * @see #setIndicatorValueAsString
     */
    public String getIndicatorValueAsString() {
        return indicatorValueAsString;
    }

	/**
     * This method returns the Marker Color for the dial scale.
     * @return the Marker Color of the dial.
     * @see #setMarkerColor
     */
    public Color getMarkerColor() {
      return markerColor;
    }


	/**
     * This method returns the Marker length set currently.
     * @return the Marker Length of the dial.
     * @see #setMarkerLength
     */
    public int getMarkerLength() {
        return markerLength;
    }
	/**
     * This method returns the Marker Stroke width of the dial.
     * @return the Marker Stroke width of the dial.
     * @see #setMarkerWidth
     */

    public BasicStroke getMarkerWidth() {
        return markerWidth;
    }
	/**
     * This method retrieves the Normal color.
     * @return the Normal Color of the dial.
     * @see #setNormalColor
     */
    public Color getNormalColor() {
      return segmentColors[1];
    }

	/**
     * This method retrieves the main marker's current value.
     * @return the Markers Number of the dial.
     * @see #setNumMarkers
     */
    public int getNumMarkers() {
      return numMarkers;
    }

	/**
     * This method returns the appropriate dimension.
     * @return the Preferred size of the dial.
     * @see #getMinimumSize
     */
    public Dimension getPreferredSize() {
      // Preferred size is fixed by the constructor and does not follow later changes.
      return new Dimension(dimensionWidth,dimensionHeight);
    }

	/**
     * This method returns the Segment color array.
     * @return the SegmentColor array of the dial.
     * @see #setSegmentColors
     */
    public Color[] getSegmentColors() {
        return segmentColors;
    }

	/**
     * This method returns the no of segment that has been set.
     * @return the Segment count of the dial.
     * @see #setSegmentCount
     */
    public int getSegmentCount() {
        return segmentCount;
    }

	/**
     * This method returns the segment marker color.
     * @return the Segment Marker color of the dial.
     * @see #setSegmentMarkerColor
     */
    public Color getSegmentMarkerColor() {
        return segmentMakerColor;
    }

	/**
     * This method returns the segment marker Strings.
     * @return the Segment Marker text array.
     * @see #setSegmentStringArray
     */
    public String[] getSegmentStringArray() {
        return segmentStringArray;
    }

	/**
     * This method returns the values of the segments.
     * @return the SegmentValues of the dial.
     * @see #setSegmentValues
     */

    public double[] getSegmentValues() {
        return segmentValues;
    }

	/**
     * This method returns the value for the position of 
     * the title of the dial.
     * @return the Title position value of the dial.
     * @see #setShowDialTitle
     */

    public int getShowDialTitle() {
        return showDialTitle;
    }

	/**
     * This method returns the value if the Indicator value has
     * been set to show with respect to the dial maximum limits.
     * @return if the indicator value is set to show.
     * @see #setShowIndicatorLimitValue
     */
     public boolean getShowIndicatorLimitValue() {
        return showIndicatorLimitValue;
    }

	/**
     * This method returns the Values of the showTitle 
     * @return the showTitle value of dial.
     * @see #setShowTitle
     */
     public boolean getShowTitle() {
        return title;
    }

	/**
     * This method returns the Sub-marker color.
     * @return the Sub-marker color of the dial.
     * @see #setSubMarkerColor
     */

    public Color getSubMarkerColor() {
        return subMarkerColor;
    }

	/**
     * This method returns the Sub-marker length set in the 
	 * dial applet.
     * @return the Sub-marker length of the dial.
     * @see #setSubMarkerLength
     */
    public int getSubMarkerLength() {
        return subMarkerLength;
    }

	/**
     * This method returns the Sub-marker count set in the 
     * dial applet.
     * @return the Sub-marker count of the dial.
     * @see #setSubMarkersCount
     */

    public int getSubMarkersCount() {
        return subMarkersCount;
    }

	/**
     * This method returns the color of the Text inside the dial.
     * @return the Text color of the dial.
     * @see #setTextColor
     */
    public Color getTextColor() {
      return textColor;
    }

	/**
     * This method returns the string width set in the dial,
	 * for adjustments of text inside the dial arc.
     * @return the String width value of the dial.
     * @see #setTextDelta
     */
    public int getTextDelta() {
        return stringWidthValue;
    }

	/**
     * Gets the Warn color for the whole dial arc. Returns the Warning Color
     * for the whole dial arc. For a advanced type of dial, the color
     * changes with dial position.
     * @return the warning color for the dial applet.
     * @see #setWarnColor
     */
    public Color getWarnColor() {
      return segmentColors[2];
    }
	/**
     * Gets the Font for the Markers.
     * @return the Font of the dial.
     * @see #setWriteFont
     */
    public Font getWriteFont() {
      return writeFont;
    }

	/**
     * Returns whether the dial is set to half angle type 
     * if max angle=180 and min angle is 0, the user has called
     * either by setDialMaximumAngle(boolean) with true or setHalfDial(boolean)
     * with true, then the return value is true, else its false.
     * @see #setHalfDial
     * @return boolean
     */
    public boolean isHalfDial() {
       // Compares the stored angles, so only exactly 0 and 180 count.
       if(angleMinimum == 0 && angleMaximum == 180)
           return true;
       return false;
    }
	/**
     * Gets the value for the inside the border for an advanced dial.
     * @return the inside the border, value of the dial.
     * @see #setInnerBorderVisible
     */
    public boolean isInnerBorderVisible() {
        return innerBorderVisible;
    }

	/**
     * Gets the value for the Outer border.
     * @return the outer border value of the dial.
     * @see #setOuterBorderVisible
     */
    public boolean isOuterBorderVisible() {
        return outerBorderVisible;
    }

	/**
     * Gets the value for the Dial position to be displayed.
     * @return the Indicator Position Value shown value of the dial.
     * @see #setShowDialPosition
     */
    public boolean isShowDialPosition() {
        return showDialPosition;
    }

	/**
     * Gets the value for the Dial Limits to be displayed.
     * @return the Dial limits Value shown value of the dial.
     * @see #setShowLimits
     */

    public boolean isShowLimits() {
        return showLimits;
    }

	/**
     * Gets the value for the Markers to be displayed.
     * @return the Markers shown value of the dial.
     * @see #setShowMarker
     */

    public boolean isShowMarker() {
        return showMarker;
    }

	/**
     * Gets the value for the Marker Labels to be displayed.
     * @return the Marker Labels shown value of the dial.
     * @see #setShowMarkerText
     */

    public boolean isShowMarkerText() {
        return showMarkerText;
    }

	/**
     * Gets the value for the Previous value to be displayed,
	 * the default setting is setShowPreviousValue(false).
     * @return the Previous Value shown value of the dial.
     * @see #setShowPreviousValue
     */
    public boolean isShowPreviousValue() {
        return showPreviousValue;
    }


	/**
     * Gets the value for the Segment Marker to be displayed.
     * @return the Segment Marker shown value of the dial.
     * @see #setShowSegmentMarker
     */

    public boolean isShowSegmentMarker() {
        return showSegmentMarker;
    }

	/**
     * Gets the value for the Segment Marker Label to be displayed.
     * @return the Segment Marker Label shown value of the dial.
     * @see #setShowSegmentMarkerText
     */
    public boolean isShowSegmentMarkerText() {
        return showSegmentMarkerText;
    }

	/**
     * Gets the value for the Sub-marker to be displayed.
     * @return the Sub-marker shown value of the dial.
     * @see #setShowSubMarker
     */
    public boolean isShowSubMarker() {
        return showSubMarker;
    }

	/*
     * This method converts a dial value to its drawing angle w.r.t the viewable end points.
     * Expects a double argument for the value.
	 * Returns a double value of the angle.
     */

    private double normalizeValue(double angle) {
      double deltaAngle=angleMaximum-angleMinimum;
      double deltaValue=dialMaximum-dialMinimum;
      // A negative minimum angle is stored as 360 minus its magnitude, so the span is measured
      // from the unwrapped minimum. For example, minimum -45 is stored as 315; with maximum 45 the
      // span is 45 - (315 - 360) = 90 degrees.
      if(miniAngle)
          if(!maxiAngle)
              deltaAngle=angleMaximum-(angleMinimum-360);
      // Maps a dial value onto the angle used by the drawing helpers, which place points at center
      // minus radius times (cos, sin). With the defaults (angles 0 to 180, values 0 to 100,
      // maximum in quadrant 2) the phase term cancels and the result equals factor. Value 0 gives
      // 0 degrees, drawn left of center. Value 50 gives 90, drawn straight up because screen y
      // grows downward. Value 100 gives 180, drawn right of center.
      double factor=deltaAngle*((angle-dialMinimum)/deltaValue);
      double deltaPhaseAngle=0.0;
      // The phase offset depends on the quadrant of the maximum angle, as set by checkQuadrant, so
      // checkQuadrant must run before this is used in a paint pass.
      if(MAX_QUADRENT==3)
         deltaPhaseAngle=-90+(270-angleMaximum)+factor;
      else if(MAX_QUADRENT==2)
        deltaPhaseAngle=180-angleMaximum+factor;
      else if(MAX_QUADRENT==1)
        deltaPhaseAngle=90+(90-angleMaximum)+factor;
      else if(MAX_QUADRENT==4)
        deltaPhaseAngle=-180+(360-angleMaximum)+factor;
      return deltaPhaseAngle;
    }

    private double normalizedAngle(double angle) {
      double deltaAngle=angleMaximum-angleMinimum;
      double deltaValue=dialMaximum-dialMinimum;
      if(miniAngle)
          if(!maxiAngle)
              deltaAngle=angleMaximum-(angleMinimum-360);
      // Converts a value length, not a position, into degrees without subtracting dialMinimum.
      // Advanced segments use it to size each pie slice: with 180 degrees over a range of 100, a
      // segment of 25 becomes 45 degrees.
      return deltaAngle/deltaValue*angle;
     }


     /**
      * Synchronized, so setters that also lock this object cannot run during a paint.
      */
     public synchronized void paintComponent(Graphics gr) {
     Graphics2D g=(Graphics2D)gr;
     g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
     g.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_SPEED);
     // Drawing uses the actual component size, not the preferred size given to the constructor.
     dialWidth = getSize().width;
     dialHeight = getSize().height;
     double[] segmentAngles;
     if(imageIcon!=null){
         // The background image is scaled into an off-screen buffer only when the size changes.
         // Later paints reuse the buffer.
         if(wid != getSize().width || hgt != getSize().height){
             wid=getSize().width;
             hgt=getSize().height;
             buffer=createImage(wid,hgt);
             if(buffer != null){
                 Graphics bufferG=buffer.getGraphics();
                 if(bufferG != null){
                     bufferG.setColor(getBackground());
                     bufferG.fillRect(0,0,wid,hgt);
                     if(imageIcon.getImage() != null){
                         bufferG.drawImage(imageIcon.getImage(),0,0,wid-1,hgt-1,this);
                         // Requests another paint so that the freshly filled buffer is shown.
                         repaint();
                     }
                 }
             }
          }
      }
        if(imageIcon!=null){
            // The clip keeps later drawing inside the image area, which is one pixel smaller than
            // the component on each axis.
            g.setClip(new Rectangle2D.Float(0.0f,0.0f,(float)(wid-1),(float)(hgt-1)));
            g.drawImage(buffer,0,0,wid-1,hgt-1,this);
        }
        else{
            g.setPaint(backgroundColor);
            g.fill3DRect(0,0,dialWidth,dialHeight,true);
        }

     // Quadrants and then the center and radius are recomputed on every paint from the current
     // size, so size or angle changes take effect without extra calls.
     checkQuadrant(angleMinimum,angleMaximum);
     findDialCenter();
     int disX=centerPosition.x;
     int disY=centerPosition.y;
     if(outerBorderVisible){
     g.setPaint(new GradientPaint(0.0f,0.0f,borderColors[0],dialWidth,dialHeight,borderColors[1]));
     drawArc(g, disX, disY, dialRadius);
     }
     if(dialType != NORMAL) {
        // Segments are drawn only up to the shortest of segmentCount, segmentValues and
        // segmentColors, so a shorter array does not cause an index past its end.
        segmentAngles = new double[segmentCount];
        int len = segmentCount;
        if(len > segmentValues.length)
           len = segmentValues.length;
        if(len > segmentColors.length)
           len = segmentColors.length;
        for(int i = 0; i < len; i++)
           segmentAngles[i] = normalizedAngle(segmentValues[i]);
        // Slices are laid from the maximum angle backward, each one starting where the previous
        // ended. With the defaults on a half dial the angles are {0, 90, 45, 45}. Slice 0 is
        // empty, green covers 90 to 180, orange 45 to 90 and red 0 to 45. Since Arc2D measures
        // from 3 o'clock, red lands on the right, where value 100 points.
        double s_angle=angleMaximum;
        for(int i = 0; i < len; i++) {
           double d_angle = s_angle - segmentAngles[i];
           g.setPaint(segmentColors[i]);
           drawAdvancedArc(g, disX, disY, (dialRadius -borderWidth),d_angle, segmentAngles[i]);
           s_angle = d_angle;
        }
        if(innerBorderVisible){
          g.setPaint(new GradientPaint(0.0f,0.0f,borderColors[2],dialWidth,dialHeight,borderColors[3]));
          drawArc(g, disX, disY,(dialRadius - dialArcWidth));
        }
        // Refilling a smaller pie in the background color hollows out the center, leaving only a
        // ring of width dialArcWidth plus border. This must come after the segments and inner
        // border.
        g.setPaint(backgroundColor);
        drawArc(g, disX, disY,(dialRadius-dialArcWidth- borderWidth));
      }
      else {
        Color c = correlatedColor(dialPosition);
        // A value at or past the top of the last segment takes the last segment's color.
        if (c == null) c = segmentColors[segmentColors.length - 1];
        // For a normal dial the fill blends the color of the segment holding the current value
        // toward gradientColor.
        g.setPaint(new GradientPaint(0.0f, (float)dialRadius, c, dialRadius,0.0f, gradientColor));
        drawArc(g, disX, disY, (dialRadius-borderWidth));
      }
     // The base circle is painted over the dial face and under the indicator, so the pointer
     // appears to grow from it.
     g.setPaint(baseColor);
     drawArc(g,disX,disY,baseCircleRadius);
     if(showDialPosition)
         drawIndicator(g,disX,disY,dialPosition,polygon,false);
     drawMarker(g,disX,disY,dialRadius);
     if(showLimits || title)
      printValuesAndLimits(g,disX,disY,dialRadius);
     // The previous value is painted last among the indicators, at half alpha. The composite stays
     // set on g, so segment markers painted after it are also translucent.
     if(showPreviousValue)
         drawIndicator(g,disX,disY,retain,retainingPath,true);
     if(showSegmentMarker)
         drawSegmentMarker(g,disX,disY,dialRadius);
     }



	/**
     * Draws the main marker on the graphics g.
     * @see #isShowMarker
     * @see #setShowMarker
     */

    private void paintMarker(Graphics2D g, int x, int y,int radius,double pos,BasicStroke line,Color c,int mLen) {
       Point p = new Point();
       Point o = new Point();
       Point q = new Point();
       p.x = x;
       p.y = y;
       double angle=normalizeValue(pos);
       double rads=Math.toRadians(angle);
       // The tick runs outward from radius to radius plus mLen, so a longer mark never eats into
       // the dial face.
       o.x=(int) (p.x-((radius)*Math.cos(rads)));
       o.y=(int) (p.y-((radius)*Math.sin(rads)));
       q.x=(int) (p.x-(radius*Math.cos(rads)+mLen*Math.cos(rads)));
       q.y=(int) (p.y-(radius*Math.sin(rads)+mLen*Math.sin(rads)));
       g.setStroke(line);
       g.setColor(c);
       g.draw(new Line2D.Double(o.x, o.y, q.x, q.y));
       }


	/**
     * Prints the min and max limit values and writes the value of indicator limit with respect
	 * to the Dial maximum value and the dial position value for the indicator.
     */
    private void printValuesAndLimits(Graphics2D g, int x, int y, int radius) {
      Point d = new Point();
      d.x=x;
      d.y=y;
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g.setFont(writeFont);
      FontMetrics f=g.getFontMetrics(g.getFont());
      g.setColor(textColor);
      if(showLimits && showIndicatorLimitValue){
          // An empty string or the literal text "null" falls back to the numeric position.
          if((indicatorValueAsString!=null)&&(!"".equals(indicatorValueAsString)) && (!"null".equals(indicatorValueAsString) ) ){
              g.drawString(indicatorValueAsString,d.x-(f.stringWidth(indicatorValueAsString)/2),d.y+10);
          }
          else{
              String value=String.valueOf(dialPosition);
              g.drawString(value,d.x-(f.stringWidth(value)/2),d.y+10);
          }
      }
      if(title){
          if(showDialTitle == RIGHT_BOTTOM ){
              // Bottom titles drop to the component's bottom edge when the dial extends below
              // center, that is, when the maximum angle is above 180. Otherwise they sit just
              // under the center.
              if(angleMaximum > 180)
                 g.drawString(dialTitleText,dialWidth-f.stringWidth(dialTitleText)-10,dialHeight-10);
              else
                 g.drawString(dialTitleText,dialWidth-f.stringWidth(dialTitleText)-10,d.y+10);
          }
          else if(showDialTitle == LEFT_BOTTOM){
             if(angleMaximum > 180)
                 g.drawString(dialTitleText,10,dialHeight-10);
              else
                 g.drawString(dialTitleText,10,d.y+10);
          }
          else if(showDialTitle == RIGHT_TOP )
            g.drawString(dialTitleText, dialWidth -2*delta,20);
          else if(showDialTitle==LEFT_TOP )
            g.drawString(dialTitleText, 10, 20);
          else if(showDialTitle==CENTER)
            g.drawString(dialTitleText, d.x-20, d.y+20);
          else
            System.out.println(" This is not a Supported Type");
      }
      // Limit labels use the same placement as marker text, at the minimum and maximum angles.
      if(showLimits) {
        String minValueAsString=String.valueOf(dialMinimum);
        drawMarkerText(g,x,y,radius,dialMinimum,minValueAsString);
        String maxValueAsString=String.valueOf(dialMaximum);
        drawMarkerText(g,x,y,radius,dialMaximum,maxValueAsString);
      }
    }

	/**
     * Sets the background color of the dial applet, takes one Color argument.
      If the argument is null, ignores this call.
     * @see #repaint()
     * @see #getBackground()
     */
   public void setBackground(Color color) {
        if(color != null) {
            backgroundColor = color;
            repaint();
        }
    }

	/**
     * Sets the base circle radius of the dial.
     * @see #getBaseCircleRadius()
     * @see #repaint()
     */
    public void setBaseCircleRadius(int circleRadius) {
        baseCircleRadius=circleRadius;
        repaint();
    }
	/**
     * Sets the base color of the dial.
     * @see #getBaseColor()
     * @see #repaint()
     */

    public void setBaseColor(Color color) {
      baseColor=color;
      repaint();
    }

	/**
     * Sets the border color of the Normal type of dial.
     * @param c takes a color value.
     * @see #getBorderColor
     * @see #setBorderColors
     */
    public void setBorderColor(Color c) {
        // Changes the shared array in place without a repaint.
        borderColors[0] = c;
    }

	/**
     * Sets the border color of the Advanced type of dial including the color of the
     * two bounding arcs.
     * @exception IllegalArgumentException if s is null or has more than four colors.
     * @param s takes array of color.
     * @see #getBorderColors
     * @see #setBorderColor
     */

    public void setBorderColors(Color[] s) throws IllegalArgumentException {
        if(s == null)
	        throw new IllegalArgumentException(" Color value cannot be Null ");
        int len = s.length;
        // Four entries are expected: two for the outer border gradient and two for the inner one.
        // Fewer than four fails only when an unreached index is painted.
        if(len > 4)
		throw new IllegalArgumentException(" The Color array is beyound the defined length ");
        borderColors = s;
        repaint();
    }

	/**
     * Sets the border width of this Dial.
     * @param bordWidth takes an int value.
     * @see #getBorderWidth()
     */

    public void setBorderWidth(int bordWidth) {
        borderWidth = bordWidth;
        repaint();
    }

	/**
     * This method is not implemented.
     * @param b takes a boolean value.
     */
    public void setCenterPosition(boolean b) {
    }

	/**
     * Sets the critical color of the whole dial arc.
     * @param critical takes a Critical Color argument.
     * @see #getCriticalColor()
     */
    public void setCriticalColor(Color critical) {
        // Writes index 3 of the segment colors in place, which needs an array of at least four
        // entries, and does not repaint.
        segmentColors[3] = critical;
    }

	/**
     * Sets the Delta value for accounting the text inside the dial.
     * @param deltaValue takes an int value.
	 * @see #getDeltaValue
     */

    public void setDeltaValue(int deltaValue) {
        delta = deltaValue;
        repaint();
    }
	/**
     * Sets the dial color completely.
     * @param color takes a Dial Color argument.
     * @see #getDialColor()
     */

    public void setDialColor(Color color) {
        segmentColors[0] = color;
    }
	/**
     * Sets the dial critical value.
     * @param critical takes a long value.
     * @see #getDialCritical
     */

    public void setDialCritical(long critical) {
        // Writes index 2 of the segment lengths directly, without the range check of
        // setSegmentValues and without a repaint.
        segmentValues[2] = critical;
    }

	/**
     * Special case, this sets the drawHeight of the arc.
	 * this method is not implemented.
     * @param height takes a boolean value as argument.
     */

    public void setDialDrawHeight(boolean height) {
    }

	/**
     * Special case, this sets the drawWidth of the arc.
	 * this method is not implemented.
     * @param width takes a boolean value as argument.
     */
    public void setDialDrawWidth(boolean width) {
    }

	/**
     * Sets the maximum value for the dial.
     * @exception if the maximum limit is lesser than the minimum limit
     * @param max takes a double value as argument.
     * @see #setDialMaximumAngle
     */

    public void setDialMaximum(double max) throws IllegalArgumentException {
        if(max < 0 )
            maxValue=true;
        else
            maxValue=false;
        // Equal limits are refused, since normalizeValue divides by their difference.
        if(max <= dialMinimum)
            throw new IllegalArgumentException(" Dial Maximum is lesser than Dial Minimum");
        dialMaximum = max;
        repaint();
    }

	/**
     * Sets the maximum Angle for the dial.
     * @exception if the anlge is lesser than the minimumAngle 
     * @exception if the anlge is beyond the angle bounds of -360 to 360 
     * @param angle takes a double value as argument.
     * @see #setDialMaximum
     * @see #setDialMaximumAngle(boolean )
     */

    public void setDialMaximumAngle(double angle) throws IllegalArgumentException {
        // A negative angle is stored as 360 minus its magnitude and flagged, so that -90 becomes
        // 270.
        if(angle < 0){
            angle = 360 - Math.abs(angle);
            maxiAngle=true;
        }
        else
            maxiAngle=false;
        if(!miniAngle){
            if(angle <= angleMinimum)
                throw new IllegalArgumentException(" Dial Maximum Angle is lesser than Dial Minimum Angle ");
        }
        else{
            // With a wrapped minimum, the comparison uses the unwrapped minimum, for example 315
            // stored for -45 is compared as -45.
            if(angle <= (angleMinimum-360))
                throw new IllegalArgumentException(" Dial Maximum Angle is lesser than Dial Minimum Angle ");
        }

        // Bounds are checked after conversion, so in practice only values above 360 fail here.
        if(angle > 360 ||  angle < -360)
            throw new IllegalArgumentException(" Maximum Angle is beyond the Angle Bounds ");
        angleMaximum = angle;
        repaint();
    }

	/**
     * Sets the maximum Angle for the dial.
     * @param isHalf takes a boolean value as argument.
     * @see #setDialMaximum
     * @see #setDialMaximumAngle(double )
     */

    public void setDialMaximumAngle(boolean isHalf) {
      // false selects 360, which setDialMaximumAngle accepts as the upper bound.
      if(isHalf)
        setDialMaximumAngle(180);
      else
        setDialMaximumAngle(360);
    }
	/**
     * Sets the minimum value for the dial.
     * @exception if the maximum limit is lesser than the minimum limit
     * @param min takes a double value as argument.
     * @see #setDialMaximum
     */

    public void setDialMinimum(double min) throws IllegalArgumentException {
        if(min < 0 )
            minValue=true;
        else
            minValue=false;
        // Equal limits are refused, since normalizeValue divides by their difference.
        if(min >= dialMaximum)
            throw new IllegalArgumentException(" Dial Minimum is greater than Dial Maximum");
        dialMinimum = min;
        repaint();
    }

	/**
     * Sets the minimum angle for the dial.
     * @exception if the angle is greater than or equal to the dial maximum angle.
     * @exception if the anlge is beyond the angle bounds of -359 to 359 
     * @param angle takes a double value as argument.
     * @see #setDialMinimum
     * @see #setDialMinimumAngle(boolean)
     */

    public void setDialMinimumAngle(double angle) throws IllegalArgumentException {
        // The ordering check runs against the raw argument, before a negative is converted.
        if(angle >= angleMaximum)
            throw new IllegalArgumentException(" Dial Minimum Angle is greater than Dial Maximum Angle ");
        if(angle < 0){
            angle = 360 - Math.abs(angle);
            miniAngle=true;
        }
        else
            miniAngle=false;
        // After conversion, a negative argument can exceed 359 only if its magnitude is below 1.
        if(angle > 359 ||  angle < -359)
            throw new IllegalArgumentException(" Minimum Angle is beyond the Angle Bounds ");
        angleMinimum = angle;
        repaint();
    }

	/**
     * Sets the minimum angle for the dial.
     * This method currently doesnt take the value, it directly sets the 
	 * angle to 0.
     * @param min takes a boolean value as argument.
     * @see #setDialMinimum
     * @see #setDialMinimumAngle(double)
     */

    public void setDialMinimumAngle(boolean min) {
        setDialMinimumAngle(0);
    }

    public void setDialPosition(long position) {
        setIndicatorValue(position);
    }

	/**
     * Sets the title for the dial applet, call this method before
	 * settingShowDialTitle method.
     * @param title takes a String value as argument.
     * @see #getDialTitleText()
     * @see #setShowTitle
     */

    public void setDialTitleText(String title) {
      if(title!=null){
        dialTitleText =title;
        repaint();
      }
    }

	/**
     * Sets the type of dial.
     * @param  type takes an int value as Normal or Advanced dial.
     * @see #getDialType()
     */

    public void setDialType(int type) {
      // Unsupported types are reported and the previous type is kept.
      if(type == ADVANCED || type ==NORMAL){
          dialType =type;
      }
      else
          System.err.println(" This Type is not Supported "+type);
      repaint();
    }
	/**
     * Sets the warning color of the whole dial arc.
     * @param warn takes a Warning Color argument.
     * @see #getWarnColor()
     */

    public void setWarnColor(Color warn) {
        segmentColors[2] = warn;
    }

	/**
     * Sets the dial warning value.
     * @param warning takes a long value as argument.
	 * @see #getDialWarning
     */
    public void setDialWarning(long warning) {
        // Writes index 1 of the segment lengths directly, without the range check of
        // setSegmentValues and without a repaint.
        segmentValues[1] = warning;
    }
	/**
     * Sets the gradient color which is mixed with
     * the segment color of a Normal type of dial,
	 * This depends upon the Correlated color value.
     * @param gradient takes a Gradient Color argument.
     * @see #getGradientColor
     */
    public void setGradientColor(Color gradient) {
        if(gradient != null) {
            gradientColor = gradient;
            repaint();
       }
    }

	/**
     * Sets the angle for a half dial.
	 * Starts drawing the dial from 0 to Angle 180.
     * @param isHalf takes a boolean as argument.
     * @see #setDialMaximumAngle
     */
    public void setHalfDial(boolean isHalf) {
      if(isHalf){
        setDialMinimumAngle(0);
        setDialMaximumAngle(180);
      }
      else{
        setDialMinimumAngle(0);
        setDialMaximumAngle(180);
      }
    }

	/**
     * Sets the image for the background of the dial. 
     * @param image takes a ImageIcon object as argument.
     * @see #getImageIcon
     */
    public void setImageIcon(ImageIcon image) {
       imageIcon=image;
       wid=-1;
       repaint();
    }

	/**
     * Sets the color of the indicator.
     * @param color takes a Color argument.
     * @see #getIndicatorColor
     */

    public void setIndicatorColor(Color color) {
      indicatorColors[0]=color;
   }

	/**
     * Sets the indicator color as a array of colors.
     * Indicator cannot have color array of length more than two,
	 * First color is the base and second is the vertex of the indicator.
     * @exception IllegalArgumentException if colors is null or has more than two colors.
     * @param colors takes a Color array as argument.
     * @see #getIndicatorColors
     */
    public void setIndicatorColors(Color[] colors) throws IllegalArgumentException {
         if(colors == null)
	        throw new IllegalArgumentException(" Color value cannot be Null ");
         // The paint reads indices 0 and 1 for the pointer gradient, so a shorter array fails only
         // at paint time.
         if(colors.length  > 2 )
		throw new IllegalArgumentException(" The Color array is beyound the defined length ");
         indicatorColors = colors;
         repaint();
    }

	/**
     * Sets the indicator position.
	 * Values outside the Min and Max value of the Dial are drawn
     * at the nearest limit.
     * @param position takes a long value as argument.
     * @see #getIndicatorPosition
     */
    public void setIndicatorPosition(long position) {
        setIndicatorValue(position);
    }
	/**
     * Sets the indicator shape.
     * Expects a GeneralPath argument for the shape
     * @param polygon takes a GeneralPath object as argument.
     * @see #getIndicatorShape
     * @see #constructPointerShape
     */

    public void setIndicatorShape(GeneralPath polygon) {
       this.polygon=polygon;
       repaint();
    }

	/**
     * Sets the indicator value.
	 * If the value is lesser than the Min value, it is drawn at the 
	 * Minimum Position, if it is greater than the Max Value, it is drawn
     * at the Max Position.
     * @param value takes a double value as argument.
     * @see #getIndicatorValue
     */
    public void setIndicatorValue(double value) {
       // Keeps the value being replaced so that the previous-value indicator can show it.
       retain= new Double(dialPosition);
       dialPosition = value;
       repaint();
    }

	/**
     * Sets the indicator value as String.
     * @param value takes a String value as argument.
     * @see #getIndicatorValueAsString
     */
    public void setIndicatorValueAsString(String value) {
        indicatorValueAsString=value;
        repaint();
    }

	/**
     * Sets value for the inside border to visible for an advanced type of dial.
	 * The last two Colors in the setBorderColors() array are used for the inner border.
     * @param inside takes a boolean argument.
     * @see #setBorderColors
     * @see #setOuterBorderVisible
     * @see #isInnerBorderVisible
     */
    public void setInnerBorderVisible(boolean inside) {
        innerBorderVisible = inside;
        repaint();
    }


	/**
     * Sets the marker color.
	 * A null color is ignored.
     * @param marker takes a Marker color argument.
     * @see #getMarkerColor
     * @see #setSubMarkerColor(Color )
     */
    public void setMarkerColor(Color marker) {
        if(marker != null) {
            markerColor = marker;
            repaint();
        }
    }
	/**
     * Sets the marker length
     * @param length takes a int value as argument.
     * @see #getMarkerLength
     * @see #setSubMarkerLength(int )
     */
    public void setMarkerLength(int length) {
        markerLength = length;
        repaint();
    }

	/**
     * Sets the marker stroke width.
     * The width is taken in terms of Stroke.
     * @param markerWidth takes a Stroke width.
     * @see #getMarkerWidth
     */

    public void setMarkerWidth(BasicStroke  markerWidth ) {
        if(markerWidth != null) {
            this.markerWidth = markerWidth;
            repaint();
        }
    }

	/**
     * Sets the Normal color.
     * @param color takes a Color argument.
     * @see #getNormalColor
     */
    public void setNormalColor(Color color) {
        segmentColors[1] = color;
    }

	/**
     * Sets the marker count.
     * @param count takes a Marker Count value as argument.
     * @see #getNumMarkers
     */

    public void setNumMarkers(int count) {
        // A count of zero is ignored, because drawMarker divides the range by it.
        if(count != 0) {
            numMarkers = count;
            repaint();
        }
    }
	/**
     * This method sets the outer border to visible or not.
     * @param flag takes a boolean argument.
     * @see #setBorderWidth
     */

    public void setOuterBorderVisible(boolean flag) {
        outerBorderVisible = flag;
        repaint();
    }

    /** This method sets the value for the Segmented Color array used
     * for painting each segment in a different color          
     * @param colors takes a Color Array 
	 * @see #getSegmentColors
     */

     public void setSegmentColors(Color[] colors) throws IllegalArgumentException {
       if(colors!=null){
           // Longer than segmentCount is rejected; shorter arrays only limit how many segments get
           // painted.
           if(colors.length > segmentCount)
               throw new IllegalArgumentException(" The Color array is greater than the SegmentCount");
           segmentColors = colors;
           repaint();
       }
    }

 	/**
     * Sets the Segment count of the Dial.
	 * This method must be called before calling setSegmentValues.
     * @param segCount takes a int value as argument.
     * @see #setSegmentColors
     * @see #setSegmentValues
     */
    public void setSegmentCount(int segCount) {
         if(segCount < 0)
             throw new IllegalArgumentException(" The Value cannot be Negative ");
         segmentCount= segCount;
         repaint();
    }

	/**
     * Sets the Segment marker color.
     * @param color takes a Segment marker color argument.
     * @see #getSegmentMarkerColor
     * @see #setShowSegmentMarkerText
     * @see #setShowSegmentMarker 
     */

    public void setSegmentMarkerColor(Color color) {
         segmentMakerColor= color;
         repaint();
    }
	/**
     * Sets the String marker array.
     * @param segmentStringArray takes a String array.
	 * @see #getSegmentStringArray
     */
    public void setSegmentStringArray(String[] segmentStringArray) {
         this.segmentStringArray=segmentStringArray;
    }
	/**
     * Sets the Segment array used in the drawAdvancedArc() method for painting each Segment.
     * @exception if the length of segVals is more than segmentCount, or the sum of the
     * values exceeds the dial range
     * @param segVals takes a value array depending upon the Segment Value length.
     * @see #setSegmentCount
     */
     public void setSegmentValues(double[] segVals) throws IllegalArgumentException {
       if(segVals!=null){
           int len=segVals.length;
           // Values and colors are validated against segmentCount, so setSegmentCount has to be
           // called first.
           if(len > segmentCount)
	       throw new IllegalArgumentException(" The Value array input is greater than SegmentCount ");
           double len_tot=0;
           double len_max=dialMaximum;
           // With a negative minimum the allowed total is the full range. For minimum -50 and
           // maximum 100 it is 150.
           if(dialMinimum<0)
             len_max=dialMaximum+Math.abs(dialMinimum);
           // The running total is checked after each addition, so the first element that pushes
           // the sum past the range is the one reported.
           for(int i=0;i<len;i++){
             len_tot+=segVals[i];
             if(len_max < len_tot)
              throw new IllegalArgumentException(" The sum of segment values is greater than range defined, check the DialMaximum and DialMinimum ");
            }
           segmentValues=segVals;
           repaint();
       }
    }

	/**
     * Sets the dial position to visible or not.
     * @param flag takes boolean argument.
     * @see #isShowDialPosition
     * @see #getIndicatorPosition
     */

    public void setShowDialPosition(boolean flag) {
         showDialPosition=flag;
         repaint();
    }

	/**
     * Sets the position of the title to be displayed inside the applet's viewport.
     * @param title takes a int value as argument.
     * @see #getShowDialTitle
     */
    public void setShowDialTitle(int title) {
        showDialTitle=title;
        repaint();
    }

	/**
     * Sets the Indicator Limit value for the position after centering and drawing
     * the indicator inside the applet's viewport.
     * @param showLimit takes a boolean value as argument.
     * @see #getShowIndicatorLimitValue
     */
    public void setShowIndicatorLimitValue(boolean showLimit) {
        showIndicatorLimitValue=showLimit;
        repaint();
    }


	/**
     * Sets the Dial limits to be displayed with the Dial limit values.
     * @param limit takes a boolean value as argument.
     * @see #isShowLimits
     */

    public void setShowLimits(boolean limit) {
        showLimits = limit;
        repaint();
    }

	/**
     * This method sets the show the main marker of the Dial.
     * @param marker takes a boolean argument.
     * @see #isShowMarker
     */


    public void setShowMarker(boolean marker) {
        showMarker = marker;
        repaint();
    }

	/**
     * This displays the text of the Marker accross the scale of the Dial.
     * @param markerText takes a boolean argument.
     * @see #isShowMarkerText
     */
    public void setShowMarkerText(boolean markerText) {
        showMarkerText = markerText;
        repaint();
    }

	/**
     * Sets whether the previous value of the indicator is shown.
     * @param flag takes a boolean value as argument.
     * @see #setIndicatorValue
     * @see #isShowPreviousValue
     */

    public void setShowPreviousValue(boolean flag) {
        showPreviousValue=flag;
        repaint();
    }

	/**
     * Sets the Show of the segment marker which is paintered in a different color.
     * @param marker takes a boolean argument.
     * @see #setShowSegmentMarkerText
     * @see #setSegmentMarkerColor
     * @see #setShowSegmentMarker
     */
    public void setShowSegmentMarker(boolean marker) {
        showSegmentMarker = marker;
        repaint();
    }

	/**
     * Sets whether the Segment Marker labels are displayed.
     * @param markerText takes a boolean value as argument.
     * @see #setShowSegmentMarkerText
     * @see #setSegmentMarkerColor
     * @see #setShowSegmentMarker
     */
    public void setShowSegmentMarkerText(boolean markerText) {
        showSegmentMarkerText = markerText;
        repaint();
    }
	/**
     * This method sets the Sub-markers to display accross the Dial.
     * @param marker takes a boolean argument.
     * @see #isShowSubMarker
     */

    public void setShowSubMarker(boolean marker) {
          showSubMarker = marker;
          repaint();
    }

	/**
     * This method sets the Title text to be visible, if the showDialTitleText
     * is set, then it displays this text, or it must call the showDialTitle to
     * display the current Dial name.
     * This helps to avoid extra spaces in the Dial applet.
     * @param title takes a boolean argument.
	 * @see #showDialTitle
     * @see #getShowTitle
     */

    public void setShowTitle(boolean title) {
          this.title = title;
          repaint();
    }

	/**
     * This method sets the Dial Sub Marker color. Only when the number of
     * Sub markers are set sub marker is visible.
     * @see #setSubMarkersCount
     * @see #setShowSubMarker
     * @param color takes a Color argument
     * @see #getSubMarkerColor
     */
    public void setSubMarkerColor(Color color) {
           subMarkerColor = color;
           repaint();
    }

	/**
     * This method sets the Dial Sub Marker length.
     * @param length takes an int argument
	 * @see #setShowSubMarker
     * @see #getSubMarkerLength
     */
    public void setSubMarkerLength(int length) {
        subMarkerLength = length;
        repaint();
    }

	/**
     * This method sets the Dial Sub Marker count.
     * @param subCount takes a int argument
     * @see #setShowSubMarker
     * @see #getSubMarkersCount
     */

    public void setSubMarkersCount(int subCount) {
        subMarkersCount = subCount;
        repaint();
    }

	/**
     * This method sets the Dial text color.
     * @param tColor takes a Color argument
     * @see #getTextColor
     */

    public void setTextColor(Color tColor) {
        if(tColor != null) {
            textColor = tColor;
            repaint();
        }
    }

	/**
     * This method sets the Dial String text width. This delta 
     * helps the setting the Indicator limit value at a proper place.
     * @param stringWidth takes a int argument
     * @see #getTextDelta
     */

    public void setTextDelta(int stringWidth) {
        stringWidthValue = stringWidth;
        repaint();
    }
	/**
     * This method sets the Dial write font.
     * @param font takes a Font argument
     * @see #getWriteFont
     */

    public void setWriteFont(Font font) {
         if(font != null) {
             writeFont = font;
             repaint();
        }
    }



    /**
     * Builds running totals of the segment lengths. The defaults {0, 50, 25, 25} become {0, 50,
     * 75, 100}. Index 0 is read unconditionally, so the array must hold at least one element.
     */
    private double[] summatedArray(double[] value) {
        int len = value.length;
        double[] summatedArray = new double[len];
        summatedArray[0] = value[0];
        for(int i=1; i<len; i++) {
           summatedArray[i] = value[i] + summatedArray[i-1];
        }
        return summatedArray;
    }

}
