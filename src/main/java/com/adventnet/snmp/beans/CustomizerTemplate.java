package com.adventnet.snmp.beans;

/**
 * Marks the beans and panels that the property customizer can edit.
 */
public interface CustomizerTemplate
{
}
