/*
 * Robolectric tests for the catalogue lists, the quantity dialog and the cart screen. Before each
 * test, the Firebase Products and Equipment nodes are replaced with two products and one piece of
 * equipment. The cart's Room work runs on AsyncTask's serial executor, so storedItems queues a
 * read behind it and waits, which both returns the table and shows that the earlier work is done.
 * The assertions are built on counts read at the start rather than on an empty table.
 */
package com.selvanix.westernhoneyflows;

import static com.selvanix.westernhoneyflows.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.selvanix.westernhoneyflows.database.CartDatabase;
import com.selvanix.westernhoneyflows.entities.CartItem;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void stockTheShop() {
        // Registers Picasso's content provider so that Picasso calls made while rows are bound
        // have a context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setValue replaces the whole node, so each list holds exactly these entries. Prices are
        // stored as strings, such as "250".
        FirebaseDatabase.getInstance().getReference("Products").setValue(Map.of(
                "p1", Map.of("productId", "p1", "itemName", "Raw Honey", "itemDesc", "Unfiltered",
                        "unitPrice", "250", "itemAmount", "500g"),
                "p2", Map.of("productId", "p2", "itemName", "Comb Honey", "itemDesc", "In the comb",
                        "unitPrice", "400", "itemAmount", "1kg")));
        FirebaseDatabase.getInstance().getReference("Equipment").setValue(Map.of(
                "e1", Map.of("itemName", "Bee Suit", "unitPrice", "1200", "itemDesc", "Full suit",
                        "itemAmount", "1 piece", "category", "Clothing")));
    }

    /** Waits for the cart's background work, which runs in order on AsyncTask's serial executor. */
    private static List<CartItem> storedItems() throws Exception {
        // FutureTask wraps the query so its result can be awaited. SERIAL_EXECUTOR runs one task
        // at a time in submission order, so this read completes only after every cart insert or
        // read queued before it.
        FutureTask<List<CartItem>> read = new FutureTask<>(() ->
                CartDatabase.getDatabase(RuntimeEnvironment.getApplication()).cartDao().getAllCartItems());
        AsyncTask.SERIAL_EXECUTOR.execute(read);
        // The ten-second limit makes a stuck executor fail the test instead of hanging it.
        List<CartItem> items = read.get(10, TimeUnit.SECONDS);
        // Lets the runOnUiThread callbacks posted by that earlier work, such as setting the
        // counter text or an adapter, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return items;
    }

    private static HomeActivity openHome() throws Exception {
        // Waiting on storedItems lets the screen's initial count read finish and its text reach
        // textViewCartCount.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        storedItems();
        return home;
    }

    private static View row(Activity activity, int recyclerId, int position) {
        return Views.row(activity.findViewById(recyclerId), position);
    }

    /**
     * Clicks the cart icon of one row and returns the most recently shown dialog, which is the one
     * that click opened.
     */
    private static Dialog openDialog(HomeActivity home, int recyclerId, int position) {
        row(home, recyclerId, position).findViewById(R.id.image_view_add_to_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeListsProductsAndEquipment() throws Exception {
        HomeActivity home = openHome();

        assertEquals(2, ((RecyclerView) home.findViewById(R.id.products_recycler)).getAdapter().getItemCount());
        assertEquals("Raw Honey", text(row(home, R.id.products_recycler, 0), R.id.announcement_title_tv));
        // The row's second text shows unitPrice, "250" exactly as stored, not itemDesc.
        assertEquals("250", text(row(home, R.id.products_recycler, 0), R.id.announcement_desc_tv));
        assertEquals("Comb Honey", text(row(home, R.id.products_recycler, 1), R.id.announcement_title_tv));
        assertEquals("Bee Suit", text(row(home, R.id.equipment_recycler, 0), R.id.announcement_title_tv));
        assertEquals("1200", text(row(home, R.id.equipment_recycler, 0), R.id.announcement_desc_tv));
        // The counter must equal the table size, whatever earlier tests inserted.
        assertEquals(String.valueOf(storedItems().size()), home.textViewCartCount.getText().toString());

        home.findViewById(R.id.sign_in_tv).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productDialogSetsTheQuantityAndAddsToTheCart() throws Exception {
        HomeActivity home = openHome();
        int countBefore = Integer.parseInt(home.textViewCartCount.getText().toString());
        Dialog dialog = openDialog(home, R.id.products_recycler, 0);
        assertEquals("Raw Honey", text(dialog.getWindow().getDecorView(), R.id.textView_product_title));
        assertEquals("500g", text(dialog.getWindow().getDecorView(), R.id.textView_product_amount));
        assertEquals("Unfiltered", text(dialog.getWindow().getDecorView(), R.id.textView_product_desc));

        // After one decrement the quantity reads 1 and the final price is 1 × 250.0 = "250.0".
        // Then +1, +1, −1 leaves 2, and 2 × 250.0 = "500.0", so the price follows quantity times
        // unit price.
        dialog.findViewById(R.id.decrement_imageBtn).performClick();
        assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.editText_quantity));
        assertEquals("250.0", text(dialog.getWindow().getDecorView(), R.id.textView_product_final_price));
        dialog.findViewById(R.id.increment_imageBtn).performClick();
        dialog.findViewById(R.id.increment_imageBtn).performClick();
        dialog.findViewById(R.id.decrement_imageBtn).performClick();
        assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.editText_quantity));
        assertEquals("500.0", text(dialog.getWindow().getDecorView(), R.id.textView_product_final_price));

        // The counter is checked before any wait on the insert, so it must already be raised by
        // the time the click returns.
        dialog.findViewById(R.id.add_to_cart_btn).performClick();
        assertEquals("Added to cart...", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(countBefore + 1), home.textViewCartCount.getText().toString());
        List<CartItem> items = storedItems();
        // The newest row is taken as the last one in the returned list. The pid is expected as the
        // name followed by "123", and prices as doubles written like "250.0".
        CartItem added = items.get(items.size() - 1);
        assertEquals("Raw Honey", added.getItemName());
        assertEquals("Raw Honey123", added.getItemPid());
        assertEquals("500g", added.getItemAmount());
        assertEquals("250.0", added.getItemPriceEach());
        assertEquals("500.0", added.getItemPrice());
        assertEquals("2", added.getItemQuantity());
    }

    @Test
    public void equipmentDialogAddsToTheCart() throws Exception {
        HomeActivity home = openHome();
        int countBefore = Integer.parseInt(home.textViewCartCount.getText().toString());

        // Added with no quantity change, the equipment is stored with quantity "1" and its unit
        // price 1200 as "1200.0".
        openDialog(home, R.id.equipment_recycler, 0).findViewById(R.id.add_to_cart_btn).performClick();

        assertEquals(String.valueOf(countBefore + 1), home.textViewCartCount.getText().toString());
        List<CartItem> items = storedItems();
        CartItem added = items.get(items.size() - 1);
        assertEquals("Bee Suit123", added.getItemPid());
        assertEquals("1200.0", added.getItemPrice());
        assertEquals("1", added.getItemQuantity());
    }

    @Test
    public void cartShowsTheStoredItemsAndHomeCountsThem() throws Exception {
        HomeActivity home = openHome();
        // Adds the second product and then the equipment, so the cart's last two rows should be
        // these two, in that order.
        openDialog(home, R.id.products_recycler, 1).findViewById(R.id.add_to_cart_btn).performClick();
        openDialog(home, R.id.equipment_recycler, 0).findViewById(R.id.add_to_cart_btn).performClick();
        List<CartItem> items = storedItems();

        home.findViewById(R.id.cart_iv).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch the started intent, so the cart screen is built directly;
        // storedItems then waits for its background read and the adapter it posts.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        storedItems();
        RecyclerView recyclerView = cart.findViewById(R.id.cart_recycler);
        assertEquals(items.size(), recyclerView.getAdapter().getItemCount());
        View last = row(cart, R.id.cart_recycler, items.size() - 1);
        assertEquals("Bee Suit", text(last, R.id.textView_cart_title));
        assertEquals("1 piece", text(last, R.id.textView_cart_size));
        assertEquals("1", text(last, R.id.textView_cart_quantity));
        assertEquals("1200.0", text(last, R.id.textView_cart_price));
        View beforeLast = row(cart, R.id.cart_recycler, items.size() - 2);
        assertEquals("Comb Honey", text(beforeLast, R.id.textView_cart_title));
        assertEquals("400.0", text(beforeLast, R.id.textView_cart_price));

        // A fresh home screen recounts the table, so its counter equals the number of stored rows.
        assertEquals(String.valueOf(items.size()), openHome().textViewCartCount.getText().toString());
    }
}
