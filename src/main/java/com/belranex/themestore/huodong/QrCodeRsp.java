package com.belranex.themestore.huodong;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Payment-link reply: ret 0 means url holds the link to show as a QR code.
 */
public class QrCodeRsp {

    /**
     * Only 0 means success. With any other value url is not to be shown.
     */
    @JSONField(name = "ret")
    private int ret;
    @JSONField(name = "url")
    private String url;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
