/*
 * An order the game asks to pay: its own order id, product, price and role.
 */
package com.zenrotor.gamesdk.model;

public class CustomPayParam {
    public String cp_order_id;
    public double product_price;
    public String product_id;
    public String product_name;
    public RoleInfo roleinfo;
}
