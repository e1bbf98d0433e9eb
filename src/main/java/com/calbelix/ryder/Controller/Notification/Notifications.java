/*
 * Screen that loads the signed-in rider's notifications from the viewAllNotifications endpoint and
 * hands them to NotificationAdapter. onCreate colours the status bar, saves "FragmentNotification"
 * as the current state and prepares an empty vertical list, then sends the request. The list gets
 * an adapter only when gotoGetResponse receives a successful reply whose state is
 * viewNotification. A failure code shows the server message as a toast and leaves the list empty.
 */
package com.calbelix.ryder.Controller.Notification;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.BO.Notification;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Notifications extends Activity implements Response {
    FontType fontType;
    private RecyclerView rv_Notifications;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    ImageView img_Back;
    Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if content has
        // already been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colouring the status bar needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_notifications);
        SPreference.getInstance().setState("FragmentNotification", mActivity);

        rv_Notifications = findViewById(R.id.rv_Notifications);
        // Lets RecyclerView skip re-measuring its own size when items change.
        rv_Notifications.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        rv_Notifications.setLayoutManager(layoutManager);
        rv_Notifications.setItemAnimator(new DefaultItemAnimator());

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // gotoNotificationAPI
        gotoNotificationAPI();

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which closes this screen.
        super.onBackPressed();
    }

    /**
     * Posts the rider id as dboy_id. The reply arrives later in gotoGetResponse, because this
     * activity registers itself as the listener.
     */
    public void gotoNotificationAPI() {
        String url = Url.url + "viewAllNotifications";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("dboy_id", "" + SPreference.getInstance().getId(mActivity));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("viewNotification")) {
                // Only the first entry of allNotify is read. Its notification_msg list becomes the
                // adapter's backing list and is held by reference.
                ArrayList<Notification> notificationList = baseEntity.allNotify.get(0).notification_msg;
                adapter = new NotificationAdapter(mActivity, notificationList);
                rv_Notifications.setAdapter(adapter);
            }
        } else {
            // Shows the server's message for a failure code; the list stays without an adapter.
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
