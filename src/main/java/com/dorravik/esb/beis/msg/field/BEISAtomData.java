/*
 * Base for one node in a message layout tree: either a leaf field (BEISField) or a container
 * (BEISStruct). Each node keeps its layout metadata together with its current value, and the
 * layout metadata covers position, maximum length, fixed value, fill rules, scale and in-use flag.
 * Subclasses fill these through the setters and must supply clone so that whole trees can be
 * copied.
 */
package com.dorravik.esb.beis.msg.field;

public abstract class BEISAtomData {

	//field unique name
	private String fieldName = "";
	//primitive field type
	private String fieldType = "x";
	//field position among struct
	private int position = 0;
	//field max length
	private int fieldLen = 0;
	//if field has a fixed value
	private boolean isFixedValue = false;
	//field fixed value
	private String fixedValue = "";
	//field description
	private String desc = "";
	//if field aligns left on packing the layoutdata
	private boolean isLeftFill = false;
	//field fill character
	private String fillChar = " ";
	//if field is in use
	private boolean isInUse = true;

	//field scale
	private int scale = 0;

	//atom type
	private String atomType = "BEIS_ATOM_TYPE_FIELD";
	
	//field value
	private String fieldValue = "";
	
	//namespace
	private String namespace = null;

	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	public void setFieldName(String fieldName){
		this.fieldName = fieldName;
	}
	public String getFieldName(){
		return this.fieldName;
	}

	public void setFieldType(String fieldType){
		this.fieldType = fieldType;
	}
	public String getFieldType(){
		return this.fieldType;
	}

	public int getPosition(){
		return this.position;
	}
	public void setPosition(int position){
		this.position = position;
	}

	public void setFieldLen(int fieldLen){
		this.fieldLen = fieldLen;
	}
	public int getFieldLen(){
		return this.fieldLen;
	}

	public void setIsFixedValue(boolean isFixedValue){
		this.isFixedValue = isFixedValue;
	}
	public boolean getIsFixedValue(){
		return this.isFixedValue;
	}

	public void setFixedValue(String fixedValue){
		this.fixedValue = fixedValue;
	}
	public String getFixedValue(){
		return this.fixedValue;
	}

	public void setDesc(String desc){
		this.desc = desc;
	}
	public String getDesc(){
		return this.desc;
	}

	public void setIsLeftFill(boolean isLeftFill){
		this.isLeftFill = isLeftFill;
	}
	public boolean getIsLeftFill(){
		return this.isLeftFill;
	}

	public void setFillChar(String fillChar){
		this.fillChar = fillChar;
	}
	public String getFillChar(){
		return this.fillChar;
	}

	public void setIsInUse(boolean isInUse){
		this.isInUse = isInUse;
	}
	public boolean getIsInUse(){
		return this.isInUse;
	}

	public void setScale(int scale){
		this.scale = scale;
	}
	public int getScale(){
		return this.scale;
	}

	public void setAtomType(String atomType){
		this.atomType = atomType;
	}
	public String getAtomType(){
		return this.atomType;
	}
	
	public void setFieldValue(String fieldValue){
		this.fieldValue = fieldValue;
	}
	public String getFieldValue(){
		return this.fieldValue;
	}
	
	/**
	 * Narrowed to the concrete subclass type in each override, so copies can be used without a
	 * cast.
	 */
	public abstract BEISAtomData clone();
}
