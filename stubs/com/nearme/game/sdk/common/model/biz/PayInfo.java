/*
 * STAND-IN for OPPO's game-center SDK, which no registry serves: a plain in-process replacement
 * with only the members this app calls. It is not OPPO's code.
 */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private String order;
    private final String attach;
    private final int amount;
    private String productName;
    private String callbackUrl;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public String getOrder() { return order; }

    public void setOrder(String order) { this.order = order; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public int getAmount() { return amount; }

    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }

    @Override
    public String toString() {
        return "order=" + order + ",attach=" + attach + ",amount=" + amount + ",product=" + productName
                + ",callback=" + callbackUrl;
    }
}
