package provider;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an IPTV provider's playlist server, on 127.0.0.1 with the JDK alone. It serves each
 * account's M3U playlist from playlists.m3u beside this file, where a line "account USER PASS"
 * starts that account's playlist, at the XUI link form /playlist/USER/PASS/... and at the plain
 * link /USER/PASS.m3u. An unknown account gets an empty playlist.
 *
 * Run from the project's root: java stubs/provider/PlaylistServer.java PORT
 */
public class PlaylistServer {

    public static final Path PLAYLISTS = Paths.get("stubs", "provider", "playlists.m3u");

    public static HttpServer start(int port, Path playlists) throws IOException {
        Map<String, StringBuilder> accounts = new HashMap<>();
        StringBuilder playlist = new StringBuilder();
        for (String line : Files.readAllLines(playlists, StandardCharsets.UTF_8)) {
            String[] words = line.split(" ");
            if (words[0].equals("account")) {
                playlist = new StringBuilder();
                accounts.put(words[1] + "/" + words[2], playlist);
            } else {
                playlist.append(line).append('\n');
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            List<String> path = new ArrayList<>(Arrays.asList(exchange.getRequestURI().getPath().substring(1).split("/")));
            if (path.get(0).equals("playlist"))
                path.remove(0);
            String account = path.size() < 2 ? "" : path.get(0) + "/" + path.get(1).replaceFirst("\\.m3u8?$", "");
            StringBuilder found = accounts.get(account);
            byte[] body = (found == null ? "#EXTM3U\n" : found.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "audio/x-mpegurl");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), PLAYLISTS);
        System.out.println("Serving playlists on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
