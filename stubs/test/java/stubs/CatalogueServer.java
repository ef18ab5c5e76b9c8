// Stand-in for the app's music server: serves /catalogue.tsv songs as JSON.
package stubs;

import static org.json.JSONObject.quote;

import android.net.Uri;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;

public class CatalogueServer {
    private final List<String[]> songs = new ArrayList<>();
    private final HttpServer server;

    private CatalogueServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/catalogue.tsv")))) {
            in.lines().skip(1).forEach(line -> songs.add(line.split("\t")));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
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

    private void handle(HttpExchange ex) throws IOException {
        Uri uri = Uri.parse(ex.getRequestURI().toString());
        List<String[]> rows = new ArrayList<>(songs);
        if (uri.getPath().equals("/search")) {
            String text = uri.getQueryParameter("q").toLowerCase(Locale.ROOT);
            rows.removeIf(row -> !row[1].toLowerCase(Locale.ROOT).contains(text)
                    && !row[2].toLowerCase(Locale.ROOT).contains(text));
        } else if (uri.getPath().equals("/new")) {
            rows.sort((one, other) -> other[4].compareTo(one[4]));
        } else if (uri.getPath().equals("/hot")) {
            rows.sort(Comparator.comparingLong(row -> -Long.parseLong(row[5])));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = page(uri, rows).getBytes("UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private String page(Uri uri, List<String[]> rows) throws IOException {
        int offset = Integer.parseInt(Objects.toString(uri.getQueryParameter("offset"), "0"));
        int limit = Integer.parseInt(Objects.toString(uri.getQueryParameter("limit"), "10"));
        String next = offset + limit >= rows.size() ? "" : url() + uri.getPath() + "?"
                + (uri.getQueryParameter("q") == null ? "" : "q=" + URLEncoder.encode(uri.getQueryParameter("q"), "UTF-8") + "&")
                + "offset=" + (offset + limit) + "&limit=" + limit;
        StringJoiner items = new StringJoiner(",", "[", "]");
        for (String[] row : rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()))) {
            items.add(String.format("{\"id\":%s,\"title\":%s,\"artist\":%s,\"duration\":%s,\"artwork_url\":\"\",\"stream_url\":%s}",
                    quote(row[0]), quote(row[1]), quote(row[2]), Long.parseLong(row[3]), quote(url() + "/stream/" + row[0])));
        }
        return String.format("{\"collection\":%s,\"total_results\":%s,\"next_href\":%s}", items, rows.size(), quote(next));
    }
}
