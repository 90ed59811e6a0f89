/*
 * Builds and shows a borderless 620x340 pop-up window listing free-tool download links as icon
 * labels. The labels sit in a hand-placed three-column grid inside a scroll pane, with a text link
 * and a logo in a strip below. The window opens collapsed: the scrolled panel's preferred height
 * of 265 keeps the later rows out of reach, and the three labels of the fifth row are hidden.
 * Clicking the underlined More label enlarges the panel to 600, reveals those labels and scrolls
 * down. A scroll-bar listener registered by that click collapses the list again once the view is
 * back at the top. Link clicks go through LinkMouseAdapter, which matches the event source against
 * the label fields and hands the chosen address to BrowserAction, and the window hides itself when
 * it loses focus after having gained it.
 */
package com.adventnet.snmp.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * JFrame subclass used in two roles. The instance on which createAndShowGUI is called creates and
 * holds the labels and the listeners. The window actually shown is a second instance built inside
 * that method and kept in frame.
 */
public class MoreFreeTools_ScrollerPanel extends JFrame
{
 
 /**
  * Static, so these panels are shared by every instance of the class; a second call to
  * createAndShowGUI replaces them and the listeners of the earlier window then act on the new
  * ones.
  */
 private static JPanel pan,mainPanel,bottomPanel,outerPanel,bottomInnerPanel;
 private static JLabel lab,lab1,MELogo,label1,moreLabel;
 /**
  * Public and static; LinkMouseAdapter identifies clicks on this label by comparing the event
  * source against this reference.
  */
 public static JLabel click;
 /**
  * Scroll pane whose vertical scroll bar drives both the automatic scroll after expansion (run1)
  * and the collapse back to the short list.
  */
 private static JScrollPane scroll;
 /**
  * Instance fields of the builder object, not of the displayed frame; LinkMouseAdapter compares
  * event sources against these exact references, so a label must be assigned here before its
  * listener can recognise it.
  */
 public JLabel heading,label2,label3,label4,label5,label6,label7,label8,label9,label10,label11,label12,label13,label14,label15,label16,label17,label18,label19,label20,label21,label22,label23,label24,ec2manager,diskmonitor,networkavailability;
 /**
  * Relative path, so icons are looked up from the process's working directory; ImageIcon reports a
  * missing file through its load status rather than an exception, and the label then shows its
  * text alone.
  */
 public String imagePath = "."+File.separator+"tools"+File.separator+"images";
 /**
  * Single constraints object reused by setConstraints, so each call overwrites every value set by
  * the previous one.
  */
 GridBagConstraints c = new GridBagConstraints();
 Insets inset = null;
 Container container = null;
 /**
  * The window that is actually displayed; every listener shows, hides, packs or resizes this
  * object rather than the builder instance.
  */
 MoreFreeTools_ScrollerPanel frame = null;
 /**
  * Set true while the More handler rebuilds the layout, so collapse listeners left over from
  * earlier expansions do not react to the scroll value still being 0 during that rebuild.
  */
 boolean mouseClicked = false;

 /**
  * Copies all eleven arguments onto the shared GridBagConstraints c; the Insets object is stored
  * by reference, and the caller still has to hand c to a GridBagLayout for the values to take
  * effect.
  */
 public void setConstraints(int x, int y, int width, int height,double wtX, double wtY, int anchor, int fill, Insets inset, int padX,int padY)
 {
  c.gridx = x; c.gridy = y;
  c.gridwidth = width; c.gridheight = height;
  c.weightx = wtX; c.weighty = wtY;
  c.anchor = anchor; c.fill = fill;
  c.insets = inset; c.ipadx = padX; c.ipady = padY;
 }

