/*
 * Stands in for com.adventnet.apiutils.ParameterChangeListener of the maker's own utility
 * library: told when the parameters of a ParameterObject change.
 */
package com.adventnet.apiutils;

public interface ParameterChangeListener
{
    void parameterChanged(ParameterObject po);
}
