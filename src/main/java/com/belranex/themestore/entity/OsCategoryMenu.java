/*
 * Menu entry that fastjson fills from the JSON keys named in @JSONField and that travels between
 * screens as a Parcelable; the parcel constructor reads id, name, type and icon in the order
 * writeToParcel writes them.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of the category menu. type 0 and 1 are theme categories, 2 opens the QR code page and
 * 3 the buy info (see V2CategoryMenuActivity).
 */
public class OsCategoryMenu implements Parcelable {

    @JSONField(name = "id")
    private int id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "icon")
    private String icon;

    /**
     * Any change to the field order must be made here and in writeToParcel together, or values
     * land in the wrong fields.
     */
    protected OsCategoryMenu(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        icon = in.readString();
    }

    public static final Creator<OsCategoryMenu> CREATOR = new Creator<OsCategoryMenu>() {
        @Override
        public OsCategoryMenu createFromParcel(Parcel in) {
            return new OsCategoryMenu(in);
        }

        @Override
        public OsCategoryMenu[] newArray(int size) {
            return new OsCategoryMenu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(icon);
    }

    /**
     * Public no-argument constructor for fastjson and for entries built by hand.
     */
    public OsCategoryMenu() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
