/*
 * Holds one uploaded product's id, name, description, image URL, unit price and amount as strings.
 * It mirrors the equipment model, with a product id in place of a category. Values are stored as
 * given and never parsed or checked, so price and amount remain text and any field may be null.
 */
package com.selvanix.westernhoneyflows.models;

public class UploadsModel {
    private String itemName,itemDesc,imageURL,unitPrice, itemAmount,productId;

    public UploadsModel() {}

    /**
     * The id comes first here and price follows the image URL, unlike the equipment constructor,
     * so callers must match this order across six same-typed string arguments.
     */
    public UploadsModel(String productId,String itemName, String itemDesc,String imageURL,String unitPrice,String itemAmount) {
        this.productId = productId;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
        this.imageURL = imageURL;
        this.unitPrice = unitPrice;
        this.itemAmount = itemAmount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
