/*
 * Wraps the OsCategoryMenu list that fastjson reads from the JSON key list, and passes it between
 * components as a Parcelable.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OsCategoryMenuWrapper implements Parcelable {

    @JSONField(name = "list")
    private ArrayList<OsCategoryMenu> mDataList;

    protected OsCategoryMenuWrapper(Parcel in) {
        // Rebuilds each element with OsCategoryMenu.CREATOR; a list written as null comes back
        // null, and an empty list comes back empty.
        mDataList = in.createTypedArrayList(OsCategoryMenu.CREATOR);
    }

    /**
     * Writes the list that the parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mDataList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OsCategoryMenuWrapper() {

    }

    public static final Creator<OsCategoryMenuWrapper> CREATOR = new Creator<OsCategoryMenuWrapper>() {
        @Override
        public OsCategoryMenuWrapper createFromParcel(Parcel in) {
            return new OsCategoryMenuWrapper(in);
        }

        @Override
        public OsCategoryMenuWrapper[] newArray(int size) {
            return new OsCategoryMenuWrapper[size];
        }
    };

    public ArrayList<OsCategoryMenu> getDataList() {
        return mDataList;
    }

    /**
     * The annotation on the setter lets fastjson fill the list through this method, under the same
     * key as the field.
     */
    @JSONField(name = "list")
    public void setDataList(ArrayList<OsCategoryMenu> mDataList) {
        this.mDataList = mDataList;
    }


}
