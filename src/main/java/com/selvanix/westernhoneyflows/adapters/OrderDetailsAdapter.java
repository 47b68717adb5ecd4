/*
 * Shows the items of one order as rows, binding each CartModel's title, size, quantity, price each
 * and total into ordered_item_row. The list is supplied by the caller.
 */
package com.selvanix.westernhoneyflows.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanix.westernhoneyflows.R;
import com.selvanix.westernhoneyflows.models.CartModel;

import java.util.ArrayList;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.HolderOderDetails>{

    private Context mContext;
/**
 * Held by reference, so changes the caller makes show up only after it notifies this adapter.
 */
private ArrayList<CartModel> orderDetailsList;

    public OrderDetailsAdapter(Context mContext, ArrayList<CartModel> orderDetailsList) {
        this.mContext = mContext;
        this.orderDetailsList = orderDetailsList;
    }

    @NonNull
    @Override
    public HolderOderDetails onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ordered_item_row, parent, false);

        return new HolderOderDetails(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderOderDetails holder, int position) {
        //get data, set data
        CartModel modelItem = orderDetailsList.get(position);
        String title = modelItem.getTitle();
        String priceEach = modelItem.getPriceEach().trim();
        String price = modelItem.getPrice().trim();
        String amount= modelItem.getAmount().trim();
        String tQuantity = modelItem.getQuantity().trim();

        //set data

        holder.itemTitleTV.setText(""+title);
        holder.itemSizeTV.setText(""+amount);
        holder.itemQuantityTV.setText(""+tQuantity);
        // Only the total gets the "Ksh: " prefix, so a stored "450.0" shows as "Ksh: 450.0" while
        // the price each appears as stored.
        holder.itemsCostTV.setText("Ksh: "+price);
        holder.itemPriceEachTV.setText(""+priceEach);


    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size at each layout pass.
        return orderDetailsList.size();
    }

    /**
     * Looks up the five ordered_item_row text views once so each bind only sets text.
     */
    class HolderOderDetails extends RecyclerView.ViewHolder{
        TextView itemTitleTV, itemSizeTV, itemQuantityTV, itemPriceEachTV, itemsCostTV;



public HolderOderDetails(@NonNull View itemView){
    super(itemView);

    itemTitleTV = itemView.findViewById(R.id.textView_orderdt_title);
    itemSizeTV = itemView.findViewById(R.id.textView_orderdt_size);
    itemQuantityTV = itemView.findViewById(R.id.textView_orderdt_quantity);
    itemPriceEachTV = itemView.findViewById(R.id.textView_orderitem_price);
    itemsCostTV = itemView.findViewById(R.id.textView_items_cost);

}
    }
}
