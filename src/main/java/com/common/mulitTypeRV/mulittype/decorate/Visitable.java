package com.common.mulitTypeRV.mulittype.decorate;

import com.common.mulitTypeRV.mulittype.factory.TypeFactory;

/** A row of the multi-type list; it asks the factory for its view type. */
public interface Visitable {
    int type(TypeFactory typeFactory);
}
