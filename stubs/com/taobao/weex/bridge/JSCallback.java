/*
 * Stand-in for the Weex callback that carries a result back to the JavaScript page.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
