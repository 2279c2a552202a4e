package com.dorravik.esb.beis.helper;

import com.dorravik.esb.beis.helper.impl.BEISHelperProvider;
import com.dorravik.esb.beis.sdo.BEISDataObject;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public abstract interface BEISXMLHelper extends Serializable {
	public abstract void setDefaultEncoding(String paramString);

	public abstract BEISDataObject load(byte[] paramArrayOfByte,
			String paramString1, String paramString2);

	public abstract BEISDataObject load(byte[] paramArrayOfByte,
			String paramString);

	public abstract byte[] save(BEISDataObject paramBEISDataObject);

	public abstract void save(BEISDataObject paramBEISDataObject,
			ByteArrayOutputStream paramByteArrayOutputStream);

	public abstract BEISDataObject load(byte[] paramArrayOfByte);

	public abstract byte[] save(BEISDataObject paramBEISDataObject,
			String paramString);

	public abstract BEISDataObject load(String paramString1, String string);

	public abstract BEISDataObject load(String paramString);

	public static final BEISXMLHelper INSTANCE = BEISHelperProvider
			.getBEISXMLHelper();
}
