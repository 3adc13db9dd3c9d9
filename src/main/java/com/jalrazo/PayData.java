/*
 * Holds one order as parsed from the script's order JSON, whose keys match the field names. The
 * class has no setters, so the fields are filled from outside it.
 */
package com.jalrazo;

public class PayData {

    /**订单号*/
    private String orderid;
    //商品名称
    private String goodsName;
    //商品数量
    private int count;
    //实际支付价格
    private double amount;
    private String goodsID;
    //商品描述
    private String goodsDesc;
    //商品原价
    private double amount2;


    public String getOrderid() {
        return orderid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getCount() {
        return count;
    }

    public double getAmount() {
        return amount;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    /**
     * In SdkHelperTest, an order with amount2 8 reaches the channel as price=8.0.
     */
    public double getAmount2() {
        return amount2;
    }
}
