/*
 * Shows the delivery legs of one completed order. It reads them from the raw order-history JSON
 * passed in the launching intent and makes no request of its own. onCreate reads the "orderid" and
 * "response" extras. makeRequestOrderDetails then walks orderinfo and gathers every
 * orderMultiDetails entry of the matching order into data, and setupView binds data to the list
 * through OrderHistoryDetailsAdapter. The back button starts a new Orders screen and finishes this
 * one.
 */
package com.calbelix.ryder.Controller.Order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calbelix.ryder.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryDetails extends Orders {

    ImageView btn_back;
    RecyclerView recycler;
    ArrayList<ModelOrderHistoryDetalis> data;
    OrderHistoryDetailsAdapter adapter;
    private String TAG = OrderHistoryDetails.class.getSimpleName();
    private String response = "";
    String order_id;
    Orders orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class extends Orders, so super.onCreate runs all of the Orders setup, including its
        // layout and its completedOrders request, before the content view below replaces that
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_details);

        recycler = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);

        btn_back= findViewById(R.id.img_Back);

        Bundle b=getIntent().getExtras();
        // getExtras is expected to be non-null; if the extra is missing, the order id defaults to
        // an empty string.
        order_id=b.getString("orderid","");
        response = b.getString("response");
        Log.e("orderid=",order_id);
        Log.d(TAG, "onCreate: "+response);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens a new Orders screen, which fetches the history again, and then
                // finishes this one.
                Intent in=new Intent(OrderHistoryDetails.this,Orders.class);
                startActivity(in);
                finish();
            }
        });
        makeRequestOrderDetails();
    }

    private void makeRequestOrderDetails() {
        Log.d(TAG, "makeRequestOrderDetails: response"+response);
        try {
            // A JSONException at any step is printed and ends the method, so entries after the
            // failing one are not added.
            JSONArray orderArray = new JSONObject(response).getJSONArray("orderinfo");
            data=new ArrayList<>();
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject object = orderArray.getJSONObject(i);
                String orderid = object.getString("orderid");
                String order_way=object.getString("order_way");
                Log.d(TAG, "makeRequestOrderDetails: orderid"+orderid +" " +order_id);
                // matches treats order_id as a regular expression over the whole string. For plain
                // digits it behaves as equality: with order_id "57", an orderid of "157" does not
                // match.
                if(orderid.matches(order_id)) {
                    JSONArray orderDetailArray = object.getJSONArray("orderMultiDetails");
                    for(int j=0;j<orderDetailArray.length();j++){
                        JSONObject obj = orderDetailArray.getJSONObject(j);
                        String pickupLocation = obj.getString("pickupLocation");
                        String deliveryLocation = obj.getString("deliveryLocation");
                        String riderKm = obj.getString("riderKm");
                        String total_amount = obj.getString("total_amount");
                        String customer_name = obj.getString("customer_name");
                        String customer_address = obj.getString("customer_address");
                        Log.d(TAG, "makeRequestOrderDetails: pickupLocation "+pickupLocation+" deliveryLocation"+deliveryLocation);
                         // order_way comes from the parent order and is repeated on the row of
                         // each of its legs.
                         data.add(new ModelOrderHistoryDetalis(order_way,pickupLocation,deliveryLocation,riderKm,total_amount,customer_name,customer_address));
                    }
                }
                // Runs once per orderinfo entry, each time building a new adapter over the same
                // data list; the adapter from the last call stays. An empty orderinfo array means
                // no adapter is ever set.
                setupView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupView() {
        adapter = new OrderHistoryDetailsAdapter(getApplicationContext(), data);
        recycler.setAdapter(adapter);

    }

}