 public void createAndShowGUI()
 {
	// A fresh instance becomes the visible window, while the labels and listeners below remain
	// fields of this builder object.
	frame =  new MoreFreeTools_ScrollerPanel();
	
	// Must happen before the frame becomes displayable, because setUndecorated throws
	// IllegalComponentStateException on a displayable frame; pack and setVisible come only at the
	// end of this method.
	frame.setUndecorated(true);
	// 0 is JRootPane.NONE, so the root pane draws no title bar or border of its own either.
	frame.getRootPane().setWindowDecorationStyle(0);
		
	// The frame must be able to take focus for focusFrame to see the gain and the later loss that
	// hide the window.
	frame.setFocusable(true);

	heading = new JLabel("More Free Tools");
	heading.setHorizontalAlignment(SwingConstants.CENTER);
	heading.setFont(new Font("Helvetica",Font.PLAIN,14));

	lab  = new JLabel("Ping Tool");
	lab1 = new JLabel("Free EC2");
	ImageIcon knowmore = new ImageIcon(imagePath+File.separator+"know_arrow_16x16.png",
	"More"); 
	click = new JLabel(knowmore);
	click.setFont(new Font("Helvetica",Font.PLAIN,12));
	click.setForeground(Color.black);
	// HTML text gives the underlined link look; the icon stays on the left because the text
	// position is set to RIGHT and the content is aligned to the leading edge.
	click.setText("<html><u>To know more about Free Tools</u></html>");
	click.setCursor(new Cursor(Cursor.HAND_CURSOR));
	click.setHorizontalAlignment(SwingConstants.LEADING);
	click.setHorizontalTextPosition(SwingConstants.RIGHT);
	click.setVerticalAlignment(SwingConstants.CENTER);
	click.setVerticalTextPosition(SwingConstants.CENTER);
	lab.setOpaque(true);

	lab.setVisible(true);

	Font font = new Font("Helvetica",Font.PLAIN,12);

	// mainPanel holds the scrolling area (outerPanel) in its north region and the link-and-logo
	// strip (bottomPanel) in its south region.
	mainPanel =  new JPanel();
	BorderLayout border = new BorderLayout();
	mainPanel.setLayout(border);

	bottomPanel =  new JPanel();
	BorderLayout borderTop = new BorderLayout();
	GridBagLayout grid = new GridBagLayout();
	// GridBagLayout for the bottom strip: click goes in cell 0 and MELogo in cell 1 of the single
	// row.
	bottomPanel.setLayout(grid);

	bottomInnerPanel =  new JPanel();
	GridBagConstraints constraints = new GridBagConstraints();


	bottomPanel.setBackground(new Color(233,235,235));
	bottomInnerPanel.setBackground(new Color(233,235,235));
	mainPanel.setBackground(new Color(227,228,228));

	outerPanel =  new JPanel();
	outerPanel.setLayout(new BorderLayout());
	outerPanel.setBackground(Color.red);


	pan = new JPanel();
	pan.setBackground(new Color(233,235,235));
	// pan is the view of the scroll pane, so its preferred height decides how far the user can
	// scroll.
	scroll = new JScrollPane(pan);
	scroll.setPreferredSize(new Dimension(620,245));
	scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	// The view is a fixed 620 wide, so horizontal scrolling is switched off and only the vertical
	// bar can appear.
	scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	outerPanel.add(scroll,BorderLayout.CENTER);
	mainPanel.add(outerPanel, BorderLayout.NORTH);
	mainPanel.add(bottomPanel, BorderLayout.SOUTH);



	// fill BOTH with weightx 0.1 here and 0.9 for the logo splits any spare width in the strip
	// roughly 1:9 between the link and the logo.
	constraints.fill = GridBagConstraints.BOTH;
	constraints.insets = new Insets(2, 10, 0, 0);
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridwidth=1;
	constraints.weightx=0.1;

	constraints.anchor = GridBagConstraints.WEST;
	constraints.ipadx = 0;
	grid.setConstraints(click,constraints);
	bottomPanel.add(click);

	// 60 for the strip plus 280 for the scrolling area matches the 340-pixel frame height used
	// everywhere below.
	bottomPanel.setPreferredSize(new Dimension(620,60));
	outerPanel.setPreferredSize(new Dimension(620,280));
	pan.setPreferredSize(new Dimension(620,265));

	// With no layout manager the panel cannot work out a preferred size from its children, so the
	// explicit 620x265 is what sets the scrolling extent in the collapsed state.
	pan.setLayout(null);
	pan.setPreferredSize(new Dimension(620,265));

	pan.setBackground(new Color(233,235,235));

	// Grey raised bevel around the whole window, which stands in for the missing frame
	// decorations.
	mainPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.gray,Color.gray));
	bottomPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(230,230,230),new Color(230,230,230)));

	ImageIcon logo = new ImageIcon(imagePath+File.separator+"me_logo.png","logo");
	MELogo = new JLabel(logo);
	// The large left inset of 280 pushes the logo toward the right end of the strip; fill
	// HORIZONTAL and REMAINDER let it take the rest of the row.
	constraints.insets = new Insets(2, 280, 3, 3);
	constraints.gridx = 1;
	constraints.gridy = 0;
	constraints.weightx=0.9;


	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	grid.setConstraints(MELogo, constraints);
	bottomPanel.add(MELogo);

	// Every tool label below follows the same pattern: icon from imagePath, shared 12-point font,
	// black text to the right of the icon, hand cursor.
	ImageIcon icon = new ImageIcon(imagePath+File.separator+"Ping-and-TraceRoute-Tool.png","Ping");
	label1 = new JLabel(icon); 
	label1.setFont(font);
	label1.setForeground(Color.black);
	label1.setText("Free Ping Tool");
	label1.setVerticalTextPosition(SwingConstants.CENTER);
	label1.setHorizontalTextPosition(SwingConstants.RIGHT);
	label1.setHorizontalAlignment(SwingConstants.LEFT);
	label1.setCursor(new Cursor(Cursor.HAND_CURSOR));


	//Snmp Enabler
	icon = new ImageIcon(imagePath+File.separator+"Snmp-Enabler.png","Snmp Enabler");
	label2 = new JLabel(icon);
	label2.setFont(font);
	label2.setForeground(Color.black);
	label2.setText("Free SNMP Enabler");
	label2.setVerticalTextPosition(SwingConstants.CENTER);
	label2.setHorizontalTextPosition(SwingConstants.RIGHT);
	label2.setHorizontalAlignment(SwingConstants.LEFT);
	label2.setCursor(new Cursor(Cursor.HAND_CURSOR));


	//wi-fiAnalyser
	icon = new ImageIcon(imagePath+File.separator+"WiFi-Monitor.png","Wifi-Monitor");
	label3 = new JLabel(icon);
	label3.setFont(font);
	label3.setForeground(Color.black);
	label3.setText("Free Android Wifi Monitor ");
	label3.setVerticalTextPosition(SwingConstants.CENTER);
	label3.setHorizontalTextPosition(SwingConstants.RIGHT);
	label3.setHorizontalAlignment(SwingConstants.LEFT);
	label3.setCursor(new Cursor(Cursor.HAND_CURSOR));
	

	

	//SqlTool
	icon = new ImageIcon(imagePath+File.separator+"SQL-Health-Monitor.png","SQL");
	label4 = new JLabel(icon);
	label4.setFont(font);
	label4.setForeground(Color.black);
	label4.setText("Free SQL Monitor");
	label4.setVerticalTextPosition(SwingConstants.CENTER);
	label4.setHorizontalTextPosition(SwingConstants.RIGHT);
	label4.setHorizontalAlignment(SwingConstants.LEFT);
	label4.setCursor(new Cursor(Cursor.HAND_CURSOR));

	//Windows Service Monitor
	icon = new ImageIcon(imagePath+File.separator+"Windows-Service-Monitor.png","Windows");
	label5 = new JLabel(icon);
	label5.setFont(font);
	label5.setForeground(Color.black);
	label5.setText("Free Service Monitor");
	label5.setVerticalTextPosition(SwingConstants.CENTER);
	label5.setHorizontalTextPosition(SwingConstants.RIGHT);
	label5.setHorizontalAlignment(SwingConstants.LEFT);
	label5.setCursor(new Cursor(Cursor.HAND_CURSOR));

	//SharepointTool
	icon = new ImageIcon(imagePath+File.separator+"SharePoint-Health-Monitor.png","SP");
	label6 = new JLabel(icon);
	label6.setFont(font);
	label6.setForeground(Color.black);
	label6.setText("Free SharePoint Monitor");
	label6.setVerticalTextPosition(SwingConstants.CENTER);
	label6.setHorizontalTextPosition(SwingConstants.RIGHT);
	label6.setHorizontalAlignment(SwingConstants.LEFT);
	label6.setCursor(new Cursor(Cursor.HAND_CURSOR));

	//MibBrowser
	icon = new ImageIcon(imagePath+File.separator+"SNMP-MIB-Browser-Tool.png","Admin Tools");
	label7 = new JLabel(icon);
	label7.setFont(font);
	label7.setForeground(Color.black);
	label7.setText("Free SNMP MibBrowser");
	label7.setVerticalTextPosition(SwingConstants.CENTER);
	label7.setHorizontalTextPosition(SwingConstants.RIGHT);
	label7.setHorizontalAlignment(SwingConstants.LEFT);
	label7.setCursor(new Cursor(Cursor.HAND_CURSOR));

	//VMWARE Health Monitor
	icon = new ImageIcon(imagePath+File.separator+"VMware-Health-Monitor.png","VMware");
	label8 = new JLabel(icon);
	label8.setFont(font);
	label8.setForeground(Color.black);
	label8.setText("Free VMware Monitor");
	label8.setVerticalTextPosition(SwingConstants.CENTER);
	label8.setHorizontalTextPosition(SwingConstants.RIGHT);
	label8.setHorizontalAlignment(SwingConstants.LEFT);
	label8.setCursor(new Cursor(Cursor.HAND_CURSOR));

	//VMWARE Health Configuration
	icon = new ImageIcon(imagePath+File.separator+"VMware-Configuration-Tool.png","VMware");
	label9 = new JLabel(icon);
	label9.setFont(font);
	label9.setForeground(Color.black);
	label9.setText("Free VMware Configurator");
	label9.setVerticalTextPosition(SwingConstants.CENTER);
	label9.setHorizontalTextPosition(SwingConstants.RIGHT);
	label9.setHorizontalAlignment(SwingConstants.LEFT);
	label9.setCursor(new Cursor(Cursor.HAND_CURSOR));

	//Azure
	icon = new ImageIcon(imagePath+File.separator+"Azure-Performance-Monitor.png","Azure");
	label10 = new JLabel(icon);
	label10.setFont(font);
	label10.setForeground(Color.black);
	label10.setText("Free Azure Monitor");
	label10.setVerticalTextPosition(SwingConstants.CENTER);
	label10.setHorizontalTextPosition(SwingConstants.RIGHT);
	label10.setHorizontalAlignment(SwingConstants.LEFT);
	label10.setCursor(new Cursor(Cursor.HAND_CURSOR));

	
	//Android Server Health monitor
	icon = new ImageIcon(imagePath+File.separator+"android_server_healthmonitor.png","Android_Server");
	label11 = new JLabel(icon);
	label11.setFont(font);
	label11.setForeground(Color.black);
	label11.setText("Free Android Server app");
	label11.setVerticalTextPosition(SwingConstants.CENTER);
	label11.setHorizontalTextPosition(SwingConstants.RIGHT);
	label11.setHorizontalAlignment(SwingConstants.LEFT);
	label11.setCursor(new Cursor(Cursor.HAND_CURSOR));
	
	icon = new ImageIcon(imagePath+File.separator+"Syslog-Forwarder.png","Syslog");
	label12 = new JLabel(icon);
	label12.setFont(font);
	label12.setForeground(Color.black);
	label12.setText("Free Syslog Forwarder");
	label12.setVerticalTextPosition(SwingConstants.CENTER);
	label12.setHorizontalTextPosition(SwingConstants.RIGHT);
	label12.setHorizontalAlignment(SwingConstants.LEFT);
	label12.setCursor(new Cursor(Cursor.HAND_CURSOR));
	// Hidden and disabled in the collapsed state; the More handler shows and enables it, and the
	// collapse listener reverses both.
	label12.setVisible(false);
	label12.setEnabled(false);

	icon = new ImageIcon(imagePath+File.separator+"Active-Directory-Tools.png","Active");
	label13 = new JLabel(icon);
	label13.setFont(font);
	label13.setForeground(Color.black);
	label13.setText("Free AD Tools");
	label13.setVerticalTextPosition(SwingConstants.CENTER);
	label13.setHorizontalTextPosition(SwingConstants.RIGHT);
	label13.setHorizontalAlignment(SwingConstants.LEFT);
	// Also hidden until More is clicked; together with label12 and label15 it fills the fifth row,
	// which stays empty in the collapsed view.
	label13.setVisible(false);
	label13.setCursor(new Cursor(Cursor.HAND_CURSOR));


	icon = new ImageIcon(imagePath+File.separator+"Hyper-V-Performance-Monitor.png","Hyper-V");
	label14 = new JLabel(icon);
	label14.setFont(font);
	label14.setForeground(Color.black);
	label14.setText("Free Hyper-V Monitor");
	label14.setVerticalTextPosition(SwingConstants.CENTER);
	label14.setHorizontalTextPosition(SwingConstants.RIGHT);
	label14.setHorizontalAlignment(SwingConstants.LEFT);
	label14.setCursor(new Cursor(Cursor.HAND_CURSOR));

	icon = new ImageIcon(imagePath+File.separator+"Hyper-V-Configuration-Tool.png","Hyper-V");
	label15 = new JLabel(icon);
	label15.setFont(font);
	label15.setForeground(Color.black);
	label15.setText("Free Hyper-V Configurator");
	label15.setVerticalTextPosition(SwingConstants.CENTER);
	label15.setHorizontalTextPosition(SwingConstants.RIGHT);
	label15.setHorizontalAlignment(SwingConstants.LEFT);
	// Third hidden label of the fifth row, toggled together with label12 and label13.
	label15.setVisible(false);
	label15.setCursor(new Cursor(Cursor.HAND_CURSOR));

	icon = new ImageIcon(imagePath+File.separator+"EC2-Health-Monitor.png","EC2");
	label16 = new JLabel(icon);
	label16.setFont(font);
	label16.setForeground(Color.black);
	label16.setText("Free EC2 Monitor");
	label16.setVerticalTextPosition(SwingConstants.CENTER);
	label16.setHorizontalTextPosition(SwingConstants.RIGHT);
	label16.setHorizontalAlignment(SwingConstants.LEFT);
	label16.setCursor(new Cursor(Cursor.HAND_CURSOR));

	icon = new ImageIcon(imagePath+File.separator+"Admin-Tools.png","Admin");
	label17 = new JLabel(icon);
	label17.setFont(font);
	label17.setForeground(Color.black);
	label17.setText("Free Windows Tools");
	label17.setVerticalTextPosition(SwingConstants.CENTER);
	label17.setHorizontalTextPosition(SwingConstants.RIGHT);
	label17.setHorizontalAlignment(SwingConstants.LEFT);
	label17.setCursor(new Cursor(Cursor.HAND_CURSOR));

	icon = new ImageIcon(imagePath+File.separator+"XenServer-Health-Monitor.png","Xen");
	label18 = new JLabel(icon);
	label18.setFont(font);
	label18.setForeground(Color.black);
	label18.setText("Free XenServer Monitor");
	label18.setVerticalTextPosition(SwingConstants.CENTER);
	label18.setHorizontalTextPosition(SwingConstants.RIGHT);
	// LEADING equals LEFT for a left-to-right orientation, so these labels line up with the
	// LEFT-aligned ones.
	label18.setHorizontalAlignment(SwingConstants.LEADING);
	label18.setCursor(new Cursor(Cursor.HAND_CURSOR));

	icon = new ImageIcon(imagePath+File.separator+"iphone_ping.png","IPhonePing");
	label19 = new JLabel(icon);
	label19.setFont(font);
	label19.setForeground(Color.black);
	label19.setText("Free IPhone Ping");
	label19.setVerticalTextPosition(SwingConstants.CENTER);
	label19.setHorizontalTextPosition(SwingConstants.RIGHT);
	label19.setHorizontalAlignment(SwingConstants.LEADING);
	label19.setCursor(new Cursor(Cursor.HAND_CURSOR));
	
	icon = new ImageIcon(imagePath+File.separator+"android_snmp.png","MiBBrowser_Android");
	label20 = new JLabel(icon);
	label20.setFont(font);
	label20.setForeground(Color.black);
	label20.setText("Free Android MIB app");
	label20.setVerticalTextPosition(SwingConstants.CENTER);
	label20.setHorizontalTextPosition(SwingConstants.RIGHT);
	label20.setHorizontalAlignment(SwingConstants.LEADING);
	label20.setCursor(new Cursor(Cursor.HAND_CURSOR));
	
	icon = new ImageIcon(imagePath+File.separator+"iphone_server_monitor.png","IPhone_server_monitor");
	label21 = new JLabel(icon);
	label21.setFont(font);
	label21.setForeground(Color.black);
	label21.setText("Free IPhone server app");
	label21.setVerticalTextPosition(SwingConstants.CENTER);
	label21.setHorizontalTextPosition(SwingConstants.RIGHT);
	label21.setHorizontalAlignment(SwingConstants.LEADING);
	label21.setCursor(new Cursor(Cursor.HAND_CURSOR));
	icon = new ImageIcon(imagePath+File.separator+"Process-Traffic-Monitor.png","Process");
	label22 = new JLabel(icon);
	label22.setFont(font);
	label22.setForeground(Color.black);
	label22.setText("Free Traffic Monitor");
	label22.setVerticalTextPosition(SwingConstants.CENTER);
	label22.setHorizontalTextPosition(SwingConstants.RIGHT);
	label22.setHorizontalAlignment(SwingConstants.LEADING);
	label22.setCursor(new Cursor(Cursor.HAND_CURSOR));

	icon = new ImageIcon(imagePath+File.separator+"Windows-Health-Monitor.png","Windows");
	label23 = new JLabel(icon);
	label23.setFont(font);
	label23.setForeground(Color.black);
	label23.setText("Free Windows Monitor");
	label23.setVerticalTextPosition(SwingConstants.CENTER);
	label23.setHorizontalTextPosition(SwingConstants.RIGHT);
	label23.setHorizontalAlignment(SwingConstants.LEFT);
	label23.setCursor(new Cursor(Cursor.HAND_CURSOR));
	
