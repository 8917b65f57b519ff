/*
 * Holds one pay order as the game supplies it: ten values set once by the constructor and read
 * back through getters, with no setters, so an instance does not change after it is built.
 * payMoney stays text, while orderType, commodityCount and commodityType are plain ints. The class
 * checks none of the values, so null strings and any int pass through unchanged to whatever reads
 * them.
 */
package com.obrilor.sdk.api;

/**
 * The order as the game gives it; PayOrderRequest turns payMoney, such as "0.01", into a
 * BigDecimal.
 */
public class PayOrderData {

    private String      accountId;
    private String      appOrderCode;
    private int         orderType;
    /**
     * Kept as the exact text the game gives, such as "0.01", so nothing here rounds or reformats
     * the amount.
     */
    private String      payMoney;
    private String      commodityName;
    private String      commodityId;
    private int         commodityCount;
    private int         commodityType;
    private String      serverId;
    private String      serverName;

    /**
     * Arguments follow field order. FxPayTest builds ("0", "o1", 1, "0.01", "n", "prop_0", 1, 0,
     * "", ""), which gives accountId "0", appOrderCode "o1", orderType 1, payMoney "0.01",
     * commodityId "prop_0", commodityCount 1, commodityType 0, and empty server id and name.
     */
    public PayOrderData(
            String accountId,
            String appOrderCode,
            int    orderType,
            String payMoney,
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
        this.commodityName      = commodityName;
        this.commodityId        = commodityId;
        this.commodityCount     = commodityCount;
        this.commodityType      = commodityType;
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

    public String getPayMoney() {
        return payMoney;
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

    public int getCommodityType() {
        return commodityType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

}
