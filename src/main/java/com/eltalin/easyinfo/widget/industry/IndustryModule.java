package com.eltalin.easyinfo.widget.industry;

/**
 * An entry of an IndustryView: its name, its names by language (JSON) and its icon url.
 */
public interface IndustryModule {
    String getName();

    String getNameLang();

    String getUrl();
}