//Exchange
	icon = new ImageIcon(imagePath+File.separator+"Exchange-Health-Monitor.png","Exchange");
	label24 = new JLabel(icon);
	label24.setFont(font);
	label24.setForeground(Color.black);
	label24.setText("Free Exchange Monitor");
	label24.setVerticalTextPosition(SwingConstants.CENTER);
	label24.setHorizontalTextPosition(SwingConstants.RIGHT);
	label24.setHorizontalAlignment(SwingConstants.LEFT);
	label24.setCursor(new Cursor(Cursor.HAND_CURSOR));
	
//diskmonitor
	icon = new ImageIcon(imagePath+File.separator+"FreeDiskMonitorlite.png","DiskMonitor");
	diskmonitor = new JLabel(icon);


	diskmonitor.setFont(font);
	diskmonitor.setForeground(Color.black);
	diskmonitor.setText("Free Disk Monitor lite");
	diskmonitor.setVerticalTextPosition(SwingConstants.CENTER);
	diskmonitor.setHorizontalTextPosition(SwingConstants.RIGHT);
	diskmonitor.setHorizontalAlignment(SwingConstants.LEFT);
	diskmonitor.setCursor(new Cursor(Cursor.HAND_CURSOR));
	
//android ec2 manager
	icon = new ImageIcon(imagePath+File.separator+"FreeAndroidEC2Manager.png","Android EC2 Manager");
	ec2manager = new JLabel(icon);


	ec2manager.setFont(font);
	ec2manager.setForeground(Color.black);
	ec2manager.setText("Android EC2 Manager");
	ec2manager.setVerticalTextPosition(SwingConstants.CENTER);
	ec2manager.setHorizontalTextPosition(SwingConstants.RIGHT);
	ec2manager.setHorizontalAlignment(SwingConstants.LEFT);
	ec2manager.setCursor(new Cursor(Cursor.HAND_CURSOR));
	
