// Stand-in for HeWeather's v6 "now" API (GET s6/weather/now?location=..&key=..), answering from weather.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * weather.json is a list of HeWeather6 entries ({"basic":{"cid","location"},"now":{"tmp","cond_txt",..}});
 * a location matches an entry by its city code or its city name, as HeWeather accepts both.
 */
final class WeatherApi implements HttpHandler {
    private final File dataDir;

    WeatherApi(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = ApiServer.params(exchange);
        String location = params.getOrDefault("location", "");
        JsonObject entry = null;
        // Any non-empty key passes here, whereas HeWeather checks the key itself. Only an empty
        // key gives invalid key.
        if (params.getOrDefault("key", "").isEmpty()) {
            entry = status("invalid key");
        } else {
            for (JsonElement city : ApiServer.rows(dataDir, "weather.json")) {
                JsonObject basic = city.getAsJsonObject().getAsJsonObject("basic");
                // Only an exact city code or name matches. Coordinates or IP addresses, which
                // HeWeather also resolves, give unknown location here.
                if (location.equals(basic.get("cid").getAsString()) || location.equals(basic.get("location").getAsString())) {
                    entry = city.getAsJsonObject().deepCopy();
                    entry.addProperty("status", "ok");
                    break;
                }
            }
            if (entry == null) entry = status("unknown location");
        }
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject reply = new JsonObject();
        reply.add("HeWeather6", list);
        ApiServer.send(exchange, 200, reply.toString());
    }

    private static JsonObject status(String status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("status", status);
        return entry;
    }
}
