package com.eltalin.easyinfo.widget.multiplechoice.impl;

/**
 * The view of one choice in an EasyInfoMultipleChoiceView; one of them is selected at a time.
 */
public interface EasyInfoMultipleChoiceItemView {
    void setName(String name);

    void setSelectStatus(boolean status);
}
