// Stand-in for the update site (see ../shared/standin.md): answers /legacy/update.php?resource=ID with the version given for that ID.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateSite {

    /** Serves the versions by resource ID on that port of this machine (0: any free port); 404 for another ID. */
    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String version = query.startsWith("resource=") ? versions.get(query.substring(9)) : null;
            if (version == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = version.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Arguments: PORT ID=VERSION ... */
    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        start(Integer.parseInt(args[0]), versions);
        System.out.println("Update site on http://localhost:" + args[0] + " with " + versions);
    }
}
