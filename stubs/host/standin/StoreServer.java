// Stand-in for the theme store's three servers (osserver, the account server and the pay service),
// which cannot be had; written from the app's calls (http/ThemeApi, activity/SplashActivity,
// activity/SearchActivity, activity/base/*) and entity classes. It does the store's work on the
// catalogue in stubs/catalogue.json, on 127.0.0.1 only: the app's host names reach it through
// stubs/hosts (-Djdk.net.hosts.file). Every user starts with balance 0; only a test's own call of
// addBalance or markBought adds money or a purchase.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StoreServer {

    public static final String HOST = "127.0.0.1";
    public static final int OSSERVER_PORT = 11000;
    public static final int ACCOUNT_PORT = 9220;
    public static final int PAY_PORT = 80;
    static final File CATALOGUE = new File("stubs", "catalogue.json");
    static final File PLACEHOLDER = new File("stubs", "placeholder.png");
    static final int DEFAULT_PAGE_SIZE = 20;
    static final int FIRST_NEW_USER_ID = 100001;

    private static final Object LOCK = new Object();
    private static HttpServer osServer;
    private static HttpServer accountServer;
    private static HttpServer payServer;
    private static Store store;

    private StoreServer() {
    }

    /** Starts the three servers once; every call loads the catalogue afresh and forgets all users. */
    public static void start() throws IOException {
        synchronized (LOCK) {
            store = new Store(JSON.parseObject(new String(Files.readAllBytes(CATALOGUE.toPath()), StandardCharsets.UTF_8)));
            if (osServer != null) {
                return;
            }
            try {
                osServer = HttpServer.create(new InetSocketAddress(HOST, OSSERVER_PORT), 0);
                osServer.createContext("/", StoreServer::osserver);
                accountServer = HttpServer.create(new InetSocketAddress(HOST, ACCOUNT_PORT), 0);
                accountServer.createContext("/", StoreServer::account);
                payServer = HttpServer.create(new InetSocketAddress(HOST, PAY_PORT), 0);
                payServer.createContext("/", StoreServer::pay);
            } catch (IOException e) {
                stop();
                throw e;
            }
            osServer.start();
            accountServer.start();
            payServer.start();
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            for (HttpServer server : new HttpServer[]{osServer, accountServer, payServer}) {
                if (server != null) {
                    server.stop(0);
                }
            }
            osServer = null;
            accountServer = null;
            payServer = null;
        }
    }

    /** Test hook: adds amount to the user's balance (the user is made when unknown). */
    public static void addBalance(int userId, int amount) {
        synchronized (LOCK) {
            running().user(userId).balance += amount;
        }
    }

    /** Test hook: marks a plugin, package or promotion id as bought by the user. */
    public static void markBought(int userId, int productId) {
        synchronized (LOCK) {
            Store s = running();
            if (s.priceOf(productId) == null) {
                throw new IllegalArgumentException("unknown product " + productId);
            }
            s.user(userId).bought.add(productId);
        }
    }

    private static Store running() {
        if (store == null) {
            throw new IllegalStateException("StoreServer not started");
        }
        return store;
    }

    // ---- HTTP ----

    /** A request the server refuses: non-zero status with a message. */
    static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final int BAD_REQUEST = 1;
    static final int NOT_FOUND = 2;

    interface Route {
        Object answer(Store s, JSONObject req) throws Refused;
    }

    private static final Map<String, Route> OSSERVER = new HashMap<>();
    private static final Map<String, Route> ACCOUNT = new HashMap<>();

    static {
        OSSERVER.put("/osserver/regist", Store::regist);
        OSSERVER.put("/osserver/getlist", Store::getList);
        OSSERVER.put("/osserver/search", Store::search);
        OSSERVER.put("/osserver/getmoney", Store::getMoney);
        OSSERVER.put("/osserver/buy", Store::buy);
        OSSERVER.put("/osserver/getcategorymenu", Store::getCategoryMenu);
        OSSERVER.put("/osserver/getcategorythemelist", Store::getCategoryThemeList);
        OSSERVER.put("/osserver/getthemeinfo", Store::getThemeInfo);
        OSSERVER.put("/osserver/checkbuy", Store::checkBuy);
        OSSERVER.put("/osserver/getadvs", Store::getAdvs);
        OSSERVER.put("/osserver/getpackagebyid", Store::getPackageById);
        OSSERVER.put("/osserver/getpackages", Store::getPackages);
        OSSERVER.put("/osserver/buyinfo", Store::buyInfo);
        OSSERVER.put("/osserver/buypackage", Store::buyPackage);
        ACCOUNT.put("/ztosserver/account/checkbuy", Store::accountCheckBuy);
        ACCOUNT.put("/ztosserver/account/getuserinfo", Store::accountUserInfo);
        ACCOUNT.put("/ztosserver/account/buy", Store::accountBuy);
    }

    private static void osserver(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/osserver/img/") && path.length() > "/osserver/img/".length()) {
            send(ex, 200, "image/png", Files.readAllBytes(PLACEHOLDER.toPath()));
            return;
        }
        if (path.startsWith("/osserver/file/") && path.endsWith(".jar")) {
            byte[] file;
            synchronized (LOCK) {
                file = store.pluginFile(path.substring("/osserver/file/".length(), path.length() - ".jar".length()));
            }
            if (file == null) {
                notFound(ex);
            } else {
                send(ex, 200, "application/java-archive", file);
            }
            return;
        }
        envelope(ex, OSSERVER.get(path));
    }

    private static void account(HttpExchange ex) throws IOException {
        envelope(ex, ACCOUNT.get(ex.getRequestURI().getPath()));
    }

    /** Answers with the envelope http/JsonConverter reads: status, message, data (JSON text). */
    private static void envelope(HttpExchange ex, Route route) throws IOException {
        if (route == null) {
            notFound(ex);
            return;
        }
        JSONObject reply = new JSONObject(true);
        try {
            JSONObject req;
            try {
                req = JSON.parseObject(new String(readAll(ex), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                req = null;
            }
            if (req == null) {
                throw new Refused(BAD_REQUEST, "请求格式错误");
            }
            Object data;
            synchronized (LOCK) {
                data = route.answer(store, req);
            }
            reply.put("status", 0);
            reply.put("message", "");
            reply.put("data", JSON.toJSONString(data));
        } catch (Refused r) {
            reply.put("status", r.status);
            reply.put("message", r.getMessage());
            reply.put("data", "");
        }
        send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The pay service: plain JSON, no envelope. */
    private static void pay(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        readAll(ex);
        Object reply;
        synchronized (LOCK) {
            if ("/market/game/getpayconf".equals(uri.getPath())) {
                reply = store.payConf();
            } else if ("/market/game/getpayurl".equals(uri.getPath())) {
                reply = store.payUrl(query(uri.getRawQuery()));
            } else {
                reply = null;
            }
        }
        if (reply == null) {
            notFound(ex);
        } else {
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | IOException e) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain;charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the store ----

    static final class User {
        int balance;
        String company;
        final Set<Integer> bought = new LinkedHashSet<>();
    }

    static final class Store {
        final String imgBase;
        final String fileBase;
        final String defaultProject;
        final List<JSONObject> categories = new ArrayList<>();
        final Map<Integer, JSONObject> plugins = new LinkedHashMap<>();
        final Map<Integer, JSONObject> packages = new LinkedHashMap<>();
        final Map<Integer, List<Integer>> packagePlugins = new HashMap<>();
        final List<JSONObject> adverts = new ArrayList<>();
        final JSONObject payConf = new JSONObject(true);
        final Map<Integer, JSONObject> promotions = new HashMap<>();
        final Map<Integer, User> users = new HashMap<>();
        int nextUserId = FIRST_NEW_USER_ID;

        Store(JSONObject cat) {
            imgBase = cat.getString("imgbase");
            fileBase = cat.getString("filebase");
            defaultProject = cat.getString("defaultProject");
            for (JSONObject c : objects(cat.getJSONArray("categories"))) {
                JSONObject menu = new JSONObject(true);
                menu.put("id", c.getIntValue("id"));
                menu.put("name", c.getString("name"));
                menu.put("type", c.getIntValue("type"));
                menu.put("icon", image(c.getString("icon")));
                categories.add(menu);
            }
            for (JSONObject s : objects(cat.getJSONArray("pluginSeries"))) {
                JSONObject category = category(s.getIntValue("categoryid"));
                JSONArray prices = s.getJSONArray("prices");
                for (int i = 0; i < s.getIntValue("count"); i++) {
                    int id = s.getIntValue("first") + i;
                    JSONObject p = new JSONObject(true);
                    p.put("id", id);
                    p.put("name", s.getString("name") + (i + 1));
                    p.put("type", s.getIntValue("type"));
                    p.put("price", prices.getIntValue(i % prices.size()));
                    p.put("categoryid", category.getIntValue("id"));
                    p.put("categoryname", category.getString("name"));
                    p.put("imageurl", imgBase + "plugin_" + id + ".png");
                    p.put("themeicon", imgBase + "icon_" + id + ".png");
                    p.put("fileurl", fileBase + id + ".jar");
                    plugins.put(id, p);
                }
            }
            for (JSONObject p : objects(cat.getJSONArray("packages"))) {
                List<Integer> members = new ArrayList<>();
                for (Object id : p.getJSONArray("plugins")) {
                    members.add(((Number) id).intValue());
                }
                addPackage(p.getIntValue("id"), p.getString("name"), p.getString("iconurl"),
                        p.getIntValue("price"), p.getIntValue("realprice"), members);
            }
            for (JSONObject s : objects(cat.getJSONArray("packageSeries"))) {
                JSONArray pricing = s.getJSONArray("pricing");
                JSONArray ranges = s.getJSONArray("members");
                for (int i = 0; i < s.getIntValue("count"); i++) {
                    int id = s.getIntValue("first") + i;
                    JSONArray price = pricing.getJSONArray(i % pricing.size());
                    List<Integer> members = new ArrayList<>();
                    for (int r = 0; r < ranges.size(); r++) {
                        JSONArray range = ranges.getJSONArray(r);
                        members.add(range.getIntValue(0) + i % range.getIntValue(1));
                    }
                    addPackage(id, s.getString("name") + (i + 1), "package_" + id + ".png",
                            price.getIntValue(0), price.getIntValue(1), members);
                }
            }
            for (JSONObject a : objects(cat.getJSONArray("adverts"))) {
                JSONObject advert = new JSONObject(true);
                advert.put("imageurl", image(a.getString("imageurl")));
                advert.put("type", a.getIntValue("type"));
                advert.put("actionid", a.getIntValue("actionid"));
                adverts.add(advert);
            }
            JSONObject conf = cat.getJSONObject("payconf");
            for (String project : conf.keySet()) {
                JSONObject c = conf.getJSONObject(project);
                JSONObject info = new JSONObject(true);
                for (String key : new String[]{"id", "price", "cost", "title", "name", "force", "paybg", "activeurl"}) {
                    info.put(key, "paybg".equals(key) ? image(c.getString(key)) : c.get(key));
                }
                payConf.put(project, info);
                promotions.put(info.getIntValue("id"), info);
            }
        }

        private void addPackage(int id, String name, String icon, int price, int realprice, List<Integer> members) {
            for (int member : members) {
                if (!plugins.containsKey(member)) {
                    throw new IllegalArgumentException("package " + id + " names unknown plugin " + member);
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("id", id);
            item.put("name", name);
            item.put("iconurl", image(icon));
            item.put("price", price);
            item.put("realprice", realprice);
            packages.put(id, item);
            packagePlugins.put(id, members);
        }

        private static List<JSONObject> objects(JSONArray array) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
            return list;
        }

        private String image(String name) {
            return name == null || name.isEmpty() || name.startsWith("http") ? name : imgBase + name;
        }

        private JSONObject category(int id) {
            for (JSONObject c : categories) {
                if (c.getIntValue("id") == id) {
                    return c;
                }
            }
            throw new IllegalArgumentException("unknown category " + id);
        }

        User user(int userId) {
            return users.computeIfAbsent(userId, k -> new User());
        }

        /** What buying the product costs; null for an unknown id. Free packages have realprice -1 or 0. */
        Integer priceOf(int productId) {
            if (plugins.containsKey(productId)) {
                return plugins.get(productId).getIntValue("price");
            }
            if (packages.containsKey(productId)) {
                return Math.max(packages.get(productId).getIntValue("realprice"), 0);
            }
            if (promotions.containsKey(productId)) {
                return promotions.get(productId).getIntValue("price");
            }
            return null;
        }

        boolean owns(User user, int productId) {
            if (user.bought.contains(productId)) {
                return true;
            }
            for (int packageId : user.bought) {
                List<Integer> members = packagePlugins.get(packageId);
                if (members != null && members.contains(productId)) {
                    return true;
                }
            }
            return false;
        }

        /** Charges the product's price unless it is owned or free: 1 bought, -1 balance too low. */
        int purchase(User user, int productId) {
            if (owns(user, productId)) {
                return 1;
            }
            int price = priceOf(productId);
            if (user.balance < price) {
                return -1;
            }
            user.balance -= price;
            user.bought.add(productId);
            return 1;
        }

        byte[] pluginFile(String name) throws IOException {
            JSONObject plugin;
            try {
                plugin = plugins.get(Integer.parseInt(name));
            } catch (NumberFormatException e) {
                plugin = null;
            }
            if (plugin == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("plugin.json"));
                zip.write(plugin.toJSONString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        }

        // ---- request fields ----

        static int field(JSONObject req, String key) throws Refused {
            Object value = req.get(key);
            if (value == null) {
                throw new Refused(BAD_REQUEST, "缺少参数: " + key);
            }
            try {
                if (value instanceof Number) {
                    double d = ((Number) value).doubleValue();
                    if (d != Math.rint(d) || d > Integer.MAX_VALUE || d < Integer.MIN_VALUE) {
                        throw new NumberFormatException();
                    }
                    return (int) d;
                }
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                throw new Refused(BAD_REQUEST, "参数无效: " + key);
            }
        }

        static int positive(JSONObject req, String key) throws Refused {
            int value = field(req, key);
            if (value <= 0) {
                throw new Refused(BAD_REQUEST, "参数无效: " + key);
            }
            return value;
        }

        User knownUser(JSONObject req, String key) throws Refused {
            int id = field(req, key);
            if (id <= 0) {
                throw new Refused(BAD_REQUEST, "用户未注册");
            }
            return user(id);
        }

        JSONObject plugin(int id) throws Refused {
            JSONObject p = plugins.get(id);
            if (p == null) {
                throw new Refused(NOT_FOUND, "主题不存在: " + id);
            }
            return p;
        }

        int product(int id) throws Refused {
            if (priceOf(id) == null) {
                throw new Refused(NOT_FOUND, "商品不存在: " + id);
            }
            return id;
        }

        /** One page of items: page counts from 1, pageSize defaults to 20, nextpage 0 on the last page. */
        static JSONObject page(JSONObject req, List<?> items) throws Refused {
            int page = positive(req, "page");
            int size = req.containsKey("pageSize") ? positive(req, "pageSize") : DEFAULT_PAGE_SIZE;
            long from = (long) (page - 1) * size;
            int start = (int) Math.min(from, items.size());
            int end = (int) Math.min(from + size, items.size());
            return wrapper(items.subList(start, end), end < items.size() ? page + 1 : 0);
        }

        static JSONObject wrapper(List<?> list, int nextPage) {
            JSONObject pageInfo = new JSONObject(true);
            pageInfo.put("nextpage", nextPage);
            JSONObject w = new JSONObject(true);
            w.put("page", pageInfo);
            w.put("list", new ArrayList<>(list));
            return w;
        }

        static JSONObject buyReply(int flag, String msg) {
            JSONObject r = new JSONObject(true);
            r.put("flag", flag);
            r.put("msg", msg);
            return r;
        }

        // ---- osserver ----

        /** userid above 0 is a known user; otherwise a new user id is made. */
        Object regist(JSONObject req) throws Refused {
            int id = field(req, "userid");
            if (id <= 0) {
                while (users.containsKey(nextUserId)) {
                    nextUserId++;
                }
                id = nextUserId++;
            }
            User user = user(id);
            String company = req.getString("company");
            if (company != null && !company.isEmpty()) {
                user.company = company;
            } else if (user.company == null) {
                user.company = defaultProject;
            }
            JSONObject r = new JSONObject(true);
            r.put("status", 0);
            r.put("flag", 1);
            r.put("userid", id);
            r.put("company", user.company);
            return r;
        }

        Object getList(JSONObject req) throws Refused {
            field(req, "userid");
            int type = field(req, "type");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : plugins.values()) {
                if (p.getIntValue("type") == type) {
                    list.add(p);
                }
            }
            return page(req, list);
        }

        Object search(JSONObject req) throws Refused {
            field(req, "userid");
            String keyword = req.getString("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                throw new Refused(BAD_REQUEST, "缺少参数: keyword");
            }
            String k = keyword.trim().toLowerCase();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : plugins.values()) {
                if (p.getString("name").toLowerCase().contains(k)) {
                    list.add(p);
                }
            }
            return wrapper(list, 0);
        }

        Object getMoney(JSONObject req) throws Refused {
            JSONObject r = new JSONObject(true);
            r.put("money", knownUser(req, "userid").balance);
            return r;
        }

        Object buy(JSONObject req) throws Refused {
            User user = knownUser(req, "userid");
            int id = product(field(req, "productid"));
            boolean had = owns(user, id);
            if (purchase(user, id) == 1) {
                return buyReply(1, had ? "已购买" : "购买成功");
            }
            return buyReply(-1, "余额不足，请先充值");
        }

        Object getCategoryMenu(JSONObject req) throws Refused {
            field(req, "userid");
            JSONObject w = new JSONObject(true);
            w.put("list", categories);
            return w;
        }

        Object getCategoryThemeList(JSONObject req) throws Refused {
            field(req, "userid");
            int id = field(req, "categoryid");
            boolean themes = false;
            for (JSONObject c : categories) {
                if (c.getIntValue("id") == id && (c.getIntValue("type") == 0 || c.getIntValue("type") == 1)) {
                    themes = true;
                }
            }
            if (!themes) {
                throw new Refused(NOT_FOUND, "分类不存在: " + id);
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : plugins.values()) {
                if (p.getIntValue("categoryid") == id) {
                    list.add(p);
                }
            }
            return page(req, list);
        }

        Object getThemeInfo(JSONObject req) throws Refused {
            field(req, "userid");
            return plugin(field(req, "productid"));
        }

        /** flag 1 when the user owns the product or it is free, 0 otherwise. */
        Object checkBuy(JSONObject req) throws Refused {
            User user = knownUser(req, "userid");
            int id = product(field(req, "productid"));
            if (owns(user, id)) {
                return buyReply(1, "已购买");
            }
            if (priceOf(id) == 0) {
                return buyReply(1, "免费");
            }
            return buyReply(0, "未购买");
        }

        Object getAdvs(JSONObject req) throws Refused {
            field(req, "userid");
            return wrapper(adverts, 0);
        }

        /** A package the user owns comes back with realprice -1, like a free one. */
        Object getPackageById(JSONObject req) throws Refused {
            int userId = field(req, "userid");
            int id = field(req, "actionid");
            JSONObject item = packages.get(id);
            if (item == null) {
                throw new Refused(NOT_FOUND, "礼包不存在: " + id);
            }
            JSONObject w = new JSONObject(true);
            w.put("price", item.getIntValue("price"));
            w.put("realprice", userId > 0 && owns(user(userId), id) ? -1 : item.getIntValue("realprice"));
            List<JSONObject> list = new ArrayList<>();
            for (int member : packagePlugins.get(id)) {
                list.add(plugins.get(member));
            }
            w.put("list", list);
            return w;
        }

        Object getPackages(JSONObject req) throws Refused {
            field(req, "userid");
            return page(req, new ArrayList<>(packages.values()));
        }

        /** The plugins the user bought, one by one or in packages. */
        Object buyInfo(JSONObject req) throws Refused {
            User user = knownUser(req, "userid");
            Set<Integer> ids = new LinkedHashSet<>();
            for (int id : user.bought) {
                if (plugins.containsKey(id)) {
                    ids.add(id);
                } else if (packagePlugins.containsKey(id)) {
                    ids.addAll(packagePlugins.get(id));
                }
            }
            List<JSONObject> list = new ArrayList<>();
            for (int id : ids) {
                list.add(plugins.get(id));
            }
            return wrapper(list, 0);
        }

        Object buyPackage(JSONObject req) throws Refused {
            User user = knownUser(req, "userid");
            int id = field(req, "packageid");
            if (!packages.containsKey(id)) {
                throw new Refused(NOT_FOUND, "礼包不存在: " + id);
            }
            boolean had = owns(user, id);
            boolean free = priceOf(id) == 0;
            if (purchase(user, id) == 1) {
                return buyReply(1, had ? "已购买" : free ? "领取成功" : "购买成功");
            }
            return buyReply(-1, "余额不足，请先充值");
        }

        // ---- account ----

        /** buyitem is a product id; result 1 answers the question, activate 1 when owned or free. */
        Object accountCheckBuy(JSONObject req) throws Refused {
            User user = knownUser(req, "watch_userid");
            int id = product(field(req, "buyitem"));
            JSONObject r = new JSONObject(true);
            r.put("result", 1);
            r.put("activate", owns(user, id) || priceOf(id) == 0 ? 1 : 0);
            r.put("err_msg", "");
            return r;
        }

        Object accountUserInfo(JSONObject req) throws Refused {
            int id = field(req, "watch_userid");
            if (id <= 0) {
                throw new Refused(BAD_REQUEST, "用户未注册");
            }
            JSONObject r = new JSONObject(true);
            r.put("userid", id);
            r.put("diamond", user(id).balance);
            return r;
        }

        /** Charges the catalogue price of buyitem: result 1 bought, -1 balance too low. */
        Object accountBuy(JSONObject req) throws Refused {
            User user = knownUser(req, "watch_userid");
            int id = product(field(req, "buyitem"));
            int result = purchase(user, id);
            JSONObject r = new JSONObject(true);
            r.put("result", result);
            r.put("err_msg", result == 1 ? "" : "余额不足");
            return r;
        }

        // ---- pay service ----

        Object payConf() {
            JSONObject r = new JSONObject(true);
            r.put("conf", payConf);
            return r;
        }

        /** The payment link of a promotion for a user: ret 0 and url, else ret 1 with a msg. */
        Object payUrl(Map<String, String> q) {
            JSONObject r = new JSONObject(true);
            int id;
            int uid;
            try {
                id = Integer.parseInt(q.getOrDefault("cpparam", ""));
                uid = Integer.parseInt(q.getOrDefault("watchuid", ""));
            } catch (NumberFormatException e) {
                r.put("ret", 1);
                r.put("msg", "参数错误");
                return r;
            }
            if (!promotions.containsKey(id) || uid <= 0) {
                r.put("ret", 1);
                r.put("msg", promotions.containsKey(id) ? "用户未注册" : "商品不存在");
                return r;
            }
            r.put("ret", 0);
            r.put("url", "http://pay.example/market/game/pay?cpparam=" + id + "&watchuid=" + uid);
            return r;
        }
    }
}
