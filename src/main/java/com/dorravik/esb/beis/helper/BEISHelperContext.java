/*
 * Bundles the data-object factory and the message factory behind a single context.
 */
package com.dorravik.esb.beis.helper;

import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.sdo.BEISDataFactory;

public interface BEISHelperContext {
	public BEISDataFactory getBEISDataFactory();

	public BEISMessageFactory getBEISMessageFactory();
}
