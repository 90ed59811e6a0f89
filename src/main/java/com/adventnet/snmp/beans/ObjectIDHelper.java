/*
 * Takes the current PropertyEditor and supplies an AWT component for custom editing.
 */
package com.adventnet.snmp.beans;

import java.awt.Component;
import java.beans.PropertyEditor;

public interface ObjectIDHelper {

    void setCurrentEditor(PropertyEditor pe);
    Component getCustomEditor();
}
