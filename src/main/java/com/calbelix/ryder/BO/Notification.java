package com.calbelix.ryder.BO;

/**
 * One notification message and the order it is about.
 */
public class Notification {

    String message;
    String order_id;

    public String getMessage() {
        return message;
    }

    public String getOrder_id() {
        return order_id;
    }
}
