/*
 * Hooks that let the host activity take platform messages and queries before the helper does, plus
 * a switch for debug logging.
 */
package com.wd.base;

import android.os.Message;

/**
 * What WDUtils needs of the activity that hosts it.
 */
public interface WDUtilsInterface {

    /**
     * Gets each platform message before the helper. True means it was handled there.
     */
    boolean onBeforeHandleMessage(Message msg);

    /**
     * Gets each platform query before the helper. A non-null answer is the answer.
     */
    String onBeforeHandleRetStringMessage(int what, String strMsg);

    boolean isDebugLog();
}
