// Stand-in for the app's store server (the host behind ColorPalette.storeBaseUrl), which can't be had.
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small HTTP server on this machine that serves the store from a folder, laid out as the app
 * asks for it below the base url: collagemaker/update_config.json (catalogue versions),
 * collagemaker/sticker.json, bg.json, filter.json, template.json, layout.json (the catalogues), and
 * the packs at their packageURL. A request for "X.zip" that has no file but a folder "X" beside it
 * gets that folder's files packed as a zip, so packs are kept as plain folders. Anything else is 404.
 * <p>
 * Run: {@code java -cp target/classes storeserver.StoreServer FOLDER [PORT]}; it prints its base url,
 * which the app takes from the system property store.base.url (ColorPalette.storeBaseUrl).
 */
public final class StoreServer {
    private final HttpServer server;
    private final File root;

    public StoreServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public StoreServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base url, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getPath(), "UTF-8");
        File file = new File(root, path).getCanonicalFile();
        byte[] body = null;
        if (file.getPath().startsWith(root.getPath())) {
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else if (path.endsWith(".zip")) {
                File folder = new File(file.getPath().substring(0, file.getPath().length() - 4));
                if (folder.isDirectory()) {
                    body = zip(folder);
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        zip.close();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765).start();
        System.out.println("store server at " + server.url() + " serving " + args[0]);
    }
}
