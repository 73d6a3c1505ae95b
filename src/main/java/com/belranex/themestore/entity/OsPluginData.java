/*
 * Plugin record that fastjson maps from the server's JSON keys and that Intents carry between the
 * list, purchase and detail screens as a Parcelable. In the detail screen, id names the downloaded
 * file and is matched against the ids in use, type chooses folder and current-id slot, price
 * decides between buying and a free download, and imageurl and fileurl feed the image and the
 * download.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One plugin (dial, theme or wallpaper) as the server lists it; passed to the detail screen as the
 * "data" extra.
 */
public class OsPluginData implements Parcelable {

    /**
     * Compared with the launcher's current ids to detect the plugin in use, and used as the
     * downloaded file's name.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "name")
    private String name;
    /**
     * 1 dial, 3 theme, 4 wallpaper in the detail screen; other values fall to the general download
     * folder.
     */
    @JSONField(name = "type")
    private int type;
    /**
     * 0 or below counts as free; above 0 the purchase check runs before download.
     */
    @JSONField(name = "price")
    private int price;
    @JSONField(name = "categoryid")
    private int categoryid;
    @JSONField(name = "categoryname")
    private String categoryname;
    @JSONField(name = "imageurl")
    private String imageurl;
    @JSONField(name = "themeicon")
    private String themeicon;
    /**
     * Source URL for the plugin download.
     */
    @JSONField(name = "fileurl")
    private String fileurl;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OsPluginData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        price = in.readInt();
        categoryid = in.readInt();
        categoryname = in.readString();
        imageurl = in.readString();
        themeicon = in.readString();
        fileurl = in.readString();
    }

    public static final Creator<OsPluginData> CREATOR = new Creator<OsPluginData>() {
        @Override
        public OsPluginData createFromParcel(Parcel in) {
            return new OsPluginData(in);
        }

        @Override
        public OsPluginData[] newArray(int size) {
            return new OsPluginData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These nine writes must mirror the constructor's reads one for one; adding a field in
        // only one place shifts every later value.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(price);
        dest.writeInt(categoryid);
        dest.writeString(categoryname);
        dest.writeString(imageurl);
        dest.writeString(themeicon);
        dest.writeString(fileurl);
    }

    /**
     * Public no-argument constructor for fastjson and for objects built by hand.
     */
    public OsPluginData() {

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getThemeicon() {
        return themeicon;
    }

    public void setThemeicon(String themeicon) {
        this.themeicon = themeicon;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    @Override
    public String toString() {
        // Includes the image and file URLs, so log output shows where an image or download comes
        // from.
        return "OsPluginData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", price=" + price +
                ", categoryid=" + categoryid +
                ", categoryname='" + categoryname + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", themeicon='" + themeicon + '\'' +
                ", fileurl='" + fileurl + '\'' +
                '}';
    }
}
