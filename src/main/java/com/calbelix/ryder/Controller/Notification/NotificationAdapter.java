/*
 * Lists a rider's notifications and lets the rider accept or reject the order behind one. Each row
 * shows the text before the first "###" separator, numbered from 1. Tapping a row that doesn't
 * mention a cancellation or the no-rider notice opens a dialog. Both dialog buttons cancel the
 * app's status-bar notifications, then post either to the assignorder endpoint or to the
 * rejectOrderRider endpoint, with this adapter registered as the response listener. The shared
 * field pos carries the tapped row from the click to the request builders and on to
 * gotoGetResponse, so it has to be set before either request is sent.
 */
package com.calbelix.ryder.Controller.Notification;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.calbelix.ryder.BO.BaseEntity;
import com.calbelix.ryder.BO.Notification;
import com.calbelix.ryder.Controller.Map.RouteMap;
import com.calbelix.ryder.Helper.SharedPreferences.SPreference;
import com.calbelix.ryder.Helper.URL.Url;
import com.calbelix.ryder.R;
import com.calbelix.ryder.Server.Response;
import com.calbelix.ryder.Server.WebServiceClient;
import com.calbelix.ryder.Utils.FontType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> implements Response {
    /**
     * Backing list, held by reference from the caller; after a successful reject, a row is removed
     * from it directly.
     */
    ArrayList<Notification> notificationList;
    Activity mActivity;
    /**
     * Index of the row last tapped. It is read both when a request is built and when its reply is
     * handled, so a reply is applied to whichever row pos holds when the reply arrives.
     */
    int pos = 0;

    public NotificationAdapter(Activity mActivity, ArrayList<Notification> notificationList) {
        this.notificationList = notificationList;
        this.mActivity = mActivity;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Msg;
        LinearLayout rl_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_Msg = itemView.findViewById(R.id.tv_Msg);
            rl_root = itemView.findViewById(R.id.rl_root);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification, parent, false);
        ViewGroup root = view.findViewById(R.id.rl_root);
        // The FontType object is built only for its work on the row's root view. The instance
        // isn't kept, and the work is done once per inflated row, not on each bind.
        new FontType(mActivity, root);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        // The split is on the literal text ###, which holds no regex metacharacters; with no
        // separator, split[0] is the whole message. Example: at index 2, "Order 12 placed###x"
        // shows as "3. Order 12 placed", because 2 + 1 is added as numbers before the string is
        // joined.
        String[] split = notificationList.get(listPosition).getMessage().split("###");
        holder.tv_Msg.setText(listPosition + 1 + ". " + split[0]);

        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is recorded before the dialog opens, since gotoAcceptOrder and
                // gotoRejectOrder look up the order id in notificationList at pos.
                pos = listPosition;
                String[] split = notificationList.get(listPosition).getMessage().split("###");
                // The checks are case-sensitive. Messages containing "cancelled" or the no-rider
                // notice open no dialog when tapped.
                if (!split[0].contains("cancelled") && !split[0].contains("There is no Rider available now.")) {
                    gotoAcceptReject(split[0]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Builds and shows the accept/reject dialog with msg as its text. Tapping outside the dialog
     * closes it without sending either request.
     */
    public void gotoAcceptReject(String msg) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_order_accept_reject);

        TextView tv_Notification = dialog.findViewById(R.id.tv_Notification);
        tv_Notification.setText(msg);

        Button btn_Accept = dialog.findViewById(R.id.btn_Accept);
        Button btn_Reject = dialog.findViewById(R.id.btn_Reject);

        btn_Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // clear notification
                gotoClearNotification();
                // accept order
                gotoAcceptOrder();
            }
        });
        btn_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // clear notification
                gotoClearNotification();

                // reject order
                SPreference.getInstance().setOrderId("", mActivity);
                SPreference.getInstance().setNotificationMessage("", mActivity);
                gotoRejectOrder();
            }
        });


        ViewGroup root = dialog.findViewById(R.id.rl_root);
        new FontType(mActivity, root);
        dialog.show();
    }

    /**
     * Posts the rider id, the order id at pos and the rider's stored coordinates to assignorder;
     * the reply comes back through gotoGetResponse. Prefixing each value with "" turns non-string
     * preference values into strings.
     */
    public void gotoAcceptOrder() {
        String url = Url.url + "assignorder";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("order_id", "" + notificationList.get(pos).getOrder_id());
        jsonParam.put("rider_lat", "" + SPreference.getInstance().getLatitude(mActivity));
        jsonParam.put("rider_long", "" + SPreference.getInstance().getLongitude(mActivity));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    /**
     * Sends the same body as gotoAcceptOrder, but to rejectOrderRider. The two replies are told
     * apart only by the state field checked in gotoGetResponse.
     */
    public void gotoRejectOrder() {
        String url = Url.url + "rejectOrderRider";
        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("rider_id", "" + SPreference.getInstance().getId(mActivity));
        jsonParam.put("order_id", "" + notificationList.get(pos).getOrder_id());
        jsonParam.put("rider_lat", "" + SPreference.getInstance().getLatitude(mActivity));
        jsonParam.put("rider_long", "" + SPreference.getInstance().getLongitude(mActivity));

        WebServiceClient webServiceClient = new WebServiceClient(mActivity, jsonParam);
        webServiceClient.registerListener(this);
        webServiceClient.getWebService(Request.Method.POST, url);
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        // A code of "1" (compared case-insensitively) means success; any other code only shows the
        // server's message.
        if (baseEntity.getCode().equalsIgnoreCase("1")) {
            // check state
            if (baseEntity.getState().equalsIgnoreCase("rejectOrderRider")) {
                // A reject reply removes the row at pos and redraws the whole list.
                // notifyDataSetChanged rebinds every row, so the 1-based numbers and the positions
                // captured by the click handlers shift to match.
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
                notificationList.remove(pos);
                notifyDataSetChanged();
            } else {
                // Any other successful state is handled as an accepted order: its id is saved to
                // preferences, then the route map opens with the custom transition.
                SPreference.getInstance().setOrderId(notificationList.get(pos).getOrder_id(), mActivity);
                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
                // open route map
                mActivity.startActivity(new Intent(mActivity, RouteMap.class));
                mActivity.overridePendingTransition(R.anim.open_next,
                        R.anim.close_next);
            }
        } else {
            Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    public void gotoClearNotification() {
        NotificationManager nMgr = (NotificationManager) mActivity.getSystemService(mActivity.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one tied to the
        // tapped row.
        nMgr.cancelAll();
    }
}
