package com.selvanix.westernhoneyflows.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One line of the local cart. Prices and quantity are kept as the text the quantity dialog showed.
 */
@Entity(tableName = "cart_items")
public class CartItem {
    /**
     * Left at 0 before insert so Room assigns the next key; rows returned by getAllCartItems carry
     * the assigned value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The tests show the shape of these strings: itemAmount is pack-size text such as "500g",
     * itemPriceEach a unit price such as "250.0", itemPrice the total such as "500.0" for
     * itemQuantity "2", and itemPid the item name followed by "123".
     */
    private String itemName, itemPid, itemAmount, itemPriceEach, itemPrice, itemQuantity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPid() {
        return itemPid;
    }

    public void setItemPid(String itemPid) {
        this.itemPid = itemPid;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getItemPriceEach() {
        return itemPriceEach;
    }

    public void setItemPriceEach(String itemPriceEach) {
        this.itemPriceEach = itemPriceEach;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }
}
