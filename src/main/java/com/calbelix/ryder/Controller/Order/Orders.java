/*
 * Screen listing the rider's completed orders, from which one order can be opened in a detail
 * screen. onCreate sets up the window and list, then posts the rider id to completedOrders.
 * gotoGetResponse keeps the raw reply in modelTempData. On a successful OrderHistory reply, it
 * builds OrdersAdapter over orderinfo and registers this activity as the row-click listener. A row
 * click sends the order id and the whole stored reply to OrderHistoryDetails, which parses the
 * legs itself. OrderHistoryDetails subclasses this activity, so everything in onCreate runs there
 * too.
 */
package com.calbelix.ryder.Controller.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;
import com.calbelix.ryder.listener.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Orders extends Activity implements Response, OnClickListener {
    FontType fontType;
    private RecyclerView rv_Orders;
    private RecyclerView.LayoutManager layoutManager;
    private OrdersAdapter adapter;
    ImageView img_Back;
    Activity mActivity = this;
    protected String response_details ;
    /**
     * Created in onCreate before the request is sent, so gotoGetResponse always has an object to
     * write to.
     */
    private ModelTempData modelTempData;
    private String TAG = Orders.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.appColor));
        }
        setContentView(R.layout.activity_orders);
        modelTempData = new ModelTempData();
        // Records the same "FragmentNotification" state string that the notifications screen sets.
        SPreference.getInstance().setState("FragmentNotification", mActivity);

        rv_Orders = findViewById(R.id.rv_Orders);
        rv_Orders.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        rv_Orders.setLayoutManager(layoutManager);
        rv_Orders.setItemAnimator(new DefaultItemAnimator());

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // gotoOrderHistory API
        gotoOrderHistoryAPI();

        ViewGroup root = findViewById(R.id.rl_root);
        new FontType(mActivity, root);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void gotoOrderHistoryAPI() {
        String url = Url.url + "completedOrders";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("dboy_id", "" + SPreference.getInstance().getId(mActivity));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Log.d(TAG, "gotoGetResponse: "+response);
        Gson gson = new Gson();
        // Stored before parsing, so onClick forwards the exact reply text as received.
        modelTempData.response_details = response;
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            if (baseEntity.getState().equalsIgnoreCase("OrderHistory")) {
                // The adapter holds this list by reference.
                ArrayList<Order> orderHistoryList = baseEntity.orderinfo;
                adapter = new OrdersAdapter(orderHistoryList, mActivity);
                rv_Orders.setAdapter(adapter);
                // OrdersAdapter calls its listener on every row tap, so the listener is set here
                // together with the adapter.
                adapter.clicked(this);
            }
        } else {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(int position, View view, String orderid) {
        Intent intent =new Intent(this, OrderHistoryDetails.class);
        intent.putExtra("orderid",orderid);
        intent.putExtra("response",modelTempData.response_details);
        startActivity(intent);
    }
}
