/*
 * Binds a list of Order objects to pickup rows and opens PickupInfo for a tapped row. Each row
 * shows the order number, start date and a fixed "Pickup" status, and its click passes that
 * order's subscribe order id as the "subscribeId" extra.
 */
package com.calbelix.ryder.Controller.Pickup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelix.ryder.BO.Order;
import com.calbelix.ryder.Controller.PickupInfo.PickupInfo;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;

public class PickupAdapter extends RecyclerView.Adapter<PickupAdapter.MyViewHolder>{
    ArrayList<Order> pickupList;
    Context context;
    /**
     * The context must be an Activity, since row clicks cast it to start PickupInfo; the list is
     * held by reference and must not be null, as getItemCount calls size on it.
     */
    public PickupAdapter(ArrayList<Order> pickupList,Context context) {
        this.pickupList = pickupList;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pickup, parent, false);
        // Custom Font
        ViewGroup root = view.findViewById(R.id.ll_RowOrder);
        // Fonts are applied once per inflated row; recycled rows keep them, so onBindViewHolder
        // does not repeat the step.
        new FontType(context, root);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        holder.tv_OrderNo.setText("Order No." +pickupList.get(listPosition).getOrder_no());
        holder.tv_Date.setText("Order Date " +pickupList.get(listPosition).getStartDateTime());
        holder.tv_Status.setText("Pickup");
        holder.ll_RowOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,PickupInfo.class);
                // listPosition is the position at bind time; a reused row is rebound with a new
                // listener, so a tap reads the order that row currently shows.
                intent.putExtra("subscribeId",pickupList.get(listPosition).getSubscribe_order_id());
               ((Activity)context).startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return pickupList.size();
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_OrderNo,tv_Date,tv_Status;
        LinearLayout ll_RowOrder;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_OrderNo = itemView.findViewById(R.id.tv_OrderNo);
            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_Status = itemView.findViewById(R.id.tv_Status);
            ll_RowOrder = itemView.findViewById(R.id.ll_RowOrder);
        }
    }
}
