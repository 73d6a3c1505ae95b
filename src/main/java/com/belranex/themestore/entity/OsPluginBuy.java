/*
 * Carries an int flag and a message, which fastjson fills from the JSON keys flag and msg.
 * Parcelable lets the object pass between components.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginBuy implements Parcelable {

    @JSONField(name = "flag")
    private int flag;
    @JSONField(name = "msg")
    private String msg;

    /**
     * Reads flag and then msg, the order writeToParcel writes them, so the two methods must change
     * together.
     */
    protected OsPluginBuy(Parcel in) {
        flag = in.readInt();
        msg = in.readString();
    }

    public static final Creator<OsPluginBuy> CREATOR = new Creator<OsPluginBuy>() {
        @Override
        public OsPluginBuy createFromParcel(Parcel in) {
            return new OsPluginBuy(in);
        }

        @Override
        public OsPluginBuy[] newArray(int size) {
            return new OsPluginBuy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(msg);
    }

    /**
     * Leaves flag at 0 and msg null until they are set.
     */
    public OsPluginBuy() {

    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
