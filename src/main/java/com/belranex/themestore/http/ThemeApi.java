/*
 * Builds JSON request bodies for a theme store server and an account server, posts them
 * asynchronously with the Kalle HTTP client, and reports each outcome to an ApiRequestListener.
 * Every public method follows one shape: fill a JSONObject with the caller's ids plus device or
 * package details, post it, and have a SimpleCallback parse the reply into a typed entity. On the
 * listener, onSuccess gets the parsed result and onError gets the failure value, both tagged with
 * an integer action code. Codes 0 to 13 also index API_URLS, while codes 99, 100 and 101 only
 * label replies from the account server's own URLs.
 */
package com.belranex.themestore.http;

import android.content.Context;
import android.os.Build;

import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.entity.BuyAppData;
import com.belranex.themestore.entity.CheckBuyData;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginGetRegisterWrapper;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.entity.ThemeAdvsWrapper;
import com.belranex.themestore.entity.ThemePackageItemWrapper;
import com.belranex.themestore.entity.ThemePackageWrapper;
import com.belranex.themestore.entity.UserData;
import com.belranex.themestore.util.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of endpoint constants and static request methods; nothing here is cached
 * between calls, so each call builds and sends a fresh request.
 */
public class ThemeApi {


    /**
     * Sent as pageSize only by getCategoryThemeList; getPackageList sends a page number without
     * any page size.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Base that every API_URLS entry is joined onto; the account endpoints below use a separate
     * host and are not built from it.
     */
    public static final String API_HOST = "http://osserver.example:11000/osserver";
    /**
     * Used only by getCheckBuy, which reports its result under ACTION_V2_CHECK_BUY, not under
     * ACTION_CHECK_BUY.
     */
    public static final String GET_CHECK_BUY = "http://account.example:9220/ztosserver/account/checkbuy";
    public static final String GET_WATCH_USER_URL = "http://account.example:9220/ztosserver/account/getuserinfo";
    public static final String BUY = "http://account.example:9220/ztosserver/account/buy";
    /**
     * Listener code for getFwatchUserInfo; at 99 it lies outside API_URLS, so it only identifies
     * the callback and must never be used as an index.
     */
    public static final int ACTION_GET_FWATCH_UINFO = 99;
    /**
     * 注册获取载入信息
     */
    public static final int ACTION_REGISTER = 0;

    /**
     * 获取主题列表
     */
    public static final int ACTION_GETLIST = 1;
    /**
     * 搜索主题
     */
    public static final int ACTION_SEARCH = 2;
    /**
     * 获得余额
     */
    public static final int ACTION_GETMEONEY = 3;

    /**
     * 购买
     */
    public static final int ACTION_BUY = 4;
    /**
     * 获取分类
     */
    public static final int ACTION_GET_CATEGORY_MENU = 5;
    /**
     * 获取分类主题
     */
    public static final int ACTION_GET_CATEGORY_THEME = 6;

    /**
     * 获取产品信息
     */
    public static final int ACTION_GET_THEME_INFO = 7;


    /**
     * 检查是否已购买主题
     */
    public static final int ACTION_CHECK_BUY = 8;

    /**
     * 获取广告信息
     */
    public static final int ACTION_GET_ADVS = 9;

    /**
     * 获取主题包信息
     */
    public static final int ACTION_GET_THEME_PACKAGEBYID = 10;

    /**
     * 获取主题包列表
     */
    public static final int ACTION_GET_THEME_PACKAGES = 11;

    /**
     * 获取主题购买信息
     */
    public static final int ACTION_GET_BUY_INFO = 12;


    /**
     * 购买主题包
     */
    public static final int ACTION_GET_BUY_PACKAGE = 13;


    /**
     * 购买单条主题
     */
    public static final int ACTION_V2_BUY_ITEM = 100;

    /**
     * 检查购买主题信息
     */
    public static final int ACTION_V2_CHECK_BUY = 101;


    /**
     * Position in this array must match the value of the ACTION_ constant for the same endpoint,
     * for example API_URLS[ACTION_GET_ADVS] is API_URLS[9], which is API_HOST plus "/getadvs".
     * There are 14 entries, so only indexes 0 to 13 are valid; inserting or reordering an entry
     * would send every later action to the wrong path.
     */
    public static final String[] API_URLS = {
            API_HOST + "/regist",
            API_HOST + "/getlist",
            API_HOST + "/search",
            API_HOST + "/getmoney",
            API_HOST + "/buy",
            API_HOST + "/getcategorymenu",
            API_HOST + "/getcategorythemelist",
            API_HOST + "/getthemeinfo",
            API_HOST + "/checkbuy",
            API_HOST + "/getadvs",
            API_HOST + "/getpackagebyid",
            API_HOST + "/getpackages",
            API_HOST + "/buyinfo",
            API_HOST + "/buypackage",

    };

