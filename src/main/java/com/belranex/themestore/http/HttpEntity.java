package com.belranex.themestore.http;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The envelope of every server reply: status 0 means success, message is the server's text, and
 * data holds the payload as JSON text, parsed a second time by JsonConverter.
 */
public class HttpEntity {

    @JSONField(name = "status")
    private int status;
    @JSONField(name = "message")
    private String message;
    /**
     * Typed as text so this envelope parses the same way whatever payload a request returns.
     */
    @JSONField(name = "data")
    private String data;

    public HttpEntity() {

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
