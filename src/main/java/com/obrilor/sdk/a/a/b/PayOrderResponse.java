/*
 * Success result of a pay-order call: the server's retCode and retMsg plus the QR code data.
 * PayOrderTask builds it only when retCode is 200, and only the QR code has a getter.
 */
package com.obrilor.sdk.a.a.b;

import com.obrilor.sdk.api.callback.PayQrCode;

import java.io.Serializable;

public class PayOrderResponse implements Serializable {

    private int         retCode;
    private String      retMsg;
    private PayQrCode   payQrCode;

    public PayOrderResponse(int retCode, String retMsg, PayQrCode payQrCode) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.payQrCode = payQrCode;
    }

    public PayQrCode getPayQrCode() {
        return payQrCode;
    }

    @Override
    public String toString() {
        return "PayOrderResponse: [retCode=" + retCode + ", retMsg=" + retMsg + ", payQrCode=" + payQrCode + "]";
    }
}
