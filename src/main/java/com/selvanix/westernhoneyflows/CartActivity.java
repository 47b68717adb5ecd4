/*
 * Shows the rows of the local cart table in a vertical list. The Room read runs on AsyncTask's
 * background executor and the adapter is attached back on the UI thread, so the list has no
 * adapter until that read finishes.
 */
package com.selvanix.westernhoneyflows;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanix.westernhoneyflows.adapters.CartAdapter;
import com.selvanix.westernhoneyflows.database.CartDatabase;
import com.selvanix.westernhoneyflows.entities.CartItem;
import com.selvanix.westernhoneyflows.models.Helper;

import java.util.List;

/**
 * The local cart: the items stored in CartDatabase.
 */
public class CartActivity extends Helper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        RecyclerView recyclerView = findViewById(R.id.cart_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Room rejects queries on the main thread, so the read happens here. An empty table gives
        // an empty list and so an adapter with no rows.
        AsyncTask.execute(() -> {
            List<CartItem> cartItems = CartDatabase.getDatabase(this).cartDao().getAllCartItems();
            runOnUiThread(() -> recyclerView.setAdapter(new CartAdapter(this, cartItems)));
        });
    }
}
