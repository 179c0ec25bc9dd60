package api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One server reply. The envelope is {"code": …, "msg": …, "data": …}; data is kept as its raw JSON
 * text (object or array). A reply that does not parse gives code 5.
 */
public class HttpResult {
    public int code;
    public String message;
    public String data;

    public boolean isSuccess() {
        return code == 200;
    }

    static HttpResult parse(String response) {
        HttpResult result = new HttpResult();
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            result.code = json.get("code").getAsInt();
            JsonElement msg = json.get("msg");
            result.message = msg == null || msg.isJsonNull() ? null : msg.getAsString();
            JsonElement data = json.get("data");
            if (data != null && !data.isJsonNull()) {
                result.data = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            }
        } catch (Exception e) {
            result.code = 5;
            result.message = "数据解析错误";
        }
        return result;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
