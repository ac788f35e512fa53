package com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl;

/**
 * One choice of a MultipleChoiceView, shown by its name.
 */
public interface MultipleChoiceItemModule {
    String getName();
}
