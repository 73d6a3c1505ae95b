/*
 * Carries a user id and diamond count parsed by fastjson, and can be passed between components as
 * a Parcelable that writes userid then diamond and reads them back in the same order.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The account server's getuserinfo reply: the watch user and the diamonds (balance) it holds.
 */
public class UserData implements Parcelable {

    @JSONField(name = "userid")
    private int userid;
    @JSONField(name = "diamond")
    private int diamond;

    /**
     * Both fields are ints, so swapping the read order against writeToParcel would exchange user
     * id and balance without any error.
     */
    protected UserData(Parcel in) {
        userid = in.readInt();
        diamond = in.readInt();
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userid);
        dest.writeInt(diamond);
    }

    /**
     * Needed by fastjson to build the object before setting its fields.
     */
    public UserData() {

    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
