// Stand-in for the Ximalaya web API (m.ximalaya.com `/m-revision/...`): album and track searches and an album's tracks, from xmly.json of the data folder.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * xmly.json: an array of albums {id, title, intro, cover_path, play, tracks: [{title, playPath, duration, cover}]}.
 * page/search finds albums (core=album) whose title or intro holds a word of kw, or tracks (core=track) whose title holds one;
 * album/queryAlbumTrackRecordsByPage pages one album's tracks.
 */
public final class XmlyApi implements HttpHandler {

    private final File dataDir;

    public XmlyApi(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = ApiServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        List<JsonObject> albums = new ArrayList<>();
        for (JsonElement album : ApiServer.rows(dataDir, "xmly.json")) {
            albums.add(album.getAsJsonObject());
        }
        JsonObject data = new JsonObject();
        if (path.endsWith("/page/search")) {
            String[] words = params.getOrDefault("kw", "").trim().split("\\s+");
            List<JsonObject> found = new ArrayList<>();
            boolean tracks = "track".equals(params.get("core"));
            for (JsonObject album : albums) {
                if (!tracks) {
                    // Hits are plain substring matches in file order, not the ranked results of
                    // the real search, so the order and what matches differ from the service.
                    if (holdsAny(words, text(album, "title"), text(album, "intro"))) {
                        found.add(albumInfo(album));
                    }
                    continue;
                }
                for (JsonElement track : album.getAsJsonArray("tracks")) {
                    JsonObject info = track.getAsJsonObject();
                    if (!holdsAny(words, text(info, "title"))) continue;
                    JsonObject hit = new JsonObject();
                    hit.addProperty("title", text(info, "title"));
                    hit.addProperty("duration", info.has("duration") ? info.get("duration").getAsLong() : 0);
                    hit.addProperty("cover_path", text(info, "cover"));
                    hit.addProperty("album_id", album.get("id").getAsLong());
                    hit.addProperty("album_title", text(album, "title"));
                    hit.addProperty("album_cover_path", text(album, "cover_path"));
                    found.add(hit);
                }
            }
            String key = tracks ? "tracks" : "albums";
            JsonObject views = new JsonObject();
            views.add(key, wrap(page(found, params, "rows", 20), tracks ? "trackInfo" : "albumInfo"));
            data.add(tracks ? "trackViews" : "albumViews", views);
        } else if (path.endsWith("/album/queryAlbumTrackRecordsByPage")) {
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonObject album : albums) {
                if (!album.get("id").getAsString().equals(params.get("albumId"))) continue;
                for (JsonElement track : album.getAsJsonArray("tracks")) tracks.add(track.getAsJsonObject());
            }
            if ("false".equals(params.get("asc"))) Collections.reverse(tracks);
            data.add("trackDetailInfos", wrap(page(tracks, params, "pageSize", 10), "trackInfo"));
            data.addProperty("page", number(params, "page", 1));
            data.addProperty("pageSize", number(params, "pageSize", 10));
            data.addProperty("total", tracks.size());
        } else {
            ApiServer.send(exchange, 404, "{\"ret\":404,\"msg\":\"not found\"}");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("ret", 0);
        body.add("data", data);
        ApiServer.send(exchange, 200, body.toString());
    }

    private static boolean holdsAny(String[] words, String... texts) {
        for (String word : words) {
            for (String text : texts) {
                if (!word.isEmpty() && text.contains(word)) return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static int number(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The page `page` (from 1) of [items], `sizeKey` items a page. */
    private static List<JsonObject> page(List<JsonObject> items, Map<String, String> params, String sizeKey, int size) {
        int rows = Math.max(1, number(params, sizeKey, size));
        int from = Math.min(items.size(), (Math.max(1, number(params, "page", 1)) - 1) * rows);
        return items.subList(from, Math.min(items.size(), from + rows));
    }

    /** The search form of an album: its fields, with the count of its tracks as `tracks`. */
    private static JsonObject albumInfo(JsonObject album) {
        JsonObject info = album.deepCopy();
        info.remove("tracks");
        info.addProperty("tracks", album.getAsJsonArray("tracks").size());
        return info;
    }

    private static JsonArray wrap(List<JsonObject> items, String key) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            JsonObject view = new JsonObject();
            view.add(key, item);
            array.add(view);
        }
        return array;
    }
}
