package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpTableBeanInfo;

import java.awt.Image;

/**
 * Icon lookup comes from this class; every other bean descriptor comes from SnmpTableBeanInfo.
 */
public class SnmpTableModelBeanInfo extends SnmpTableBeanInfo {
	/**
	 * Gets an Icon Image for the property
	 * @param iconkind The type of icon for the image
	 */
    public Image getIcon(int iconKind) {
		return loadImage("SnmpTableModel.jpg"); //NO I18N
    }
}
