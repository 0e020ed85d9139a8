package com.telnovan.huangmei;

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
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob");
        dir.mkdirs();
        Files.write(new File(dir, table + ".json").toPath(), rowsJson.getBytes(StandardCharsets.UTF_8));
    }
}
