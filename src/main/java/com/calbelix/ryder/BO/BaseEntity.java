package com.calbelix.ryder.BO;

import java.util.ArrayList;

/**
 * One reply of the delivery web service, read by Gson. code "1" is success, msg is shown to the
 * rider and state tells the replies of one screen apart.
 */
public class BaseEntity {

    String code;
    String msg;
    String id;
    String state;
    String otp_data;
    public ArrayList<Rider> dboyifo;
    public ArrayList<Rider> dboyDetails;
    public ArrayList<Order> orderinfo;
    public ArrayList<Order> riderOrder;
    public ArrayList<AllNotify> allNotify;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getOtp_data() {
        return otp_data;
    }

    public static class AllNotify {
        public ArrayList<Notification> notification_msg;
    }
}
