/*
 * Holds one page of ThemeAdvsData results. fastjson fills the page object from the JSON key page
 * and the item list from the key list. The parcel constructor rebuilds the list element by element
 * with ThemeAdvsData.CREATOR.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ThemeAdvsWrapper implements Parcelable {

    @JSONField(name = "page")
    private OsPluginPage mOsPluginPage;
    @JSONField(name = "list")
    private List<ThemeAdvsData> mDataList;

    protected ThemeAdvsWrapper(Parcel in) {
        mDataList = in.createTypedArrayList(ThemeAdvsData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ThemeAdvsWrapper() {

    }

    public static final Creator<ThemeAdvsWrapper> CREATOR = new Creator<ThemeAdvsWrapper>() {
        @Override
        public ThemeAdvsWrapper createFromParcel(Parcel in) {
            return new ThemeAdvsWrapper(in);
        }

        @Override
        public ThemeAdvsWrapper[] newArray(int size) {
            return new ThemeAdvsWrapper[size];
        }
    };

    public List<ThemeAdvsData> getDataList() {
        return mDataList;
    }

    /**
     * The annotation on the setter lets fastjson fill the list through this method under the key
     * list.
     */
    @JSONField(name = "list")
    public void setDataList(List<ThemeAdvsData> mDataList) {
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
