/*
 * Holds one entry of the theme package list as parsed by fastjson through the no-argument
 * constructor and setters, and can be handed between components as a Parcelable. Its parcel form
 * is id, name, iconurl, price, realprice, written and read in that same order.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One theme package in the package list: price is the original price, realprice what it costs
 * now.
 */
public class ThemePackageItemData implements Parcelable {

    @JSONField(name = "id")
    private int id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "iconurl")
    private String iconurl;
    /**
     * Both prices are plain ints taken as they appear in the JSON; no unit or conversion is
     * applied here.
     */
    @JSONField(name = "price")
    private int price;
    @JSONField(name = "realprice")
    private int realprice;

    /**
     * Must read in writeToParcel's order; since name and iconurl are both strings and price and
     * realprice both ints, a swap would not fail but would silently exchange their values.
     */
    protected ThemePackageItemData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        iconurl = in.readString();
        price = in.readInt();
        realprice = in.readInt();
    }

    /**
     * Android finds this CREATOR by name to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ThemePackageItemData> CREATOR = new Creator<ThemePackageItemData>() {
        @Override
        public ThemePackageItemData createFromParcel(Parcel in) {
            return new ThemePackageItemData(in);
        }

        @Override
        public ThemePackageItemData[] newArray(int size) {
            return new ThemePackageItemData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(iconurl);
        dest.writeInt(price);
        dest.writeInt(realprice);
    }

    public ThemePackageItemData() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRealprice() {
        return realprice;
    }

    public void setRealprice(int realprice) {
        this.realprice = realprice;
    }
}
