/*
 * Sends JSON POST requests to the URL picked by index from ThemeApi.API_URLS and relays the
 * outcome to an ApiRequestListener. KallePost posts the given string as a JSON body and tags the
 * request with the context. Server-level failures and transport exceptions both go to onError with
 * the same action code, so callers match results by that code. generateJsonRequestBody converts a
 * HashMap into a JSON object string.
 */
package com.belranex.themestore.http;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class KalleFactory {
    /**
     * Returns an empty string for null, for non-HashMap values, and when a put fails; otherwise
     * each entry becomes a field, e.g. a map {a=1} gives {"a":1}.
     */
    private static String generateJsonRequestBody(Object value) {
        if (value == null) {
            return "";
        }

        if(value instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) value;
            Iterator<String> iterator = map.keySet().iterator();
            JSONObject jsonObject = new JSONObject();
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, map.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return  "";
            }

            return jsonObject.toString();
        }
        return  "";
    }

    public static void KallePost(Context context, final int action, final ApiRequestListener handler, Object params) {
        // params must already be a String or null; any other object makes this cast throw
        // ClassCastException before the request is sent.
        String json = (String) params;
        // action must be a valid index into API_URLS, otherwise the array access throws before
        // anything is posted.
        Kalle.post(ThemeApi.API_URLS[action])
                .body(new JsonBody(json))
                .tag(context)
                .perform(new com.yanzhenjie.kalle.simple.SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        if (response.isSucceed()) {
                            // 请求成功。
                            if (handler != null) {
                                handler.onSuccess(action, response.succeed());
                            }
                        } else {
                            // 请求失败。
                            if (handler != null) {
                                handler.onError(action, response.failed());
                            }
                        }
                    }


                    @Override
                    public void onException(Exception e) {
                        // Runs the library default first, then relays the raw exception message,
                        // which may be null, to the listener.
                        super.onException(e);
                        Log.d("jx", "response onException:" + e.getMessage());
                        if (handler != null) {
                            handler.onError(action, e.getMessage());
                        }
                    }
                });
    }

}
