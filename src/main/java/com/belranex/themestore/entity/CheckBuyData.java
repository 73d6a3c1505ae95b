/*
 * Carries a result code, an activate value and an error message, which fastjson fills from the
 * JSON keys result, activate and err_msg. Parcelable lets the object pass between components.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckBuyData implements Parcelable {

    @JSONField(name = "result")
    private int result;
    @JSONField(name = "activate")
    private int activate;
    @JSONField(name = "err_msg")
    private String err_msg;

    /**
     * Reads int result, int activate, then string err_msg, matching writeToParcel. Both ints are
     * read by position, so swapping their order on one side would silently swap their values
     * rather than fail.
     */
    protected CheckBuyData(Parcel in) {
        result = in.readInt();
        activate = in.readInt();
        err_msg = in.readString();
    }

    public static final Creator<CheckBuyData> CREATOR = new Creator<CheckBuyData>() {
        @Override
        public CheckBuyData createFromParcel(Parcel in) {
            return new CheckBuyData(in);
        }

        @Override
        public CheckBuyData[] newArray(int size) {
            return new CheckBuyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeInt(activate);
        dest.writeString(err_msg);
    }

    /**
     * Leaves both ints at 0 and err_msg null until setters or fastjson fill them.
     */
    public CheckBuyData() {

    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getActivate() {
        return activate;
    }

    public void setActivate(int activate) {
        this.activate = activate;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    @Override
    public String toString() {
        return "CheckBuyData{" +
                "result=" + result +
                ", activate=" + activate +
                ", err_msg='" + err_msg + '\'' +
                '}';
    }
}
