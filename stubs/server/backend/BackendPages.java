/*
 * Stand-in for the app's backend web pages (GET /page/<name>) that the in-app browser opens: the
 * user agreement, the withdrawal statement, and a store's detail, orders, ratings and service
 * pages, built from the stand-in's in-memory state. Each page shows the user its sid names.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class BackendPages {

    private BackendPages() {
    }

    /** The page's HTML, or null when it does not exist. */
    static String page(BackendApi api, String name, Map<String, String> q, BackendApi.Merchant viewer) {
        BackendApi.Merchant shop = api.merchants.get(q.get("shop"));
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "agreement":
                b.append("<h2>用户服务协议</h2><p>欢迎使用本平台。商户应如实填写店铺资料，按约定提供服务。</p>")
                        .append("<p>平台保护商户及客户的个人信息，仅用于提供服务。</p>");
                break;
            case "withdraw_statement":
                b.append("<h2>提现说明</h2><p>每次提现金额为1至800元，且不超过可用余额。</p>")
                        .append("<p>提现需验证绑定手机号收到的验证码，到账时间为1至3个工作日。</p>")
                        .append("<p>如有疑问请致电 <a href=\"tel:4000000000\">400-000-0000</a>。</p>");
                break;
            case "store":
                if (shop == null) return null;
                b.append("<h2>").append(esc(shop.name)).append("</h2><p>")
                        .append(shop.typeId == 1 ? "机构" : shop.typeId == 2 ? "个人" : "未选择类型").append(" · ")
                        .append(shop.state == 1 ? "已认证（" + esc(shop.owner) + "）" : "未认证").append(" · ")
                        .append(shop.open ? "营业中" : "休息中").append("</p><p>").append(esc(shop.description)).append("</p><ul>");
                for (JSONObject pr : shop.products.values())
                    if (pr.getString("status").equals("online")) b.append("<li>").append(esc(pr.getString("name"))).append(" ¥").append(pr.getIntValue("price")).append("</li>");
                b.append("</ul>");
                break;
            case "orders":
                if (shop == null) return null;
                b.append("<h2>订单</h2>");
                if (viewer != shop) {
                    b.append("<p>请登录本店账号查看订单</p>");
                    break;
                }
                b.append("<ul>");
                for (Object o : shop.logs) {
                    JSONObject e = (JSONObject) o;
                    if (e.getIntValue("type") == 1) b.append("<li>").append(e.getString("date")).append(" ").append(esc(e.getString("title"))).append(" ¥").append(e.getIntValue("amount")).append("</li>");
                }
                b.append("</ul>");
                break;
            case "ratings":
                if (shop == null) return null;
                b.append("<h2>").append(esc(shop.name)).append(" 的评价</h2><p>暂无评价</p>");
                break;
            case "product":
                JSONObject pr = null;
                for (BackendApi.Merchant m : api.merchants.values()) if (m.products.containsKey(q.get("id"))) {
                    pr = m.products.get(q.get("id"));
                    shop = m;
                }
                if (pr == null) return null;
                JSONObject d = api.detail(pr);
                b.append("<h2>").append(esc(pr.getString("name"))).append("</h2><p>").append(esc(d.getString("description")))
                        .append("</p><p>").append(esc(shop.name)).append("</p>");
                for (Object o : d.getJSONArray("photos")) b.append("<img width=\"100%\" src=\"").append(((JSONObject) o).getString("url")).append("\">");
                break;
            default:
                return null;
        }
        String who = viewer == null ? "未登录" : "当前用户：" + esc(viewer.name);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body><p id=\"user\">"
                + who + "</p>" + b + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
