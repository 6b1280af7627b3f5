/*
 * Stand-in for the cloud storage (BOS) SDK's client settings.
 */
package com.baidubce.services.bos;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceCredentials;

/**
 * Fields are public here, while the SDK keeps them private behind getters.
 */
public class BosClientConfiguration {
    public String endpoint;
    public DefaultBceCredentials credentials;
    public Protocol protocol;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setCredentials(DefaultBceCredentials credentials) {
        this.credentials = credentials;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
