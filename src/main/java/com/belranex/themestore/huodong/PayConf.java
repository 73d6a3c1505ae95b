package com.belranex.themestore.huodong;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * Pay configuration: one gift-pack promotion per project name under "conf".
 */
public class PayConf {

    /**
     * Keys are matched exactly, case included.
     */
    @JSONField(name = "conf")
    private Map<String, PayInfoRsp> conf;

    public Map<String, PayInfoRsp> getConf() {
        return conf;
    }

    public void setConf(Map<String, PayInfoRsp> conf) {
        this.conf = conf;
    }

    /**
     * The promotion of this project, or null when it has none.
     */
    public PayInfoRsp getPayInfoRsp(String projectName) {
        // Gives null when the reply had no "conf" key and also when projectName is not a key.
        return conf == null ? null : conf.get(projectName);
    }
}
