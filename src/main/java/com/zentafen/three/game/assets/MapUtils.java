/*
 * Returns the default only for an absent key; a key mapped to null yields null.
 */
package com.zentafen.three.game.assets;

import java.util.Map;

public final class MapUtils {
    public static <T, V> V getOrDefault(Map<T, V> map, T key, V defaultValue) {
        V value = map.get(key);
        return value != null || map.containsKey(key) ? value : defaultValue;
    }
}
