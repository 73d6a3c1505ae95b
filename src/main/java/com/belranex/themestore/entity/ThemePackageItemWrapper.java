/*
 * Holds one page of ThemePackageItemData results. fastjson fills the page object from the JSON key
 * page and the item list from the key list. The parcel constructor rebuilds the list element by
 * element with ThemePackageItemData.CREATOR.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ThemePackageItemWrapper implements Parcelable {

    @JSONField(name = "page")
    private OsPluginPage mOsPluginPage;
    @JSONField(name = "list")
    private List<ThemePackageItemData> mDataList;

    protected ThemePackageItemWrapper(Parcel in) {
        mDataList = in.createTypedArrayList(ThemePackageItemData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ThemePackageItemWrapper() {

    }

    public static final Creator<ThemePackageItemWrapper> CREATOR = new Creator<ThemePackageItemWrapper>() {
        @Override
        public ThemePackageItemWrapper createFromParcel(Parcel in) {
            return new ThemePackageItemWrapper(in);
        }

        @Override
        public ThemePackageItemWrapper[] newArray(int size) {
            return new ThemePackageItemWrapper[size];
        }
    };

    public List<ThemePackageItemData> getDataList() {
        return mDataList;
    }

    /**
     * The annotation on the setter lets fastjson fill the list through this method under the key
     * list, matching the field's own mapping.
     */
    @JSONField(name = "list")
    public void setDataList(List<ThemePackageItemData> mDataList) {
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
