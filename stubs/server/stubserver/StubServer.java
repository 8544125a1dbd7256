package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the servers the app calls, on 127.0.0.1:80 (stubs/hosts points their names here):
 * the source server (mytime.php, mytv.php), the update server (files under stubs/www) and the
 * interface.hifuntv.com address resolver. Runs inside the JVM of the tests and the start.
 */
public final class StubServer {

	static final String SALT = "SIGN_SALT_PLACEHOLDER";
	static final String KEY = "AES_KEY_PLACEHLD";
	static final String IV = "AES_IV_PLACEHOLD";
	static final Path STUBS = Paths.get("stubs");

	private static HttpServer server;

	/** Starts the server once per JVM. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", StubServer::handle);
			server.start();
		}
	}

	/** Stops it, so that no server answers. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestHeaders().getFirst("Host");
		try {
			if (host != null && host.startsWith("interface.hifuntv.com")) {
				String query = exchange.getRequestURI().getRawQuery();
				String stream = "http://localhost/live" + path + ".m3u8" + (query == null ? "" : "?" + query);
				reply(exchange, 200, ("<?xml version=\"1.0\" encoding=\"utf-8\"?><info><media url=\"" + stream.replace("&", "&amp;") + "\"/></info>").getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/mytime.php")) {
				reply(exchange, 200, new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/mytv.php")) {
				Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
				String sign = md5(q.get("model") + q.get("time") + q.get("mac") + SALT);
				if (!sign.equals(q.get("value"))) {
					reply(exchange, 403, new byte[0]);
				} else {
					reply(exchange, 200, encrypt(Files.readAllBytes(STUBS.resolve("source.xml"))));
				}
			} else {
				Path file = STUBS.resolve("www").resolve(path.substring(1)).normalize();
				if (file.startsWith(STUBS.resolve("www")) && Files.isRegularFile(file)) {
					if (path.endsWith(".json")) {
						exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
					}
					reply(exchange, 200, Files.readAllBytes(file));
				} else {
					reply(exchange, 404, new byte[0]);
				}
			}
		} catch (Exception e) {
			reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** Zero-pads to a multiple of 16, AES/CBC/NoPadding, then Base64. */
	static byte[] encrypt(byte[] plain) throws Exception {
		byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
		return Base64.getEncoder().encode(cipher.doFinal(padded));
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
