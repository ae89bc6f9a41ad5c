// Stand-in for the news settings framework (com.bytedance.news.common.settings): key-value storage behind one $$Impl; puts take effect on apply.
package com.bytedance.news.common.settings.api;

public interface Storage {
    boolean contains(String key);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    String getString(String key);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void apply();
}
