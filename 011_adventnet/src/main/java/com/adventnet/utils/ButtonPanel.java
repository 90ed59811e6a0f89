/*
 * Builds a panel with one JButton per given name, placed in a single GridBagLayout row where each
 * button has equal weight and stretches horizontally. Every constructor passes its arguments to
 * init, which creates the buttons and then adds tooltips, per-button listeners or one shared
 * listener. The button label is the localized text from SnmpUtils.getString, while the action
 * command keeps the raw name. Later calls to the index methods act on the same buttons array, so
 * index i always refers to the button made from buttonNames[i].
 */
package com.adventnet.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
  
  This class is a button builder class. It creates a row of buttons
  from the given names.
 */
public class ButtonPanel extends JPanel
{
	/**
	 * Stays null when init gets null names, so the index methods need a panel that was built from
	 * a non-null name array.
	 */
	JButton[] buttons =	null;
	public boolean drawBorder=true;
	public ButtonPanel(String[] buttonNames,ActionListener listener)
	{
		init(buttonNames,null,null,listener);
	}
	public ButtonPanel(String[] buttonNames,ActionListener[] listenerArr)
	{
		init(buttonNames,null,listenerArr,null);
	}
	public ButtonPanel(String[] buttonNames,	String[]	buttonToolTips)
	{
		init(buttonNames,buttonToolTips,null,null);
	}
	public ButtonPanel(String[] buttonNames,
												String[]	buttonToolTips,
												ActionListener listener)
							
					
		
	{
		init(buttonNames,buttonToolTips,null,listener);
	}

	public ButtonPanel(String[] buttonNames,
												String[]	buttonToolTips,
												ActionListener[] listenerArr)
	{
		init(buttonNames,buttonToolTips,listenerArr,null);
	}
	public void addButton(JButton button)
	{
		// The button is given the same font as the init buttons. With the GridBagLayout it gets
		// default constraints, not the horizontal fill set in init.
		button.setFont(SnmpUIUtils.getFont());
		add(button);
	}
	private void init(String[] buttonNames,
												String[]	buttonToolTips,
												ActionListener[] listenerArr,
												ActionListener listener)
	{
		if(buttonNames==null)
			return;
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// GridBagLayout.setConstraints stores a clone, so one constraints object can be reused for
		// every button.
		c.weightx = 1.0; c.fill = GridBagConstraints.HORIZONTAL;
		this.setLayout(gridBag);
		buttons = new JButton[buttonNames.length];
		for(int i=0;i<buttonNames.length;i++)
		{
			// The label is translated, but the action command stays the untranslated name, so
			// listeners compare against the names that were passed in.
			buttons[i] = new JButton(SnmpUtils.getString(buttonNames[i]));
			gridBag.setConstraints (buttons[i], c);
			buttons[i].setActionCommand(buttonNames[i]);
		}

		if(buttonToolTips!=null)
		{
			for(int i=0;i<buttonNames.length;i++)
			{
				// Tooltips are read by name index, so the tooltip array must be at least as long
				// as the name array.
				buttons[i].setToolTipText(buttonToolTips[i]);
			}
		}
		if(listenerArr!=null)
		{
			// Listeners from the array are attached only when its length matches the button count;
			// otherwise no button gets one.
			if( listenerArr.length!=buttons.length)
				toDo();
			else
			{
				for(int i=0;i<buttonNames.length;i++)
				{
					buttons[i].addActionListener(listenerArr[i]);
				}
			}
		}
		if(listener!=null)
		{

			for(int i=0;i<buttonNames.length;i++)
			{
				// The shared listener tells the buttons apart by their action commands.
				buttons[i].addActionListener(listener);
			}
		}
		thisLayout();
	}
	public boolean isEnabledIndex(int index)
	{
		// Only the upper bound is checked. An index at or past the end gives false.
		if(index<buttons.length)
			return buttons[index].isEnabled();
		return false;
	}
	public void paint(Graphics g)
	{
		super.paint(g);
		if(drawBorder)
		{
			int x2=getSize().width;
			int y2=getSize().height;
			g.setColor(Color.white);
			g.setColor(Color.gray);
				
		}
	}
	private void toDo()
	{
	}
	public void setEnabledButtons(boolean valueEnable)
	{
		for(int i=0;i<buttons.length;i++)
		{
			buttons[i].setEnabled(valueEnable);
		}
	}
	public void setEnabledIndex(int index,boolean valueEnable)
	{
		if(index<buttons.length)
			buttons[index].setEnabled(valueEnable);
	}
	public void setTextIndex(int index,String text)
	{
		if(index<buttons.length)
		{
			buttons[index].setText(text);
			// After this call, listeners receive the new text as the command instead of the
			// original name.
			buttons[index].setActionCommand(text);
		}
	}

	void thisLayout()
	{
		for(int i=0;i<buttons.length;i++)
		{
			buttons[i].setFont(SnmpUIUtils.getFont());
			// Buttons are added in array order, so the row order follows buttonNames.
			add(buttons[i]);
		}
	}

}//End ButtonPanel class
