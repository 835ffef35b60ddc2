/*
 * Part of the stand-in for the game: the store of every loaded spec, kept by the spec's own class
 * and id. Loaders put specs here; the settings find them by their API type.
 */
package com.fs.starfarer.loading;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpecStore {
    private static final Map<Class<?>, Map<String, Object>> specs = new LinkedHashMap<>();

    public static void putSpec(Class<?> specClass, String id, Object spec) {
        specs.computeIfAbsent(specClass, k -> new LinkedHashMap<>()).put(id, spec);
    }

    /** The live map of one spec class, by id (empty for a class with no specs). */
    public static Map<String, Object> getAllSpecs(Class<?> specClass) {
        return specs.computeIfAbsent(specClass, k -> new LinkedHashMap<>());
    }

    /** The spec of that id whose class is or implements the given type, or null. */
    public static <T> T getSpec(Class<T> type, String id) {
        for (Map.Entry<Class<?>, Map<String, Object>> e : specs.entrySet()) {
            if (type.isAssignableFrom(e.getKey()) && e.getValue().containsKey(id)) return type.cast(e.getValue().get(id));
        }
        return null;
    }

    public static <T> List<T> getAll(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Class<?>, Map<String, Object>> e : specs.entrySet()) {
            if (!type.isAssignableFrom(e.getKey())) continue;
            for (Object spec : e.getValue().values()) result.add(type.cast(spec));
        }
        return result;
    }

    public static void clear() {
        specs.clear();
    }
}
