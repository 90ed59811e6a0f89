/*
 * Shows, as the table's tooltip, the 1-based row and column under the mouse pointer, with the
 * column shifted by the panel's scroll offset; an empty table is skipped.
 */
package com.adventnet.snmp.ui;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * <p>MouseMotionTable class listens for MouseMoved Events </p>
 */
class MouseMotionTable extends MouseMotionAdapter {
	SnmpTablePanelUI panelUi= null;
	int scrolled=0;
    MouseMotionTable(SnmpTablePanelUI panelUi){
		this.panelUi=panelUi;
	}
    public void mouseMoved(MouseEvent e){
            if(panelUi.table.getRowCount()==0){
			    return ;
			}
			scrolled = panelUi.getscrolledvalue();
			// If the pointer is on the first row and third visible column and the panel reports a
			// scroll of 4, the tooltip reads "1,7" (2+1+4); a point below the last row gives row
			// -1, shown as 0.
			panelUi.table.setToolTipText(String.valueOf(panelUi.table.rowAtPoint(new Point(e.getX(),e.getY()))+1)+","+String.valueOf(panelUi.table.columnAtPoint(new Point(e.getX(),e.getY()))+1+scrolled));
	}
}
