/*
 * Stand-in for the themes server that AdConfig.themesUrl names, which can't be had here. It
 * listens on a loopback port, answers GET /keyboard-theme/Ads.json with {"Theme":[{"url_theme":..}]}
 * listing each PNG picture in its folder (stubs/themes), and serves those pictures.
 */
package themes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeServer {

    private final File folder;
    private final HttpServer server;

    /** Starts serving the pictures in folder on a free loopback port. */
    public ThemeServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/keyboard-theme/", this::handle);
        server.start();
    }

    /** The address of the theme list, for AdConfig.themesUrl. */
    public String themesUrl() {
        return base() + "Ads.json";
    }

    private String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/keyboard-theme/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File picture = new File(folder, name);
        if (!name.equals("Ads.json") && !picture.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = name.equals("Ads.json")
                ? themeList().getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(picture.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String themeList() {
        String[] names = folder.list((dir, name) -> name.endsWith(".png"));
        Arrays.sort(names);
        List<String> themes = new ArrayList<>();
        for (String name : names) {
            themes.add("{\"url_theme\":\"" + base() + name + "\"}");
        }
        return "{\"Theme\":[" + String.join(",", themes) + "]}";
    }
}
