/*
 * Checks the completed-order history list and the drop-details screen opened from a tapped row.
 * The test signs in, waits for two delivered orders and checks the labels of their rows. It then
 * taps the first row and reads its two drop rows, the second of which carries the pickup,
 * destination and customer addresses, the distance and the amount.
 */
package com.calbelix.ryder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbelix.ryder.Controller.Order.OrderHistoryDetails;
import com.calbelix.ryder.Controller.Order.Orders;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class OrdersTest extends AppTest {

    @Test
    public void historyListsCompletedOrdersAndTheTappedOrdersDrops() throws Exception {
        signIn();
        Orders orders = open(Orders.class);
        RecyclerView list = orders.findViewById(R.id.rv_Orders);
        await(() -> rows(list).size() == 2);
        assertEquals("Order No.ORD101", text(rows(list).get(0), R.id.tv_OrderNo));
        assertEquals("Order Date 2026-12-05", text(rows(list).get(1), R.id.tv_Date));
        assertEquals("Delivered", text(rows(list).get(1), R.id.tv_Status));

        // Only the tapped order's drops, not those of the other order in the reply
        rows(list).get(0).performClick();
        // The drop rows are read from the screen that the tap on the first history row started.
        List<View> detailRows = rows(next(orders, OrderHistoryDetails.class).findViewById(R.id.recycler));
        assertEquals(2, detailRows.size());
        assertEquals("Meena", text(detailRows.get(0), R.id.custom_name));
        assertEquals("Express", text(detailRows.get(0), R.id.order_type));
        assertEquals("12 MG Road", text(detailRows.get(1), R.id.pick_up_address));
        assertEquals("9 Lake Road", text(detailRows.get(1), R.id.destination_address));
        assertEquals("House 9, Lake Road", text(detailRows.get(1), R.id.customer_address));
        // Distance and amount appear as bare values, unlike the labelled order number and date in
        // the list rows.
        assertEquals("3.1", text(detailRows.get(1), R.id.order_distance));
        assertEquals("180", text(detailRows.get(1), R.id.totalAmount));
    }
}
