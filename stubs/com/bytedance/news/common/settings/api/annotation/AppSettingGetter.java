// Stand-in for the news settings framework (com.bytedance.news.common.settings): a server settings key; the generated $$Impl holds the logic.
package com.bytedance.news.common.settings.api.annotation;

public @interface AppSettingGetter {
    String key();

    String owner();

    String desc();

    int defaultInt() default 0;

    boolean defaultBoolean() default false;
}
