/*
 * Shows the saved cart as rows, binding each CartItem's stored strings into the cart_item layout
 * through CartViewHolder.setCartItem.
 */
package com.selvanix.westernhoneyflows.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanix.westernhoneyflows.R;
import com.selvanix.westernhoneyflows.entities.CartItem;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored by reference, so the caller must notify this adapter after
     * changing it.
     */
    private List<CartItem> cartItems;

    public CartAdapter(Context mContext, List<CartItem> cartItems) {
        this.mContext = mContext;
        this.cartItems = cartItems;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.cart_item,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        // Binding is delegated to the holder so each row parses and displays its own item.
        holder.setCartItem(cartItems.get(position));

    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }



    public class CartViewHolder extends RecyclerView.ViewHolder{
      TextView titleTV, amountTV, quantity, cartPrice;
      ImageButton decrementBtn, incrementBtn, cancelBtn;
      /**
       * Per-holder copies of the item's unit price, total and quantity; they are overwritten on
       * every bind, so a recycled holder reflects only its latest item.
       */
      private double cost = 0;
      private double finalPrice = 0;
      private int fquantity = 0;

       public CartViewHolder(View itemView){
           super(itemView);

      titleTV = itemView.findViewById(R.id.textView_cart_title);
          amountTV = itemView.findViewById(R.id.textView_cart_size);
          quantity = itemView.findViewById(R.id.textView_cart_quantity);
          cartPrice = itemView.findViewById(R.id.textView_cart_price);
          cancelBtn = itemView.findViewById(R.id.cart_cancel_imageBtn);
          decrementBtn = itemView.findViewById(R.id.cart_decrement_imageBtn);
           incrementBtn = itemView.findViewById(R.id.cart_increment_imageBtn);

       }
        void setCartItem(CartItem cartItem){
     String title = cartItem.getItemName();
// Calling trim on the stored strings throws NullPointerException if any of them is null.
String priceEach = cartItem.getItemPriceEach().trim();
    String price = cartItem.getItemPrice().trim();
    String amount = cartItem.getItemAmount().trim();
    String tQuantity = cartItem.getItemQuantity().trim();


       // These parse the untrimmed strings: Double.parseDouble ignores surrounding whitespace but
       // Integer.parseInt does not, so a quantity of " 3" would throw; "450.0" and "3" give 450.0
       // and 3.
       cost = Double.parseDouble(cartItem.getItemPriceEach());
       fquantity = Integer.parseInt(cartItem.getItemQuantity());
       finalPrice = Double.parseDouble(cartItem.getItemPrice());

       //set data
            titleTV.setText(""+title);
            amountTV.setText(""+amount);
            // The views show the trimmed strings, not the parsed numbers, so "450.0" stays
            // "450.0".
            quantity.setText(""+tQuantity);
            cartPrice.setText(""+price);






        }
    }
}
