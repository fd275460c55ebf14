// Stand-in for the plug-in server that com.zenlavia.trust.PlugManager talks to: HTTPS on localhost with a
// certificate made at start (keytool) that only the JVM's HTTPS default trusts once start() ran. It keeps
// plug-ins (one OSGi bundle jar per version), answers /plug/list, /plug/version, /plug/ext, /plug/download,
// takes /plug/report, serves /files/<name>, and checks each request's sign with the private half of the key
// pair whose public half (publicKey) the caller passes to PlugManager.init.
package plugserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.osgi.framework.Version;

public class PlugServer {
	public final String url; // https://localhost:<port>
	public final String publicKey; // base64 X.509, for PlugManager.init
	public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>(); // /plug/report bodies
	public final Map<String, byte[]> files = new ConcurrentHashMap<>(); // served under /files/
	private final KeyPair keys;
	private final Map<String, List<Map<String, Object>>> plugs = new ConcurrentHashMap<>(); // plug_id -> versions, oldest first
	private final Map<String, List<Map<String, String>>> ext = new ConcurrentHashMap<>();

	public PlugServer() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		keys = g.generateKeyPair();
		publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
		File ks = File.createTempFile("plugserver", ".p12");
		ks.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "plug",
				"-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "plugpass", "-keypass", "plugpass")
				.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(ks)) {
			store.load(in, "plugpass".toCharArray());
		}
		ks.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "plugpass".toCharArray());
		SSLContext serverSsl = SSLContext.getInstance("TLS");
		serverSsl.init(kmf.getKeyManagers(), null, null);
		// the client side: the JVM's HTTPS default trusts this certificate (hostname checks stay on)
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(store);
		SSLContext clientSsl = SSLContext.getInstance("TLS");
		clientSsl.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(clientSsl.getSocketFactory());

		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(serverSsl));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "plugserver");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/plug/", this::plug);
		server.createContext("/files/", ex -> {
			byte[] f = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
			send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f);
		});
		server.start();
		url = "https://localhost:" + server.getAddress().getPort();
	}

	/** Adds a version of a plug-in: a bundle with Bundle-SymbolicName = plugId, served as /files/<plugId>-<version>.jar. */
	public void add(String appId, String plugId, String name, String version) throws Exception {
		Manifest m = new Manifest();
		Attributes a = m.getMainAttributes();
		a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		a.putValue("Bundle-ManifestVersion", "2");
		a.putValue("Bundle-SymbolicName", plugId);
		a.putValue("Bundle-Version", version);
		a.putValue("Bundle-Name", name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(out, m)) {
			jar.putNextEntry(new ZipEntry("plug.txt"));
			jar.write((name + " " + version).getBytes(StandardCharsets.UTF_8));
		}
		files.put(plugId + "-" + version + ".jar", out.toByteArray());
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("app_id", appId);
		info.put("plug_id", plugId);
		info.put("plug_name", name);
		info.put("version", version);
		plugs.computeIfAbsent(plugId, k -> new CopyOnWriteArrayList<>()).add(info);
	}

	public void addExt(String plugId, String name, String value) {
		ext.computeIfAbsent(plugId, k -> new CopyOnWriteArrayList<>()).add(Map.of("name", name, "value", value));
	}

	private void plug(HttpExchange ex) throws java.io.IOException {
		// a form-urlencoded body: split on '&' and the first '=', then decode each part
		Map<String, String> q = new HashMap<>();
		for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		if (!signed(q)) {
			send(ex, 403, "bad sign".getBytes(StandardCharsets.UTF_8));
			return;
		}
		List<Map<String, Object>> versions = plugs.get(String.valueOf(q.get("plug_id")));
		Map<String, Object> latest = versions == null ? null : versions.get(versions.size() - 1);
		Object reply;
		switch (ex.getRequestURI().getPath()) {
		case "/plug/list":
			List<Object> list = new ArrayList<>();
			for (List<Map<String, Object>> v : plugs.values()) {
				if (v.get(v.size() - 1).get("app_id").equals(q.get("app_id"))) {
					list.add(v.get(v.size() - 1));
				}
			}
			reply = list;
			break;
		case "/plug/version":
			reply = latest == null ? null : Version.parseVersion((String) latest.get("version"))
					.compareTo(Version.parseVersion(q.get("version"))) > 0 ? List.of(latest) : List.of();
			break;
		case "/plug/ext":
			reply = latest == null ? null : ext.getOrDefault(q.get("plug_id"), List.of());
			break;
		case "/plug/download":
			reply = latest == null ? null : download(latest, q.get("version"));
			break;
		case "/plug/report":
			reports.add(q);
			reply = Map.of();
			break;
		default:
			send(ex, 404, new byte[0]);
			return;
		}
		Map<String, Object> body = new HashMap<>();
		if (reply == null) {
			body.put("return_code", "FAIL");
			body.put("err_detail", "没有这个插件：" + q.get("plug_id"));
		} else {
			body.put("return_code", "SUCCESS");
			body.put("return_msg", reply instanceof List ? Map.of("records_number", ((List<?>) reply).size(), "list", reply) : reply);
		}
		send(ex, 200, JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
	}

	// the latest version; with a patch from `from` when the server has that older version
	private Map<String, Object> download(Map<String, Object> latest, String from) {
		String id = latest.get("plug_id") + "-" + latest.get("version");
		byte[] full = files.get(id + ".jar");
		Map<String, Object> info = new HashMap<>();
		info.put("plug_id", latest.get("plug_id"));
		info.put("version", latest.get("version"));
		info.put("identification", id);
		info.put("uri", url + "/files/" + id + ".jar");
		info.put("md5", full == null ? null : md5(full)); // a removed file is served as 404
		Map<String, Object> diff = new HashMap<>();
		String baseId = latest.get("plug_id") + "-" + from;
		byte[] base = files.get(baseId + ".jar");
		if (base != null && full != null && !baseId.equals(id)) {
			// patch: int same-prefix length, int same-suffix length, then the new middle bytes
			int head = 0, tail = 0;
			while (head < base.length && head < full.length && base[head] == full[head]) {
				head++;
			}
			while (tail < base.length - head && tail < full.length - head
					&& base[base.length - 1 - tail] == full[full.length - 1 - tail]) {
				tail++;
			}
			ByteArrayOutputStream p = new ByteArrayOutputStream();
			p.writeBytes(new byte[] { (byte) (head >> 24), (byte) (head >> 16), (byte) (head >> 8), (byte) head,
					(byte) (tail >> 24), (byte) (tail >> 16), (byte) (tail >> 8), (byte) tail });
			p.write(full, head, full.length - head - tail);
			files.put(baseId + "_" + id + ".patch", p.toByteArray());
			diff.put("uri", url + "/files/" + baseId + "_" + id + ".patch");
			diff.put("md5", md5(p.toByteArray()));
			diff.put("base_identification", baseId);
		}
		info.put("diff", diff);
		return info;
	}

	// sign = RSA(public key, SHA-256(sorted values joined with '&', plus a trailing '&')), URL-safe base64
	private boolean signed(Map<String, String> q) {
		try {
			String sign = q.remove("sign");
			List<String> values = new ArrayList<>(q.values());
			Collections.sort(values);
			StringBuilder text = new StringBuilder();
			for (String v : values) {
				text.append(v).append('&');
			}
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			return MessageDigest.isEqual(c.doFinal(Base64.getUrlDecoder().decode(sign)),
					MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			return false;
		}
	}

	private static String md5(byte[] b) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
