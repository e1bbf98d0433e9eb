package com.calbelix.ryder.BO;

/**
 * The vendor of an order (Order.vendorInfo). No screen reads its fields.
 */
public class Vendor {
}
