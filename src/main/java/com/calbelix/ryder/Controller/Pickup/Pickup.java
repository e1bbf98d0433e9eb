/*
 * Lists the current rider's pickup orders fetched from the server. onCreate prepares an empty
 * vertical RecyclerView and calls gotoPickupAPI, which posts the stored rider id through
 * WebServiceClient with this activity registered as its Response listener. The reply then arrives
 * in gotoGetResponse, which parses it and only then attaches a PickupAdapter. Until that reply the
 * list shows nothing, and leaving the screen goes back to Home.
 */
package com.calbelix.ryder.Controller.Pickup;

import android.app.Activity;
import android.content.Intent;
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
import com.calbelix.ryder.BO.Order;
import com.calbelix.ryder.Controller.Home.Home;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pickup extends Activity implements Response{
    private RecyclerView.Adapter adapter;
    private RecyclerView rv_Pickup;
    private RecyclerView.LayoutManager layoutManager;
    ImageView img_Back;
    Activity mActivity = this;
    FontType fontType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_pickup);
        SPreference.getInstance().setState("FragmentNotification", mActivity);

        rv_Pickup = findViewById(R.id.rv_Pickup);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter content
        // changes.
        rv_Pickup.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        rv_Pickup.setLayoutManager(layoutManager);
        rv_Pickup.setItemAnimator(new DefaultItemAnimator());

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gotoPickupAPI();
        // Custom Font
        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity, and Home is then started as a new launch, so back always
        // lands on Home whatever screen opened this one.
        super.onBackPressed();
        Intent intentPickup = new Intent(mActivity, Home.class);
        startActivity(intentPickup);
    }
    public void gotoPickupAPI(){
        String url = Url.url+"getRiderOrder ";
        Map<String, String> jsonParam = new HashMap<>();
        // Prefixing with an empty string turns whatever type getId returns into its text form for
        // the form map.
        jsonParam.put("rider_id",""+SPreference.getInstance().getId(mActivity));
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        // Registering this activity is what routes the reply into gotoGetResponse below.
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }
    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // Three outcomes: code "1" with state "rider_order" binds riderOrder to a new adapter;
        // code "1" with any other state changes nothing; any other code shows the server's msg in
        // a long toast.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
          if (baseEntity.getState().equalsIgnoreCase("rider_order")){
              ArrayList<Order> pickupList = baseEntity.riderOrder;
              adapter = new PickupAdapter(pickupList,mActivity);
              rv_Pickup.setAdapter(adapter);
          }
        }else {
            Toast.makeText(mActivity,""+baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
