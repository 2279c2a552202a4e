/*
 * Leaf node of a message layout, built from text attributes such as those read from a layout
 * definition. The constructors parse those strings into typed values, clone rebuilds a copy
 * through the shortest constructor, and toString prints one summary line.
 */
package com.dorravik.esb.beis.msg.field;

public class BEISField extends BEISAtomData {

	public BEISField(String fieldName, String fieldType, String position, String fieldLen, String isFixedValue, String desc){
		super.setFieldName(fieldName);
		super.setFieldType(fieldType);
		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
		// position is mandatory in every constructor.
		super.setPosition(Integer.parseInt(position));
		// A null or empty length is skipped and leaves the length at 0 instead of failing.
		if(fieldLen!=null && !"".equals(fieldLen))
		super.setFieldLen(Integer.parseInt(fieldLen));
		// Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
		// text gives false.
		super.setIsFixedValue(Boolean.parseBoolean(isFixedValue));
		super.setDesc(desc);
	}

	public BEISField(String fieldName, String fieldType, String position, String fieldLen, String isFixedValue, String desc,  String fixedValue){
		super.setFieldName(fieldName);
		super.setFieldType(fieldType);
		super.setPosition(Integer.parseInt(position));
		if(fieldLen!=null && !"".equals(fieldLen))
		super.setFieldLen(Integer.parseInt(fieldLen));
		super.setIsFixedValue(Boolean.parseBoolean(isFixedValue));
		super.setDesc(desc);
		super.setFixedValue(fixedValue);
	}

	public BEISField(String fieldName, String fieldType, String position, String fieldLen,
		 	String isFixedValue, String desc, String fixedValue, String isLeftFill, String fillChar){
		super.setFieldName(fieldName);
		super.setFieldType(fieldType);
		super.setPosition(Integer.parseInt(position));
		if(fieldLen!=null && !"".equals(fieldLen))
		super.setFieldLen(Integer.parseInt(fieldLen));
		super.setIsFixedValue(Boolean.parseBoolean(isFixedValue));
		super.setDesc(desc);
		super.setFixedValue(fixedValue);
		super.setIsLeftFill(Boolean.parseBoolean(isLeftFill));
		super.setFillChar(fillChar);
	}

	public BEISField(String fieldName, String fieldType, String position, String fieldLen,
		 	String isFixedValue, String desc, String fixedValue, String isLeftFill, String fillChar, String isInUse, String scale){
		super.setFieldName(fieldName);
		super.setFieldType(fieldType);
		super.setPosition(Integer.parseInt(position));
		if(fieldLen!=null && !"".equals(fieldLen))
		super.setFieldLen(Integer.parseInt(fieldLen));
		super.setIsFixedValue(Boolean.parseBoolean(isFixedValue));
		super.setDesc(desc);
		super.setFixedValue(fixedValue);
		super.setIsLeftFill(Boolean.parseBoolean(isLeftFill));
		super.setFillChar(fillChar);
		super.setIsInUse(Boolean.parseBoolean(isInUse));
		// Scale is optional in the same way as the length: a null or empty value leaves it at 0.
		if(scale!=null && !"".equals(scale))
		super.setScale(Integer.parseInt(scale));
	}

	public BEISField(String fieldName, String fieldType, String position, String fieldLen,
		 	String isFixedValue, String desc, String fixedValue, String isLeftFill, String fillChar, String isInUse){
		super.setFieldName(fieldName);
		super.setFieldType(fieldType);
		super.setPosition(Integer.parseInt(position));
		if(fieldLen!=null && !"".equals(fieldLen))
		super.setFieldLen(Integer.parseInt(fieldLen));
		super.setIsFixedValue(Boolean.parseBoolean(isFixedValue));
		super.setDesc(desc);
		super.setFixedValue(fixedValue);
		super.setIsLeftFill(Boolean.parseBoolean(isLeftFill));
		super.setFillChar(fillChar);
		super.setIsInUse(Boolean.parseBoolean(isInUse));
	}
	
	@Override
	public BEISField clone(){
		// The copy goes through the six-argument constructor by turning the numbers and flag back
		// into text, for example position 3 becomes "3" and is parsed again to 3.
		BEISField beisField = new BEISField(
			super.getFieldName(),
			super.getFieldType(),
			String.valueOf(super.getPosition()),
			String.valueOf(super.getFieldLen()),
			String.valueOf(super.getIsFixedValue()),
			super.getDesc());
		
		// The remaining attributes, including the current value, are copied by setter; namespace
		// is not copied, so the clone's namespace is null.
		beisField.setFixedValue(super.getFixedValue());
		beisField.setIsLeftFill(super.getIsLeftFill());
		beisField.setFillChar(super.getFillChar());
		beisField.setIsInUse(super.getIsInUse());
		beisField.setScale(super.getScale());
		beisField.setFieldValue(super.getFieldValue());
		
		return beisField;
	}

	public String toString(){
		return new StringBuffer("").append("\""+super.getFieldName()+"\"" + "\t: BEISField { ")
				.append("type=FieldType[" + super.getFieldType() + "] ")
				.append("length=[" + super.getFieldLen() + "] ")
				.append("scale=[" + super.getScale() + "] ")
				.append("value= {" + super.getFieldValue() + "} }")
				.toString();
	}
}
