/*
 * Plain holder of one purchase that the game fills through setters; payQuadaNia reads the product
 * id and amount into the order request and writes the order id back onto this same object.
 */
package com.quadania.mobileappsdk.common;

/**
 * One purchase as the game describes it; the order id is set by the SDK from the order service.
 */
public class ZTPayInfo {
    private String productId;
    private String zoneId;
    private String productName;
    private String moneyName;
    /**
     * An int, so the order request carries the amount as a JSON number.
     */
    private int amount;
    private String charName;
    private int exchangeRatio;
    private String extra;
    /**
     * Null until payQuadaNia runs; empty when the order service's reply had no order_id.
     */
    private String orderId;

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setZoneId(String zoneId) { this.zoneId = zoneId; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setMoneyName(String moneyName) { this.moneyName = moneyName; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setCharName(String charName) { this.charName = charName; }

    public void setExchangeRatio(int exchangeRatio) { this.exchangeRatio = exchangeRatio; }

    public void setExtra(String extra) { this.extra = extra; }

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }
}
