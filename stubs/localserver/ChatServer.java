/*
 * Stand-in for the chat bot service and the statistics collector, on this machine (JDK
 * HttpServer). /v2/aigc/bot/init answers a new session id; /v2/aigc/bot/once_chat answers the
 * question it receives with a reply built from it and two recommended problems; /report keeps
 * every statistics report it receives. Point the app at it with the system property
 * mobads.server=<url()>. Run alone, it serves on the given port (default 8080) and prints what
 * it receives.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatServer {
    public final HttpServer server;
    public final List<String> questions = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public ChatServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/aigc/bot/init", exchange -> {
            read(exchange);
            answer(exchange, "{\"session_id\":\"" + UUID.randomUUID() + "\"}");
        });
        server.createContext("/v2/aigc/bot/once_chat", exchange -> {
            try {
                JSONObject request = new JSONObject(read(exchange));
                String question = request.optString("chat_req_text");
                if (request.optString("session_id").isEmpty()) {
                    answer(exchange, 400, "{\"error\":\"no session\"}");
                    return;
                }
                questions.add(question);
                JSONObject reply = new JSONObject();
                reply.put("chat_ques_text", question);
                reply.put("chat_user_text", question);
                reply.put("chat_ans_text", "关于「" + question + "」：这是本地服务的回答。");
                reply.put("recommend_problems", new JSONArray()
                        .put(question + "的原因是什么？").put("如何解决" + question + "？"));
                answer(exchange, reply.toString());
            } catch (Exception e) {
                answer(exchange, 400, "{\"error\":\"" + e.getMessage() + "\"}");
            }
        });
        server.createContext("/report", exchange -> {
            Map<String, String> fields = new HashMap<>();
            for (String pair : read(exchange).split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    fields.put(pair.substring(0, split),
                            URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
                }
            }
            reports.add(fields);
            System.out.println("report " + fields);
            answer(exchange, "{}");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        answer(exchange, 200, body);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ChatServer chatServer = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("chat server at " + chatServer.url());
    }
}
