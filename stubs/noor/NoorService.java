// Stand-in for the Noor web service, which can't be had here. It answers Noor/Login?TeacherName=…&PasswordHash=…,
// whatever the method: 200 "True" when the name and the md5 hash match a line "name:hash" of teachers.txt beside it,
// else 401 "False". By hand, from the project's root: java stubs/noor/NoorService.java [port, 8089 by default]
package noor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class NoorService {
    public static final Path TEACHERS = Paths.get("stubs/noor/teachers.txt");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Noor/Login", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            boolean known = Files.readAllLines(TEACHERS, StandardCharsets.UTF_8)
                    .contains(query.get("TeacherName") + ":" + query.get("PasswordHash"));
            byte[] body = (known ? "True" : "False").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Noor stand-in on http://127.0.0.1:" + port + "/");
    }
}
