/*
 * Marks a content row in a multi-type list, and its view type comes from the TypeFactory overload
 * for this class.
 */
package com.common.mulitTypeRV.mulittype.bean;

import com.common.mulitTypeRV.mulittype.decorate.Visitable;
import com.common.mulitTypeRV.mulittype.factory.TypeFactory;

public class ContentBean implements Visitable {

	@Override
	public int type(TypeFactory typeFactory) {
		return typeFactory.type(this);
	}
}
