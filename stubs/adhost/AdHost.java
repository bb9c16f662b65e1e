// Stand-in for the SDK's ad host (not the real server): a small HTTP server on 127.0.0.1 that
// serves the ad config JSON at the config path and plain files from a folder (apk downloads).
package adhost;

import com.ralredex.sdk.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdHost {
    /** The path part of the config API; its query is ignored. */
    private static final String CONFIG_PATH = BuildConfig.AD_UNIT_CONF_API.split("\\?")[0];

    private final HttpServer server;
    private final File configJson;
    private final File filesDir;

    /** port 0 takes any free port; getPort tells which. */
    public AdHost(int port, File configJson, File filesDir) throws IOException {
        this.configJson = configJson;
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file;
        String type;
        if (path.equals(CONFIG_PATH)) {
            file = configJson;
            type = "application/json";
        } else {
            file = new File(filesDir, path);
            type = "application/octet-stream";
            if (!file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
                file = null;
            }
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        exchange.close();
    }
}
