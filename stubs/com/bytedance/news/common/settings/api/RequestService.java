// Stand-in for the news settings framework (com.bytedance.news.common.settings): fetches the settings; called off the main thread.
package com.bytedance.news.common.settings.api;

public interface RequestService {
    Response request();
}
