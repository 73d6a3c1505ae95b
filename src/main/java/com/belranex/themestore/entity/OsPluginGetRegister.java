/*
 * Holds a single status code parsed from JSON by fastjson, which uses the public no-argument
 * constructor and setStatus, and lets it travel between Android components as a Parcelable.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Registration reply read by SplashActivity.getRegister; status 0 lets the app go on.
 */
public class OsPluginGetRegister implements Parcelable {

    @JSONField(name = "status")
    private int status;

    protected OsPluginGetRegister(Parcel in) {
        status = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; without it, reading the
     * object back from a Parcel fails.
     */
    public static final Creator<OsPluginGetRegister> CREATOR = new Creator<OsPluginGetRegister>() {
        @Override
        public OsPluginGetRegister createFromParcel(Parcel in) {
            return new OsPluginGetRegister(in);
        }

        @Override
        public OsPluginGetRegister[] newArray(int size) {
            return new OsPluginGetRegister[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    public OsPluginGetRegister() {

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
