// Stand-in for the news settings framework (com.bytedance.news.common.settings): a local settings key; the generated $$Impl holds the logic.
package com.bytedance.news.common.settings.api.annotation;

public @interface LocalSettingSetter {
    String key();
}
