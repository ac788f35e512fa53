package com.eltalin.o2o.widget.eggla.scrollclassview.impl;

/**
 * An entry of a scrolling category row: its name, its names by language (JSON) and its
 * description.
 */
public interface ScrollItemModule {
    String getName();

    String getNameLang();

    String getDesc();
}
