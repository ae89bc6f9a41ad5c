/*
 * Maps a settings JSON payload onto plain Gson-bound classes. At the top sits RainModel, with
 * numeric and boolean fields and a free-form extra object. Under it are one RainStaticBean of
 * shared strings, which nests a TabIconBean, and a list of RainsBean entries with per-entry times,
 * texts and flags. Gson fills each annotated field from the key in its @SerializedName, so that
 * string, not the Java field name, decides where a value comes from. Besides plain getters and
 * setters the only method is TabIconBean.toString. Getters hand out the stored references and
 * setters store what they receive, so lists and nested beans are shared between the model and its
 * callers.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson calls to create instances, so the
 * initializers for rain_static and rains have already run before any JSON value is written in.
 */
public class RainModel {


    /**
     * Because of this initializer, getRain_static() is non-null when the payload lacks
     * "rain_static"; calling setRain_static(null) gives up that default.
     */
    @SerializedName("rain_static")
    private RainStaticBean rain_static = new RainStaticBean();

    /**
     * An int, so a JSON number with a fraction or outside -2147483648..2147483647 cannot be read
     * into it, and Gson then fails the whole parse rather than skipping the field; a missing key
     * leaves 0.
     */
    @SerializedName("version")
    private int version;
    /**
     * Read the same way as version, and 0 when "next_id" is missing.
     */
    @SerializedName("next_id")
    private int next_id;
    /**
     * Starts as an empty ArrayList so looping over getRains() works when "rains" is missing; when
     * the key is present Gson sets a new list holding one RainsBean per array element, in array
     * order.
     */
    @SerializedName("rains")
    private List<RainsBean> rains = new ArrayList<>();
    /**
     * Stored as read; 0 when missing, which callers cannot tell apart from an explicit 0 in the
     * payload, and the same holds for every primitive field in these classes.
     */
    @SerializedName("force_use_http_minute")
    private int force_use_http_minute;
    /**
     * false when "use_https" is absent.
     */
    @SerializedName("use_https")
    private boolean use_https;
    /**
     * Named differently from its key: Gson fills it from "use_https_fallback" and
     * isUseHttpFallback() returns it, so renaming the field does not change which key is read.
     */
    @SerializedName("use_https_fallback")
    private boolean useHttpFallback;

    /**
     * This and global_ping_end_ms are longs, so values above 2147483647 fit; nothing here checks
     * that the start is not after the end.
     */
    @SerializedName("global_ping_start_ms")
    private long global_ping_start_ms;
    @SerializedName("global_ping_end_ms")
    private long global_ping_end_ms;

    /**
     * A long read from "is_chuxi", while RainsBean reads the same key as a boolean, so the payload
     * must send a numeric value at this level and true or false inside each rain entry, or Gson
     * fails the parse.
     */
    @SerializedName("is_chuxi")
    private long isChuxi;


    /**
     * Kept as a Gson JsonObject tree instead of a typed bean, so any keys under "extra" arrive
     * without new fields; unlike rain_static and rains it has no initializer and stays null when
     * the key is absent.
     */
    @SerializedName("extra")
    private JsonObject extra;


    /**
     * Returns the stored JsonObject itself, so add or remove calls on the result change this
     * model's data.
     */
    public JsonObject getExtra() {
        return extra;
    }

    public int getForce_use_http_minute() {
        return force_use_http_minute;
    }

    public long getGlobal_ping_end_ms() {
        return global_ping_end_ms;
    }

    public long getGlobal_ping_start_ms() {
        return global_ping_start_ms;
    }

    public long getIsChuxi() {
        return isChuxi;
    }


    public int getNext_id() {
        return next_id;
    }

    /**
     * Returns the live bean, so setters called on the result change this model.
     */
    public RainStaticBean getRain_static() {
        return rain_static;
    }

    public List<RainsBean> getRains() {
        return rains;
    }

    public int getVersion() {
        return version;
    }

    public boolean isUseHttpFallback() {
        return useHttpFallback;
    }

