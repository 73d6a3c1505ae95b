/*
 * Carries a result code and an error message, which fastjson fills from the JSON keys result and
 * err_msg. Parcelable lets the object pass between Android components.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyAppData implements Parcelable {

    @JSONField(name = "result")
    private int result;
    @JSONField(name = "err_msg")
    private String err_msg;


    /**
     * Reads result and then err_msg, the same order writeToParcel writes them; changing the order
     * on one side alone shifts every later field.
     */
    protected BuyAppData(Parcel in) {
        result = in.readInt();
        err_msg = in.readString();
    }

    public static final Creator<BuyAppData> CREATOR = new Creator<BuyAppData>() {
        @Override
        public BuyAppData createFromParcel(Parcel in) {
            return new BuyAppData(in);
        }

        @Override
        public BuyAppData[] newArray(int size) {
            return new BuyAppData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(err_msg);
    }

    /**
     * Leaves result at 0 and err_msg null until setters or fastjson fill them.
     */
    public BuyAppData() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    @Override
    public String toString() {
        return "BuyAppData{" +
                "result=" + result +
                ", err_msg='" + err_msg + '\'' +
                '}';
    }
}
