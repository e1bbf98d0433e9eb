/*
 * Drives the rider's notification list through accepting and rejecting offered orders, checking
 * both the screen and the service's records. Each test signs in and waits for the four rows to
 * load, then taps rows and works the dialog a tap raises. Rows 0 and 1 are new-order offers with
 * Accept and Reject buttons. Rows 2 and 3 are the cancelled and no-rider notices, which raise no
 * dialog.
 */
package com.calbelix.ryder;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbelix.ryder.Controller.Map.RouteMap;
import com.calbelix.ryder.Controller.Notification.Notifications;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NotificationsTest extends AppTest {

    /**
     * Both are kept from openList, so a test can read the list again after a tap changes it.
     */
    private Notifications screen;
    private RecyclerView list;

    /**
     * The latitude is stored before the screen opens because accepting an order sends it to the
     * service; the accept test reads 12.97 back from the order record as rider_lat. Waiting for
     * exactly four rows means every test starts from a fully loaded list.
     */
    private List<View> openList() throws Exception {
        signIn();
        SPreference.getInstance().setLatitude("12.97", RuntimeEnvironment.getApplication());
        screen = open(Notifications.class);
        list = screen.findViewById(R.id.rv_Notifications);
        await(() -> rows(list).size() == 4);
        return rows(list);
    }

    /**
     * The row click raises the dialog, so the latest dialog right after it belongs to this row.
     */
    private Dialog tap(View row) {
        row.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptAssignsTheOrderAndOpensTheRoute() throws Exception {
        List<View> rows = openList();
        assertEquals("2. New order ORD104 from 2 Infantry Road", text(rows.get(1), R.id.tv_Msg));
        Dialog dialog = tap(rows.get(1));
        assertEquals("New order ORD104 from 2 Infantry Road", text(dialog.findViewById(R.id.rl_root), R.id.tv_Notification));
        dialog.findViewById(R.id.btn_Accept).performClick();
        next(screen, RouteMap.class);
        assertEquals("104", SPreference.getInstance().getOrderId(screen));
        // The fourth record in the orders table is the order just accepted, and it now carries
        // this rider's id and the stored latitude.
        JsonObject order = server.table("orders").get(3).getAsJsonObject();
        assertEquals("1", order.get("rider_id").getAsString());
        assertEquals("12.97", order.get("rider_lat").getAsString());
    }

    @Test
    public void rejectDropsTheRow() throws Exception {
        List<View> rows = openList();
        tap(rows.get(0)).findViewById(R.id.btn_Reject).performClick();
        awaitToast("Order ORD103 rejected");
        List<View> left = rows(list);
        assertEquals(3, left.size());
        // The former second row now comes first, and its number changes from 2. to 1., so the
        // number follows the row's position in the list.
        assertEquals("1. New order ORD104 from 2 Infantry Road", text(left.get(0), R.id.tv_Msg));
        // Rejecting also deletes the matching notification on the service, leaving three in its
        // table.
        assertEquals(3, server.table("notifications").size());
    }

    @Test
    public void cancelledAndNoRiderNoticesOpenNoDialog() throws Exception {
        List<View> rows = openList();
        // Clears any earlier dialog, so a null result below means neither click raised one.
        ShadowDialog.reset();
        rows.get(2).performClick();
        rows.get(3).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
