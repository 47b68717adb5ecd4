/*
 * Lists equipment entries from a Firebase query as product cards and lets the user add any of them
 * to the local cart. Tapping a card's add-to-cart icon opens a quantity dialog whose unit price,
 * quantity and running total live in the adapter's fields. Confirming reads the dialog's text
 * views, hands them to addToCart, which saves a CartItem through the cart database on a background
 * AsyncTask, and increments the cart counter on the HomeActivity that must be the adapter's
 * context.
 */
package com.selvanix.westernhoneyflows.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.selvanix.westernhoneyflows.HomeActivity;
import com.selvanix.westernhoneyflows.R;
import com.selvanix.westernhoneyflows.database.CartDatabase;
import com.selvanix.westernhoneyflows.entities.CartItem;
import com.selvanix.westernhoneyflows.models.EquipmentModel;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;

public class EquipmentAdapter extends FirebaseRecyclerAdapter<EquipmentModel, EquipmentAdapter.ViewHolder> {



    /**
     * Used for inflation, image loading, the toast and the database, and cast to HomeActivity on
     * confirm, so it has to be a HomeActivity.
     */
    private Context mContext;
    /**
     * These fields belong to the adapter, not to a dialog: every showQuantityDialog call resets
     * them, and all open dialogs' buttons update the same values.
     */
    private double cost = 0;
    private double finalPrice = 0;
    private int quantity = 0;

    /**
     * The query in options supplies the items and keeps them updated, so no list is stored here.
     */
    public EquipmentAdapter(@NonNull FirebaseRecyclerOptions<EquipmentModel> options, Context mContext) {
        super(options);
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row reuses the products_item layout; attachToRoot is false because RecyclerView adds
        // the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.products_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position, EquipmentModel modelItem) {




        String itemName = modelItem.getItemName();
        String itemUnitPrice = modelItem.getUnitPrice();
        String itemImage = modelItem.getImageURL();

        //set data
        holder.title.setText(""+itemName);
        // The unit price string goes into the view named description.
        holder.description.setText(""+itemUnitPrice);

        //add to cart
        holder.addToCartIv.setOnClickListener(v -> {
          //show quantity dialog
            showQuantityDialog(modelItem);
        });

        // The loading drawable shows until Glide finishes fetching the image URL.
        Glide.with(mContext)
                .load(itemImage)
                .placeholder(R.drawable.loading)
                .into(holder.imageView);
    }

    /**
     * Opens a dialog for one equipment item with quantity 1 and a total of one unit price, and
     * wires its plus, minus and confirm buttons.
     */
    private void showQuantityDialog(EquipmentModel modelItem) {
        //inflate layout for dialog
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quantity,null);
        //init layout view for dialog


        ImageView productIV     = view.findViewById(R.id.image_view_product);
        TextView  productTitle = view.findViewById(R.id.textView_product_title);
        TextView  productAmount = view.findViewById(R.id.textView_product_amount);
        TextView  productDesc    = view.findViewById(R.id.textView_product_desc);
        TextView  productUnitPrice = view.findViewById(R.id.textView_product_unit_price);
        TextView  productFinalPrice = view.findViewById(R.id.textView_product_final_price);
        ImageButton decrementIB = view.findViewById(R.id.decrement_imageBtn);
        ImageButton incrementIB = view.findViewById(R.id.increment_imageBtn);
        TextView quantityEt     = view.findViewById(R.id.editText_quantity);
        Button   addToCartBtn   = view.findViewById(R.id.add_to_cart_btn);


        //get data from modelItem

        String itemName = modelItem.getItemName();
        String itemDesc = modelItem.getItemDesc();
        String itemAmount = modelItem.getItemAmount();
        String itemUnitPrice = modelItem.getUnitPrice();
        String itemImage = modelItem.getImageURL();

        //set data
        cost = Double.parseDouble(itemUnitPrice);
        // Reset on every call so a new dialog never inherits an earlier count; a unit price of
        // "80" starts at quantity 1, total 80.0.
        quantity = 1;
        finalPrice = Double.parseDouble(itemUnitPrice);


AlertDialog.Builder builder  = new AlertDialog.Builder(mContext);
        builder.setView(view);

