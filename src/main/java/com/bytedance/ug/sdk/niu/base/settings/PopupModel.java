/*
 * Describes one popup as mapped by Gson, with each field bound to a JSON key through the public
 * KEY_ constants. Other code can use the same constants to read those keys from raw JSON without
 * going through this class. The class has no logic beyond plain getters, setters and a toString
 * that lists every field.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

public class PopupModel {

    /**
     * There are sixteen key constants, and each one names exactly one field below, so renaming a
     * key here also changes what Gson reads and writes.
     */
    public static final String KEY_BUTTON = "button";
    public static final String KEY_POPUP_ID = "popup_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TEXT = "text";
    public static final String KEY_PIC_URL = "pic_url";
    public static final String KEY_SCHEMA = "schema";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TS_SHOW_MS = "ts_show_ms";
    public static final String KEY_TS_EXPIRE_MS = "ts_expire_ms";
    public static final String KEY_POSITION = "position";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_ACK_TOKEN = "ack_token";
    public static final String KEY_ZLINK = "zlink";
    public static final String KEY_IS_CHUXI = "is_chuxi";
    public static final String KEY_PREFER_DOWNLOADER = "prefer_downloader";

    /**
     * Gson fills fields through the implicit no-arg constructor, so any key missing from the JSON
     * leaves its field at the Java default: null for strings, 0 for numbers and false for
     * booleans.
     */
    @SerializedName(KEY_ACK_TOKEN)
    private String ack_token;
    @SerializedName(KEY_AMOUNT)
    private int amount;
    @SerializedName(KEY_APP_ID)
    private int app_id;
    @SerializedName(KEY_BUTTON)
    private String button;

    @SerializedName(KEY_IS_CHUXI)
    private boolean is_chuxi;

    @SerializedName(KEY_PIC_URL)
    private String pic_url;
    @SerializedName(KEY_POPUP_ID)
    private int popup_id;
    @SerializedName(KEY_POSITION)
    private int position;
    @SerializedName(KEY_SCHEMA)
    private String schema;
    @SerializedName(KEY_TEXT)
    private String text;
    @SerializedName(KEY_TITLE)
    private String title;
    /**
     * These two timestamps are kept as long, so millisecond values that do not fit in an int are
     * held without loss.
     */
    @SerializedName(KEY_TS_EXPIRE_MS)
    private long ts_expire_ms;
    @SerializedName(KEY_TS_SHOW_MS)
    private long ts_show_ms;
    @SerializedName(KEY_TYPE)
    private String type;
    @SerializedName(KEY_ZLINK)
    private String zlink;
    @SerializedName(KEY_PREFER_DOWNLOADER)
    private boolean prefer_downloader;

    /**
     * Accessor names keep the snake_case of the fields. Gson uses the fields directly, so these
     * names do not affect serialization.
     */
    public String getAck_token() {
        return ack_token;
    }

    public int getAmount() {
        return amount;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getButton() {
        return button;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getPopup_id() {
        return popup_id;
    }

    public int getPosition() {
        return position;
    }

    public String getSchema() {
        return schema;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public long getTs_expire_ms() {
        return ts_expire_ms;
    }

    public long getTs_show_ms() {
        return ts_show_ms;
    }

    public String getType() {
        return type;
    }

    public String getZlink() {
        return zlink;
    }

    /**
     * The bean-style prefix added to the field name gives the doubled isIs_ form; callers use the
     * name exactly as written.
     */
    public boolean isIs_chuxi() {
        return is_chuxi;
    }

    public void setIs_chuxi(boolean is_chuxi) {
        this.is_chuxi = is_chuxi;
    }

    public void setPrefer_downloader(boolean prefer_downloader) {
        this.prefer_downloader = prefer_downloader;
    }

    public boolean isPrefer_downloader() {
        return prefer_downloader;
    }

    public void setAck_token(String ack_token) {
        this.ack_token = ack_token;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPopup_id(int popup_id) {
        this.popup_id = popup_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTs_expire_ms(long ts_expire_ms) {
        this.ts_expire_ms = ts_expire_ms;
    }

    public void setTs_show_ms(long ts_show_ms) {
        this.ts_show_ms = ts_show_ms;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZlink(String zlink) {
        this.zlink = zlink;
    }

    /**
     * Prints all sixteen fields for logging. String values, and also the two booleans, are wrapped
     * in single quotes, while numbers appear bare.
     */
    @Override
    public String toString() {
        return "PopupModel{" +
                "popup_id=" + popup_id +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", button='" + button + '\'' +
                ", schema='" + schema + '\'' +
                ", amount=" + amount +
                ", type='" + type + '\'' +
                ", ts_show_ms=" + ts_show_ms +
                ", ts_expire_ms=" + ts_expire_ms +
                ", position=" + position +
                ", ack_token='" + ack_token + '\'' +
                ", app_id=" + app_id +
                ", zlink='" + zlink + '\'' +
                ", is_chuxi='" + is_chuxi + '\'' +
                ", prefer_downloader='" + prefer_downloader + '\'' +
                '}';
    }
}
