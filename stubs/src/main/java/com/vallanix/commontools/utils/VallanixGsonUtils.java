// Stand-in for the maker's common tools: reads a source's module configuration, a JSON file named
// <MEDIA_SOURCE_ID>_<ModuleType>.json in the folder that the system property vallanix.config.dir
// names, with gson.
package com.vallanix.commontools.utils;

import com.google.gson.Gson;
import com.vallanix.commontools.SourceConstantsDef;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VallanixGsonUtils {
    public static final String CONFIG_DIR_PROPERTY = "vallanix.config.dir";

    public enum ModuleType {
        PRESENTER
    }

    /**
     * Returns null where no folder is set or it holds no file for this source.
     */
    public static <T> T fromJson(SourceConstantsDef.MEDIA_SOURCE_ID sourceId, ModuleType type, Class<T> cls) {
        String dir = System.getProperty(CONFIG_DIR_PROPERTY);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, sourceId.name() + "_" + type.name() + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            return fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), cls);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