       //set values
        try {

            // Loading is asynchronous; the catch handles only failures raised when the request
            // starts, showing the static icon instead.
            Picasso.get()
                    .load(itemImage)
                    .placeholder(R.drawable.ic_cart_honey)
                    .into(productIV);
        }catch (Exception e){
            productIV.setImageResource(R.drawable.ic_cart_honey);
        }
        productTitle.setText(""+itemName);
        productDesc.setText(""+itemDesc);
       productAmount.setText(""+itemAmount);
        // Double.toString formatting turns "80" into "80.0", and this text becomes the saved price
        // each.
        productUnitPrice.setText(""+cost);
        quantityEt.setText(""+quantity);
        productFinalPrice.setText(""+finalPrice);



        //show dialog

        AlertDialog dialog = builder.create();
        dialog.show();

        //increment button click
        incrementIB.setOnClickListener(v -> {
                // increment quantity and price

            finalPrice = BigDecimal.valueOf(finalPrice).add(BigDecimal.valueOf(cost)).doubleValue();
            quantity++;
            //set quantity and price to view
            quantityEt.setText(""+quantity);
            productFinalPrice.setText(""+finalPrice);
        });
        //decrement button click
        decrementIB.setOnClickListener(v -> {
            //decrement quantity and price
            if (quantity>1){
                // Guarded by quantity above 1, so the minimum stays quantity 1 at one unit price.
                finalPrice = BigDecimal.valueOf(finalPrice).subtract(BigDecimal.valueOf(cost)).doubleValue();
                quantity--;
                //set quantity and price to view
                quantityEt.setText(""+quantity);
                productFinalPrice.setText(""+finalPrice);
            }



        });
        // Saves the values as shown in the dialog's views rather than the adapter's fields.
        addToCartBtn.setOnClickListener(v -> {
            //finally add to cart db/local db
            String title   = productTitle.getText().toString().trim();
            // product id is derived from the title
            String pid     = productTitle.getText().toString().trim()+"123";
            // Title plus a fixed suffix forms the pid, so every add of the same title shares one
            // pid; price is the displayed total.
            String price   = productFinalPrice.getText().toString().trim();
            String amount   = productAmount.getText().toString().trim();
            String priceEach   = productUnitPrice.getText().toString().trim();
            // This String shadows the int quantity field within the lambda.
            String quantity     = quantityEt.getText().toString().trim();


            //method to add data to the local database
            addToCart(pid, title, amount, priceEach, price, quantity);
            // The insert runs on a background thread, so the dialog may close before the row is
            // stored.
            dialog.dismiss();

            // bump the cart count shown in the home screen
            int cartCount = Integer.parseInt(((HomeActivity) mContext).textViewCartCount.getText().toString().trim());

            // One confirmation adds 1 to the counter whatever the chosen quantity; a non-integer
            // counter text throws NumberFormatException.
            cartCount++;

            ((HomeActivity) mContext).textViewCartCount.setText(String.valueOf(cartCount));


        });


    }

    /**
     * Packs the strings into a CartItem without conversion and inserts it on a background thread.
     */
    private void addToCart(String pid, String title, String amount, String priceEach, String price, String quantity) {
       CartItem cartItem = new CartItem();

        //set data to table

        cartItem.setItemName(title);
        cartItem.setItemPid(pid);
        cartItem.setItemAmount(amount);
        cartItem.setItemPriceEach(priceEach);
        cartItem.setItemPrice(price);
        cartItem.setItemQuantity(quantity);

        class SaveCartItemTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs on the AsyncTask's worker thread, so database access stays off the UI
                // thread.
                CartDatabase.getDatabase(mContext).cartDao().insertCartItem(cartItem);
                return null;
            }
        }
        new SaveCartItemTask().execute();
        // Shown right after queuing, before the background insert completes.
        Toast.makeText(mContext, "Added to cart...", Toast.LENGTH_SHORT).show();


    }


    /**
     * Caches the products_item views once per row so rebinding needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, addToCartIv;

        TextView title, description;
        CheckBox favoritesBtn;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.announcement_item_image_v);
            title = itemView.findViewById(R.id.announcement_title_tv);
            description = itemView.findViewById(R.id.announcement_desc_tv);
favoritesBtn = itemView.findViewById(R.id.image_view_favorites);
    addToCartIv = itemView.findViewById(R.id.image_view_add_to_cart);

        }



    }


}
