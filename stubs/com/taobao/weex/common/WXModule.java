/*
 * Stand-in for the Weex native module base class: the host sets the page instance before it calls
 * the module's @JSMethod methods.
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
