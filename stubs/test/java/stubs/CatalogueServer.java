// Stand-in for the app's music server: serves song pages from /catalogue.tsv as JSON.
package stubs;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import org.json.*;

public class CatalogueServer {
    private final List<String[]> songs = new ArrayList<>();
    private final HttpServer server;

    private CatalogueServer() throws IOException {
        try (Scanner in = new Scanner(CatalogueServer.class.getResourceAsStream("/catalogue.tsv"), "UTF-8")) {
            in.nextLine();
            while (in.hasNextLine()) {
                songs.add(in.nextLine().split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    public static CatalogueServer start() throws IOException {
        return new CatalogueServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = URLDecoder.decode(pair, "UTF-8").split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        List<String[]> hits = new ArrayList<>(songs);
        if (path.equals("/search")) {
            String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            hits.removeIf(s -> !s[1].toLowerCase(Locale.ROOT).contains(text)
                    && !s[2].toLowerCase(Locale.ROOT).contains(text));
        } else if (path.equals("/new")) {
            hits.sort((a, b) -> b[4].compareTo(a[4]));
        } else if (path.equals("/hot")) {
            hits.sort(Comparator.comparingLong(s -> -Long.parseLong(s[5])));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = page(path, q, hits).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private String page(String path, Map<String, String> q, List<String[]> hits) throws IOException, JSONException {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
        JSONArray items = new JSONArray();
        for (int i = offset; i < offset + limit && i < hits.size(); i++) {
            String[] s = hits.get(i);
            items.put(new JSONObject().put("id", s[0]).put("title", s[1]).put("artist", s[2])
                    .put("duration", Long.parseLong(s[3])).put("artwork_url", "").put("stream_url", url() + "/stream/" + s[0]));
        }
        String next = offset + limit >= hits.size() ? "" : url() + path + "?"
                + (q.containsKey("q") ? "q=" + URLEncoder.encode(q.get("q"), "UTF-8") + "&" : "")
                + "offset=" + (offset + limit) + "&limit=" + limit;
        return new JSONObject().put("collection", items).put("total_results", hits.size()).put("next_href", next).toString();
    }
}
