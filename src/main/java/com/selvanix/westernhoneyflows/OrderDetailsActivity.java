/*
 * Shows one order for the user whose key and order id arrive as the "orderBy" and "orderId"
 * extras. It attaches two persistent Realtime Database listeners under
 * Users/<orderBy>/Orders/<orderId>. One fills the header (id, date, status, cost) from the order
 * node; the other rebuilds the item list and count from its Items child. The extras are read
 * before either load runs, since both build their paths from them, and onDestroy detaches both
 * listeners using the query and listener kept in fields.
 */
package com.selvanix.westernhoneyflows;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.selvanix.westernhoneyflows.adapters.OrderDetailsAdapter;
import com.selvanix.westernhoneyflows.models.CartModel;
import com.selvanix.westernhoneyflows.models.Helper;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderDetailsActivity extends Helper {

    private ImageView backIV;
    private TextView totalItemsTV, orderIdTV, orderDateTV, orderStatusTV, totalAmountTV;
    private RecyclerView orderItemsRecyclerView;

    // intent extras
    private String orderId, orderBy;

    /**
     * Replaced by a fresh list on every clearAll, so the adapter built after each items pass holds
     * its own list.
     */
    private ArrayList<CartModel> orderDetailsList;
    private OrderDetailsAdapter recyclerAdapter;

    /**
     * Kept so onDestroy can detach exactly the listeners added in onCreate.
     */
    private Query itemsQuery, orderQuery;
    private ValueEventListener itemsListener, orderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        getTheIntents();

        widgetHooks();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        orderItemsRecyclerView.setLayoutManager(layoutManager);
        orderItemsRecyclerView.setHasFixedSize(false);

        orderDetailsList = new ArrayList<>();
        // The list was just created, so this only swaps it for another empty one; the same call
        // resets the list on each data pass.
        clearAll();

        onClickListeners();

        loadOrderDetails();
        loadOrderItems();
    }

    private void widgetHooks() {
        backIV = findViewById(R.id.back_Iv_order_details);
        orderIdTV = findViewById(R.id.orderIdTV);
        orderDateTV = findViewById(R.id.orderDateTV);
        orderStatusTV = findViewById(R.id.orderStatusTV);
        totalItemsTV = findViewById(R.id.totalItemsTV);
        totalAmountTV = findViewById(R.id.totalAmountTV);
        orderItemsRecyclerView = findViewById(R.id.order_details_recycler);
    }

    private void getTheIntents() {
        Intent incomingIntent = getIntent();
        orderId = incomingIntent.getStringExtra("orderId");
        orderBy = incomingIntent.getStringExtra("orderBy");
    }

    private void onClickListeners() {
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Empties the current list and then replaces it with a new one, so a list handed to an earlier
     * adapter is left empty rather than shared.
     */
    private void clearAll() {
        if (orderDetailsList != null){
            orderDetailsList.clear();
        }
        orderDetailsList = new ArrayList<>();
    }

    private void loadOrderItems() {
        orderIdTV.setText(""+orderId);

        // Orders live per user, so the path needs orderBy: with orderBy "u1" and orderId "o7" this
        // reads Users/u1/Orders/o7/Items.
        Query queryGet = FirebaseDatabase.getInstance().getReference("Users/"+orderBy).child("Orders")
                .child(orderId)
                .child("Items");

        // This listener stays attached until onDestroy and fires again on every change under Items,
        // not just once; each pass rebuilds the list.
        itemsQuery = queryGet;
        itemsListener = queryGet.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                clearAll();
                // Each child is expected to hold id, amount, price, priceEach, productId, quantity
                // and title. Every value is stored in the model as a string, whatever its database
                // type.
                for (DataSnapshot ds: snapshot.getChildren()){

                    CartModel cartModel = new CartModel();

                    cartModel.setId(ds.child("id").getValue().toString());
                    cartModel.setAmount(ds.child("amount").getValue().toString());
                    cartModel.setPrice(ds.child("price").getValue().toString());
                    cartModel.setPriceEach(ds.child("priceEach").getValue().toString());
                    cartModel.setProductId(ds.child("productId").getValue().toString());
                    cartModel.setQuantity(ds.child("quantity").getValue().toString());
                    cartModel.setTitle(ds.child("title").getValue().toString());

                    orderDetailsList.add(cartModel);
                }
                // Set only after loop
                recyclerAdapter = new OrderDetailsAdapter(getApplicationContext(),orderDetailsList);
                orderItemsRecyclerView.setAdapter(recyclerAdapter);
                // The count set next is the number of item entries, not their quantities, so two
                // entries of quantity 3 show 2.
                recyclerAdapter.notifyDataSetChanged();

                // Total Order Items
                totalItemsTV.setText(""+snapshot.getChildrenCount());

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void loadOrderDetails() {
        orderIdTV.setText(""+orderId);

        // Listens on the order node itself, so the header refreshes on any change to the order,
        // Items included.
        DatabaseReference orderRef = FirebaseDatabase.getInstance().getReference("Users/"+orderBy).child("Orders").child(orderId);
        orderQuery = orderRef;
        orderListener = orderRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                /*get Order Details*/
                // These ""+ reads turn a missing child into the text "null" instead of throwing,
                // so absent fields display as "null".
                String orderCost = ""+snapshot.child("orderCost").getValue();
                String orderID = ""+snapshot.child("orderId").getValue();
                String orderStatus = ""+snapshot.child("orderStatus").getValue();
                String orderTime = ""+snapshot.child("orderTime").getValue();

                /*order time as a date; falls back to now if not parseable*/
                Calendar calendar = Calendar.getInstance();

                try {
                    // orderTime must be epoch milliseconds written as digits. "null" or any other
                    // text fails to parse and leaves the calendar at the current time.
                    calendar.setTimeInMillis(Long.parseLong(orderTime));
                } catch (Exception e) { }

                // The hh and a parts give a 12-hour time with an AM/PM marker: hh runs 01-12, so
                // 13:05 renders as 01:05 PM.
                String formattedDate = DateFormat.format("dd/MM/yyyy hh:mm a", calendar).toString();

                // Only these four exact status strings change the colour. Any other value keeps
                // whatever colour the view already had, while its text is still shown.
                if (orderStatus.equals("In Progress")){
                    orderStatusTV.setTextColor(getResources().getColor(R.color.colorPrimary));

                } else if (orderStatus.equals("Completed")){
                    orderStatusTV.setTextColor(getResources().getColor(R.color.colorGreen));

                } else if (orderStatus.equals("Cancelled")){
                    orderStatusTV.setTextColor(getResources().getColor(R.color.colorPrimaryLight));

                } else if (orderStatus.equals("Pending")){
                    orderStatusTV.setTextColor(getResources().getColor(R.color.colorBlack));
                }


                /*set the values*/
                orderIdTV.setText(""+orderID);
                orderDateTV.setText(""+formattedDate);
                orderStatusTV.setText(""+orderStatus);
                totalAmountTV.setText(""+orderCost);


            }

            @Override
            public void onCancelled(DatabaseError error) { }
        });

    }

    @Override
    protected void onDestroy() {
        // Both fields are set in onCreate before any teardown. Removing the listeners stops
        // further callbacks from touching this finished activity's views.
        itemsQuery.removeEventListener(itemsListener);
        orderQuery.removeEventListener(orderListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
