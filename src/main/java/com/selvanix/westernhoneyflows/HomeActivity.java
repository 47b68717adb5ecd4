/*
 * Builds the catalogue screen from two Firebase Realtime Database nodes, "Products" and
 * "Equipment", each bound to its own list through a FirebaseRecyclerOptions query tied to this
 * activity's lifecycle. One click listener, on both the counter text and the cart icon, opens the
 * cart screen. A background Room read seeds the counter with the number of stored cart rows. Both
 * adapters receive this activity, which is how they reach the counter later.
 */
package com.selvanix.westernhoneyflows;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.selvanix.westernhoneyflows.adapters.Adapter;
import com.selvanix.westernhoneyflows.adapters.EquipmentAdapter;
import com.selvanix.westernhoneyflows.database.CartDatabase;
import com.selvanix.westernhoneyflows.models.EquipmentModel;
import com.selvanix.westernhoneyflows.models.Helper;
import com.selvanix.westernhoneyflows.models.UploadsModel;

/**
 * The catalogue: products and equipment from the database, each with a cart icon that opens the
 * quantity dialog. The adapters bump textViewCartCount after each add.
 */
public class HomeActivity extends Helper {

    /**
     * Public because code outside this class reads it, the tests included. It is assigned in
     * onCreate before the adapters are built.
     */
    public TextView textViewCartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        textViewCartCount = findViewById(R.id.cart_count_tv);

        // With a lifecycle owner set, FirebaseUI starts listening when the activity starts and
        // stops when it stops, so no manual startListening or stopListening calls are needed.
        FirebaseRecyclerOptions<UploadsModel> productOptions = new FirebaseRecyclerOptions.Builder<UploadsModel>()
                .setQuery(FirebaseDatabase.getInstance().getReference("Products"), UploadsModel.class)
                .setLifecycleOwner(this)
                .build();
        showList(R.id.products_recycler, new Adapter(productOptions, this));

        FirebaseRecyclerOptions<EquipmentModel> equipmentOptions = new FirebaseRecyclerOptions.Builder<EquipmentModel>()
                .setQuery(FirebaseDatabase.getInstance().getReference("Equipment"), EquipmentModel.class)
                .setLifecycleOwner(this)
                .build();
        showList(R.id.equipment_recycler, new EquipmentAdapter(equipmentOptions, this));

        findViewById(R.id.sign_in_tv).setOnClickListener(view -> startActivity(new Intent(this, SignInActivity.class)));
        // A single listener instance serves both the count text and the cart icon, so the two
        // entry points cannot drift apart.
        View.OnClickListener openCart = view -> startActivity(new Intent(this, CartActivity.class));
        textViewCartCount.setOnClickListener(openCart);
        findViewById(R.id.cart_iv).setOnClickListener(openCart);

        // Read off the main thread, on the executor the adapters insert through.
        AsyncTask.execute(() -> {
            // The count is the size of the whole cart table, so it includes rows stored in earlier
            // runs. An empty table shows 0.
            int count = CartDatabase.getDatabase(this).cartDao().getAllCartItems().size();
            runOnUiThread(() -> textViewCartCount.setText(String.valueOf(count)));
        });
    }

    /**
     * Gives the list a vertical LinearLayoutManager before attaching the adapter, because a
     * RecyclerView lays out no rows without a layout manager.
     */
    private void showList(int recyclerId, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(recyclerId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
