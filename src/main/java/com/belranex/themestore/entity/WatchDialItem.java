/*
 * Describes one watch dial entry: ids, name, source string, thumbnail bitmap, state, detail text,
 * local path and an isCurPlugin value. It implements Parcelable so entries can move between
 * components. It also implements Comparable, so a sorted list puts entries with a larger
 * isCurPlugin first and orders ties by ascending watchDialId. Unlike the JSON entities beside it,
 * it carries no fastjson annotations.
 */
package com.belranex.themestore.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class WatchDialItem implements Parcelable, Comparable<WatchDialItem> {

    private int watchDialId;
    private String watchDialName;
    private String watchDialSrc;
    /**
     * Written with writeParcelable, so the whole bitmap goes into the parcel; a null thumbnail is
     * written as null and read back as null.
     */
    private Bitmap watchDialThumb;
    private int watchDialSrcId;
    private int watchDialState;
    private String watchDialDetail;
    private String watchLocalPath;

    /**
     * Primary sort key in compareTo. It is compared as an int, so any larger value sorts earlier,
     * not only 1 over 0.
     */
    private int isCurPlugin;


    /**
     * Reads the nine fields in exactly the order writeToParcel writes them; inserting a field on
     * one side only would shift every later value into the wrong field.
     */
    protected WatchDialItem(Parcel in) {
        watchDialId = in.readInt();
        watchDialName = in.readString();
        watchDialSrc = in.readString();
        // Bitmap's class loader lets the parcel rebuild the bitmap object.
        watchDialThumb = in.readParcelable(Bitmap.class.getClassLoader());
        watchDialSrcId = in.readInt();
        watchDialState = in.readInt();
        watchDialDetail = in.readString();
        watchLocalPath = in.readString();
        isCurPlugin = in.readInt();

    }

    public static final Creator<WatchDialItem> CREATOR = new Creator<WatchDialItem>() {
        @Override
        public WatchDialItem createFromParcel(Parcel in) {
            return new WatchDialItem(in);
        }

        @Override
        public WatchDialItem[] newArray(int size) {
            return new WatchDialItem[size];
        }
    };

    public WatchDialItem() {

    }

    public int getWatchDialId() {
        return watchDialId;
    }

    public void setWatchDialId(int watchDialId) {
        this.watchDialId = watchDialId;
    }

    public String getWatchDialName() {
        return watchDialName;
    }

    public void setWatchDialName(String watchDialName) {
        this.watchDialName = watchDialName;
    }

    public String getWatchDialSrc() {
        return watchDialSrc;
    }

    public void setWatchDialSrc(String watchDialSrc) {
        this.watchDialSrc = watchDialSrc;
    }

    public int getWatchDialState() {
        return watchDialState;
    }

    public void setWatchDialState(int watchDialState) {
        this.watchDialState = watchDialState;
    }

    public int getWatchDialSrcId() {
        return watchDialSrcId;
    }

    public void setWatchDialSrcId(int watchDialSrcId) {
        this.watchDialSrcId = watchDialSrcId;
    }

    public Bitmap getWatchDialThumb() {
        return watchDialThumb;
    }

    public void setWatchDialThumb(Bitmap watchDialThumb) {
        this.watchDialThumb = watchDialThumb;
    }


    public String getWatchDialDetail() {
        return watchDialDetail;
    }

    public void setWatchDialDetail(String watchDialDetail) {
        this.watchDialDetail = watchDialDetail;
    }

    public String getWatchLocalPath() {
        return watchLocalPath;
    }

    public void setWatchLocalPath(String watchLocalPath) {
        this.watchLocalPath = watchLocalPath;
    }

    public int getIsCurPlugin() {
        return isCurPlugin;
    }

    public void setIsCurPlugin(int isCurPlugin) {
        this.isCurPlugin = isCurPlugin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the parcel constructor: int, two strings, bitmap, two ints, two
     * strings, int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(watchDialId);
        dest.writeString(watchDialName);
        dest.writeString(watchDialSrc);
        dest.writeParcelable(watchDialThumb, flags);
        dest.writeInt(watchDialSrcId);
        dest.writeInt(watchDialState);
        dest.writeString(watchDialDetail);
        dest.writeString(watchLocalPath);
        dest.writeInt(isCurPlugin);
    }

    @Override
    public int compareTo(WatchDialItem another) {
        // Higher isCurPlugin first, then ascending ID
        if (this.getIsCurPlugin() > another.getIsCurPlugin()) {
            // Example: an entry with isCurPlugin 1 compared against one with 0 returns -1, so it
            // sorts first.
            return -1;
        } else if (this.getIsCurPlugin() < another.getIsCurPlugin()) {
            return 1;
        } else {
            // Subtracting IDs can overflow for values far apart, for example MAX_VALUE minus -1,
            // which flips the sign.
            return this.getWatchDialId() - another.getWatchDialId();

        }
    }
}
