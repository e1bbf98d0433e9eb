/*
 * Holds the raw order-history reply so Orders can pass it to the details screen.
 */
package com.calbelix.ryder.Controller.Order;

public class ModelTempData {
    public String response_details = "";
}
