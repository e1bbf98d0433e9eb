/*
 * RecyclerView adapter that shows one row per Address entry. Each row gives the customer name,
 * delivery location, actual address, amount to collect, rider charge and phone number. The phone
 * icon places a call to that number, but only when the CALL_PHONE permission is already granted.
 * Rows are built in onCreateViewHolder, which also runs FontType once per inflated row, and filled
 * in onBindViewHolder from the list passed to the constructor.
 */
package com.calbelix.ryder.Controller.Track;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelix.ryder.BO.Address;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;

public class TrackOrdersAdapter extends RecyclerView.Adapter<TrackOrdersAdapter.MyViewHolder> {
    Context context;

    /**
     * The list is kept as given, and its size is the item count. After the list changes, the
     * RecyclerView must be notified so it can rebind its rows.
     */
    ArrayList<Address> orderList;

    public TrackOrdersAdapter(ArrayList<Address> orderList, Context context) {
        this.orderList = orderList;
        this.context = context;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text and
     * listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_OrderNo, tv_DropLocation, tv_ActualAddress, tv_TotalAmount, tv_RideAmount, tv_Phone;
        ImageView img_Phone;

        LinearLayout ll_RowOrder;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_OrderNo = itemView.findViewById(R.id.tv_OrderNo);
            tv_DropLocation = itemView.findViewById(R.id.tv_DropLocation);
            tv_TotalAmount = itemView.findViewById(R.id.tv_TotalAmount);
            tv_RideAmount = itemView.findViewById(R.id.tv_RideAmount);
            tv_Phone = itemView.findViewById(R.id.tv_Phone);
            tv_ActualAddress = itemView.findViewById(R.id.tv_ActualAddress);
            img_Phone = itemView.findViewById(R.id.img_Phone);

            ll_RowOrder = itemView.findViewById(R.id.ll_RowOrder);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_track_orders, parent, false);

        // FontType runs only when a row is inflated, not when a recycled row is bound again.
        ViewGroup root = view.findViewById(R.id.ll_RowOrder);
        new FontType(context, root);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        // Each value is put after a fixed label, so "Customer: " plus the name, and so on for the
        // other fields.
        holder.tv_OrderNo.setText("Customer: " + orderList.get(listPosition).getCustomer_name());
        holder.tv_DropLocation.setText("Address: " + orderList.get(listPosition).getDeliveryLocation());
        holder.tv_ActualAddress.setText("Actual Address: " + orderList.get(listPosition).getCustomer_address());
        holder.tv_TotalAmount.setText("Amount to be collected: " + orderList.get(listPosition).getTotal_amount());
        holder.tv_RideAmount.setText("Ride Amount: " + orderList.get(listPosition).getRiderCharges());
        holder.tv_Phone.setText("Phone: " + orderList.get(listPosition).getPhone());

        // The listener is set again on every bind and captures the position at that moment. A
        // recycled row therefore dials the number of the entry it currently shows.
        holder.img_Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCall(orderList.get(listPosition).getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Builds an ACTION_CALL intent with a "tel:" URI. If the permission is not granted, the method
     * returns without calling and without asking for the permission.
     */
    public void gotoCall(String phone) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone));

            // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, and only the
            // first lets the call start.
            int permissionCheck = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);

            if (PackageManager.PERMISSION_GRANTED == permissionCheck) {
                context.startActivity(callIntent);
            }
        } catch (ActivityNotFoundException ex) {
            // No app can place the call; nothing to do
        }
    }
}
