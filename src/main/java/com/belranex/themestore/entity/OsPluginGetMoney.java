/*
 * Carries one int money value, which fastjson fills from the JSON key money. Parcelable lets the
 * object pass between components.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginGetMoney implements Parcelable {

    @JSONField(name = "money")
    private int money;

    /**
     * The single int is the whole parcel payload; any field added later must be read here in the
     * same order writeToParcel writes it.
     */
    protected OsPluginGetMoney(Parcel in) {
        money = in.readInt();
    }

    public static final Creator<OsPluginGetMoney> CREATOR = new Creator<OsPluginGetMoney>() {
        @Override
        public OsPluginGetMoney createFromParcel(Parcel in) {
            return new OsPluginGetMoney(in);
        }

        @Override
        public OsPluginGetMoney[] newArray(int size) {
            return new OsPluginGetMoney[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(money);
    }

    /**
     * Leaves money at 0 until setMoney or fastjson fills it.
     */
    public OsPluginGetMoney() {

    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }


}
