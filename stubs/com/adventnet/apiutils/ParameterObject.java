/*
 * Stands in for com.adventnet.apiutils.ParameterObject of the maker's own utility library: the
 * parameters a window reads in place of Applet.getParameter, set from a Properties.
 */
package com.adventnet.apiutils;

import java.util.Properties;

public class ParameterObject
{
    Properties params = new Properties();

    public void setParameters(Properties prop)
    {
        params = prop == null ? new Properties() : prop;
    }

    public Object getParameter(String key)
    {
        return key == null ? null : params.get(key);
    }
}
