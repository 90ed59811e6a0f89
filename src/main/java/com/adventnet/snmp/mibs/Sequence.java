/*
 * Records the members of one SEQUENCE type as names with integer type codes.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * @hide
 * Holds the element names and their types of a SEQUENCE.
 */
class Sequence implements Serializable{
	private String name;
	private Vector elements;
	private Vector type;
	public Sequence(String name){
		this.elements =  new Vector();
		this.type = new Vector();
		this.name = name;
	}
	public Vector getElements(){
		return elements;
	}
	public Vector getTypes(){
		return type;
	}
	/**
	 * Appends to both vectors together so each name shares its index with its boxed type code.
	 */
	public void addElement(String element, int forType){
		elements.addElement(element);
		type.addElement(new Integer(forType));
	}
	public String getName(){
		return name;
	}
}
