package com.common.CheckVersionV2;

/** What the update check reports back. */
public interface VersionCallBackInterface {
    /** The check is done and the app may go on (no update, or an optional one). */
    void onSuccess();

    /** The check could not be made. */
    void onFail();

    /** The user chose to update. */
    void doSure();

    /** The user closed the update dialog, or the update was left out. */
    void doCancel();
}
