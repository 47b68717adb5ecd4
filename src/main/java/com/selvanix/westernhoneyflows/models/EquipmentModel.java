/*
 * Holds one equipment item's name, unit price, description, image URL, amount and category as
 * strings, filled either by the six-argument constructor or by the empty constructor followed by
 * setters. Values are stored as given and never parsed or checked, so price and amount stay text
 * and any field may be null.
 */
package com.selvanix.westernhoneyflows.models;

public class EquipmentModel {
    private String  itemName,unitPrice,itemDesc,imageURL, itemAmount,category;

    public EquipmentModel() {}

    /**
     * All six parameters are strings, so passing price and amount in swapped order would still
     * compile and silently store the wrong values.
     */
    public EquipmentModel(String itemName, String unitPrice, String itemDesc, String imageURL, String itemAmount,String category) {
        this.itemName = itemName;
        this.unitPrice = unitPrice;
        this.itemDesc = itemDesc;
        this.imageURL = imageURL;
        this.itemAmount = itemAmount;
        this.category = category;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
