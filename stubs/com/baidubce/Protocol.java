/*
 * Stand-in for the cloud storage (BOS) SDK's protocol choice.
 */
package com.baidubce;

public enum Protocol {
    HTTP, HTTPS
}
