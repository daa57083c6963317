// Stand-in, for this machine only, for the servers that Obnenix Studio reaches and that can't be
// had here: the web data feed of CsvHttpDataSource, the configuration that Data Studio downloads,
// the pages that the web widget loads and, given a keystore, the update server of the Updater.
// It serves the files of a folder on 127.0.0.1; a request with from and count is a data feed.
// Run: java stubs/StubServer.java <folder> <port> [<keystore> <password>]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args[0]).toAbsolutePath().normalize();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1]));

        HttpServer server;
        if (args.length > 3) {
            char[] password = args[3].toCharArray();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(KeyStore.getInstance(new File(args[2]), password), password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            server = httpsServer;
        } else {
            server = HttpServer.create(address, 0);
        }

        server.createContext("/", exchange -> serve(folder, exchange));
        server.start();
        System.out.println("Serving " + folder + " on " + address);
    }

    private static void serve(Path folder, HttpExchange exchange) throws IOException {
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (Files.isDirectory(file)) {
            file = file.resolve("index.html");
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());

        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
        } else if (query.containsKey("from") && query.containsKey("count")) {
            send(exchange, 200, "text/csv", feed(file, Integer.parseInt(query.get("from")), Integer.parseInt(query.get("count"))));
        } else {
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            send(exchange, 200, type != null ? type : "text/plain", Files.readAllBytes(file));
        }
    }

    /**
     * The rows (dsId,x[,y] lines) of the file from index from on, at most count of them, after the
     * line from,to,0 that names the indexes sent.
     */
    private static byte[] feed(Path file, int from, int count) throws IOException {
        List<String> rows = Files.readAllLines(file).stream().filter(line -> !line.isBlank()).collect(Collectors.toList());
        List<String> sent = rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()));

        StringBuilder answer = new StringBuilder(from + "," + (from + sent.size() - 1) + ",0\n");
        sent.forEach(row -> answer.append(row).append('\n'));
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return query;
    }

    /** Sends the body with its Content-Length, which the updater's Downloader reads. */
    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
