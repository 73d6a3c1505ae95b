/*
 * Carries the next page number, which fastjson maps from the JSON key nextpage. The list wrappers
 * hold it as their page object.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginPage implements Parcelable {

    /**
     * The Java name is nextPage while the JSON key is nextpage; the annotation bridges the
     * difference in case.
     */
    @JSONField(name = "nextpage")
    private int nextPage;

    protected OsPluginPage(Parcel in) {
        nextPage = in.readInt();
    }

    public static final Creator<OsPluginPage> CREATOR = new Creator<OsPluginPage>() {
        @Override
        public OsPluginPage createFromParcel(Parcel in) {
            return new OsPluginPage(in);
        }

        @Override
        public OsPluginPage[] newArray(int size) {
            return new OsPluginPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nextPage);
    }

    /**
     * Leaves nextPage at 0 until fastjson or setNextPage fills it.
     */
    public OsPluginPage() {

    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
