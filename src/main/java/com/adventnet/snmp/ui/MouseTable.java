/*
 * Handles mouse clicks on the panel's table: a middle or right click opens a Copy / Select All /
 * Clear Selection popup whose actions go to the panel, and a left click either shows a cell
 * tooltip or, when it follows the previous left click within 300 ms, selects every column. Nothing
 * happens while the table has no rows, and the popup is never shown when the panel runs inside an
 * applet.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/** <p>MouseTable class listens for mouseClicked event.</p>
 */
class MouseTable extends MouseAdapter{
	 SnmpTablePanelUI panelUi= null;
	 JMenuItem copyItem=null;
	 JMenuItem selectAll=null;
	 JMenuItem undoSelect=null;
	 JPopupMenu menu =null;
	MouseTable(SnmpTablePanelUI panelUi){
		this.panelUi=panelUi;
	}
	/**
	 * Times in milliseconds of the previous and the latest left click; both start at 0, so the
	 * first click always counts as a single click.
	 */
	long firsttime=0,nexttime=0;
	 public void mouseClicked(MouseEvent e){
		 if (panelUi.table.getRowCount() == 0)  {
			 return ;
		 }
		 // The modifiers must equal the button mask exactly, so a click made while a key such as
		 // Shift is held matches neither branch.
		 if(e.getModifiers()==InputEvent.BUTTON2_MASK || 
			e.getModifiers()==InputEvent.BUTTON3_MASK){
			 if(panelUi.applet!=null) return;
			 // The menu is built on the first popup click and reused afterwards, so its items and
			 // listeners are added only once.
			 if(menu==null){
				 menu = new JPopupMenu();
				 copyItem = new JMenuItem(SnmpUtils.getString("Copy"));
				 copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
				 selectAll=new JMenuItem(SnmpUtils.getString("Select All"));
				 selectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
				 undoSelect=new JMenuItem(SnmpUtils.getString("Clear Selection"));
				 // The panel is the action listener for all three items and tells them apart
				 // itself.
				 copyItem.addActionListener(panelUi);
				 undoSelect.addActionListener(panelUi);
				 selectAll.addActionListener(panelUi);
				 menu.add(copyItem);
				 menu.add(selectAll);
				 menu.add(undoSelect);
			 }
			
				
				menu.show((Component)e.getSource(),e.getX(),e.getY());
			
			}
			
			if(e.getModifiers()==InputEvent.BUTTON1_MASK){
                // Shifts the last click time into firsttime before reading the clock, so the
                // difference always spans two consecutive left clicks.
                firsttime=nexttime;
				nexttime=System.currentTimeMillis();
				// a second click within 300 ms selects the whole row
				if(((nexttime-firsttime))>300){
           			// Unlike the mouse-motion tooltip, this column number is not shifted by the
           			// panel's scroll value.
           			panelUi.table.setToolTipText(String.valueOf(panelUi.table.rowAtPoint(new Point(e.getX(),e.getY()))+1)+","+String.valueOf(panelUi.table.columnAtPoint(new Point(e.getX(),e.getY()))+1));
   					panelUi.table.setCellSelectionEnabled(true);
	  				panelUi.table.getSelectedColumn();
		  			panelUi.table.getSelectedRow();
				}
				else
				panelUi.table.setColumnSelectionInterval(0,panelUi.table.getColumnCount()-1);
			}
		}
	
}
