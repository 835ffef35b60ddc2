/*
 * Part of the stand-in for the game: the key-value memory of an entity, used by the rules.
 */
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
    void set(String key, Object value);

    void set(String key, Object value, float expireDays);

    void unset(String key);

    Object get(String key);

    boolean contains(String key);

    boolean getBoolean(String key);

    String getString(String key);
}