// freevmmanagerplus
	icon = new ImageIcon(imagePath+File.separator+"FreeVMManagerPlus.png","VM Manager");
	networkavailability = new JLabel(icon);


	networkavailability.setFont(font);
	networkavailability.setForeground(Color.black);
	networkavailability.setText("Free VM Manager plus");
	networkavailability.setVerticalTextPosition(SwingConstants.CENTER);
	networkavailability.setHorizontalTextPosition(SwingConstants.RIGHT);
	networkavailability.setHorizontalAlignment(SwingConstants.LEFT);
	networkavailability.setCursor(new Cursor(Cursor.HAND_CURSOR));
	

	// Expander link; unlike the tool labels it gets its own anonymous listener instead of
	// LinkMouseAdapter.
	icon = new ImageIcon(imagePath+File.separator+"Down_Arrow.png","arrow");
	moreLabel = new JLabel(icon);
	moreLabel.setFont(font);
	moreLabel.setVerticalTextPosition(SwingConstants.CENTER);
	moreLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
	moreLabel.setHorizontalAlignment(SwingConstants.LEADING);
	String moreLabelValue = "More";
	moreLabel.setForeground(Color.black);
	moreLabel.setText("<html><u>"+moreLabelValue+"</u></html>");
	moreLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));


	// Grid geometry: columns start at x = 30, 200 and 400 with widths 170, 200 and 240 (ending at
	// 640), and each row is 60 high starting at y = 10.
	int startX = 30;
	int startY = 10;
	int firstColumnWidth = 170;
	int firstColumnHeight = 60;
	int secondColumnWidth = 200;
	int secondColumnHeight = 0;
	int thirdColumnWidth = 240;
	int thirdColumnHeight = 0;
	int distanceX = 0;
	int distanceY = 0;


	// Row 1 at y = 10; startX is advanced by each column's width so the next label starts where
	// this one ends.
	label1.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label1);

	startX = startX + firstColumnWidth;

	label2.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label2);

	startX = startX + secondColumnWidth;

	label3.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label3);


	// Row 2: x goes back to 30 and y steps by the row height, 10 + 60 = 70.
	startX = 30;
	startY = startY + firstColumnHeight;

	label4.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label4);

	startX = startX + firstColumnWidth;

	label5.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label5);

	startX = startX + secondColumnWidth;
	
	label6.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label6);

	// Row 3 at y = 130; the labels are placed in this fixed order, not in field-number order.
	startX = 30;
	startY = startY + firstColumnHeight;

	label22.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label22);

	startX = startX + firstColumnWidth;

	label8.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label8);
	
	startX = startX + secondColumnWidth;

	label24.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label24);

	// Row 4 at y = 190, the last full row visible in the collapsed 265-pixel view.
	startX = 30;
	startY = startY + firstColumnHeight;

	label14.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label14);

	startX = startX + firstColumnWidth;

	label11.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label11);

	startX = startX + secondColumnWidth;
	
	label23.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label23);

	// placed relative to the second column
	moreLabel.setBounds(startX-secondColumnWidth+80,startY+50,150,40);	
	pan.add(moreLabel);

	// Row 5 at y = 250 holds the three hidden labels, so in the collapsed view this band shows
	// only the More link.
	startX = 30;
	startY = startY + firstColumnHeight;

	label13.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label13);

	startX = startX + firstColumnWidth;

	label12.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label12);

	startX = startX + secondColumnWidth;
	
	label15.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label15);

	// Row 6 at y = 310 starts past the collapsed preferred height of 265, so rows from here on can
	// be scrolled to only after expansion.
	startX = 30;
	startY = startY + firstColumnHeight;

	label16.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label16);

	startX = startX + firstColumnWidth;

	label17.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label17);

	startX = startX + secondColumnWidth;
	
	label18.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label18);

	// Row 7 at y = 370.
	startX = 30;
	startY = startY + firstColumnHeight;

	label19.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label19);

	startX = startX + firstColumnWidth;

	label20.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label20);

	startX = startX + secondColumnWidth;
	
	label21.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label21);

	// Row 8 at y = 430.
	startX = 30;
	startY = startY + firstColumnHeight;

	label10.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(label10);

	startX = startX + firstColumnWidth;

	label7.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(label7);
	
	startX = startX + secondColumnWidth;

	label9.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(label9);
	// Row 9 at y = 490 ends at 550, which fits inside the 600-pixel height set when the list is
	// expanded.
	startX = 30;
	startY = startY + firstColumnHeight;
	
