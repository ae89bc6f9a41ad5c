// Stand-in for the news settings framework (com.bytedance.news.common.settings): builds converters and providers for InstanceCache.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> type);
}
