/*
 * Describes one banner advert as fastjson reads it from JSON, and can be passed between components
 * as a Parcelable; the parcel holds imageurl, type and actionid in that order.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One banner advert: its image, and for type 1 the theme package id (actionid) a tap opens.
 */
public class ThemeAdvsData implements Parcelable {

    @JSONField(name = "imageurl")
    private String imageurl;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "actionid")
    private int actionid;

    /**
     * Field order here must match writeToParcel: a string, then two ints; a null imageurl comes
     * back as null.
     */
    protected ThemeAdvsData(Parcel in) {
        imageurl = in.readString();
        type = in.readInt();
        actionid = in.readInt();
    }

    public static final Creator<ThemeAdvsData> CREATOR = new Creator<ThemeAdvsData>() {
        @Override
        public ThemeAdvsData createFromParcel(Parcel in) {
            return new ThemeAdvsData(in);
        }

        @Override
        public ThemeAdvsData[] newArray(int size) {
            return new ThemeAdvsData[size];
        }
    };

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageurl);
        dest.writeInt(type);
        dest.writeInt(actionid);
    }

    /**
     * Public no-argument constructor for fastjson, which then fills the fields through the
     * setters.
     */
    public ThemeAdvsData() {

    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }
}
