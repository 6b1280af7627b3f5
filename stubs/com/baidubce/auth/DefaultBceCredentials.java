/*
 * Stand-in for the cloud storage (BOS) SDK's key pair; the local stand-in client only keeps it.
 */
package com.baidubce.auth;

public class DefaultBceCredentials {
    public final String accessKeyId;
    public final String secretKey;

    public DefaultBceCredentials(String accessKeyId, String secretKey) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
    }
}
