/*
 * Keeps one process-wide Room database file named "cart_db" holding only the cart_items table,
 * built lazily on the first request.
 */
package com.selvanix.westernhoneyflows.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selvanix.westernhoneyflows.dao.CartDao;
import com.selvanix.westernhoneyflows.entities.CartItem;

/**
 * The local cart. Room refuses main-thread queries, so callers use it from a background task.
 */
@Database(entities = {CartItem.class}, version = 1, exportSchema = false)
public abstract class CartDatabase extends RoomDatabase {

    // Assigned on the first call and then reused for the life of the process.
    private static CartDatabase cartDatabase;

    // synchronized stops two threads asking at once from building two instances. The application
    // context is used so the singleton does not hold on to an activity.
    public static synchronized CartDatabase getDatabase(Context context) {
        if (cartDatabase == null) {
            cartDatabase = Room.databaseBuilder(context.getApplicationContext(), CartDatabase.class, "cart_db").build();
        }
        return cartDatabase;
    }

    public abstract CartDao cartDao();
}
