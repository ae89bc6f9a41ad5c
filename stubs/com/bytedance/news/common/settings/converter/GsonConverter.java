// Stand-in for the news settings framework (com.bytedance.news.common.settings): marks keys that the generated $$Impl parses with Gson.
package com.bytedance.news.common.settings.converter;

public class GsonConverter {
}
