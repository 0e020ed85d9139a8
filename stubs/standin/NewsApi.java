// Stand-in for the 360 news search (m.look.360.cn `search?q=..&f=..`), answering from news.json of the data folder.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/** news.json: an array of {title, url, img ("a|b"), time (seconds)}; q finds the news whose title holds it. */
public final class NewsApi implements HttpHandler {

    private final File dataDir;

    public NewsApi(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = ApiServer.params(exchange);
        String q = params.getOrDefault("q", "").trim();
        JsonArray result = new JsonArray();
        for (JsonElement news : ApiServer.rows(dataDir, "news.json")) {
            JsonElement title = news.getAsJsonObject().get("title");
            if (!q.isEmpty() && title != null && title.getAsString().contains(q)) result.add(news);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject body = new JsonObject();
        body.add("data", data);
        // jsonp: the body comes as (json); as the 360 page script expects it
        ApiServer.send(exchange, 200, "jsonp".equals(params.get("f")) ? "(" + body + ");" : body.toString());
    }
}
