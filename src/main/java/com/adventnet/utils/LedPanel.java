package com.adventnet.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Class for representing a LED that can be in any of the given
 * colors - GREEN, RED, ORANGE, OFF and ON.
 */
public class LedPanel extends JPanel implements Runnable {
    /**
     * These values index imgArr and must stay in the range 0 to NUM_OF_IMAGES-1, in the same order
     * as the image paths.
     */
    public static final int ON 	 = 0;
    public static final int RED  = 1;
    public static final int GREEN= 2;
    public static final int ORANGE=3;
    public static final int OFF	 = 4; 
    
    private static final int NUM_OF_IMAGES = 5; 
    
    private Image imgArr[] = new Image[NUM_OF_IMAGES];
    
    private int colorChoice=0; 
    
    private int mywidth; 
    private int myheight;
    private boolean greenFlag;

    private Thread myThread;

    public LedPanel(int width,int height) { 
	setLayout(null); 
	this.mywidth = width;
	this.myheight = height;
	String imgarr[] = {"images/image1.jpg","images/image2.jpg", "images/image3.jpg", 
			   "images/image4.jpg","images/image5.jpg"};
	// Load all the images.
	for(int i=0 ; i<NUM_OF_IMAGES ; i++) 	
	    imgArr[i] = getImage(imgarr[i]);
	greenFlag = false;
    }
    
    /**
     * Start the different colours of LEDs.
     */
    public void startTheShow() { 
	if (myThread == null) { 
	    myThread= new Thread(this);
	    myThread.start();
	} else {
	    // Later calls resume the suspended thread instead of starting a new one, so one panel
	    // never runs two blinking loops.
	    myThread.resume(); 
	}		
    }
    
    /**
     * Stops the color updates.
     */
    public void stopTheShow() {
	if ( myThread != null) 
	    myThread.suspend();	
    }
    
    /**
     * Updates the LED colors.
     */ 
    public void run() {
	// The loop never ends; blinking pauses only through suspend.
	while(true) { 
	    // Any colour other than GREEN passed to glowColor blinks red; ORANGE and ON are never
	    // shown by this loop.
	    if(greenFlag) 
		colorChoice = GREEN;
	    else 
		colorChoice = RED;
	    repaint(); 
	    try {	    
		Thread.sleep(500);    
	    } catch(InterruptedException ex) {}
	    // Each cycle is 500 ms lit and 500 ms OFF, a 1 s blink period. Fields are written from
	    // this thread without synchronization.
	    colorChoice = OFF;
	    repaint();
	    try {	    
		Thread.sleep(500);    
	    } catch(InterruptedException ex) {}		
	}
    }
    
    /**
     * Paints the LED with the appropriate color.
     */
    public void paintComponent(Graphics g) {	
	g.drawImage(imgArr[colorChoice],0,0, this);
    }
    
    /**
     * Sets the color for the LED.
     * @param color,Color of LED.
     */
    public void glowColor(int color) {
	if(color == GREEN) 
	    greenFlag = true;
	else 
	    greenFlag = false;
    }
    
    /**
     * Gets the image object from a resource name relative to this class.
     * @param name,Name of the image to be loaded(jpeg only).
     * @return the image, or null if it could not be loaded.
     */
    private Image getImage(String name) {
	Image img= null;
	try {
	    URL url = getClass().getResource(name);
	    Toolkit t1= Toolkit.getDefaultToolkit();
	    img = t1.getImage(url); 
	} catch(Exception e) {
	    
	}
	return img;
    }
    
    /**
     * Gets the minimum size of the LED panel.
     * @return Dimension, minimum size.
     */
    public Dimension getMinimumSize() {
	return new Dimension(mywidth,myheight);
    }

    /**
     * Gets the preferred size of the LED panel.
     * @return Dimension, preferred size.
     */
    public Dimension getPreferredSize() {
	return new Dimension(mywidth,myheight);
    }
}
