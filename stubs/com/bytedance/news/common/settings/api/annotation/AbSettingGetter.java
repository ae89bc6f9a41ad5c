// Stand-in for the news settings framework (com.bytedance.news.common.settings): an experiment settings key; the generated $$Impl holds the logic.
package com.bytedance.news.common.settings.api.annotation;

public @interface AbSettingGetter {
    String key();

    String owner();

    String desc();

    String expiredDate();
}
