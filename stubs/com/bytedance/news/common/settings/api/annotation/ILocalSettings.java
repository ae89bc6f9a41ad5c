// Stand-in for the news settings framework (com.bytedance.news.common.settings): marks local settings.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}
