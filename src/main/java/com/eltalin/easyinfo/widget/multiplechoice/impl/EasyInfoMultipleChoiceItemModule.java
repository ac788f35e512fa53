package com.eltalin.easyinfo.widget.multiplechoice.impl;

/**
 * One choice of an EasyInfoMultipleChoiceView, shown by its name.
 */
public interface EasyInfoMultipleChoiceItemModule {
    String getName();
}
