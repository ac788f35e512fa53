package com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl;

/**
 * The view of one choice in a MultipleChoiceView.
 */
public interface MultipleChoiceItemView {
    void setName(String name);

    /** Toggles the choice; returns whether it is now chosen. */
    boolean changeStatus();

    boolean isChoice();
}
