/*
 * Converts a raw Kalle response into a SimpleResponse by unwrapping a common JSON envelope with
 * fastjson. For 2xx codes the body is parsed as HttpEntity. Status 0 means success, and the data
 * string is then parsed again into the requested success type; any other status yields the
 * envelope's message as the failure. Non-2xx codes become a fixed localized failure message. The
 * body is read once and logged.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.R;
import com.belranex.themestore.util.Logger;

import java.lang.reflect.Type;

public class JsonConverter implements Converter {
    private Context mContext;

    public JsonConverter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        // 状态码
        int code = response.code();
        String str = response.body().string();
        Logger.i("Server Data: " + str);
        S s = null;
        F f = null;
        HttpEntity entity;
        if (code >= 200 && code < 300) {// 请求成功时的状态码。
            try {
                // 解析Response Body中的公共格式数据
                entity = JSON.parseObject(str, HttpEntity.class);
            } catch (Exception e) {
                // Response Body不是本项目[公共格式数据]
                entity = new HttpEntity();
                entity.setStatus(-1);
                entity.setMessage(mContext.getString(R.string.http_server_data_format_error));
            }

            // Status 0 parses the data into the success type, and a status such as 3 passes the
            // server message through. A body that could not be parsed was given status -1 above,
            // so it lands in the else branch with the format-error text.
            if (entity.getStatus()==0) {// 解析数据成功。
                try {
                    // 将公共数据中获取的value值再次进行解析。
                    s = JSON.parseObject(entity.getData(), succeed);
                } catch (Exception e) {
                    // 这里也可能是个大Error，以为需要的类型和json格式不一样，防止服务端返回意外数据。
                    f = (F) mContext.getString(R.string.http_server_data_format_error);
                }
            } else {// 服务端返回错误。
                f = (F) entity.getMessage();
            }

        } else {
            String message = null;
            // Codes that are neither 2xx nor 400 or above, such as 1xx or 3xx, leave message null,
            // so the response carries neither a success nor a failure value.
            if (code >= 400 && code < 500) {
                message = mContext.getString(R.string.http_unknow_error);
            } else if (code >= 500) {
                message = mContext.getString(R.string.http_server_error);
            }
            f = (F) message;
        }
        return SimpleResponse.<S, F>newBuilder()
                .code(response.code())
                .headers(response.headers())
                .fromCache(fromCache)
                .succeed(s)
                .failed(f).build();
    }

}
