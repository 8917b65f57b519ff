package com.obrilor.sdk.api.callback;

import java.io.Serializable;

/**
 * The order code and the pay URL that the QR code shows.
 */
public class PayQrCode implements Serializable {

    private String      appOrderCode;
    private String      payUrl;

    public PayQrCode(String appOrderCode, String payUrl) {
        this.appOrderCode   = appOrderCode;
        this.payUrl         = payUrl;
    }

    public PayQrCode(PayQrCode code) {
        this(code.appOrderCode, code.payUrl);
    }

    public String getURL() {
        return payUrl;
    }

}
