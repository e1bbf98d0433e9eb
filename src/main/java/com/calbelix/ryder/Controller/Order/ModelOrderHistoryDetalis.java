/*
 * An immutable row of seven text values for one completed order, set once through the constructor
 * and read through getters; no setters exist.
 */
package com.calbelix.ryder.Controller.Order;

/**
 * One detail row of a completed order, as OrderHistoryDetails reads it from orderMultiDetails.
 */
public class ModelOrderHistoryDetalis {

    private String order_way, pickupLocation, deliveryLocation, riderKm, total_amount, customer_name, customer_address;

    /**
     * All seven parameters are Strings, so arguments passed in the wrong order still compile and
     * would land in the wrong fields.
     */
    public ModelOrderHistoryDetalis(String order_way, String pickupLocation, String deliveryLocation, String riderKm,
                                    String total_amount, String customer_name, String customer_address) {
        this.order_way = order_way;
        this.pickupLocation = pickupLocation;
        this.deliveryLocation = deliveryLocation;
        this.riderKm = riderKm;
        this.total_amount = total_amount;
        this.customer_name = customer_name;
        this.customer_address = customer_address;
    }

    public String getOrder_way() {
        return order_way;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getRiderKm() {
        return riderKm;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_address() {
        return customer_address;
    }
}
