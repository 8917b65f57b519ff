/*
 * Success result carrying a retCode, a message and a raw data string. AppKeyTask fills it with the
 * reply's data field and an empty message.
 */
package com.obrilor.sdk.a.a.b;

import java.io.Serializable;

public class SdkResponse implements Serializable {

    private int     retCode;
    private String  retMsg;
    private String  data;

    public SdkResponse(int retCode, String retMsg, String data) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SdkResponse: [retCode=" + retCode + ", retMsg=" + retMsg + ", data=" + data + "]";
    }
}
