package com.dorravik.esb.beis.helper;

import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.sdo.BEISDataFactory;

public abstract interface BEISHelperContext {
	public abstract BEISDataFactory getBEISDataFactory();

	public abstract BEISMessageFactory getBEISMessageFactory();
}
