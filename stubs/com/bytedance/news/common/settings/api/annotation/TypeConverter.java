// Stand-in for the news settings framework (com.bytedance.news.common.settings): the converter the generated $$Impl uses for a key.
package com.bytedance.news.common.settings.api.annotation;

public @interface TypeConverter {
    Class<?> value();
}