//ec2 manager
	ec2manager.setBounds(startX,startY,firstColumnWidth,firstColumnHeight);
	pan.add(ec2manager);
	startX = startX + firstColumnWidth;
	
//diskmonitorlite
	diskmonitor.setBounds(startX,startY,secondColumnWidth,firstColumnHeight);
	pan.add(diskmonitor);
	startX = startX + secondColumnWidth;
	

//vm manager plus
	networkavailability.setBounds(startX,startY,thirdColumnWidth,firstColumnHeight);
	pan.add(networkavailability);


	// Each label gets its own adapter instance, but mouseClicked chooses the link from the event
	// source, so one class serves all of them.
	label1.addMouseListener(new LinkMouseAdapter());
	label2.addMouseListener(new LinkMouseAdapter());
	label3.addMouseListener(new LinkMouseAdapter());
	label4.addMouseListener(new LinkMouseAdapter());
	label5.addMouseListener(new LinkMouseAdapter());
	label6.addMouseListener(new LinkMouseAdapter());
	label7.addMouseListener(new LinkMouseAdapter());
	label8.addMouseListener(new LinkMouseAdapter());
	label9.addMouseListener(new LinkMouseAdapter());
	label10.addMouseListener(new LinkMouseAdapter());
	label11.addMouseListener(new LinkMouseAdapter());
	label12.addMouseListener(new LinkMouseAdapter());
	label13.addMouseListener(new LinkMouseAdapter());
	label14.addMouseListener(new LinkMouseAdapter());
	label15.addMouseListener(new LinkMouseAdapter());
	label16.addMouseListener(new LinkMouseAdapter());
	label17.addMouseListener(new LinkMouseAdapter());
	label18.addMouseListener(new LinkMouseAdapter());
	label19.addMouseListener(new LinkMouseAdapter());
	label20.addMouseListener(new LinkMouseAdapter());
	label21.addMouseListener(new LinkMouseAdapter());
	label22.addMouseListener(new LinkMouseAdapter());
	label23.addMouseListener(new LinkMouseAdapter());
	label24.addMouseListener(new LinkMouseAdapter());
	diskmonitor.addMouseListener(new LinkMouseAdapter());
	ec2manager.addMouseListener(new LinkMouseAdapter());
	networkavailability.addMouseListener(new LinkMouseAdapter());
	


	MELogo.setCursor(new Cursor(Cursor.HAND_CURSOR));
	MELogo.setToolTipText("Click to Visit Examplesoft Free Tools");
	// The logo opens the same overview address as the click link below the list.
	MELogo.addMouseListener(new LinkMouseAdapter());


	// mainPanel goes into the frame's default content pane here; the More handler later makes
	// mainPanel itself the content pane.
	frame.getContentPane().add(mainPanel, BorderLayout.CENTER);

	frame.setSize(new Dimension(620,340));

	outerPanel.revalidate();
	pan.revalidate();


	click.addMouseListener(new LinkMouseAdapter());

	// Expands the list: enlarges the scrolled view, reveals the fifth-row labels, queues a scroll
	// to 125 and registers a listener that collapses everything again when the view returns to the
	// top.
	moreLabel.addMouseListener(new MouseAdapter(){
	    public void mouseClicked(MouseEvent me)
	    {
		// Raised before any re-layout so collapse listeners from earlier expansions ignore the
		// scroll value being 0 during this rebuild.
		mouseClicked = true;
		// Overwritten by the 600-pixel size set a few lines below.
		pan.setPreferredSize(new Dimension(620,400));

		moreLabel.setVisible(false);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		// Queued rather than run at once so it executes after this handler's pack has laid out the
		// taller view; run now, setValue would be clamped to the old, shorter range.
		SwingUtilities.invokeLater(run1);
	       
        label13.setVisible(true);
		label12.setVisible(true);
		label15.setVisible(true);
		label12.setEnabled(true);


		// Re-adding a component that already has a parent removes it first, so these calls leave
		// the same arrangement in place.
		mainPanel.add(outerPanel, BorderLayout.NORTH);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		outerPanel.add(scroll,BorderLayout.CENTER);	
		outerPanel.setOpaque(true);
		bottomPanel.setOpaque(true);
		
		bottomPanel.setPreferredSize(new Dimension(620,60));
		// 600 covers the nine rows, which end at y = 550, so every label can be scrolled into
		// view.
		scroll.setPreferredSize(new Dimension(620,600));
		pan.setPreferredSize(new Dimension(620,600));
		// outerPanel stays 280 high, so the window keeps its size and the extra rows are reached
		// by scrolling.
		outerPanel.setPreferredSize(new Dimension(620,280));
		
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		
		scroll.revalidate();
		pan.revalidate();
		outerPanel.revalidate();
		
		bottomPanel.revalidate();

		// Together with pack this keeps the frame at 620x340 after expansion.
		mainPanel.setPreferredSize(new Dimension(620,340));
		frame.setSize(new Dimension(620,340));

		bottomPanel.setVisible(true);
		mainPanel.revalidate();

		// Makes mainPanel the content pane directly, replacing the default pane that contained it.
		frame.setContentPane(mainPanel);
		frame.pack();

		// Cleared only after pack, so layout events caused by this handler are already past when
		// listeners may collapse again.
		mouseClicked = false;

		// Registered on every click of More, so after several expand and collapse cycles several
		// such listeners run on each scroll-bar change.
		scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
		
		//Collapses back to the short list once the view is scrolled to the top
		
				 public void adjustmentValueChanged(AdjustmentEvent e) {
						// Fires on every scroll-bar change, including changes caused by layout as
						// well as by the user.
						int val = scroll.getVerticalScrollBar().getValue();
		                // Collapses only when the view is at the very top and no expansion is in
		                // progress.
		                if(scroll.getVerticalScrollBar().getValue() == 0 && !mouseClicked){								
		        		// Hides the fifth row again and disables label12, restoring the collapsed
		        		// state set up in createAndShowGUI.
		        		label13.setVisible(false);
		        		label12.setVisible(false);
		        		label15.setVisible(false);
		        		label12.setEnabled(false);
		        		
		        		mainPanel.add(outerPanel, BorderLayout.NORTH);
		        		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		        		bottomPanel.setOpaque(true);
		        		outerPanel.add(scroll,BorderLayout.CENTER);	
		        		outerPanel.setOpaque(true);
		        		// Against the 265-pixel view setValue clamps 125 to the bar's maximum, so
		        		// the value ends above 0 and this listener does not fire the collapse
		        		// again at once.
		        		SwingUtilities.invokeLater(run1);		        		
		        		moreLabel.setVisible(true);
		        		bottomPanel.setPreferredSize(new Dimension(620,60));
		        		scroll.setPreferredSize(new Dimension(620,245));
		        		// Back to 265 so rows 6 to 9 drop out of scrolling range again.
		        		pan.setPreferredSize(new Dimension(620,265));
		        		outerPanel.setPreferredSize(new Dimension(620,280));
		        		
		        		
		    			scroll.revalidate();
		        		pan.setPreferredSize(new Dimension(620,265));

		        		pan.revalidate();
		        		outerPanel.revalidate();
		        		
		        		
		        		mainPanel.setPreferredSize(new Dimension(620,340));
		        		frame.setSize(new Dimension(620,340));

		        		bottomPanel.revalidate();

		        		mainPanel.revalidate();

		        		// Same content-pane and pack sequence as the expansion, so both states end
		        		// at the same frame size.
		        		frame.setContentPane(mainPanel);
		        		frame.pack();    		        
		      		
		                }                      
		             }
		       });

		
		// pack sizes the frame from mainPanel's preferred size; the setSize after it fixes the
		// final size at 620x340 either way.
		frame.setContentPane(mainPanel);
		frame.pack();
		frame.setSize(new Dimension(620,340));
	    }

	});


	// Hides the window on focus loss; see focusFrame.
	frame.addFocusListener(new focusFrame());

	// Adding mainPanel a second time moves it within the same content pane rather than duplicating
	// it.
	frame.getContentPane().add(mainPanel, BorderLayout.CENTER);

	frame.setSize(new Dimension(620,340));

	outerPanel.revalidate();
	pan.revalidate();


	// Location is set before pack, which changes the size but keeps the position.
	centerWindow(frame);

	frame.pack();
	// The frame is realised and shown only here, after every label and listener is in place.
	frame.setVisible(true);


 }

 /**
  * Places the window relative to the screen centre with fixed offsets, clamping to 0 first. For a
  * 1920x1080 screen: centre (960, 540), x = 960 - 420 = 540, y = 540 - 290 = 250, final location
  * (540 + 122, 250 + 81) = (662, 331).
  */
 private  static void centerWindow(Component win) {
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Point screenCenter = new Point(screenSize.width/2, screenSize.height/2);

	int x = screenCenter.x - 420;
	int y = screenCenter.y - (580 / 2);
	if (x < 0)
		x = 0;
	if (y < 0)
		y = 0;
	win.setLocation( x + (220-98) , y + 81);
}

