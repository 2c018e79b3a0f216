// Stands in for the app's own server, answering only its ad-switch query from a local data file.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QryAdSwitchServer {

    private static final String[] SWITCHES = {"banner", "haoping", "jili", "qidongye"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/server/ad-switches.properties");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, dataFile));
        server.start();
        System.out.println("Listening on http://127.0.0.1:" + port + "/qryAdSwitch (data: " + dataFile + ")");
    }

    private static void handle(HttpExchange exchange, Path dataFile) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())
                || !"/qryAdSwitch".equals(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = pairs(exchange.getRequestURI().getRawQuery(), "&");
        String pkg = URLDecoder.decode(query.getOrDefault("packageName", ""), StandardCharsets.UTF_8);
        String version = URLDecoder.decode(query.getOrDefault("versionCode", ""), StandardCharsets.UTF_8);
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        lines.removeIf(line -> line.trim().startsWith("#"));
        Map<String, String> entries = pairs(String.join("\n", lines), "\n");
        String value = entries.getOrDefault(pkg + ":" + version, entries.getOrDefault(pkg, ""));
        Map<String, String> on = pairs(value, ",");
        StringBuilder json = new StringBuilder("{\"data\":{");
        for (int i = 0; i < SWITCHES.length; i++) {
            json.append(i > 0 ? "," : "").append('"').append(SWITCHES[i]).append("\":")
                    .append("1".equals(on.get(SWITCHES[i])) ? 1 : 0);
        }
        byte[] body = json.append("}}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits "a=1<sep>b=2" into a map, at the first '=' of each part. */
    private static Map<String, String> pairs(String text, String separator) {
        Map<String, String> map = new HashMap<>();
        for (String part : text == null ? new String[0] : text.split(separator)) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
