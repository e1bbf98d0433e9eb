/*
 * Binds each Order to a row_delivery row showing its number, its start date and a fixed "Delivery"
 * status. Tapping a row opens DeliveryInfo with that order's subscribe id. The list passed in is
 * kept by reference, and its size gives the row count.
 */
package com.calbelix.ryder.Controller.Delivery;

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
import com.calbelix.ryder.Controller.DeliveryInfo.DeliveryInfo;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.MyViewHolder> {

    ArrayList<Order> deliveryList;
    Context context;

    public DeliveryAdapter(ArrayList<Order> deliveryList, Context context) {
        this.deliveryList = deliveryList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FontType runs once per created view rather than per bind, because recycled holders keep
        // the fonts already applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery, parent, false);
        ViewGroup root = view.findViewById(R.id.ll_RowOrder);
        new FontType(context, root);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        TextView tv_OrderNo = holder.tv_OrderNo;
        TextView tv_Date = holder.tv_Date;
        TextView tv_Status = holder.tv_Status;
        LinearLayout ll_RowOrder = holder.ll_RowOrder;

        tv_OrderNo.setText("Order No."+deliveryList.get(listPosition).getOrder_no());
        tv_Date.setText("Order Date "+deliveryList.get(listPosition).getStartDateTime());
        tv_Status.setText("Delivery");

        // The listener captures the position at bind time and reads the order at that index when
        // the row is clicked.
        ll_RowOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity, because the click casts it to start the next
                // screen; Delivery passes itself here.
                Intent intent = new Intent(context, DeliveryInfo.class);
                // DeliveryInfo reads this extra under the same "subscribeId" key, so the two names
                // must stay matched.
                intent.putExtra("subscribeId", deliveryList.get(listPosition).getSubscribe_order_id());
                ((Activity) context).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deliveryList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_OrderNo, tv_Date, tv_Status;
        LinearLayout ll_RowOrder;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_OrderNo = itemView.findViewById(R.id.tv_OrderNo);
            this.tv_Date = itemView.findViewById(R.id.tv_Date);
            this.tv_Status = itemView.findViewById(R.id.tv_Status);
            this.ll_RowOrder=itemView.findViewById(R.id.ll_RowOrder);
        }
    }
}
