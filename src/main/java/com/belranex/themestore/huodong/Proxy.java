package com.belranex.themestore.huodong;

import com.lzy.okgo.OkGo;

/**
 * Requests to the pay service: the gift-pack configuration and the payment link.
 */
public class Proxy {

    public static final String PAY_CONF_URL = "http://pay.example/market/game/getpayconf";

    /**
     * callBack must be built with PayConf as its type, so that its convertResponse yields a
     * PayConf.
     */
    public static void getPayInfo(BaseCallBack<PayConf> callBack) {
        OkGo.<PayConf>get(PAY_CONF_URL).execute(callBack);
    }

    /**
     * The url already carries the query (money, cpparam, watchuid, ...); the reply is a QrCodeRsp.
     */
    public static void getQrcodeInfo(BaseCallBack<QrCodeRsp> callBack, String url) {
        // url is requested as given, with nothing appended. callBack must be built with QrCodeRsp
        // as its type.
        OkGo.<QrCodeRsp>get(url).execute(callBack);
    }
}