/**
 * Scrolls the view down by 125 pixels, so after expansion row 3 (y = 130) sits near the top;
 * JScrollBar.setValue clamps the value to the bar's current range.
 */
Runnable run1 = new Runnable(){
	public void run()
	{
		scroll.getVerticalScrollBar().setValue(125);
		scroll.revalidate();
	}
};

 /**
  * Delegates to JFrame's painting; the width and height read here do not change what is drawn.
  */
 public void paint(Graphics g){

	super.paint(g);
	float width = getWidth();
	float height = getHeight();

 }


 //mouse adapter to handle the hyperlink clicks
 class LinkMouseAdapter extends MouseAdapter{

	//Whether the mouse has entered the window
	boolean mouseEntered = false;

	/**
	 * Picks the address by comparing the event source against the label fields by reference, first
	 * match wins; click and MELogo lead to the same page, and a source that matches no field does
	 * nothing.
	 */
	public void mouseClicked(MouseEvent me)
	{

	     // Both start as null and are only passed on to invokeLink, which assigns its own copies;
	     // these locals stay null.
	     BrowserAction browserAction = null;
	     URL toolurl = null;

	    if (me.getSource()==click)
	    {
	       invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-tools.html?plink=mibB");
	    }
	    else if (me.getSource()==label1)
	    {
	      invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-ping-tool/download.html?plink=ftlaun-pro");
	    }	 
	    else if (me.getSource()==label2)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/windows-snmp-enabler/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label3)
	    {
	       invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/wifi-monitor-plus-android-app/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label4)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/sql-performance-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label5)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-windows-service-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label6)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-sharepoint-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label7)
	    {
	    invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/products/mibbrowser-free-tool/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label8)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/products/vm-health-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label9)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-vmware-configuration/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label10)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-azure-performance-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label11)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-tools/server-health-monitor-android/download.html");
	    }
	    else if (me.getSource()==label12)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-syslog-forwarder-tool/download.html?plink=ftlaun-pro");

	    }
	    else if (me.getSource()==label13)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/products/free-windows-active-directory-tools/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label14)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-hyperv-performance-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label15)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-hyper-v-configuration/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label16)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-ec2-health-monitor-tool/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label17)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/products/free-windows-tools/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label18)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-xenserver-health-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label19)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/iphone-ping-tool/download.html");
	    }
	    else if (me.getSource()==label20)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-snmp-mibbrowser-android/download.html");
	    }
	    else if (me.getSource()==label21)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-iphone-server-monitor/download.html");
	    }
	    else if (me.getSource()==label22)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-process-traffic-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==MELogo)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-tools.html?plink=mibB");
	    }
	    else if (me.getSource()==label23)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/free-windows-health-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==label24)
	    {
	        invokeLink(browserAction,toolurl,"http://www.freetools-vendor.example/products/exchange-health-monitor/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==ec2manager)
	    {
	        invokeLink(browserAction,toolurl,"https://www.freetools-vendor.example/ec2-manager/free-ec2-manager-android-app-index.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==diskmonitor)
	    {
	        invokeLink(browserAction,toolurl,"https://www.freetools-vendor.example/disk-monitor-lite/download.html?plink=ftlaun-pro");
	    }
	    else if (me.getSource()==networkavailability)
	    {
	        invokeLink(browserAction,toolurl,"https://www.freetools-vendor.example/virtualization-management/download.html?plink=ftlaun-pro");
	    }
	}

	/**
	 * Hides the frame when the pointer leaves mainPanel, but only after mouseEntered has recorded
	 * an entry into mainPanel; the flag is reset so the next exit needs a fresh entry.
	 */
	public void mouseExited(MouseEvent me)
	{
		if (me.getSource()==mainPanel && mouseEntered)
		{
			frame.setVisible(false);
			mouseEntered = false;
		}

	}

	/**
	 * Records entry only for events whose source is mainPanel; events from the labels leave the
	 * flag unchanged.
	 */
	public void mouseEntered(MouseEvent me){
		if(me.getSource()==mainPanel){
		mouseEntered = true;
		}
	}

	/**
	 * Builds a URL from the string and hands it to a new BrowserAction, then calls start; a
	 * malformed string makes the URL constructor throw, and that or any other exception from
	 * BrowserAction is caught and printed to standard error, so a bad link never escapes the mouse
	 * handler.
	 */
	public void invokeLink(BrowserAction browserAction,URL toolurl,String link)
	{
	       try{
                    toolurl = new URL(link);
	            browserAction = new BrowserAction(toolurl);
	            browserAction.start();
	        }
	        catch(Exception ex){
	            System.err.println("Exception occurs ........."+ex.getMessage());
	        }

	}
}

 /**
  * Hides the borderless window once it loses focus, but only after it has first gained focus, so
  * focus events during initial display do not close it.
  */
 class focusFrame extends FocusAdapter{

	//Whether the window has gained focus; the window is hidden only when focus is lost after that

	boolean focusEntered = false;
	/**
	 * Checks the source against frame, so focus changes of child components do not trigger hiding;
	 * the flag is reset so a later loss needs a new gain first.
	 */
	public void focusLost(FocusEvent fe)
	{
		if(fe.getSource()== frame && focusEntered)
		{
		frame.setVisible(false);
		focusEntered = false;
		}
	}

	/**
	 * Arms focusLost; without a prior gain on frame itself the window is not hidden.
	 */
	public void focusGained(FocusEvent fe)
	{
		if(fe.getSource()==frame)
		{
			focusEntered = true;
		}
	}

 }



}
