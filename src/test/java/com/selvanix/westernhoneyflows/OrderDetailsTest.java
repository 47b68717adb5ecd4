/*
 * Robolectric tests for the order details screen and for Helper's SMS and dialer intents. open
 * writes an order with two items under Users/<orderBy>/Orders/<orderId>, then starts the screen
 * with orderId and orderBy extras that point at that node. The checks cover the header fields, the
 * status colour, the item rows, and a live change under Items.
 */
package com.selvanix.westernhoneyflows;

import static com.selvanix.westernhoneyflows.Views.row;
import static com.selvanix.westernhoneyflows.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /**
     * orderTime is an Object so that a test can store either a millisecond number or a non-numeric
     * string. orderCost "900.0" equals the two item prices, 500.0 + 400.0.
     */
    private static OrderDetailsActivity open(String orderBy, String orderId, Object orderTime, String status) {
        FirebaseDatabase.getInstance().getReference("Users/" + orderBy).child("Orders").child(orderId).setValue(Map.of(
                "orderBy", orderBy, "orderCost", "900.0", "orderId", orderId, "orderStatus", status, "orderTime", orderTime,
                "Items", Map.of(
                        "i1", Map.of("id", "i1", "amount", "500g", "price", "500.0", "priceEach", "250.0",
                                "productId", "Raw Honey123", "quantity", "2", "title", "Raw Honey"),
                        "i2", Map.of("id", "i2", "amount", "1kg", "price", "400.0", "priceEach", "400.0",
                                "productId", "Comb Honey123", "quantity", "1", "title", "Comb Honey"))));
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("orderBy", orderBy);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The 100 ms idle lets the database listeners deliver and the lists lay out before any
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void showsTheOrderAndItsItems() {
        Calendar placed = Calendar.getInstance();
        // set leaves the seconds and milliseconds of the current time in place; the expected text
        // stops at minutes, so they do not change the result.
        placed.set(2026, Calendar.MARCH, 14, 21, 5);
        OrderDetailsActivity activity = open("buyer1", "order1", placed.getTimeInMillis(), "Completed");

        assertEquals("order1", text(activity.getWindow().getDecorView(), R.id.orderIdTV));
        // The expected text uses day/month/year with a 12-hour clock and an AM/PM marker, so an
        // hour of 21 and minute 5 show as 09:05 PM.
        assertEquals("14/03/2026 09:05 PM", text(activity.getWindow().getDecorView(), R.id.orderDateTV));
        assertEquals("Completed", text(activity.getWindow().getDecorView(), R.id.orderStatusTV));
        // A "Completed" status shows in green; the next test shows "Pending" in black.
        assertEquals(ContextCompat.getColor(activity, R.color.colorGreen),
                ((TextView) activity.findViewById(R.id.orderStatusTV)).getCurrentTextColor());
        assertEquals("900.0", text(activity.getWindow().getDecorView(), R.id.totalAmountTV));
        // totalItemsTV counts item entries, 2 here, not the sum of quantities, which would be 2 +
        // 1 = 3.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.totalItemsTV));

        RecyclerView items = activity.findViewById(R.id.order_details_recycler);
        assertEquals(2, items.getAdapter().getItemCount());
        View first = row(items, 0);
        assertEquals("Raw Honey", text(first, R.id.textView_orderdt_title));
        assertEquals("500g", text(first, R.id.textView_orderdt_size));
        assertEquals("2", text(first, R.id.textView_orderdt_quantity));
        assertEquals("250.0", text(first, R.id.textView_orderitem_price));
        // The cost line shows the stored price with a "Ksh: " prefix, while
        // textView_orderitem_price shows priceEach.
        assertEquals("Ksh: 500.0", text(first, R.id.textView_items_cost));
        assertEquals("Comb Honey", text(row(items, 1), R.id.textView_orderdt_title));

        // a change under Items while the screen is open still lists each item once
        FirebaseDatabase.getInstance().getReference("Users/buyer1/Orders/order1/Items/i2/quantity").setValue("3");
        // Changing one quantity fires the listener again. The list must still hold two rows rather
        // than four, and it must show the new value.
        shadowOf(Looper.getMainLooper()).idle();
        items = activity.findViewById(R.id.order_details_recycler);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("3", text(row(items, 1), R.id.textView_orderdt_quantity));
    }

    @Test
    public void anOrderTimeThatIsNoNumberShowsNow() {
        // "soon" cannot be read as a time, so the screen is expected to show the current time.
        // Only the date part, the first 10 characters, is compared.
        OrderDetailsActivity activity = open("buyer2", "order2", "soon", "Pending");

        String today = DateFormat.format("dd/MM/yyyy", Calendar.getInstance()).toString();
        assertEquals(today, text(activity.getWindow().getDecorView(), R.id.orderDateTV).substring(0, 10));
        assertEquals(ContextCompat.getColor(activity, R.color.colorBlack),
                ((TextView) activity.findViewById(R.id.orderStatusTV)).getCurrentTextColor());
    }

    @Test
    public void helperOpensSmsAndDialer() {
        // sendSms and makeCall come from Helper, so any activity extending it would do;
        // HomeActivity is used here.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        activity.sendSms("0712345678");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // SMS goes out as ACTION_VIEW with an sms: URI, and the call as ACTION_DIAL, which opens
        // the dialer without placing the call.
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals(Uri.fromParts("sms", "0712345678", null), sms.getData());

        activity.makeCall("0712345678");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0712345678", call.getData().toString());
    }
}
