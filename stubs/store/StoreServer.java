// Stand-in for the store's web server: lists the sticker and theme packs found in a folder and serves each pack as a zip.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StoreServer {

    // java stubs/store/StoreServer.java [packs folder] [port]
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/store/packs");
        HttpServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 8765, folder);
        System.out.println("Store server on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + folder.getAbsolutePath());
    }

    // Port 0 takes a free port (server.getAddress().getPort()); stop it with server.stop(0).
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/Get_Sticker")) {
            sendList(exchange, folder, "stickers");
            return;
        }
        if (path.equals("/Get_Theme")) {
            sendList(exchange, folder, "themes");
            return;
        }
        // "/<stickers|themes>/<name>.zip"
        String[] parts = path.substring(1).split("/");
        if (parts.length == 2 && (parts[0].equals("stickers") || parts[0].equals("themes")) && parts[1].endsWith(".zip") && !parts[1].startsWith(".")) {
            File pack = new File(new File(folder, parts[0]), parts[1].substring(0, parts[1].length() - 4));
            if (pack.isDirectory()) {
                send(exchange, "application/zip", zip(pack));
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
    }

    // {"data":[{"name":"<folder>","thumb":"<thumb.png in base64>","zip":"http://<host>/<kind>/<folder>.zip"}, ...]}
    static void sendList(HttpExchange exchange, File folder, String kind) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + kind + "/";
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (File pack : sorted(new File(folder, kind))) {
            if (!pack.isDirectory()) {
                continue;
            }
            File thumb = new File(pack, "thumb.png");
            String thumbData = thumb.isFile() ? Base64.getEncoder().encodeToString(Files.readAllBytes(thumb.toPath())) : "";
            if (json.charAt(json.length() - 1) == '}') {
                json.append(',');
            }
            json.append("{\"name\":\"").append(pack.getName()).append("\",\"thumb\":\"").append(thumbData)
                    .append("\",\"zip\":\"").append(base).append(pack.getName()).append(".zip\"}");
        }
        send(exchange, "application/json", json.append("]}").toString().getBytes("UTF-8"));
    }

    // The pack's files at the top of the zip, as the app unzips it into a folder of the pack's name.
    static byte[] zip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : sorted(pack)) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
