/*
 * The start: launches the app as Android would, with Robolectric as its host and the stand-in
 * delivery service of stubs/ running, and prints what the launcher screen shows.
 * Run from the project's root: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import deliveryservice.DeliveryServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The service is started before the screen is built because start() repoints the Url
        // fields at its loopback port, so any request the launcher screen sends on creation
        // reaches it.
        DeliveryServer server = DeliveryServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the activity Android would open from the home screen, and its
        // component gives the class to load.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and the first layout, so the
        // view tree printed below is filled.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen " + screen.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        // The live riders table gives the sign-in details to use.
        for (JsonElement rider : server.table("riders")) {
            System.out.println("Stub rider: phone " + rider.getAsJsonObject().get("phone").getAsString()
                    + ", password " + rider.getAsJsonObject().get("password").getAsString());
        }
        server.stop();
    }

    private static void print(View view) {
        // A hidden TextView prints nothing. A ViewGroup's children are walked whether or not the
        // group itself is visible.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets; for example, an empty edit field hinted
            // "Password" prints "[Password]" after its class name.
            System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
