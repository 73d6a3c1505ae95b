/*
 * Holds one page of OsPluginData results. fastjson fills the page object from the JSON key page
 * and the item list from the key list. The parcel constructor rebuilds the list with
 * OsPluginData.CREATOR.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OsPluginWrapper implements Parcelable {

    @JSONField(name = "page")
    private OsPluginPage mOsPluginPage;
    @JSONField(name = "list")
    private List<OsPluginData> mDataList;

    protected OsPluginWrapper(Parcel in) {
        mDataList = in.createTypedArrayList(OsPluginData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OsPluginWrapper() {

    }

    public static final Creator<OsPluginWrapper> CREATOR = new Creator<OsPluginWrapper>() {
        @Override
        public OsPluginWrapper createFromParcel(Parcel in) {
            return new OsPluginWrapper(in);
        }

        @Override
        public OsPluginWrapper[] newArray(int size) {
            return new OsPluginWrapper[size];
        }
    };

    public List<OsPluginData> getDataList() {
        return mDataList;
    }

    /**
     * The annotation on the setter lets fastjson fill the list through this method under the key
     * list.
     */
    @JSONField(name = "list")
    public void setDataList(List<OsPluginData> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Returns the page object holding nextPage, or null if the JSON had no page key.
     */
    public OsPluginPage getPage() {
        return mOsPluginPage;
    }

    public void setPage(OsPluginPage mOsPluginPage) {
        this.mOsPluginPage = mOsPluginPage;
    }
}
