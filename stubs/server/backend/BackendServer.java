/*
 * Stand-in for the app's backend server: a local HTTP server (JDK com.sun.net.httpserver, in
 * memory) that answers the app's API calls (BackendApi), stores and serves uploaded files, serves
 * the web pages the in-app browser opens (reading the user from their sid) and, standing in for
 * the SMS gateway, prints each code on the console and hands it out at GET /stub/sms?mobile=.
 * Tests start it with BackendServer.start(0) and point the app at it with
 * System.setProperty("ixtelor.server", server.url()); main() runs it on its own (port 8686).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;

public class BackendServer {

    /** Calls that need no pp_token: they are how one gets it. */
    private static final Set<String> OPEN = Set.of("/login/code", "/login/verify", "/login/3rd", "/login/3rd/code");

    private final HttpServer http;
    private final String url;
    private final PrivateKey sidKey;
    private final BackendApi api;
    /** Uploaded files as MFile objects, and their bytes and content types, by file id. */
    final Map<String, JSONObject> files = new HashMap<>();
    private final Map<String, byte[]> bytes = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private BackendServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        String data = read("backend-data.json").replace("{root}", url);
        byte[] der = Base64.getDecoder().decode(read("sid_private_key.b64").trim());
        sidKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        api = new BackendApi(this, JSON.parseObject(data));
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("[backend] stand-in listening on " + server.url()
                + " (point the app at it with -Dixtelor.server=" + server.url() + ")");
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** The latest code "sent" by SMS to the phone, or null. */
    public synchronized String smsCode(String mobile) {
        return api.latestSms.get(mobile);
    }

    /** The data file from the test classpath, or from stubs/server when run from the checkout. */
    private static String read(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server", name)), StandardCharsets.UTF_8);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                call(ex, path);
            } else if (path.equals("/stub/sms")) {
                String code = api.latestSms.get(query(ex).get("mobile"));
                send(ex, code == null ? 404 : 200, "text/plain; charset=utf-8", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/stub/feedback")) {
                BackendApi.Merchant u = api.byToken(query(ex).get("pp_token"));
                send(ex, u == null ? 404 : 200, "application/json", (u == null ? "[]" : u.feedback.toJSONString()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                String id = path.split("/")[2];
                if (bytes.containsKey(id)) send(ex, 200, types.get(id), bytes.get(id));
                else send(ex, 404, "text/plain", new byte[0]);
            } else if (path.startsWith("/icon/") || path.startsWith("/qrcode/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/page/")) {
                String html = BackendPages.page(api, path.substring(6), query(ex), sidUser(ex));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "页面不存在" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An API call: form (or multipart) fields in, the {code, message, data} envelope out. */
    private void call(HttpExchange ex, String path) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            BackendApi.Call call = api.calls.get(path);
            if (call == null && !path.equals("/file/upload")) throw new BackendApi.Fail(404, "接口不存在: " + path);
            BackendApi.Merchant m = api.byToken(ex.getRequestHeaders().getFirst("pp_token"));
            if (m == null && !OPEN.contains(path)) throw new BackendApi.Fail(401, "登录已失效，请重新登录");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new HashMap<>();
            Object data;
            if (path.equals("/file/upload")) {
                data = upload(body, type);
            } else {
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                data = call.run(m, params);
            }
            reply.put("code", 200);
            reply.put("message", "成功");
            reply.put("data", data == null ? new JSONObject() : data);
        } catch (BackendApi.Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("message", "服务器错误：" + e);
        }
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        return form(raw == null ? "" : raw);
    }

    static Map<String, String> form(String body) {
        Map<String, String> r = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return r;
    }

    // ---- files -------------------------------------------------------------------------------

    /** Stores the multipart field uploadFile and returns it as an MFile served by this server. */
    private JSONObject upload(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) throw new BackendApi.Fail("请上传文件");
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, delim, 0); start >= 0; ) {
            int next = indexOf(body, delim, start + delim.length);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.UTF_8);
            if (headEnd > 0 && headEnd < next && head.contains("name=\"uploadFile\"")) {
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                if (name.equals(head)) name = "file";
                String type = head.replaceAll("(?si).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim();
                return store(name, type.equals(head.trim()) ? "" : type, content);
            }
            start = next;
        }
        throw new BackendApi.Fail("请上传文件");
    }

    private JSONObject store(String name, String type, byte[] content) {
        if (content.length == 0) throw new BackendApi.Fail("文件为空");
        if (type.isEmpty() || type.equals("application/octet-stream")) {
            String guess = URLConnection.guessContentTypeFromName(name);
            type = guess != null ? guess : content.length > 3 && (content[0] & 0xff) == 0x89 && content[1] == 'P' ? "image/png"
                    : (content[0] & 0xff) == 0xff && (content[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream";
        }
        String id = api.nextId(), safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String fileUrl = url + "/files/" + id + "/" + safe;
        bytes.put(id, content);
        types.put(id, type);
        String cover = type.startsWith("image/") ? fileUrl : type.startsWith("video/") ? url + "/icon/video.png" : "";
        int seconds = duration(content);
        JSONObject f = BackendApi.obj("id", id, "url", fileUrl, "cover", cover, "date", BackendApi.today(),
                "duration_formatted", seconds < 0 ? "" : String.format("%02d:%02d", seconds / 60, seconds % 60));
        files.put(id, f);
        return f;
    }

    byte[] bytes(String id) {
        return bytes.get(id);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Length in seconds of an MP4/3GP (movie header) or WAV file; -1 for anything else. */
    private static int duration(byte[] c) {
        int i = indexOf(c, "mvhd".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (i > 0 && i + 36 < c.length) {
            boolean v1 = c[i + 4] == 1;
            long scale = be(c, i + (v1 ? 24 : 16), 4), length = be(c, i + (v1 ? 28 : 20), v1 ? 8 : 4);
            return scale == 0 ? -1 : (int) (length / scale);
        }
        if (c.length > 44 && new String(c, 8, 4, StandardCharsets.ISO_8859_1).equals("WAVE")) {
            long rate = Long.reverseBytes(be(c, 28, 4) << 32);
            int d = indexOf(c, "data".getBytes(StandardCharsets.ISO_8859_1), 12);
            return rate == 0 || d < 0 ? -1 : (int) (Long.reverseBytes(be(c, d + 4, 4) << 32) / rate);
        }
        return -1;
    }

    private static long be(byte[] c, int at, int n) {
        long v = 0;
        for (int k = 0; k < n; k++) v = v << 8 | (c[at + k] & 0xff);
        return v;
    }

    /** The text chunks (tEXt, zTXt, iTXt) a PNG carries, by keyword; empty for other files. */
    static Map<String, String> pngText(byte[] c) {
        Map<String, String> r = new HashMap<>();
        if (c == null || c.length < 8 || (c[0] & 0xff) != 0x89 || c[1] != 'P') return r;
        try {
            for (int i = 8; i + 8 <= c.length; ) {
                int len = (int) be(c, i, 4);
                String type = new String(c, i + 4, 4, StandardCharsets.ISO_8859_1);
                byte[] d = java.util.Arrays.copyOfRange(c, i + 8, i + 8 + len);
                int z = indexOf(d, new byte[]{0}, 0);
                if (z > 0 && type.equals("tEXt")) {
                    r.put(new String(d, 0, z, StandardCharsets.ISO_8859_1), new String(d, z + 1, d.length - z - 1, StandardCharsets.UTF_8));
                } else if (z > 0 && type.equals("zTXt")) {
                    r.put(new String(d, 0, z, StandardCharsets.ISO_8859_1), inflate(d, z + 2, StandardCharsets.ISO_8859_1));
                } else if (z > 0 && type.equals("iTXt")) {
                    int lang = indexOf(d, new byte[]{0}, z + 3), trans = indexOf(d, new byte[]{0}, lang + 1);
                    r.put(new String(d, 0, z, StandardCharsets.ISO_8859_1), d[z + 1] == 1 ? inflate(d, trans + 1, StandardCharsets.UTF_8)
                            : new String(d, trans + 1, d.length - trans - 1, StandardCharsets.UTF_8));
                }
                i += 12 + len;
            }
        } catch (IOException | RuntimeException e) {
            // A damaged picture carries no readable text.
        }
        return r;
    }

    private static String inflate(byte[] d, int at, java.nio.charset.Charset cs) throws IOException {
        return new String(new InflaterInputStream(new java.io.ByteArrayInputStream(d, at, d.length - at)).readAllBytes(), cs);
    }

    /**
     * A picture for an icon or QR code address: a 48x48 PNG whose 8x8 cells come from the path's
     * hash, so each address has its own picture (a plain renderer, not a real QR encoder).
     */
    static byte[] png(String path) {
        int n = 48, h = path.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < n; y++) {
            raw.write(0);
            for (int x = 0; x < n; x++) {
                boolean on = ((h >>> ((x / 6 + y / 6 * 8) % 31)) & 1) == 1;
                raw.write(on ? 40 : 230);
                raw.write(on ? (h & 0x7f) : 230);
                raw.write(on ? 90 : 230);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[raw.size() + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(n);
            d.writeInt(n);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat);
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- sid ---------------------------------------------------------------------------------

    /**
     * The user a page is opened for: the in-app browser appends sid = base64 RSA ciphertext of
     * pp_token + "@2@" + unix seconds, which the private key in sid_private_key.b64 opens.
     */
    private BackendApi.Merchant sidUser(HttpExchange ex) {
        String sid = query(ex).get("sid");
        if (sid == null || sid.isEmpty()) return null;
        try {
            byte[] ct = Base64.getMimeDecoder().decode(sid.replace(' ', '+'));
            int block = (((RSAPrivateCrtKey) sidKey).getModulus().bitLength() + 7) / 8;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < ct.length; i += block) {
                cipher.init(Cipher.DECRYPT_MODE, sidKey);
                plain.write(cipher.doFinal(ct, i, Math.min(block, ct.length - i)));
            }
            String text = plain.toString(StandardCharsets.UTF_8);
            int at = text.indexOf("@2@");
            return at < 0 ? null : api.byToken(text.substring(0, at));
        } catch (Exception e) {
            return null;
        }
    }
}
