// Stand-in for the app's API server (Api_manage.php, Api_Sponser.php) and the store's app page, on
// 127.0.0.1: it answers from data.json beside this file (ads, sponsors, versions, each by package name)
// and serves the logos that the data names.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a free loopback port chosen at start, so clients must take the base address from url().
 * Any other path is served as a file from this folder, or as 404. The store page holds nothing but
 * the version, which is left out when the id is unknown.
 */
public class StubServer {
    private static final Path DIR = Path.of("stubs", "stubserver");
    public final JSONObject data;
    private final HttpServer http;

    public StubServer() throws IOException, JSONException {
        data = new JSONObject(Files.readString(DIR.resolve("data.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = null;
        byte[] body;
        try {
            if (path.equals("Api_manage.php")) {
                answer = data.getJSONObject("ads").optString(field(form, "pkg_name"), "[]");
            } else if (path.equals("Api_Sponser.php")) {
                JSONArray apps = new JSONArray(data.getJSONObject("sponsors").optString(field(form, "pkg_name"), "[]"));
                for (int i = 0; i < apps.length(); i++) {
                    apps.getJSONObject(i).put("applogo", url() + apps.getJSONObject(i).getString("applogo"));
                }
                answer = apps.toString();
            } else if (path.equals("store")) {
                String version = data.getJSONObject("versions").optString(field(exchange.getRequestURI().getQuery(), "id"));
                answer = "<html><body><h1>App</h1>" + (version.isEmpty() ? ""
                        : "<div><span>Current Version</span><span>" + version + "</span></div>") + "</body></html>";
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        body = answer != null ? answer.getBytes(StandardCharsets.UTF_8)
                : Files.isRegularFile(DIR.resolve(path)) ? Files.readAllBytes(DIR.resolve(path)) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The value of name in an URL-encoded form or query, or "". */
    private static String field(String form, String name) {
        for (String pair : String.valueOf(form).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
