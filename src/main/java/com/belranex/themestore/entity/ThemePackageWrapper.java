/*
 * Holds one package's detail reply: two prices and the list of OsPluginData plugins, parsed by
 * fastjson and passable between components as a Parcelable. The parcel stores price, realprice,
 * then the typed list, read back in the same order.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One theme package in detail: its prices and the plugins it holds. A realprice of 0 or -1 means
 * nothing is left to pay (see ThemePackageDetailActivity).
 */
public class ThemePackageWrapper implements Parcelable {

    @JSONField(name = "price")
    private int price;
    @JSONField(name = "realprice")
    private int realprice;
    /**
     * Named after its setter, so fastjson applies the "list" key to it.
     */
    @JSONField(name = "list")
    private List<OsPluginData> dataList;

    protected ThemePackageWrapper(Parcel in) {
        price = in.readInt();
        realprice = in.readInt();
        // createTypedArrayList rebuilds each element with OsPluginData.CREATOR, so OsPluginData
        // must be Parcelable; a list written as null comes back as null rather than empty.
        dataList = in.createTypedArrayList(OsPluginData.CREATOR);
    }

    public static final Creator<ThemePackageWrapper> CREATOR = new Creator<ThemePackageWrapper>() {
        @Override
        public ThemePackageWrapper createFromParcel(Parcel in) {
            return new ThemePackageWrapper(in);
        }

        @Override
        public ThemePackageWrapper[] newArray(int size) {
            return new ThemePackageWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(price);
        dest.writeInt(realprice);
        dest.writeTypedList(dataList);
    }

    public ThemePackageWrapper() {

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

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object.
     */
    public List<OsPluginData> getDataList() {
        return dataList;
    }

    public void setDataList(List<OsPluginData> dataList) {
        this.dataList = dataList;
    }
}