    public boolean isUse_https() {
        return use_https;
    }


    /**
     * Stores the reference as given; after setExtra(null), getExtra() returns null.
     */
    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }

    public void setForce_use_http_minute(int force_use_http_minute) {
        this.force_use_http_minute = force_use_http_minute;
    }

    public void setGlobal_ping_end_ms(long global_ping_end_ms) {
        this.global_ping_end_ms = global_ping_end_ms;
    }

    public void setGlobal_ping_start_ms(long global_ping_start_ms) {
        this.global_ping_start_ms = global_ping_start_ms;
    }

    public void setIsChuxi(long isChuxi) {
        this.isChuxi = isChuxi;
    }


    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    /**
     * Replaces the nested bean by reference; a null argument makes later getRain_static() calls
     * return null despite the initializer.
     */
    public void setRain_static(RainStaticBean rain_static) {
        this.rain_static = rain_static;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getRains(); null
     * replaces the empty default, and getRains() then returns null.
     */
    public void setRains(List<RainsBean> rains) {
        this.rains = rains;
    }

    public void setUseHttpFallback(boolean useHttpFallback) {
        this.useHttpFallback = useHttpFallback;
    }

    public void setUse_https(boolean use_https) {
        this.use_https = use_https;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static so Gson can build it without an enclosing RainModel. Every field is a String except
     * tab_icon, and none has an initializer, so each is null when its key is missing, or when
     * "rain_static" itself is absent and the outer default is used.
     */
    public static class RainStaticBean {
        @SerializedName("alert_url")
        private String alert_url;
        @SerializedName("douyin_schema")
        private String douyin_schema;
        @SerializedName("fission_url")
        private String fission_url;
        @SerializedName("luckybag_url")
        private String luckybag_url;
        @SerializedName("rain_end_text")
        private String rain_end_text;
        @SerializedName("top_icon_url")
        private String top_icon_url;
        /**
         * A nested object read from "tab_icon"; it is null when that key is missing, so code
         * reading getTab_icon() has to check for null before touching its fields.
         */
        @SerializedName("tab_icon")
        private TabIconBean tab_icon;
        @SerializedName("task_title")
        private String task_title;
        @SerializedName("task_subtitle")
        private String task_subtitle;


        /**
         * Read from its own key and returned only by getRain_end_text_tc(); nothing here falls
         * back from rain_end_text_tc to rain_end_text, or the other way, when one of them is
         * missing.
         */
        @SerializedName("rain_end_text_tc")
        private String rain_end_text_tc;

        public String getAlert_url() {
            return alert_url;
        }

        public String getDouyin_schema() {
            return douyin_schema;
        }

        public String getFission_url() {
            return fission_url;
        }

        public String getLuckybag_url() {
            return luckybag_url;
        }

        public String getRain_end_text() {
            return rain_end_text;
        }

        public String getRain_end_text_tc() {
            return rain_end_text_tc;
        }

        /**
         * Returns the stored TabIconBean by reference, so changes made through it are seen by
         * every holder of this RainStaticBean.
         */
        public TabIconBean getTab_icon() {
            return tab_icon;
        }

        public String getTask_subtitle() {
            return task_subtitle;
        }

        public String getTask_title() {
            return task_title;
        }

        public String getTop_icon_url() {
            return top_icon_url;
        }

        public void setAlert_url(String alert_url) {
            this.alert_url = alert_url;
        }

        public void setDouyin_schema(String douyin_schema) {
            this.douyin_schema = douyin_schema;
        }

        public void setFission_url(String fission_url) {
            this.fission_url = fission_url;
        }

        public void setLuckybag_url(String luckybag_url) {
            this.luckybag_url = luckybag_url;
        }

        public void setRain_end_text(String rain_end_text) {
            this.rain_end_text = rain_end_text;
        }

        public void setRain_end_text_tc(String rain_end_text_tc) {
            this.rain_end_text_tc = rain_end_text_tc;
        }

        public void setTab_icon(TabIconBean tab_icon) {
            this.tab_icon = tab_icon;
        }

        public void setTask_subtitle(String task_subtitle) {
            this.task_subtitle = task_subtitle;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public void setTop_icon_url(String top_icon_url) {
            this.top_icon_url = top_icon_url;
        }

        /**
         * Fourteen String fields, each mapped from its own key with no initializer, so a missing
         * key and an explicit JSON null both leave the field null.
         */
        public static class TabIconBean {

            @SerializedName("bg_url")
            private String bg_url;
            @SerializedName("text")
            private String text;
            @SerializedName("rain_text")
            private String rain_text;
            @SerializedName("rain_in_progress_pop")
            private String rain_in_progress_pop;
            @SerializedName("fuqi_pop")
            private String fuqi_pop;
            @SerializedName("lottie_url")
            private String lottie_url;
            @SerializedName("rain_prehot_bg_url")
            private String rain_prehot_bg_url;
            @SerializedName("rain_in_progress_bg_url")
            private String rain_in_progress_bg_url;
            @SerializedName("start_icon_url")
            private String start_icon_url;
            @SerializedName("start_lottie_url")
            private String start_lottie_url;
            @SerializedName("rain_icon_url")
            private String rain_icon_url;
            @SerializedName("rain_lottie_url")
            private String rain_lottie_url;
            @SerializedName("rain_prehot_pop")
            private String rain_prehot_pop;
            @SerializedName("gold_pop")
            private String gold_pop;

            public String getBg_url() {
                return bg_url;
            }

            public String getFuqi_pop() {
                return fuqi_pop;
            }

            public String getGold_pop() {
                return gold_pop;
            }

            public String getLottie_url() {
                return lottie_url;
            }

            public String getRain_icon_url() {
                return rain_icon_url;
            }

            public String getRain_in_progress_bg_url() {
                return rain_in_progress_bg_url;
            }

            public String getRain_in_progress_pop() {
                return rain_in_progress_pop;
            }

            public String getRain_lottie_url() {
                return rain_lottie_url;
            }

            public String getRain_prehot_bg_url() {
                return rain_prehot_bg_url;
            }

            public String getRain_prehot_pop() {
                return rain_prehot_pop;
            }

            public String getRain_text() {
                return rain_text;
            }

            public String getStart_icon_url() {
                return start_icon_url;
            }

            public String getStart_lottie_url() {
                return start_lottie_url;
            }

            public String getText() {
                return text;
            }

            public void setBg_url(String bg_url) {
                this.bg_url = bg_url;
            }

            public void setFuqi_pop(String fuqi_pop) {
                this.fuqi_pop = fuqi_pop;
            }

            public void setGold_pop(String gold_pop) {
                this.gold_pop = gold_pop;
            }

            public void setLottie_url(String lottie_url) {
                this.lottie_url = lottie_url;
            }

            public void setRain_icon_url(String rain_icon_url) {
                this.rain_icon_url = rain_icon_url;
            }

            public void setRain_in_progress_bg_url(String rain_in_progress_bg_url) {
                this.rain_in_progress_bg_url = rain_in_progress_bg_url;
            }

            public void setRain_in_progress_pop(String rain_in_progress_pop) {
                this.rain_in_progress_pop = rain_in_progress_pop;
            }

            public void setRain_lottie_url(String rain_lottie_url) {
                this.rain_lottie_url = rain_lottie_url;
            }

            public void setRain_prehot_bg_url(String rain_prehot_bg_url) {
                this.rain_prehot_bg_url = rain_prehot_bg_url;
            }

            public void setRain_prehot_pop(String rain_prehot_pop) {
                this.rain_prehot_pop = rain_prehot_pop;
            }

            public void setRain_text(String rain_text) {
                this.rain_text = rain_text;
            }

            public void setStart_icon_url(String start_icon_url) {
                this.start_icon_url = start_icon_url;
            }

            public void setStart_lottie_url(String start_lottie_url) {
                this.start_lottie_url = start_lottie_url;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * Lists each field in declaration order with its value in single quotes and no
             * escaping. A null prints as the word null, so bg_url unset and text "Go" give
             * TabIconBean{bg_url='null', text='Go', ...}. An unset field and one holding the text
             * null therefore look the same.
             */
            @Override
            public String toString() {
                return "TabIconBean{" +
                        "bg_url='" + bg_url + '\'' +
                        ", text='" + text + '\'' +
                        ", rain_text='" + rain_text + '\'' +
                        ", rain_in_progress_pop='" + rain_in_progress_pop + '\'' +
                        ", fuqi_pop='" + fuqi_pop + '\'' +
                        ", lottie_url='" + lottie_url + '\'' +
                        ", rain_prehot_bg_url='" + rain_prehot_bg_url + '\'' +
                        ", rain_in_progress_bg_url='" + rain_in_progress_bg_url + '\'' +
                        ", start_icon_url='" + start_icon_url + '\'' +
                        ", start_lottie_url='" + start_lottie_url + '\'' +
                        ", rain_icon_url='" + rain_icon_url + '\'' +
                        ", rain_lottie_url='" + rain_lottie_url + '\'' +
                        ", rain_prehot_pop='" + rain_prehot_pop + '\'' +
                        ", gold_pop='" + gold_pop + '\'' +
                        '}';
            }
        }
    }

    public static class RainsBean {

        /**
         * Each of the four flags is false when its key is absent; their getters add is to the
         * field name, giving isIs_exclusive and the like.
         */
        @SerializedName("is_exclusive")
        private boolean is_exclusive;
        @SerializedName("is_drill")
        private boolean is_drill;
        @SerializedName("is_tc")
        private boolean is_tc;
        @SerializedName("is_chuxi")
        private boolean is_chuxi;
        @SerializedName("tutoral_duration_time_ms")
        private long tutoral_duration_time_ms;
        /**
         * Two separate int ids read from "sponsor_id" and "sponsor_id_h"; neither is derived from
         * the other.
         */
        @SerializedName("sponsor_id")
        private int sponsor_id;
        @SerializedName("sponsor_id_h")
        private int sponsor_id_h;
        /**
         * start_time_ms and end_time_ms, like the push and book begin and end values below, are
         * stored exactly as read, with no check that the end comes after the start; each is 0 when
         * missing.
         */
        @SerializedName("start_time_ms")
        private long start_time_ms;
        @SerializedName("end_time_ms")
        private long end_time_ms;
        @SerializedName("preview_time_ms")
        private long preview_time_ms;
        @SerializedName("alert_time_ms")
        private long alert_time_ms;
        /**
         * A long, so ids past 2147483647 are kept whole.
         */
        @SerializedName("ad_id")
        private long ad_id;
        @SerializedName("push_begin_time_ms")
        private long push_begin_time_ms;
        @SerializedName("push_end_time_ms")
        private long push_end_time_ms;


        /**
         * The push strings and image URL stay null when their keys are absent, so callers need a
         * null check before using them.
         */
        @SerializedName("push_content")
        private String push_content;
        @SerializedName("push_title")
        private String push_title;
        @SerializedName("push_image_url")
        private String push_image_url;
        @SerializedName("chuxi_start_image_url")
        private String chuxi_start_image_url;

        @SerializedName("push_schema")
        private String push_schema;
        /**
         * The step is a long and the count, read from "alert_count_down_nr", an int; this class
         * stores them separately and never multiplies or otherwise combines them.
         */
        @SerializedName("alert_count_down_step_ms")
        private long alert_count_down_step_ms;
        @SerializedName("alert_count_down_nr")
        private int alert_count_down_nr;
        @SerializedName("start_title")
        private String start_title;
        @SerializedName("start_subtitle")
        private String start_subtitle;
        @SerializedName("start_btn")
        private String start_btn;


        /**
         * Unlike the other *_ms fields this is an int, so it holds at most 2147483647 ms, about
         * 24.8 days; a larger JSON number makes Gson fail the whole parse instead of clamping.
         */
        @SerializedName("book_random_interval_ms")
        private int book_random_interval_ms;
        @SerializedName("book_title")
        private String book_title;
        @SerializedName("book_subtitle")
        private String book_subtitle;
        @SerializedName("book_btn")
        private String book_btn;
        @SerializedName("book_begin_time_ms")
        private long book_begin_time_ms;
        @SerializedName("book_end_time_ms")
        private long book_end_time_ms;
        @SerializedName("niu_peek_duration_ms")
        private long niu_peek_duration_ms;

        @SerializedName("calendar_url")
        private String calendar_url;

        public void setCalendar_url(String calendar_url) {
            this.calendar_url = calendar_url;
        }

        public String getCalendar_url() {
            return calendar_url;
        }

        public void setChuxi_start_image_url(String chuxi_start_image_url) {
            this.chuxi_start_image_url = chuxi_start_image_url;
        }

        public String getChuxi_start_image_url() {
            return chuxi_start_image_url;
        }

        /**
         * result_banner, total, ping_time_ms, global_pop and calendar_title, like calendar_url
         * above, sit after some accessors; Gson maps fields by key, not by where they are
         * declared, so their position has no effect.
         */
        @SerializedName("result_banner")
        private String result_banner;
        @SerializedName("total")
        private int total;
        @SerializedName("ping_time_ms")
        private long ping_time_ms;

        @SerializedName("global_pop")
        private boolean global_pop;

        @SerializedName("calendar_title")
        private String calendar_title;

        public long getNiu_peek_duration_ms() {
            return niu_peek_duration_ms;
        }

        public void setNiu_peek_duration_ms(long niu_peek_duration_ms) {
            this.niu_peek_duration_ms = niu_peek_duration_ms;
        }

        public String getCalendar_title() {
            return calendar_title;
        }

        public void setCalendar_title(String calendar_title) {
            this.calendar_title = calendar_title;
        }

        public long getPing_time_ms() {
            return ping_time_ms;
        }

        public void setPing_time_ms(long ping_time_ms) {
            this.ping_time_ms = ping_time_ms;
        }

        public boolean isGlobal_pop() {
            return global_pop;
        }

        public void setGlobal_pop(boolean global_pop) {
            this.global_pop = global_pop;
        }

        public boolean isIs_exclusive() {
            return is_exclusive;
        }

        public boolean isIs_drill() {
            return is_drill;
        }

        public boolean isIs_tc() {
            return is_tc;
        }

        public boolean isIs_chuxi() {
            return is_chuxi;
        }

        public long getTutoral_duration_time_ms() {
            return tutoral_duration_time_ms;
        }

        public void setTutoral_duration_time_ms(long tutoral_duration_time_ms) {
            this.tutoral_duration_time_ms = tutoral_duration_time_ms;
        }

        public long getAd_id() {
            return ad_id;
        }

        public int getAlert_count_down_nr() {
            return alert_count_down_nr;
        }

        public long getAlert_count_down_step_ms() {
            return alert_count_down_step_ms;
        }

        public long getAlert_time_ms() {
            return alert_time_ms;
        }

        public long getBook_begin_time_ms() {
            return book_begin_time_ms;
        }

        public String getBook_btn() {
            return book_btn;
        }

        public long getBook_end_time_ms() {
            return book_end_time_ms;
        }

        public int getBook_random_interval_ms() {
            return book_random_interval_ms;
        }

        public String getBook_subtitle() {
            return book_subtitle;
        }

        public String getBook_title() {
            return book_title;
        }

        public long getEnd_time_ms() {
            return end_time_ms;
        }

        public long getPreview_time_ms() {
            return preview_time_ms;
        }

        public long getPush_begin_time_ms() {
            return push_begin_time_ms;
        }

        public String getPush_content() {
            return push_content;
        }

        public long getPush_end_time_ms() {
            return push_end_time_ms;
        }

        public String getPush_image_url() {
            return push_image_url;
        }

        public String getPush_schema() {
            return push_schema;
        }

        public String getPush_title() {
            return push_title;
        }

        public String getResult_banner() {
            return result_banner;
        }

        public int getSponsor_id() {
            return sponsor_id;
        }

        public int getSponsor_id_h() {
            return sponsor_id_h;
        }

        public String getStart_btn() {
            return start_btn;
        }

        public String getStart_subtitle() {
            return start_subtitle;
        }

        public long getStart_time_ms() {
            return start_time_ms;
        }

        public String getStart_title() {
            return start_title;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Setters here write straight to the field with no range or null check, so a value set
         * after parsing replaces what Gson read, for every holder of this bean.
         */
        public void setAd_id(long ad_id) {
            this.ad_id = ad_id;
        }

        public void setAlert_count_down_nr(int alert_count_down_nr) {
            this.alert_count_down_nr = alert_count_down_nr;
        }

        public void setAlert_count_down_step_ms(long alert_count_down_step_ms) {
            this.alert_count_down_step_ms = alert_count_down_step_ms;
        }

        public void setAlert_time_ms(long alert_time_ms) {
            this.alert_time_ms = alert_time_ms;
        }

        public void setBook_begin_time_ms(long book_begin_time_ms) {
            this.book_begin_time_ms = book_begin_time_ms;
        }

        public void setBook_btn(String book_btn) {
            this.book_btn = book_btn;
        }

        public void setBook_end_time_ms(long book_end_time_ms) {
            this.book_end_time_ms = book_end_time_ms;
        }

        public void setBook_random_interval_ms(int book_random_interval_ms) {
            this.book_random_interval_ms = book_random_interval_ms;
        }

        public void setBook_subtitle(String book_subtitle) {
            this.book_subtitle = book_subtitle;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public void setEnd_time_ms(long end_time_ms) {
            this.end_time_ms = end_time_ms;
        }

        public void setIs_chuxi(boolean is_chuxi) {
            this.is_chuxi = is_chuxi;
        }

        public void setIs_drill(boolean is_drill) {
            this.is_drill = is_drill;
        }

        public void setIs_exclusive(boolean is_exclusive) {
            this.is_exclusive = is_exclusive;
        }

        public void setIs_tc(boolean is_tc) {
            this.is_tc = is_tc;
        }

        public void setPreview_time_ms(long preview_time_ms) {
            this.preview_time_ms = preview_time_ms;
        }

        public void setPush_begin_time_ms(long push_begin_time_ms) {
            this.push_begin_time_ms = push_begin_time_ms;
        }

        public void setPush_content(String push_content) {
            this.push_content = push_content;
        }

        public void setPush_end_time_ms(long push_end_time_ms) {
            this.push_end_time_ms = push_end_time_ms;
        }

        public void setPush_image_url(String push_image_url) {
            this.push_image_url = push_image_url;
        }

        public void setPush_schema(String push_schema) {
            this.push_schema = push_schema;
        }

        public void setPush_title(String push_title) {
            this.push_title = push_title;
        }

        public void setResult_banner(String result_banner) {
            this.result_banner = result_banner;
        }

        public void setSponsor_id(int sponsor_id) {
            this.sponsor_id = sponsor_id;
        }

        public void setSponsor_id_h(int sponsor_id_h) {
            this.sponsor_id_h = sponsor_id_h;
        }

        public void setStart_btn(String start_btn) {
            this.start_btn = start_btn;
        }

        public void setStart_subtitle(String start_subtitle) {
            this.start_subtitle = start_subtitle;
        }

        public void setStart_time_ms(long start_time_ms) {
            this.start_time_ms = start_time_ms;
        }

        public void setStart_title(String start_title) {
            this.start_title = start_title;
        }

        /**
         * Keeps any int exactly as passed, including negatives and 0.
         */
        public void setTotal(int total) {
            this.total = total;
        }
    }

}
