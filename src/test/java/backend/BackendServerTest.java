/*
 * Drives the test backend over real HTTP with form POSTs. Each test starts the server on a free
 * port and logs in by SMS code. The tests then check that contact data round-trips, that a wrong
 * code is refused, and that a withdrawal above the balance is refused while the exact balance is
 * paid out.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {

    private BackendServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() then reports where the server listens.
        server = BackendServer.start(0);
        // token is still null here, so the login requests go out without a pp_token header.
        String smsToken = post("/login/code", "mobile=13800138000").getJSONObject("data").getString("token");
        JSONObject login = post("/login/verify", "mobile=13800138000&token=" + smsToken + "&code=" + server.smsCode("13800138000"));
        assertEquals(200, login.getIntValue("code"));
        token = login.getJSONObject("data").getString("pp_token");
        assertEquals("13800138000", login.getJSONObject("data").getString("mobile"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject post(String path, String form) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form));
        // Every request after login carries the session token as the pp_token header.
        if (token != null) b.header("pp_token", token);
        return JSON.parseObject(HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body());
    }

    @Test
    public void contactWrittenIsReadBack() throws Exception {
        // The email is URL-encoded because @ is reserved in form bodies; weibo is sent empty.
        assertEquals(200, post("/shop/contact/update", "weixin=wx1&qq=123&weibo=&email=" + URLEncoder.encode("a@b.cn", StandardCharsets.UTF_8)).getIntValue("code"));
        JSONObject contact = post("/shop/organization/profile", "").getJSONObject("data").getJSONObject("contact");
        assertEquals("wx1", contact.getString("weixin"));
        assertEquals("a@b.cn", contact.getString("email"));
    }

    @Test
    public void wrongCodeRefused() throws Exception {
        String smsToken = post("/login/code", "mobile=13900139000").getJSONObject("data").getString("token");
        // Picks whichever of two codes differs from the one sent, so the test never guesses right
        // by chance.
        String wrong = server.smsCode("13900139000").equals("0000") ? "1111" : "0000";
        JSONObject reply = post("/login/verify", "mobile=13900139000&token=" + smsToken + "&code=" + wrong);
        assertFalse(reply.getIntValue("code") == 200);
    }

    @Test
    public void withdrawalOverBalanceRefused() throws Exception {
        int available = post("/wallet/info", "").getJSONObject("data").getIntValue("available");
        String t = post("/wallet/mobileCode", "").getJSONObject("data").getString("token");
        // Adding a payout account needs its own SMS token and code, read back from the server.
        post("/wallet/addAlipayAccount", "mobile_token=" + t + "&mobile_code=" + server.smsCode("13800138000") + "&name=n&account=a@b.cn");
        String account = post("/wallet/info", "").getJSONObject("data").getJSONArray("accounts").getJSONObject(0).getString("id");
        // One fresh token and code serve both withdrawals below, so the refused withdrawal must
        // leave them usable for the exact-balance one to pass.
        t = post("/wallet/mobileCode", "").getJSONObject("data").getString("token");
        String code = server.smsCode("13800138000");
        // E.g. with 500 available, 501 is refused, 500 is paid, and the balance then reads 0.
        assertFalse(post("/wallet/withdraw", "mobile_token=" + t + "&mobile_code=" + code + "&amount=" + (available + 1) + "&account_id=" + account).getIntValue("code") == 200);
        assertEquals(200, post("/wallet/withdraw", "mobile_token=" + t + "&mobile_code=" + code + "&amount=" + available + "&account_id=" + account).getIntValue("code"));
        assertEquals(0, post("/wallet/info", "").getJSONObject("data").getIntValue("available"));
    }
}
