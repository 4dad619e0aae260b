/*
 * Stand-in for the UC game SDK, written for this repository from the adapter's calls: a plain
 * replacement that lets the adapter run and be tested, not the real SDK.
 */
package cn.gundam.sdk.shell.open;

/**
 * An order as the SDK reports it back.
 */
public class OrderInfo {
    private final String orderId;
    private final String orderAmount;
    private final int payWay;
    private final String payWayName;

    public OrderInfo(String orderId, String orderAmount, int payWay, String payWayName) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.payWay = payWay;
        this.payWayName = payWayName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
