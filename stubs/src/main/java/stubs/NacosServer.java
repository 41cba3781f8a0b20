/* Replacement for a Nacos server, on this machine only: it answers what nacos-client 1.4.6 and NacosHelper send
 * (log-in, config publish, get and remove per namespace, group and dataId, namespace list and create), keeps
 * what is published in memory and checks the user and password. */
package stubs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NacosServer extends Http {

    private final String username;

    private final String password;

    private final String accessToken = UUID.randomUUID().toString();

    /** Published contents by "namespace/group/dataId"; the public namespace is "". */
    private final Map<String, String> configs = new ConcurrentHashMap<>();

    private final Set<String> namespaces = ConcurrentHashMap.newKeySet();

    public NacosServer(int port, String username, String password) throws IOException {
        super(port);
        this.username = username;
        this.password = password;
        server.createContext("/nacos/v1/auth/users/login", this::login);
        server.createContext("/nacos/v1/cs/configs", this::configs);
        server.createContext("/nacos/v1/console/namespaces", this::namespaces);
        server.start();
    }

    public String getConfig(String namespace, String group, String dataId) {
        return configs.get(namespace + "/" + group + "/" + dataId);
    }

    /** Everything published, sorted by "namespace/group/dataId". */
    public Map<String, String> getConfigs() {
        return new TreeMap<>(configs);
    }

    private void login(HttpExchange exchange) throws IOException {
        if (!isUser(params(exchange))) {
            send(exchange, 403, "unknown user!");
            return;
        }
        JSONObject token = new JSONObject();
        token.put("accessToken", accessToken);
        token.put("tokenTtl", 18000);
        token.put("globalAdmin", true);
        send(exchange, 200, token.toJSONString());
    }

    private boolean isUser(Map<String, String> params) {
        return username.equals(params.get("username")) && password.equals(params.get("password"));
    }

    private void configs(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        if (!accessToken.equals(params.get("accessToken"))) {
            send(exchange, 403, "invalid access token");
            return;
        }
        String key = params.getOrDefault("tenant", "") + "/" + params.get("group") + "/" + params.get("dataId");
        switch (exchange.getRequestMethod()) {
            case "GET":
                String content = configs.get(key);
                send(exchange, content == null ? 404 : 200, content == null ? "config data not exist" : content);
                return;
            case "POST":
                configs.put(key, params.get("content"));
                break;
            case "DELETE":
                configs.remove(key);
                break;
            default:
                send(exchange, 405, "method not allowed");
                return;
        }
        send(exchange, 200, "true");
    }

    private void namespaces(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        if ("GET".equals(exchange.getRequestMethod())) {
            JSONArray data = new JSONArray();
            data.add(namespace("", "public"));
            namespaces.forEach(id -> data.add(namespace(id, id)));
            JSONObject resp = new JSONObject();
            resp.put("code", 200);
            resp.put("data", data);
            send(exchange, 200, resp.toJSONString());
        } else if (!isUser(params) && !accessToken.equals(params.get("accessToken"))) {
            send(exchange, 403, "unknown user!");
        } else {
            send(exchange, 200, String.valueOf(namespaces.add(params.get("customNamespaceId"))));
        }
    }

    private static JSONObject namespace(String id, String name) {
        JSONObject namespace = new JSONObject();
        namespace.put("namespace", id);
        namespace.put("namespaceShowName", name);
        return namespace;
    }
}
