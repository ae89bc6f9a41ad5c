// Stand-in for the share SDK's token info: what the server tells of a share token (Gson model).
package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TokenInfoBean {
    @SerializedName("token_type")
    private int tokenType;
    private String title;
    private String desc;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("open_url")
    private String openUrl;
    @SerializedName("client_extra")
    private JsonObject clientExtra;

    public int getTokenType() {
        return tokenType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    /** The campaign's own data for the token, as JSON text. */
    public String getClientExtra() {
        return clientExtra == null ? null : clientExtra.toString();
    }
}
