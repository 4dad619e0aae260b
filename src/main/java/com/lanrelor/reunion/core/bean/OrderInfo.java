/*
 * Carries one order into IPayAdapter as three strings fixed at construction.
 */
package com.lanrelor.reunion.core.bean;

/**
 * 订单信息，由调用方填写
 */
public class OrderInfo {
    private final String appOrderNo;
    private final String centerOrderNo;
    /**
     * infullData is JSON; the UC tests expect pay to reject it when blank, unparsable or missing a
     * required field.
     */
    private final String infullData;

    public OrderInfo(String appOrderNo, String centerOrderNo, String infullData) {
        this.appOrderNo = appOrderNo;
        this.centerOrderNo = centerOrderNo;
        this.infullData = infullData;
    }

    public String getAppOrderNo() {
        return appOrderNo;
    }

    public String getCenterOrderNo() {
        return centerOrderNo;
    }

    public String getInfullData() {
        return infullData;
    }
}
