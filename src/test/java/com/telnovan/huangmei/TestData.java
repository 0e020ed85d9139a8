package com.telnovan.huangmei;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Puts rows into the local Bmob store the way a run does: one JSON file per table. */
public final class TestData {
    private TestData() {
    }

    public static void table(String table, String rowsJson) throws IOException {
        File file = file(table);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rowsJson.getBytes(StandardCharsets.UTF_8));
    }

    /** The rows the store holds in [table]: none while it has no file. */
    public static JSONArray rows(String table) throws IOException, JSONException {
        File file = file(table);
        return new JSONArray(file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "[]");
    }

    private static File file(String table) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + table + ".json");
    }
}
