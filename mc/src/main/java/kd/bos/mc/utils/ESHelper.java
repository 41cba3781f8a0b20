package kd.bos.mc.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.encrypt.Encrypters;
import kd.bos.util.StringUtils;

/**
 * Tests an ES log service record against its servers and reports the version they answer with.
 */
public class ESHelper {

    private final DynamicObject data;

    private String version;

    public ESHelper(DynamicObject data) {
        this.data = data;
    }

    /**
     * Splits "host:port", a leading http:// or https:// dropped, into {host} or {host, port}.
     */
    public static String[] getIpAndPort(String url) {
        return url.trim().replaceFirst("(?i)^https?://", StringUtils.getEmpty()).split(":");
    }

    /**
     * Asks every address of the record (its urls, else its host and port) for the service's root, with basic auth
     * from the record's user and password. Throws when one of them fails.
     */
    public void test() throws IOException {
        Map<String, String> headers = new HashMap<>(1);
        String user = data.getString("username");
        if (StringUtils.isNotEmpty(user)) {
            String psd = Encrypters.decode(data.getString("password"));
            String credentials = user + ":" + (psd == null ? StringUtils.getEmpty() : psd);
            headers.put("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        String urls = data.getString("urls");
        String[] addresses = StringUtils.isNotEmpty(urls) ? urls.split(",")
                : new String[]{data.getString("host") + ":" + data.get("port")};
        for (String address : addresses) {
            String resp = HttpsHelper.get(address.trim(), headers);
            version = JSONObject.parseObject(resp).getJSONObject("version").getString("number");
        }
    }

    public String getVersion() {
        return version;
    }
}
