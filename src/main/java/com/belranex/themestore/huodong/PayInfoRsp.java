/*
 * Holds one gift-pack promotion as fastjson maps it from the pay configuration; it is a plain bean
 * with no parcel support, reached per project through PayConf.getPayInfoRsp.
 */
package com.belranex.themestore.huodong;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One gift-pack promotion. id is the product checked with ThemeApi.checkBuy; force 1 opens the
 * payment screen instead of the dialog; activeurl, when set, replaces the default payment-link URL.
 */
public class PayInfoRsp {

    @JSONField(name = "id")
    private int id;
    /**
     * price and cost are kept as sent; nothing in this class relates them to each other or checks
     * their range.
     */
    @JSONField(name = "price")
    private int price;
    @JSONField(name = "cost")
    private int cost;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "name")
    private String name;
    /**
     * A missing "force" key leaves this at 0, which is not 1.
     */
    @JSONField(name = "force")
    private int force;
    @JSONField(name = "paybg")
    private String paybg;
    /**
     * Stays null when the JSON lacks the key, so check it before using it in place of the default
     * URL.
     */
    @JSONField(name = "activeurl")
    private String activeurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getPaybg() {
        return paybg;
    }

    public void setPaybg(String paybg) {
        this.paybg = paybg;
    }

    public String getActiveurl() {
        return activeurl;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }
}
