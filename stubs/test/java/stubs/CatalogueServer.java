/*
 * Stand-in for the app's music server (which can't be had): a small local HTTP server
 * serving search, newest and most played pages of songs from /catalogue.tsv as JSON.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueServer {
    private final HttpServer server;
    private final List<String[]> songs;

    private CatalogueServer(HttpServer server, List<String[]> songs) {
        this.server = server;
        this.songs = songs;
    }

    public static CatalogueServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final CatalogueServer cs = new CatalogueServer(http, load());
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                cs.handle(ex);
            }
        });
        http.start();
        return cs;
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static List<String[]> load() throws IOException {
        InputStream in = CatalogueServer.class.getResourceAsStream("/catalogue.tsv");
        if (in == null) throw new IOException("catalogue.tsv not on classpath");
        List<String[]> rows = new ArrayList<String[]>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            r.readLine();
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.trim().isEmpty()) rows.add(line.split("\t"));
            }
        } finally {
            r.close();
        }
        return rows;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            List<String[]> hits = new ArrayList<String[]>();
            if ("/search".equals(path)) {
                String text = q.containsKey("q") ? q.get("q").toLowerCase(Locale.ROOT) : "";
                for (String[] s : songs) {
                    if (s[1].toLowerCase(Locale.ROOT).contains(text) || s[2].toLowerCase(Locale.ROOT).contains(text)) hits.add(s);
                }
            } else if ("/new".equals(path) || "/hot".equals(path)) {
                hits.addAll(songs);
                final int col = "/new".equals(path) ? 4 : 5;
                Collections.sort(hits, new Comparator<String[]>() {
                    public int compare(String[] a, String[] b) {
                        return col == 4 ? b[4].compareTo(a[4]) : Long.compare(Long.parseLong(b[5]), Long.parseLong(a[5]));
                    }
                });
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            reply(ex, 200, page(path, q, hits).toString());
        } catch (NumberFormatException | JSONException e) {
            reply(ex, 400, "{\"error\":\"bad request\"}");
        } finally {
            ex.close();
        }
    }

    private JSONObject page(String path, Map<String, String> q, List<String[]> hits) throws JSONException, IOException {
        int offset = Math.max(0, q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0);
        int limit = Math.max(1, q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 10);
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) {
            String[] s = hits.get(i);
            items.put(new JSONObject().put("id", s[0]).put("title", s[1]).put("artist", s[2])
                    .put("duration", Long.parseLong(s[3])).put("artwork_url", "").put("stream_url", url() + "/stream/" + s[0]));
        }
        String next = "";
        if (offset + limit < hits.size()) {
            next = url() + path + "?" + (q.containsKey("q") ? "q=" + URLEncoder.encode(q.get("q"), "UTF-8") + "&" : "")
                    + "offset=" + (offset + limit) + "&limit=" + limit;
        }
        return new JSONObject().put("collection", items).put("total_results", hits.size()).put("next_href", next);
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            m.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
