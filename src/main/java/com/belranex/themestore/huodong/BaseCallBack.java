package com.belranex.themestore.huodong;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.Type;

/**
 * Parses the pay service's plain JSON reply into the type given to the constructor; the caller's
 * onSuccess gets it on the main thread.
 */
public abstract class BaseCallBack<T> extends AbsCallback<T> {

    private Type type;

    /**
     * type is the class the body becomes, for example PayConf.class.
     */
    public BaseCallBack(Type type) {
        this.type = type;
    }

    /**
     * A body that is not valid JSON for type throws here, so onSuccess is not reached.
     */
    @Override
    public T convertResponse(String body) throws Throwable {
        return JSON.parseObject(body, type);
    }
}
