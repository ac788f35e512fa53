package com.common.other;

/** What a notice popup reports back. */
public interface CallBackInterface {
    /** The popup is showing; its texts may still be changed. */
    void onLoad();

    /** Its picture could not be loaded. */
    void onFail();

    /** The sure button was tapped. */
    void doSome();
}
