/*
 * Plain data holder that Firebase fills through the no-argument constructor and the setters when
 * it reads an order's item nodes. All seven fields are strings, matching the string values the
 * order stores.
 */
package com.selvanix.westernhoneyflows.models;

/**
 * One item of a placed order, as read from Users/<orderBy>/Orders/<orderId>/Items.
 */
public class CartModel {
    private String id, amount, price, priceEach, productId, quantity, title;

    /**
     * Firebase's class mapping calls this empty constructor and then applies each child value
     * through the matching setter.
     */
    public CartModel() {}

    /**
     * id and productId have setters but no getters, so Firebase can fill them while nothing here
     * reads them back.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceEach() {
        return priceEach;
    }

    public void setPriceEach(String priceEach) {
        this.priceEach = priceEach;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