    /**
     * Posts the same device registration body as register2, but hands it with ACTION_REGISTER to
     * KalleFactory.KallePost instead of building the Kalle call and callback here.
     */
    public static void register(Context context, int userId, String customer, ApiRequestListener listener) {
        JSONObject obj = new JSONObject();
        try {

            // If a put throws, the catch only prints the trace, so the fields added before the
            // failure are still posted.
            obj.put("userid", userId);
            obj.put("company", customer);
            obj.put("model", "H6");
            obj.put("brand", "alading");
            // Sends the running platform's API level as a number, read at call time.
            obj.put("os", Build.VERSION.SDK_INT);
            // Width and height go out as two separate fields here; getCategoryThemeList joins the
            // same two values into a single ppi string.
            obj.put("scrwidth", SystemUtil.Width(context));
            obj.put("scrheight", SystemUtil.Height(context));
            obj.put("android_id", SystemUtil.ID(context)); // 获取设备的唯一标识
            obj.put("imei", SystemUtil.IMEI(context));
            obj.put("imsi", SystemUtil.IMSI(context));
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is passed as an already serialised JSON string, so later changes to obj have no
        // effect on what is sent.
        KalleFactory.KallePost(context, ThemeApi.ACTION_REGISTER, listener, obj.toString());

    }


    /**
     * Fetches the category menu for a project and reports it as an OsCategoryMenuWrapper under
     * ACTION_GET_CATEGORY_MENU.
     */
    public static void getCategoryMenuList(Context context, int userId, String projectName, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            obj.put("projectName", projectName);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The context serves both as the request tag and as the SimpleCallback argument; the
        // endpoint is picked by indexing API_URLS with the same constant that is later reported to
        // the listener.
        Kalle.post(API_URLS[ACTION_GET_CATEGORY_MENU]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<OsCategoryMenuWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsCategoryMenuWrapper, String> response) {
                // A null handler is allowed: the reply is still parsed but then dropped, on
                // success and on failure alike.
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_GET_CATEGORY_MENU, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_CATEGORY_MENU, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Same registration fields as register, including the fixed model and brand strings, but the
     * reply is parsed here into an OsPluginGetRegisterWrapper and reported under ACTION_REGISTER.
     */
    public static void register2(Context context, int userId, String customer, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {

            obj.put("userid", userId);
            obj.put("company", customer);
            obj.put("model", "H6");
            obj.put("brand", "alading");
            obj.put("os", Build.VERSION.SDK_INT);
            obj.put("scrwidth", SystemUtil.Width(context));
            obj.put("scrheight", SystemUtil.Height(context));
            obj.put("android_id", SystemUtil.ID(context)); // 获取设备的唯一标识
            obj.put("imei", SystemUtil.IMEI(context));
            obj.put("imsi", SystemUtil.IMSI(context));
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // API_URLS[ACTION_REGISTER] is index 0, the "/regist" path.
        Kalle.post(API_URLS[ACTION_REGISTER]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<OsPluginGetRegisterWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginGetRegisterWrapper, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_REGISTER, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_REGISTER, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Requests one page of themes in a category; page is sent exactly as given, with no range
     * check here.
     */
    public static void getCategoryThemeList(Context context, int userId, int categoryId, int page, String projectName, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            obj.put("categoryid", categoryId);
            obj.put("page", page);
            // The server is always told 20 items per page, whatever the caller expects.
            obj.put("pageSize", PAGE_SIZE);
            obj.put("projectName", projectName);
            // Built from the screen size in pixels, width first: a 1280 by 720 screen gives the
            // string "1280x720".
            obj.put("ppi", SystemUtil.Width(context) + "x" + SystemUtil.Height(context));
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Kalle.post(API_URLS[ACTION_GET_CATEGORY_THEME]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<OsPluginWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_GET_CATEGORY_THEME, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_CATEGORY_THEME, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Loads the details of one product and reports an OsPluginData under ACTION_GET_THEME_INFO.
     */
    public static void getThemeInfo(Context context, int userId, int productId, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            obj.put("productid", productId);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post(API_URLS[ACTION_GET_THEME_INFO]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<OsPluginData>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginData, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_GET_THEME_INFO, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_THEME_INFO, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Calls the account server rather than API_HOST and keys the user as watch_userid instead of
     * userid, adding IMEI, IMSI and this app's package name.
     */
    public static void getFwatchUserInfo(Context context, int watch_user_id, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("watch_userid", watch_user_id);
            obj.put("imei", SystemUtil.IMEI(context));
            obj.put("imsi", SystemUtil.IMSI(context));
            // getPackageName returns the package of the given context, so the account server
            // receives the id of the app making the call.
            obj.put("package", context.getPackageName());
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full GET_WATCH_USER_URL is used directly, because code 99 has no slot in API_URLS.
        Kalle.post(GET_WATCH_USER_URL).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<UserData>(context) {
            @Override
            public void onResponse(SimpleResponse<UserData, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        // The listener receives ACTION_GET_FWATCH_UINFO together with the parsed
                        // UserData.
                        handler.onSuccess(ACTION_GET_FWATCH_UINFO, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_FWATCH_UINFO, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Despite the get prefix, this posts a purchase to the BUY endpoint on the account server and
     * reports a BuyAppData under ACTION_V2_BUY_ITEM.
     */
    public static void getBuyItem(Context context, int watch_user_id, String buyItem, String app_name, int diamond, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("watch_userid", watch_user_id);
            obj.put("buyitem", buyItem);
            // The diamond count is sent as given; this method does not check it against any
            // balance.
            obj.put("diamond", diamond);
            obj.put("appname", app_name);
            obj.put("package", context.getPackageName());
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike ACTION_BUY, which would index the "/buy" path of API_URLS, this goes to the
        // account server's BUY URL.
        Kalle.post(BUY).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<BuyAppData>(context) {
            @Override
            public void onResponse(SimpleResponse<BuyAppData, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_V2_BUY_ITEM, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_V2_BUY_ITEM, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Asks the account server whether the watch user already owns buyItem for this package; the
     * reply comes back as CheckBuyData under ACTION_V2_CHECK_BUY.
     */
    public static void getCheckBuy(Context context, int watch_user_id, String buyItem, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("watch_userid", watch_user_id);
            obj.put("buyitem", buyItem);
            obj.put("package", context.getPackageName());
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the standalone GET_CHECK_BUY URL, not API_URLS[ACTION_CHECK_BUY], which checkBuy
        // calls.
        Kalle.post(GET_CHECK_BUY).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<CheckBuyData>(context) {
            @Override
            public void onResponse(SimpleResponse<CheckBuyData, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_V2_CHECK_BUY, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_V2_CHECK_BUY, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Checks a purchase by userid and productid on the theme server, and the parsed reply is an
     * OsPluginBuy.
     */
    public static void checkBuy(Context context, int userId, int productId, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            obj.put("productid", productId);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post(API_URLS[ACTION_CHECK_BUY]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<OsPluginBuy>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginBuy, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        // The literal 8 equals ACTION_CHECK_BUY, so listeners that compare against
                        // that constant match both this and the error branch below.
                        handler.onSuccess(8, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(8, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Sends only the user id and fixed usertype, and returns the advertisement list as a
     * ThemeAdvsWrapper under ACTION_GET_ADVS.
     */
    public static void getAdvs(Context context, int userId, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post(API_URLS[ACTION_GET_ADVS]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<ThemeAdvsWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<ThemeAdvsWrapper, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_GET_ADVS, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_ADVS, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Loads a theme package and reports a ThemePackageWrapper under ACTION_GET_THEME_PACKAGEBYID.
     */
    public static void getPackageById(Context context, int userId, int actionId, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            // actionId is only sent as the actionid field; it does not choose the endpoint or the
            // listener code.
            obj.put("actionid", actionId);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post(API_URLS[ACTION_GET_THEME_PACKAGEBYID]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<ThemePackageWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<ThemePackageWrapper, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_GET_THEME_PACKAGEBYID, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_THEME_PACKAGEBYID, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Requests a page of theme packages as a ThemePackageItemWrapper; only the page number is
     * sent, so the page size is left to the server.
     */
    public static void getPackageList(Context context, int userId, int page, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            // The page is posted as given, with no check against zero or negative values.
            obj.put("page", page);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post(API_URLS[ACTION_GET_THEME_PACKAGES]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<ThemePackageItemWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<ThemePackageItemWrapper, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_GET_THEME_PACKAGES, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_THEME_PACKAGES, response.failed());
                    }

                }
            }
        });
    }


    /**
     * Reports the user's purchase information under ACTION_GET_BUY_INFO, parsed into the same
     * OsPluginWrapper type as the category theme list, so one listener branch can read both.
     */
    public static void getThemeBuyInfo(Context context, int userId, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // API_URLS[ACTION_GET_BUY_INFO] is index 12, the "/buyinfo" path.
        Kalle.post(API_URLS[ACTION_GET_BUY_INFO]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<OsPluginWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        handler.onSuccess(ACTION_GET_BUY_INFO, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(ACTION_GET_BUY_INFO, response.failed());
                    }
                }
            }
        });
    }


    /**
     * Posts a purchase of the package with packageId for userId, and the result is parsed as an
     * OsPluginBuy, the same type checkBuy returns.
     */
    public static void BuyPackage(Context context, int userId, int packageId, ApiRequestListener handler) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", userId);
            obj.put("packageid", packageId);
            obj.put("usertype", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post(API_URLS[ACTION_GET_BUY_PACKAGE]).body(new JsonBody(obj.toString())).tag(context).perform(new SimpleCallback<OsPluginBuy>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginBuy, String> response) {
                if (response.isSucceed()) {
                    if(handler!=null){
                        // The literal 13 equals ACTION_GET_BUY_PACKAGE, the same index used for
                        // the URL above.
                        handler.onSuccess(13, response.succeed());
                    }

                } else {
                    if(handler!=null){
                        handler.onError(13, response.failed());
                    }

                }
            }
        });
    }
}
