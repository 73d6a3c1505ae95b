package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Wraps the JSON "list" array of OsCategoryMenu entries.
 */
public class OsCategoryMenuWrapper implements Parcelable {

    @JSONField(name = "list")
    private ArrayList<OsCategoryMenu> mDataList;

    protected OsCategoryMenuWrapper(Parcel in) {
        mDataList = in.createTypedArrayList(OsCategoryMenu.CREATOR);
    }

    /**
     * Nothing is written, so the parcel constructor would read a list the writer never produced.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OsCategoryMenuWrapper() {

    }

    /**
     * This CREATOR is typed for OsPluginWrapper, so unparcelling through it yields that class.
     */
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

    public ArrayList<OsCategoryMenu> getDataList() {
        return mDataList;
    }

    @JSONField(name = "list")
    public void setDataList(ArrayList<OsCategoryMenu> mDataList) {
        this.mDataList = mDataList;
    }


}
