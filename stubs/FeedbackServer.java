/*
 * Stand-in for the feedback API server that ApiClient names, which can't be reached from here.
 * It serves POST <base>/PostAppFeedback/AppPostFeedback as ApiInterface.insertFeedback sends it,
 * refuses a request without the API_KEY header or without a Message, appends each accepted
 * feedback to a file as one line, and answers in the JSON that Model_ApiResponse reads.
 *
 * Run: java stubs/FeedbackServer.java PORT [FILE]   (port 0 takes a free one; FILE: feedback.log)
 * It prints the base URL to give the app as -Dfeedback.base.url=...
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class FeedbackServer {
    public static void main(String[] args) throws IOException {
        Path file = Path.of(args.length > 1 ? args[1] : "feedback.log");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/Api/MST_AppVersions/PostAppFeedback/AppPostFeedback", exchange -> handle(exchange, file));
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/Api/MST_AppVersions/");
    }

    static synchronized void handle(HttpExchange exchange, Path file) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String key = exchange.getRequestHeaders().getFirst("API_KEY");
        int status = 400;
        String answer;
        if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
            answer = reply(0, "Only POST is served");
        } else if (key == null || key.isBlank()) {
            status = 401;
            answer = reply(0, "API_KEY is missing");
        } else if (form.getOrDefault("Message", "").isBlank()) {
            answer = reply(0, "Message is missing");
        } else {
            Files.writeString(file, form + System.lineSeparator(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            status = 200;
            answer = reply(1, "Thank you " + form.getOrDefault("PersonName", "") + ", your feedback #" + Files.readAllLines(file).size() + " is saved");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String reply(int result, String message) {
        return "{\"IsResult\":" + result + ",\"Message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
