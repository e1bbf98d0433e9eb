/*
 * Lists the rider's orders by posting the rider id from SPreference to getShuffleRiderOrder when
 * the screen is created. gotoGetResponse then fills the RecyclerView with a DeliveryAdapter built
 * from the returned riderOrder list, and tapping a row opens DeliveryInfo through that adapter.
 * Pressing back finishes this screen and starts Home.
 */
package com.calbelix.ryder.Controller.Delivery;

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

public class Delivery extends Activity implements Response{

    Activity mActivity=this;
    ImageView img_Back;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView rv_Delivery;
    FontType fontType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_delivery);
        SPreference.getInstance().setState("FragmentNotification", mActivity);

        rv_Delivery=findViewById(R.id.rv_Delivery);
        // This tells RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force it to re-measure itself.
        rv_Delivery.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        rv_Delivery.setLayoutManager(layoutManager);
        rv_Delivery.setItemAnimator(new DefaultItemAnimator());

        img_Back=findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The request goes out before the list has an adapter, so rows only appear once the reply
        // arrives.
        gotoDeliveryAPI();
        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and Home is then started as a new activity
        // instead of returning to whatever lay beneath.
        super.onBackPressed();
        Intent intentDelivery=new Intent(mActivity, Home.class);
        startActivity(intentDelivery);
    }

    public void gotoDeliveryAPI(){
        String url = Url.url + "getShuffleRiderOrder";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // Each successful reply builds a new adapter that replaces any earlier one, so the list
        // always shows the latest response in full. A code of "1" with another state changes
        // nothing, and other codes show the server message.
        if(baseEntity.getCode().equalsIgnoreCase("1")){
            if (baseEntity.getState().equalsIgnoreCase("rider_shuffle_order")){
                ArrayList<Order> deliveryList=baseEntity.riderOrder;
                adapter = new DeliveryAdapter(deliveryList,mActivity);
                rv_Delivery.setAdapter(adapter);
            }
        }
        else{
            Toast.makeText(mActivity,""+baseEntity.getMsg(),Toast.LENGTH_LONG).show();
        }
    }
}
