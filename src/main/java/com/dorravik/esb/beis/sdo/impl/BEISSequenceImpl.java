/*
 * Records values in the order they are added and maps each property name to the list of positions
 * it was added at. Only add(String, Object) and addText store anything. The other methods return
 * false, 0 or null, or do nothing, without reading these collections.
 */
package com.dorravik.esb.beis.sdo.impl;

import com.dorravik.esb.beis.sdo.BEISProperty;
import com.dorravik.esb.beis.sdo.BEISSequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sequence implementation
 */
public class BEISSequenceImpl implements BEISSequence 
{

	public static final String Text = "text";
	
	/**
	 * Values in insertion order; each value's position is its index in this list.
	 */
	private List sequence = new ArrayList();
	/**
	 * Name to positions; adding "a", "b", "a" gives a→[0, 2] and b→[1].
	 */
	private Map<String,List<Integer>> sequenceNamesMap = new HashMap<String,List<Integer>>();

	public boolean add(String propertyName, Object value) 
	{
		boolean addResult = false;
		this.sequence.add(value);
		// Position of the value just appended, taken after the add so it is never -1.
		int index = sequence.size() - 1;

		List<Integer> sequenceIndexesList = this.sequenceNamesMap.get(propertyName);
		if (sequenceIndexesList == null) 
		{
			sequenceIndexesList = new ArrayList<Integer>();
			this.sequenceNamesMap.put(propertyName, sequenceIndexesList);
		}

		sequenceIndexesList.add(index);
		addResult = true;
		
		return addResult;
	}
	public boolean add(BEISProperty property, Object value) 
	{
		return false;
	}
	
	public int size() 
	{
		return 0;
	}

	public void addText(String text) 
	{
		// Text is stored under the fixed name "text" and shares the ordering with named values.
		this.add(Text, text);
	}	

	public BEISProperty getProperty(int index) 
	{
		return null;
	}

	public Object getValue(int index) 
	{
		return null;
	}

	public void remove(int index) 
	{
	}

	public Object setValue(int index, Object value) 
	{
		return null;
	}	
}
