/*
 * Stand-in for the app's backend: the app's API calls (POST URL_REQUEST + path) and the state they
 * work on, kept in memory per merchant (known by the pp_token header). BackendServer carries them
 * over HTTP; the read-only reference lists come from backend-data.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

class BackendApi {

    /** An error reply: its message is what the screen shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(400, message);
        }
    }

    interface Call {
        Object run(Merchant m, Map<String, String> p);
    }

    /** One user of the app with the store and wallet behind it. */
    static final class Merchant {
        final String id;
        String token, mobile = "", name, avatar = "", storeAvatar = "", owner = "";
        int typeId, state;
        boolean open = true, baseSaved;
        String password, description = "";
        final JSONObject pbase = new JSONObject(), pdepth = new JSONObject(), obase = new JSONObject();
        final JSONObject contact = new JSONObject();
        final JSONArray video = new JSONArray(), audio = new JSONArray(), links = new JSONArray(),
                addresses = new JSONArray(), resumes = new JSONArray(), accounts = new JSONArray(),
                logs = new JSONArray(), feedback = new JSONArray();
        final List<String> userSets = new ArrayList<>(), pendingSets = new ArrayList<>();
        final Map<String, JSONArray> added = new HashMap<>();
        final Set<String> guarantees = new LinkedHashSet<>();
        final Map<String, JSONObject> products = new LinkedHashMap<>();

        Merchant(String id) {
            this.id = id;
            for (String k : new String[]{"weixin", "qq", "weibo", "email"}) contact.put(k, "");
            obase.put("brand_name", "");
        }
    }

    /** A code sent by SMS, known by its token. */
    private static final class Sms {
        final String mobile, code, purpose;
        final Merchant owner;

        Sms(String mobile, String code, String purpose, Merchant owner) {
            this.mobile = mobile;
            this.code = code;
            this.purpose = purpose;
            this.owner = owner;
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final JSONObject data;
    final BackendServer server;
    final Map<String, Call> calls = new HashMap<>();
    final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Merchant> byToken = new HashMap<>(), byMobile = new HashMap<>(),
            byOpenId = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> latestSms = new HashMap<>();
    private final Map<String, JSONObject> sets = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Random random = new Random();

    BackendApi(BackendServer server, JSONObject data) {
        this.server = server;
        this.data = data;
        login();
        store();
        profiles();
        media();
        products();
        places();
        wallet();
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    Merchant byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    // ---- login -------------------------------------------------------------------------------

    private void login() {
        calls.put("/login/code", (m, p) -> sendCode(need(p, "mobile"), "login", null, "token"));
        calls.put("/login/3rd/code", (m, p) -> sendCode(need(p, "mobile"), "bind", null, "token"));
        calls.put("/login/verify", (m, p) -> {
            String mobile = need(p, "mobile");
            check(p.get("token"), p.get("code"), "login", mobile, null);
            Merchant u = byMobile.get(mobile);
            if (u == null) {
                u = new Merchant(nextId());
                u.mobile = mobile;
                u.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
                startWallet(u);
                merchants.put(u.id, u);
                byMobile.put(mobile, u);
            }
            return signIn(u);
        });
        calls.put("/login/3rd", (m, p) -> {
            String key = need(p, "source") + ":" + need(p, "open_id");
            Merchant u = byOpenId.get(key);
            if (u == null) {
                u = new Merchant(nextId());
                u.name = p.getOrDefault("name", "");
                u.avatar = p.getOrDefault("avatar", "");
                u.pbase.put("gender", num(p, "gender"));
                startWallet(u);
                merchants.put(u.id, u);
                byOpenId.put(key, u);
            }
            return signIn(u);
        });
        calls.put("/login/3rd/bind", (m, p) -> {
            String mobile = need(p, "mobile");
            check(p.get("mobile_token"), p.get("mobile_code"), "bind", mobile, null);
            Merchant other = byMobile.get(mobile);
            if (other != null && other != m) {
                if (!"1".equals(p.get("force"))) throw new Fail("该手机号已绑定其他账号");
                other.mobile = "";
            }
            byMobile.remove(m.mobile);
            m.mobile = mobile;
            byMobile.put(mobile, m);
            return new JSONObject();
        });
        calls.put("/user/me", (m, p) -> user(m));
        calls.put("/user/info", (m, p) -> user(m));
        calls.put("/feedback/submit", (m, p) -> {
            m.feedback.add(need(p, "content"));
            return new JSONObject();
        });
    }

    private JSONObject signIn(Merchant u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        JSONObject r = user(u);
        r.put("pp_token", u.token);
        r.put("mobile", u.mobile);
        // The IM token is built here from the merchant id and the first 8 characters of pp_token,
        // not issued by RongCloud's server. The stub RongIMClient accepts any non-empty token and
        // uses the whole string as the user id.
        r.put("chat", obj("token", "im-" + u.id + "-" + u.token.substring(0, 8)));
        return r;
    }

    private JSONObject user(Merchant u) {
        return obj("id", u.id, "name", u.name, "avatar", u.avatar, "has_shop", u.typeId != 0, "type_id", u.typeId);
    }

    /** Makes a code for the phone, "delivers" it (console and /stub/sms) and returns its token. */
    private JSONObject sendCode(String mobile, String purpose, Merchant owner, String key) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        String code = String.format("%04d", random.nextInt(10000));
        String token = UUID.randomUUID().toString().replace("-", "");
        sms.put(token, new Sms(mobile, code, purpose, owner));
        latestSms.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code);
        return obj(key, token);
    }

    private void check(String token, String code, String purpose, String mobile, Merchant owner) {
        Sms s = token == null ? null : sms.get(token);
        if (s == null || !s.purpose.equals(purpose) || (mobile != null && !s.mobile.equals(mobile))
                || (owner != null && s.owner != owner)) throw new Fail("验证码已失效，请重新获取");
        if (!s.code.equals(code)) throw new Fail("验证码错误");
        sms.remove(token);
    }

    // ---- store -------------------------------------------------------------------------------

    private void store() {
        calls.put("/shop/apply/type", (m, p) -> {
            int type = num(p, "type");
            if (type != 1 && type != 2) throw new Fail("店铺类型错误");
            if (m.state == 1 && m.typeId != type) throw new Fail("店铺已认证，不能更改类型");
            m.typeId = type;
            return new JSONObject();
        });
        calls.put("/shop/state", (m, p) -> {
            String q = "?shop=" + m.id;
            return obj("type_id", m.typeId, "state", m.state, "url", server.url() + "/page/store" + q,
                    "url_orders", server.url() + "/page/orders" + q, "url_ratings", server.url() + "/page/ratings" + q,
                    "avatar", m.storeAvatar, "owner", m.owner, "reject_reason", "",
                    "info_completed", infoCompleted(m), "is_open", m.open);
        });
        calls.put("/shop/avatar/update", (m, p) -> {
            m.storeAvatar = file(p.get("file_id")).getString("url");
            return new JSONObject();
        });
        calls.put("/shop/open", (m, p) -> {
            m.open = true;
            return new JSONObject();
        });
        calls.put("/shop/close", (m, p) -> {
            m.open = false;
            return new JSONObject();
        });
        calls.put("/photo/recognize/identify", (m, p) -> recognize(p));
        calls.put("/photo/recognize/license", (m, p) -> recognize(p));
        calls.put("/shop/individual/identify", (m, p) -> identify(m, 2, p.get("file_id_1"), p.get("file_id_2")));
        calls.put("/shop/organization/identify", (m, p) -> identify(m, 1, p.get("file_id"), null));
        calls.put("/guarantee/types", (m, p) -> {
            JSONArray r = copy(data.getJSONArray("guarantee_types"));
            for (Object o : r) ((JSONObject) o).put("state", m.guarantees.contains(((JSONObject) o).getString("id")) ? 1 : 0);
            return r;
        });
        calls.put("/guarantee/open", (m, p) -> {
            m.guarantees.add(byId(data.getJSONArray("guarantee_types"), p.get("type_id")).getString("id"));
            return new JSONObject();
        });
        calls.put("/guarantee/close", (m, p) -> {
            m.guarantees.remove(byId(data.getJSONArray("guarantee_types"), p.get("type_id")).getString("id"));
            return new JSONObject();
        });
    }

    boolean infoCompleted(Merchant m) {
        return m.typeId == 1 ? !m.obase.getString("brand_name").isEmpty() : m.baseSaved;
    }

    /** Stands in for the OCR service: the name and number the picture itself carries as text. */
    private JSONObject recognize(Map<String, String> p) {
        Map<String, String> text = BackendServer.pngText(server.bytes(file(p.get("file_id")).getString("id")));
        String name = text.get("name"), number = text.get("number");
        if (name == null || number == null) throw new Fail("无法识别证件信息，请重新拍摄");
        return obj("name", name, "number", number);
    }

    private JSONObject identify(Merchant m, int type, String front, String back) {
        if (m.typeId != type) throw new Fail("店铺类型不符");
        JSONObject info = recognize(Map.of("file_id", front == null ? "" : front));
        if (back != null) file(back);
        m.owner = info.getString("name");
        m.state = 1;
        return new JSONObject();
    }

    // ---- profiles ----------------------------------------------------------------------------

    private void profiles() {
        String[][] adds = {{"/language/add", "languages"}, {"/figure/add", "figures"}, {"/interest/add", "interests"},
                {"/talent/add", "talents"}, {"/characteristics/add", "characteristics"}};
        for (String[] a : adds) calls.put(a[0], (m, p) -> {
            JSONObject o = obj("id", nextId(), "name", need(p, "name"));
            m.added.computeIfAbsent(a[1], k -> new JSONArray()).add(o);
            return o;
        });
        calls.put("/shop/individual/info", (m, p) -> {
            JSONObject r = copy(m.pbase);
            r.putIfAbsent("gender", 3);
            r.putIfAbsent("marriage", 0);
            r.putIfAbsent("birthday", "");
            r.putIfAbsent("languages", new JSONArray());
            r.put("cover", cover(m));
            r.put("options", options(m, "horoscopes", "chinese_horoscopes", "blood_types", "figures", "degrees", "languages"));
            return r;
        });
        calls.put("/shop/individual/info/update", (m, p) -> {
            m.pbase.put("gender", num(p, "gender"));
            m.pbase.put("marriage", num(p, "marriage"));
            m.pbase.put("birthday", p.getOrDefault("birthday", ""));
            String[][] one = {{"horoscope", "horoscopes"}, {"chinese_horoscope", "chinese_horoscopes"},
                    {"blood_type", "blood_types"}, {"figure_id", "figures"}, {"degree", "degrees"}};
            for (String[] o : one) if (p.get(o[0]) != null) m.pbase.put(o[0].replace("_id", ""), option(m, o[1], p.get(o[0])));
            m.pbase.put("languages", picked(m, "languages", p.get("languages")));
            m.baseSaved = true;
            return new JSONObject();
        });
        calls.put("/shop/individual/profile", (m, p) -> {
            JSONObject r = copy(m.pdepth);
            for (String k : new String[]{"height", "weight", "count_job_years"}) r.putIfAbsent(k, 0);
            for (String k : new String[]{"has_health_cert", "had_disease", "has_criminal_records"}) r.putIfAbsent(k, false);
            r.putIfAbsent("interests", new JSONArray());
            r.putIfAbsent("talents", new JSONArray());
            r.putAll(depth(m));
            r.put("addresses", m.addresses);
            JSONObject o = options(m, "interests", "talents");
            o.put("height_range", data.getJSONObject("options").get("height_range"));
            o.put("weight_range", data.getJSONObject("options").get("weight_range"));
            r.put("options", o);
            return r;
        });
        calls.put("/shop/individual/profile/update", (m, p) -> {
            for (String k : new String[]{"height", "weight", "count_job_years"}) m.pdepth.put(k, num(p, k));
            for (String k : new String[]{"has_health_cert", "had_disease", "has_criminal_records"}) m.pdepth.put(k, "1".equals(p.get(k)));
            m.pdepth.put("interests", picked(m, "interests", p.get("interest_ids")));
            m.pdepth.put("talents", picked(m, "talents", p.get("talent_ids")));
            return new JSONObject();
        });
        calls.put("/shop/organization/info", (m, p) -> {
            JSONObject r = copy(m.obase);
            r.putIfAbsent("registered_date", "");
            r.putIfAbsent("characteristics", new JSONArray());
            r.put("cover", cover(m));
            if (!m.addresses.isEmpty()) r.put("address", m.addresses.get(0));
            r.put("options", options(m, "staffs", "characteristics"));
            return r;
        });
        calls.put("/shop/organization/info/update", (m, p) -> {
            String brand = p.getOrDefault("brand_name", "").trim();
            if (brand.isEmpty()) throw new Fail("请填写品牌名称");
            m.obase.put("brand_name", brand);
            m.obase.put("registered_date", p.getOrDefault("registered_date", ""));
            if (p.get("staff_id") != null) m.obase.put("staff", option(m, "staffs", p.get("staff_id")));
            m.obase.put("characteristics", picked(m, "characteristics", p.get("characteristic_ids")));
            return new JSONObject();
        });
        calls.put("/shop/organization/profile", (m, p) -> depth(m));
        calls.put("/shop/contact", (m, p) -> m.contact);
        calls.put("/shop/contact/update", (m, p) -> {
            for (String k : new String[]{"weixin", "qq", "weibo", "email"}) m.contact.put(k, p.getOrDefault(k, ""));
            return new JSONObject();
        });
        calls.put("/shop/description/update", (m, p) -> {
            m.description = p.getOrDefault("description", "");
            return new JSONObject();
        });
        calls.put("/resume/add", (m, p) -> {
            JSONObject r = obj("id", nextId());
            m.resumes.add(resume(r, p));
            return r;
        });
        calls.put("/resume/modify", (m, p) -> resume(byId(m.resumes, p.get("resume_id")), p) == null ? null : new JSONObject());
        calls.put("/resume/delete", (m, p) -> remove(m.resumes, p.get("resume_id")));
        calls.put("/resume/mine", (m, p) -> m.resumes);
        calls.put("/link/create", (m, p) -> {
            JSONObject l = obj("id", nextId(), "name", need(p, "name"), "url", need(p, "url"));
            m.links.add(l);
            return l;
        });
        calls.put("/link/modify", (m, p) -> {
            JSONObject l = byId(m.links, p.get("link_id"));
            l.put("name", need(p, "name"));
            l.put("url", need(p, "url"));
            return new JSONObject();
        });
        calls.put("/link/delete", (m, p) -> remove(m.links, p.get("link_id")));
        calls.put("/link/mine", (m, p) -> m.links);
    }

    private JSONObject depth(Merchant m) {
        return obj("description", m.description, "video", m.video, "audio", m.audio, "links", m.links, "contact", m.contact);
    }

    private JSONObject resume(JSONObject r, Map<String, String> p) {
        for (String k : new String[]{"date_from", "date_to", "organization", "position"}) r.put(k, need(p, k));
        return r;
    }

    private String cover(Merchant m) {
        return m.userSets.isEmpty() ? "" : sets.get(m.userSets.get(0)).getString("cover");
    }

    /** The option lists of the profile forms: the shared ones and those the merchant added. */
    private JSONArray optionList(Merchant m, String key) {
        JSONArray r = copy(data.getJSONObject("options").getJSONArray(key));
        if (m.added.containsKey(key)) r.addAll(m.added.get(key));
        return r;
    }

    private JSONObject options(Merchant m, String... keys) {
        JSONObject r = new JSONObject();
        for (String k : keys) r.put(k, optionList(m, k));
        return r;
    }

    private JSONObject option(Merchant m, String key, String id) {
        return byId(optionList(m, key), id);
    }

    private JSONArray picked(Merchant m, String key, String ids) {
        JSONArray r = new JSONArray();
        for (String id : split(ids)) r.add(option(m, key, id));
        return r;
    }

    // ---- files, audio, video, photo sets -----------------------------------------------------

    private void media() {
        for (String kind : new String[]{"audio", "video"}) {
            calls.put("/shop/" + kind + "s/put", (m, p) -> {
                JSONObject f = copy(file(p.get("file_id")));
                (kind.equals("audio") ? m.audio : m.video).add(0, f);
                return f;
            });
            calls.put("/shop/" + kind + "s/delete", (m, p) -> remove(kind.equals("audio") ? m.audio : m.video, p.get(kind + "_id")));
        }
        calls.put("/photo/templates", (m, p) -> {
            JSONArray r = new JSONArray();
            for (Object t : data.getJSONArray("photo_templates")) r.add(template((JSONObject) t, null, p));
            return r;
        });
        for (String kind : new String[]{"user", "product"}) {
            calls.put("/photo/set/" + kind + "/save", (m, p) -> {
                JSONObject t = byId(data.getJSONArray("photo_templates"), p.get("template_id"));
                JSONObject grids = JSON.parseObject(p.getOrDefault("grids", "{}"));
                for (Object g : t.getJSONArray("grids")) {
                    String gid = ((JSONObject) g).getString("id");
                    if (grids.getString(gid) == null) throw new Fail("请为每个格子选择照片");
                    file(grids.getString(gid));
                }
                String id = p.getOrDefault("set_id", "0");
                List<String> list = kind.equals("user") ? m.userSets : m.pendingSets;
                JSONObject s = sets.get(id);
                if (id.equals("0") || s == null || !s.get("owner").equals(m.id)) {
                    id = nextId();
                    s = obj("id", id, "owner", m.id);
                    sets.put(id, s);
                    list.add(id);
                }
                s.put("template_id", t.getString("id"));
                s.put("grids", grids);
                s.put("cover", file(grids.getString(((JSONObject) t.getJSONArray("grids").get(0)).getString("id"))).getString("url"));
                return set(id, p);
            });
            calls.put("/photo/set/" + kind + "/delete", (m, p) -> {
                String id = p.get("set_id");
                requireOwnSet(m, id);
                sets.remove(id);
                m.userSets.remove(id);
                m.pendingSets.remove(id);
                for (JSONObject pr : m.products.values()) ((List<?>) pr.get("photo_set_ids")).remove(id);
                return new JSONObject();
            });
            calls.put("/photo/set/" + kind + "/sort", (m, p) -> {
                List<String> list = kind.equals("user") ? m.userSets : m.pendingSets, order = split(p.get("set_ids"));
                for (String id : order) requireOwnSet(m, id);
                list.removeAll(order);
                list.addAll(0, order);
                return new JSONObject();
            });
        }
        calls.put("/photo/user/sets", (m, p) -> {
            JSONArray r = new JSONArray();
            for (String id : m.userSets) r.add(set(id, p));
            return r;
        });
    }

    JSONObject file(String id) {
        JSONObject f = id == null ? null : server.files.get(id);
        if (f == null) throw new Fail("文件不存在");
        return f;
    }

    /** A photo set as the app reads it: its template with the grids sized to the box and their photos. */
    private JSONObject set(String id, Map<String, String> p) {
        JSONObject s = sets.get(id);
        JSONObject t = byId(data.getJSONArray("photo_templates"), s.getString("template_id"));
        return obj("id", id, "cover", s.getString("cover"), "template", template(t, s.getJSONObject("grids"), p));
    }

    private JSONObject template(JSONObject t, JSONObject photos, Map<String, String> p) {
        int w = p.get("box_width") == null ? 100 : num(p, "box_width");
        int h = p.get("box_height") == null ? w : num(p, "box_height");
        JSONArray grids = new JSONArray();
        for (Object o : t.getJSONArray("grids")) {
            JSONObject g = (JSONObject) o, r = obj("id", g.getString("id"), "x", g.getIntValue("x") * w / 100,
                    "y", g.getIntValue("y") * h / 100, "width", g.getIntValue("width") * w / 100, "height", g.getIntValue("height") * h / 100);
            if (photos != null) r.put("photo", file(photos.getString(g.getString("id"))));
            grids.add(r);
        }
        return obj("id", t.getString("id"), "grids", grids);
    }

    // ---- products ----------------------------------------------------------------------------

    private void products() {
        calls.put("/product/categories", (m, p) -> {
            JSONArray r = new JSONArray();
            for (Object c : data.getJSONArray("categories")) r.add(obj("id", ((JSONObject) c).getString("id"), "name", ((JSONObject) c).getString("name")));
            return r;
        });
        calls.put("/product/publish/form", (m, p) -> form(m, byId(data.getJSONArray("categories"), p.get("category_id")), null));
        calls.put("/product/update/form", (m, p) -> {
            JSONObject pr = product(m, p);
            return form(m, byId(data.getJSONArray("categories"), pr.getString("category_id")), pr);
        });
        calls.put("/product/publish", (m, p) -> {
            JSONObject pr = obj("id", nextId(), "status", "online");
            saveProduct(m, pr, p);
            m.products.put(pr.getString("id"), pr);
            return obj("id", pr.getString("id"));
        });
        calls.put("/product/update", (m, p) -> {
            saveProduct(m, product(m, p), p);
            return new JSONObject();
        });
        for (String s : new String[]{"online", "offline"}) calls.put("/product/" + s, (m, p) -> {
            product(m, p).put("status", s);
            return new JSONObject();
        });
        calls.put("/product/delete", (m, p) -> {
            m.products.remove(product(m, p).getString("id"));
            return new JSONObject();
        });
        for (String s : new String[]{"online", "offline", "storage"}) calls.put("/product/mine/" + s, (m, p) -> {
            JSONArray r = new JSONArray();
            for (JSONObject pr : m.products.values()) if (pr.getString("status").equals(s)) r.add(detail(pr));
            return r;
        });
        String[][] kinds = {{"device", "device"}, {"style", "styles"}, {"team", "team"}};
        for (String[] k : kinds) {
            calls.put("/" + k[0] + "/add", (m, p) -> {
                JSONObject o = obj("id", nextId(), "name", need(p, "name"), "icon", server.url() + "/icon/custom.png");
                if (k[0].equals("team")) {
                    o.put("value", String.valueOf(num(p, "count")));
                    o.put("layout", o.getString("name") + "__名");
                    o.put("type", 1);
                }
                m.added.computeIfAbsent(k[1], x -> new JSONArray()).add(o);
                JSONObject r = copy(o);
                if (k[0].equals("team")) r.put("count", r.remove("value"));
                return r;
            });
            calls.put("/" + k[0] + "/delete", (m, p) -> remove(m.added.computeIfAbsent(k[1], x -> new JSONArray()), p.get(k[0] + "_id")));
        }
    }

    private JSONObject product(Merchant m, Map<String, String> p) {
        JSONObject pr = m.products.get(p.get("product_id"));
        if (pr == null) throw new Fail("服务不存在");
        return pr;
    }

    /** Keeps what the publish form sent; form() rebuilds the ServiceInfo from it. */
    private void saveProduct(Merchant m, JSONObject pr, Map<String, String> p) {
        JSONObject c = byId(data.getJSONArray("categories"), p.getOrDefault("category_id", pr.getString("category_id")));
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) throw new Fail("请填写服务名称");
        pr.put("category_id", c.getString("id"));
        pr.put("name", name);
        for (String k : new String[]{"price", "price_bond", "type_id", "hours_ahead"}) pr.put(k, num(p, k));
        for (String k : new String[]{"can_pay_full", "is_multiple"}) pr.put(k, "1".equals(p.get(k)));
        for (String k : new String[]{"price_json", "hours_json", "params_json"}) pr.put(k, JSON.parseArray(p.getOrDefault(k, "[]")));
        for (String k : new String[]{"process_ids", "notice1", "notice2"}) pr.put(k, p.getOrDefault(k, ""));
        if (p.get("city_id") != null) pr.put("city", city(p.get("city_id")));
        if (p.get("address_id") != null) pr.put("address", byId(m.addresses, p.get("address_id")));
        List<String> setIds = split(p.get("photo_set_ids"));
        for (String id : setIds) {
            requireOwnSet(m, id);
            m.pendingSets.remove(id);
        }
        pr.put("photo_set_ids", setIds);
    }

    /** The publish form of a category, filled with the product's values when there is one. */
    private JSONObject form(Merchant m, JSONObject category, JSONObject pr) {
        JSONObject f = copy(category.getJSONObject("form"));
        JSONObject r = obj("category", obj("id", category.getString("id"), "name", category.getString("name")));
        JSONObject params = f.getJSONObject("params");
        for (String k : new String[]{"device", "styles", "team"}) {
            JSONArray opts = ((JSONObject) params.getJSONArray(k).get(0)).getJSONArray("options");
            if (m.added.containsKey(k)) opts.addAll(copy(m.added.get(k)));
            for (Object o : opts) ((JSONObject) o).put("is_selected", false);
        }
        for (Object o : f.getJSONArray("process")) ((JSONObject) o).put("is_selected", false);
        r.put("type_id", 0);
        r.put("prices", f.getJSONArray("prices"));
        r.put("process", f.getJSONArray("process"));
        r.put("params", params);
        r.put("photo_sets", new JSONArray());
        Map<String, JSONArray> hours = new HashMap<>();
        if (pr != null) {
            for (String k : new String[]{"id", "name", "price", "price_bond", "can_pay_full", "type_id", "hours_ahead", "is_multiple", "city", "address"})
                if (pr.containsKey(k)) r.put(k, pr.get(k));
            JSONArray prices = new JSONArray();
            for (Object o : pr.getJSONArray("price_json")) {
                JSONObject sent = (JSONObject) o, known = find(f.getJSONArray("prices"), sent.getString("id"));
                prices.add(obj("id", sent.getString("id"), "name", sent.getString("name"), "value", sent.getString("price"),
                        "description", known == null ? "" : known.getString("description")));
            }
            r.put("prices", prices);
            for (String id : split(pr.getString("process_ids"))) {
                JSONObject o = find(f.getJSONArray("process"), id);
                if (o != null) o.put("is_selected", true);
            }
            for (Object o : pr.getJSONArray("params_json")) fill(params, (JSONObject) o);
            ((JSONObject) params.getJSONArray("notice1").get(0)).put("value", pr.getString("notice1"));
            ((JSONObject) params.getJSONArray("notice2").get(0)).put("value", pr.getString("notice2"));
            JSONArray setList = new JSONArray();
            for (Object id : pr.getJSONArray("photo_set_ids")) setList.add(set((String) id, Map.of()));
            r.put("photo_sets", setList);
            for (Object o : pr.getJSONArray("hours_json")) {
                JSONObject d = (JSONObject) o;
                hours.computeIfAbsent(d.getString("day"), x -> new JSONArray()).add(d.getJSONArray("hours"));
            }
        }
        r.put("schedule", schedule(hours));
        return r;
    }

    /** Writes one params_json entry back into the form's params. */
    private void fill(JSONObject params, JSONObject sent) {
        String id = sent.getString("id");
        for (String k : params.keySet()) for (Object o : params.getJSONArray(k)) {
            JSONObject v = (JSONObject) o;
            if (!id.equals(v.getString("id"))) continue;
            if (k.equals("styles") || k.equals("device")) {
                List<String> on = split(sent.getString("value"));
                for (Object x : v.getJSONArray("options")) ((JSONObject) x).put("is_selected", on.contains(((JSONObject) x).getString("id")));
            } else if (k.equals("team")) {
                JSONObject counts = sent.getJSONObject("value");
                for (Object x : v.getJSONArray("options")) {
                    JSONObject opt = (JSONObject) x;
                    if (counts.containsKey(opt.getString("id"))) {
                        opt.put("value", counts.getString(opt.getString("id")));
                        opt.put("is_selected", counts.getIntValue(opt.getString("id")) > 0);
                    }
                }
            } else {
                v.put("value", sent.getString("value"));
            }
        }
    }

    /**
     * The bookable hours of the coming months (today to the end of the next month). hours_json
     * names days by day of month, in calendar order, so a sent day goes to the first day with that
     * number still ahead.
     */
    private JSONArray schedule(Map<String, JSONArray> selected) {
        JSONObject s = data.getJSONObject("schedule");
        JSONArray months = new JSONArray();
        LocalDate day = LocalDate.now();
        for (int i = 0; i < s.getIntValue("months"); i++) {
            JSONArray days = new JSONArray();
            int month = day.getMonthValue();
            for (; day.getMonthValue() == month; day = day.plusDays(1)) {
                String d = String.valueOf(day.getDayOfMonth());
                JSONArray taken = selected.get(d);
                JSONArray on = taken == null || taken.isEmpty() ? new JSONArray() : (JSONArray) taken.remove(0);
                JSONArray hours = new JSONArray();
                for (Object h : s.getJSONArray("hours")) hours.add(obj("hour", h, "is_selected", on.contains(Integer.parseInt((String) h))));
                days.add(obj("day", d, "hours", hours));
            }
            months.add(obj("month", String.valueOf(month), "days", days));
        }
        return months;
    }

    JSONObject detail(JSONObject pr) {
        JSONArray photos = new JSONArray();
        String cover = "";
        for (Object id : pr.getJSONArray("photo_set_ids")) {
            JSONObject s = sets.get((String) id);
            if (cover.isEmpty()) cover = s.getString("cover");
            for (Object f : s.getJSONObject("grids").values()) photos.add(obj("url", file((String) f).getString("url")));
        }
        String id = pr.getString("id");
        return obj("id", id, "name", pr.getString("name"), "cover", cover, "photos", photos,
                "description", byId(data.getJSONArray("categories"), pr.getString("category_id")).getString("name") + " ¥" + pr.getIntValue("price"),
                "url", server.url() + "/page/product?id=" + id, "qrcode", server.url() + "/qrcode/" + id + ".png");
    }

    // ---- places ------------------------------------------------------------------------------

    private void places() {
        calls.put("/area/open", (m, p) -> {
            JSONArray hot = new JSONArray();
            TreeMap<String, JSONArray> list = new TreeMap<>();
            for (Object o : data.getJSONArray("cities")) {
                JSONObject c = (JSONObject) o, a = obj("id", c.getString("id"), "name", c.getString("name"));
                if (c.getBooleanValue("hot")) hot.add(a);
                list.computeIfAbsent(c.getString("letter"), x -> new JSONArray()).add(a);
            }
            return obj("hot", hot, "letters", new JSONArray(new ArrayList<>(list.keySet())), "list", new JSONObject(new LinkedHashMap<>(list)));
        });
        calls.put("/map/location", (m, p) -> {
            double lat = dbl(p, "lat"), lng = dbl(p, "lng"), best = Double.MAX_VALUE;
            JSONObject town = null;
            for (Object o : data.getJSONArray("cities")) for (Object t : ((JSONObject) o).getJSONArray("towns")) {
                JSONObject tw = (JSONObject) t;
                double d = Math.pow(tw.getDoubleValue("lat") - lat, 2) + Math.pow(tw.getDoubleValue("lng") - lng, 2);
                if (d < best) {
                    best = d;
                    town = tw;
                }
            }
            JSONObject a = address(town.getString("id"), "", lat, lng);
            a.put("id", "");
            return a;
        });
        for (String op : new String[]{"add", "update"}) calls.put("/address/" + op, (m, p) -> {
            String detail = need(p, "detail");
            JSONObject a = address(need(p, "town_id"), detail, dbl(p, "map_lat"), dbl(p, "map_lng"));
            if (op.equals("add")) {
                a.put("id", nextId());
                m.addresses.add(0, a);
            } else {
                JSONObject old = byId(m.addresses, p.get("address_id"));
                a.put("id", old.getString("id"));
                m.addresses.set(m.addresses.indexOf(old), a);
            }
            return a;
        });
    }

    private JSONObject city(String id) {
        JSONObject c = byId(data.getJSONArray("cities"), id);
        return obj("id", c.getString("id"), "name", c.getString("name"));
    }

    private JSONObject address(String townId, String detail, double lat, double lng) {
        for (Object o : data.getJSONArray("cities")) {
            JSONObject c = (JSONObject) o, t = find(c.getJSONArray("towns"), townId);
            if (t == null) continue;
            return obj("name", t.getString("name"), "detail", detail.isEmpty() ? c.getString("name") + t.getString("name") : detail,
                    "town", obj("id", t.getString("id"), "name", t.getString("name")),
                    "city", obj("id", c.getString("id"), "name", c.getString("name")), "map", obj("lat", lat, "lng", lng));
        }
        throw new Fail("该地区暂未开通");
    }

    // ---- wallet ------------------------------------------------------------------------------

    /**
     * A new merchant's wallet starts with the order income listed in backend-data.json
     * (start_income), so a balance is there to withdraw from.
     */
    private void startWallet(Merchant m) {
        for (Object o : data.getJSONArray("start_income")) {
            JSONObject e = (JSONObject) o;
            log(m, 1, e.getString("title"), e.getIntValue("amount"), LocalDateTime.now().minusDays(e.getIntValue("days_ago")));
        }
    }

    private void log(Merchant m, int type, String title, int amount, LocalDateTime at) {
        m.logs.add(0, obj("id", nextId(), "type", type, "name", title, "amount", amount, "date", at.format(MINUTE),
                "year", at.getYear(), "month", at.getMonthValue()));
    }

    int available(Merchant m) {
        int sum = 0;
        for (Object o : m.logs) sum += ((JSONObject) o).getIntValue("type") == 1 ? ((JSONObject) o).getIntValue("amount") : -((JSONObject) o).getIntValue("amount");
        return sum;
    }

    private void wallet() {
        calls.put("/wallet/info", (m, p) -> {
            int out = 0;
            for (Object o : m.logs) if (((JSONObject) o).getIntValue("type") == 2) out += ((JSONObject) o).getIntValue("amount");
            return obj("available", available(m), "withdraw", out, "frozen", 0, "has_password", m.password != null,
                    "next_days", data.getIntValue("next_days"), "accounts", m.accounts);
        });
        calls.put("/wallet/mobileCode", (m, p) -> sendCode(bound(m), "wallet", m, "token"));
        calls.put("/wallet/verifyCode", (m, p) -> sendCode(bound(m), "password", m, "mobile_token"));
        calls.put("/wallet/setPassword", (m, p) -> {
            String pwd = p.getOrDefault("password", "");
            if (!pwd.matches("\\d{6}")) throw new Fail("支付密码为6位数字");
            check(p.get("mobile_token"), p.get("mobile_code"), "password", bound(m), m);
            m.password = pwd;
            return new JSONObject();
        });
        calls.put("/wallet/accountBank", (m, p) -> bank(p.getOrDefault("number", "")));
        calls.put("/wallet/addAlipayAccount", (m, p) -> addAccount(m, p, 1, need(p, "account"), null));
        calls.put("/wallet/addBankAccount", (m, p) -> {
            String number = need(p, "number");
            JSONObject bank = bank(number);
            if (!bank.getString("id").equals(p.get("bank_id"))) throw new Fail("银行卡与所属银行不符");
            return addAccount(m, p, 2, number, bank.getString("detail"));
        });
        calls.put("/wallet/removeAccount", (m, p) -> remove(m.accounts, p.get("account_id")));
        calls.put("/wallet/withdraw", (m, p) -> {
            JSONObject account = find(m.accounts, p.get("account_id"));
            if (account == null) throw new Fail("提现账户不存在");
            int amount;
            try {
                amount = Integer.parseInt(p.getOrDefault("amount", ""));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的提现金额");
            }
            if (amount <= 0) throw new Fail("请输入正确的提现金额");
            if (amount > available(m)) throw new Fail("提现金额超过可用余额");
            check(p.get("mobile_token"), p.get("mobile_code"), "wallet", bound(m), m);
            log(m, 2, "提现到" + account.getString("account"), amount, LocalDateTime.now());
            return new JSONObject();
        });
        calls.put("/wallet/report", (m, p) -> {
            int year = num(p, "year"), month = num(p, "month"), page = Math.max(1, num(p, "page")), size = Math.max(1, num(p, "size"));
            int income = 0, spending = 0;
            JSONArray all = new JSONArray();
            for (Object o : m.logs) {
                JSONObject e = (JSONObject) o;
                if (e.getIntValue("year") != year || e.getIntValue("month") != month) continue;
                all.add(e);
                if (e.getIntValue("type") == 1) income += e.getIntValue("amount");
                else spending += e.getIntValue("amount");
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            return obj("income", String.valueOf(income), "spending", String.valueOf(spending), "logs", obj("list", list, "total", all.size()));
        });
    }

    private String bound(Merchant m) {
        if (m.mobile.isEmpty()) throw new Fail("请先绑定手机号");
        return m.mobile;
    }

    private JSONObject bank(String number) {
        for (Object o : data.getJSONArray("banks")) for (Object prefix : ((JSONObject) o).getJSONArray("prefixes"))
            if (number.startsWith((String) prefix)) return obj("id", ((JSONObject) o).getString("id"), "detail", ((JSONObject) o).getString("detail"));
        throw new Fail("无法识别该银行卡");
    }

    private JSONObject addAccount(Merchant m, Map<String, String> p, int type, String account, String bank) {
        check(p.get("mobile_token"), p.get("mobile_code"), "wallet", bound(m), m);
        for (Object o : m.accounts) if (((JSONObject) o).getIntValue("type_id") == type) throw new Fail("已绑定该类型的账户");
        JSONObject a = obj("id", nextId(), "type_id", type, "account", account, "name", need(p, "name"), "bank", bank == null ? "" : bank);
        m.accounts.add(a);
        return new JSONObject();
    }

    // ---- helpers -----------------------------------------------------------------------------

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T json) {
        return (T) JSON.parse(JSON.toJSONString(json));
    }

    private static JSONObject find(JSONArray list, String id) {
        for (Object o : list) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    private static JSONObject byId(JSONArray list, String id) {
        JSONObject o = find(list, id);
        if (o == null) throw new Fail("数据不存在或已删除");
        return o;
    }

    private static JSONObject remove(JSONArray list, String id) {
        list.remove(byId(list, id));
        return new JSONObject();
    }

    static List<String> split(String ids) {
        List<String> r = new ArrayList<>();
        if (ids != null) for (String s : ids.split(",")) if (!s.trim().isEmpty()) r.add(s.trim());
        return r;
    }

    /** Answers any id that is not one of the merchant's own photo sets as a set that does not exist. */
    private void requireOwnSet(Merchant m, String id) {
        JSONObject s = sets.get(id);
        if (s == null || !s.get("owner").equals(m.id)) throw new Fail("照片集不存在");
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数 " + key);
        return v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误 " + key);
        }
    }

    private static double dbl(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(need(p, key));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误 " + key);
        }
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }
}
