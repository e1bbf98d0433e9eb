package com.calbelix.ryder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbelix.ryder.Controller.Login.Login;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import deliveryservice.DeliveryServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in delivery service, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected DeliveryServer server;

    @Before
    public void startServer() throws Exception {
        server = DeliveryServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the service's replies reach the main thread until the condition holds (bounded). */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    protected void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // What earlier screens started, and the system's permission dialog, is no longer looked at
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the screen that the activity starts next, checks its class and opens it. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Signs rider 1 in through the Login screen. */
    protected Activity signIn() throws InterruptedException {
        Login login = open(Login.class);
        type(login, R.id.edt_mobile_number, "9000000001");
        type(login, R.id.edt_Password, "ravi123");
        click(login, R.id.btn_SignIn);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** The state the app is in once the service has assigned the order to rider 1. */
    protected void accepted(String orderId) {
        SPreference.getInstance().setId("1", RuntimeEnvironment.getApplication());
        SPreference.getInstance().setOrderId(orderId, RuntimeEnvironment.getApplication());
        server.table("orders").get(Integer.parseInt(orderId) - 101).getAsJsonObject().addProperty("rider_id", "1");
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns its rows. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
