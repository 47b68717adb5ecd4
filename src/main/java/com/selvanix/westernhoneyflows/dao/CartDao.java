/*
 * Room data access for the cart_items table: single-row inserts and a read of every row, both
 * blocking calls that must run off the main thread.
 */
package com.selvanix.westernhoneyflows.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.selvanix.westernhoneyflows.entities.CartItem;

import java.util.List;

@Dao
public interface CartDao {

    /**
     * An item left with id 0 gets a freshly generated key, so adding the same product twice stores
     * two separate rows.
     */
    @Insert
    void insertCartItem(CartItem cartItem);

    @Query("SELECT * FROM cart_items")
    List<CartItem> getAllCartItems();
}
