/*
 * Binds each ModelOrderHistoryDetalis entry to a row_orders_details row. It copies the customer
 * name, amount, order type, distance and the three addresses straight into text views. There is
 * one view type, so every holder is cast to itemViewHolder when bound.
 */
package com.calbelix.ryder.Controller.Order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbelix.ryder.R;

import java.util.ArrayList;

public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The initial empty list is replaced by the constructor argument, which is held by reference.
     */
    private ArrayList<ModelOrderHistoryDetalis> details = new ArrayList<>();
    private Context context;

    public OrderHistoryDetailsAdapter(Context context, ArrayList<ModelOrderHistoryDetalis> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_orders_details, parent, false);
        return new itemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns itemViewHolder.
        itemViewHolder itemViewHolder = (itemViewHolder) holder;
        ModelOrderHistoryDetalis data = details.get(position);
        itemViewHolder.tv_name.setText(data.getCustomer_name());
        itemViewHolder.tv_totalAmount.setText(data.getTotal_amount());
        itemViewHolder.tv_type.setText(data.getOrder_way());
        // riderKm and total_amount are shown exactly as the server sent them, with no unit or
        // currency added.
        itemViewHolder.tv_distance.setText(data.getRiderKm());
        itemViewHolder.tv_pickup_address.setText(data.getPickupLocation());
        itemViewHolder.tv_destination_address.setText(data.getDeliveryLocation());
        itemViewHolder.tv_custome_address.setText(data.getCustomer_address());
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Looks up the seven text views once per inflated row, so binding does no view searches.
     */
    private static class itemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name,tv_totalAmount,tv_distance,tv_type,tv_custome_address,tv_destination_address,tv_pickup_address;

        public itemViewHolder(View view) {
            super(view);
            tv_name= view.findViewById(R.id.custom_name);
            tv_totalAmount= view.findViewById(R.id.totalAmount);
            tv_distance= view.findViewById(R.id.order_distance);
            tv_type= view.findViewById(R.id.order_type);
            tv_pickup_address= view.findViewById(R.id.pick_up_address);
            tv_destination_address= view.findViewById(R.id.destination_address);
            tv_custome_address= view.findViewById(R.id.customer_address);
        }
    }
}
