// Stand-in for the news settings framework (com.bytedance.news.common.settings): converts a stored string to a value and back.
package com.bytedance.news.common.settings.api.annotation;

public interface ITypeConverter<T> {
    T to(String value);

    String from(T value);
}
