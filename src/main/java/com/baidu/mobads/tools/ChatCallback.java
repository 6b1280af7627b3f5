/*
 * Receives what the feedback dialog submits: the chosen options and the typed comment as one
 * reason text.
 */
package com.baidu.mobads.tools;

public interface ChatCallback {
    void onSubmit(String reason);
}
