/*
 * Order parameters that PayOrderTask reads to build and sign its POST form. The fields are private
 * with no setters, so values are fixed once a constructor runs. It is Serializable, so it can
 * travel as the AsyncTask argument. One constructor maps the public PayOrderData, and the other
 * stores values as given.
 */
package com.obrilor.sdk.a.a.a;

import com.obrilor.sdk.api.PayOrderData;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayOrderRequest implements Serializable{

    private String      accountId;
    private String      appOrderCode;
    private int         orderType;
    /**
     * Sent and signed as BigDecimal.toString, so scale is kept; a value built from "6.00" goes out
     * as 6.00, not 6.
     */
    private BigDecimal  payMoney;
    private String      commodityName;
    private String      commodityId;
    private int         commodityCount;
    private int         commodityType;
    private String      serverId;
    private String      serverName;

    /**
     * Copies PayOrderData field by field. A null data would throw here, which is why
     * FunSdkHelper.funPayOrder rejects null before calling this.
     */
    public PayOrderRequest(PayOrderData data) {
        this(
                data.getAccountId(),
                data.getAppOrderCode(),
                data.getOrderType(),
                new BigDecimal(data.getPayMoney()),
                data.getCommodityName(),
                data.getCommodityId(),
                data.getCommodityCount(),
                data.getCommodityType(),
                data.getServerId(),
                data.getServerName());
    }

    /**
     * No checks are made. A null String field reaches PayOrderTask unchanged and becomes the text
     * null inside the sign source.
     */
    public PayOrderRequest(
            String accountId,
            String appOrderCode,
            int    orderType,
            BigDecimal payMoney,
            String commodityName,
            String commodityId,
            int commodityCount,
            int commodityType,
            String serverId,
            String serverName) {
        this.accountId          = accountId;
        this.appOrderCode       = appOrderCode;
        this.orderType          = orderType;
        this.payMoney           = payMoney;
        this.commodityType      = commodityType;
        this.commodityName      = commodityName;
        this.commodityId        = commodityId;
        this.commodityCount     = commodityCount;
        this.serverId           = serverId;
        this.serverName         = serverName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppOrderCode() {
        return appOrderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

}
