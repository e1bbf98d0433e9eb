/*
 * Binds each completed Order to a row_orders row showing its number, date and status. Row taps are
 * forwarded to the OnClickListener set through clicked. The listener receives the bound position,
 * the tapped view and the order's id, which Orders uses to open the detail screen.
 */
package com.calbelix.ryder.Controller.Order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelix.ryder.BO.Order;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Utils.FontType;
import com.calbelix.ryder.listener.OnClickListener;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyViewHolder> {
    ArrayList<Order> orderHistoryList;
    Context context;
    OnClickListener onClickListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_OrderNo, tv_Date, tv_Status;
        LinearLayout ll_RowOrder;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_OrderNo = itemView.findViewById(R.id.tv_OrderNo);
            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_Status = itemView.findViewById(R.id.tv_Status);
            ll_RowOrder = itemView.findViewById(R.id.ll_RowOrder);
        }
    }

    public OrdersAdapter(ArrayList<Order> orderHistoryList, Context context) {
        this.orderHistoryList = orderHistoryList;
        this.context = context;
    }

    /**
     * Has to be called before any row is tapped, because the tap handler calls onClickListener
     * directly.
     */
    public void clicked(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_orders, parent, false);

        ViewGroup root = view.findViewById(R.id.ll_RowOrder);
        // FontType is built once per inflated row rather than on each bind; the instance is not
        // kept.
        new FontType(context, root);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        // Labels are joined directly to the values, so order number 42 shows as "Order No.42".
        holder.tv_OrderNo.setText("Order No." + orderHistoryList.get(listPosition).getOrderno());
        holder.tv_Date.setText("Order Date " + orderHistoryList.get(listPosition).getOrder_date());
        holder.tv_Status.setText(orderHistoryList.get(listPosition).getOrder_status());

        // The handler captures listPosition at bind time. This adapter never changes its list, so
        // that index stays valid.
        holder.ll_RowOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(listPosition, v,orderHistoryList.get(listPosition).getOrderid());

            }
        });
    }

    @Override
    public int getItemCount() {
        return orderHistoryList.size();
    }
}
