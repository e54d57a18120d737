/*
 * Stand-in for the app's API server, which can't be had: a small HTTPS server on 127.0.0.1:443
 * that keeps its state in memory (State) and answers the paths the app calls in the shapes the
 * app parses. Test-only; never compiled into the app.
 */
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    /** Path prefix of every API call; the app's base URL ends in it. */
    public static final String BASE = "/apis_andro_socialFame_V_00P1/";
    /** Where uploaded files are served back from. */
    public static final String FILES = "/files/";

    /** One call: the action (".php" file or first Retrofit segment), its path arguments and fields. */
    public static final class Req {
        public String method, action;
        public final List<String> args = new ArrayList<>();
        public final Map<String, String> params = new HashMap<>();
        /** The query's fields alone, for an action whose body repeats a field in another encoding. */
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }
    }

    /** Answers one action: a String is sent as plain text, anything else as JSON. */
    public interface Route {
        Object answer(State s, Req r) throws Exception;
    }

    static final Map<String, Route> routes = new HashMap<>();
    static {
        Accounts.register(routes);
        Home.register(routes);
        PostActions.register(routes);
        PostPages.register(routes);
        Uploads.register(routes);
        Profiles.register(routes);
        Chats.register(routes);
        Stories.register(routes);
        Videos.register(routes);
        Activity.register(routes);
        Notifications.register(routes);
        OwnProfile.register(routes);
        Explore.register(routes);
    }

    private static HttpsServer server;
    private static State state = new State();

    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/tls/server.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    /** Stops outside the lock, so that a request still being answered (which takes the lock) can end. */
    public static void stop() {
        HttpsServer running;
        synchronized (ApiServer.class) {
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    /** Forgets all accounts, sessions and content. */
    public static synchronized void reset() {
        state = new State();
    }

    public static synchronized State state() {
        return state;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "text/plain; charset=utf-8";
        try {
            String raw = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (raw.startsWith(FILES)) {
                byte[] file;
                synchronized (ApiServer.class) {
                    file = state.files.get(raw.substring(FILES.length()));
                }
                if (file == null) {
                    code = 404;
                    out = new byte[0];
                } else {
                    out = file;
                    type = "application/octet-stream";
                }
            } else if (!raw.startsWith(BASE)) {
                code = 404;
                out = "Not Found".getBytes(StandardCharsets.UTF_8);
            } else {
                Req r = new Req();
                r.method = ex.getRequestMethod();
                String[] seg = raw.substring(BASE.length()).split("/");
                r.action = dec(seg[0]);
                for (int i = 1; i < seg.length; i++) r.args.add(dec(seg[i]));
                form(ex.getRequestURI().getRawQuery(), r.query);
                r.params.putAll(r.query);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    Multipart.parse(body, ct, r.params, r.files);
                } else if (body.length > 0) {
                    form(new String(body, StandardCharsets.UTF_8), r.params);
                }
                Route route = routes.get(r.action);
                Object reply;
                if (route == null) {
                    code = 404;
                    reply = "Not Found";
                } else {
                    synchronized (ApiServer.class) {
                        reply = route.answer(state, r);
                    }
                }
                if (reply instanceof String) {
                    out = ((String) reply).getBytes(StandardCharsets.UTF_8);
                } else {
                    type = "application/json; charset=utf-8";
                    out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(dec(k), dec(v));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
