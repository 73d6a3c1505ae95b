/*
 * Carries the three values of a registration reply, filled by fastjson through the no-argument
 * constructor and setters, and passed between components as a Parcelable whose constructor and
 * writeToParcel mirror each other.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Registration reply of ThemeApi.register2: flag 1 is success, with the user id and company
 * (project name) the server assigned.
 */
public class OsPluginGetRegisterWrapper implements Parcelable {

    @JSONField(name = "flag")
    private int flag;
    @JSONField(name = "userid")
    private int userid;
    @JSONField(name = "company")
    private String company;

    /**
     * Reads back in the exact order writeToParcel wrote: flag, userid, then company; changing one
     * side without the other shifts every later field.
     */
    protected OsPluginGetRegisterWrapper(Parcel in) {
        flag = in.readInt();
        userid = in.readInt();
        company = in.readString();
    }

    public static final Creator<OsPluginGetRegisterWrapper> CREATOR = new Creator<OsPluginGetRegisterWrapper>() {
        @Override
        public OsPluginGetRegisterWrapper createFromParcel(Parcel in) {
            return new OsPluginGetRegisterWrapper(in);
        }

        @Override
        public OsPluginGetRegisterWrapper[] newArray(int size) {
            return new OsPluginGetRegisterWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeInt(userid);
        // writeString accepts null, so a reply with no company survives the round trip as null.
        dest.writeString(company);
    }

    /**
     * fastjson needs this public no-argument constructor to create the object before calling the
     * setters.
     */
    public OsPluginGetRegisterWrapper() {

    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
