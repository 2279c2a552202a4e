/*
 * Container node of a message layout that holds child atoms (fields or nested structs) in
 * insertion order. It also keeps an index from field name to the positions of the atoms with that
 * name, so duplicate names are allowed. Adding goes through putBEISAtomData, which updates the
 * list and the index together. Lookup by name returns the single atom, or a fresh wrapper struct
 * when the name repeats. clone copies the tree deeply and toString prints it with indentation.
 */
package com.dorravik.esb.beis.msg.field;

import java.util.Iterator;
import java.util.List;

public class BEISStruct extends BEISAtomData {

    private int size = 0;
    private java.util.List<BEISAtomData> atomList = new java.util.ArrayList<BEISAtomData>();
    // field name -> positions of the atoms with that name in atomList
    private java.util.Map<String, List<Integer>> atomIndexesMap = new java.util.HashMap<String, List<Integer>>();
    /**
     * Distinct child names, in the order each was first added.
     */
    private java.util.List<String> atomNames = new java.util.ArrayList<String>();

    public BEISStruct(String fieldName) {
        super.setFieldName(fieldName);
        super.setAtomType("BEIS_ATOM_TYPE_STRUCT");
    }

    public void addBEISAtomData(BEISAtomData atom) {
        putBEISAtomData(atom);
    }
    
    /**
     * Checks only direct children, not deeper levels, and stops at the first nested struct.
     */
    public boolean isSubAtomStruct() {
    	boolean returnflag=false;
        Iterator it = atomList.iterator();
        while (it.hasNext()) {
       	 BEISAtomData beisAtomData=((BEISAtomData)it.next());
          if(beisAtomData instanceof BEISStruct)
          {
        	  returnflag=true;
        	  break;
          }
        }
        return returnflag;
      }

    public BEISAtomData getBEISAtomData(String name) {
        return getAtomData(name);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..size()-1.
     */
    public BEISAtomData getBEISAtomData(int index) {
        return atomList.get(index);
    }

    public int size() {
        return atomList.size();
    }

    /**
     * Returns the live internal list; adding through it bypasses the name index, so
     * getBEISAtomData(String) would not see the new atom.
     */
    public java.util.List list() {
        return atomList;
    }

    public java.util.Map<String, List<Integer>> getMap() {
        return atomIndexesMap;
    }

    /**
     * The index is size()-1 after the add, so it points at the atom just appended. Adding names a,
     * b, a gives a->[0,2] and b->[1], with atomNames [a, b].
     */
    private void putBEISAtomData(BEISAtomData atom) {
        atomList.add(atom);
        String key = atom.getFieldName();
        java.util.List<Integer> list = atomIndexesMap.get(key);
        if (list == null) {
            list = new java.util.ArrayList<Integer>();
            atomIndexesMap.put(key, list);
            atomNames.add(key);
        }
        list.add(atomList.size() - 1);
    }

    /**
     * With atoms a, b, a, a lookup of "b" returns that atom itself. A lookup of "a" returns a new
     * struct named "a" holding atoms 0 and 2. The wrapper shares those atom objects but is rebuilt
     * on every call, so adding to it does not change this struct. An unknown name gives null.
     */
    private BEISAtomData getAtomData(String name) {
        java.util.List<Integer> list = atomIndexesMap.get(name);
        if (null == list) {
            return null;
        } else {
            int size = list.size();
            if (size == 1) {
                return atomList.get(list.get(0));
            } else {
                // several atoms share this name: wrap them in a new struct
                BEISStruct struct = new BEISStruct(name);
                for (int i = 0; i < list.size(); i++) {
                    struct.addBEISAtomData(atomList.get(list.get(i)));
                }
                return struct;
            }
        }
    }

    @Override
    public BEISStruct clone() {
        // Only the name and children are carried over; each child is cloned recursively, so the
        // copy shares no atoms with the original.
        BEISStruct beisStruct = new BEISStruct(super.getFieldName());
        List list = list();
        for (int i = 0; i < list.size(); i++) {
            BEISAtomData atomData = (BEISAtomData) list.get(i);
            beisStruct.addBEISAtomData(atomData.clone());
        }
        return beisStruct;
    }

    @Override
    public String toString() {
        return toString(0, this);
    }

    /**
     * Each nesting level adds four spaces. A nested struct prints its name and then recurses with
     * tabs + 1, and each field prints its own one-line toString. Children that are neither
     * BEISStruct nor BEISField are left out.
     */
    public String toString(int tabs, BEISStruct beisStruct) {
        StringBuffer sbPrefix = new StringBuffer();
        for (int i = 0; i < tabs; i++) {
            sbPrefix.append("    ");
        }
        String prefix = sbPrefix.toString();
        StringBuffer sb = new StringBuffer();
        sb.append("BEISStruct {\n");
        List list = beisStruct.list();
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof BEISStruct) {
                BEISStruct subbeisStruct = (BEISStruct) obj;
                String subbeisStructName = subbeisStruct.getFieldName();
                sb.append(prefix + "    " + subbeisStructName + "\t: " + toString(tabs + 1, subbeisStruct));
            }
            if (obj instanceof BEISField) {
                BEISField beisField = (BEISField) obj;
                sb.append(prefix + "    " + beisField + "\n");
            }
        }
        sb.append(prefix + "}\n");
        return sb.toString();
    }
}
