/* Replacement for an Elasticsearch node, on this machine only: its root answers with the node's cluster info,
 * version.number among it, to a request with the right basic auth. Port, user, password and version are
 * settings, so two of them make a cluster. */
package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EsServer extends Http {

    private final String authorization;

    private final String version;

    public EsServer(int port, String user, String password, String version) throws IOException {
        super(port);
        this.authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        this.version = version;
        server.createContext("/", this::root);
        server.start();
    }

    private void root(HttpExchange exchange) throws IOException {
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"security\"");
            send(exchange, 401, "missing or wrong authentication credentials");
            return;
        }
        JSONObject info = new JSONObject();
        info.put("name", "node-" + getPort());
        info.put("cluster_name", "mc-es");
        JSONObject versionInfo = new JSONObject();
        versionInfo.put("number", version);
        info.put("version", versionInfo);
        send(exchange, 200, info.toJSONString());
    }
}
