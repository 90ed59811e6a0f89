/*
 * Stands in for com.adventnet.apiutils.ParameterObject of the maker's own utility library: the
 * parameters a window reads in place of Applet.getParameter, set from a Properties; listeners
 * hear of each change.
 */
package com.adventnet.apiutils;

import java.util.Properties;
import java.util.Vector;

public class ParameterObject
{
    Properties params = new Properties();
    Vector listeners = new Vector();

    public void setParameters(Properties prop)
    {
        params = prop == null ? new Properties() : prop;
        for (int i = 0; i < listeners.size(); i++)
            ((ParameterChangeListener) listeners.elementAt(i)).parameterChanged(this);
    }

    public Object getParameter(String key)
    {
        return key == null ? null : params.get(key);
    }

    public void addParameterChangeListener(ParameterChangeListener l)
    {
        listeners.addElement(l);
    }
}
