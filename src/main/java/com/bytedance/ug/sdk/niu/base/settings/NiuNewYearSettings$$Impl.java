/*
 * Serves the getters of NiuNewYearSettings from a key-value Storage and copies incoming settings
 * into that storage. Each getter first asks ExposedManager whether this read should be reported
 * through IEnsure, and then reads the stored value. Primitive settings fall back to fixed
 * defaults. Object settings are parsed from stored JSON text and kept in mCachedSettings.
 * updateSettings chooses which SettingsData to apply: the argument, or the locally cached copy
 * when VERSION or MetaInfo call for it. It writes each key that is present, drops the matching
 * cache entries so the next getter re-parses, commits the storage and records the data's token.
 * Until an update has written a key, its getter returns the default or null.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.ug.sdk.niu.api.model.NiuMonitorModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class NiuNewYearSettings$$Impl implements NiuNewYearSettings {
  /**
   * Compared in updateSettings with the version MetaInfo holds for this class's storage key. A
   * mismatch on a call with null data re-applies the local settings cache, and once that path
   * completes this value is saved so later null-data calls skip it.
   */
  private static final int VERSION = -1078663151;

  /**
   * One Gson instance shared by all instances and used by every object getter that has no custom
   * converter.
   */
  private static final Gson GSON = new Gson();

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Parsed object settings keyed by their storage key. Only non-null results are stored, so a
   * missing or unparsable value is read and parsed again on each call. updateSettings removes a
   * key whenever it rewrites that key's text. A ConcurrentHashMap lets getters and updates run on
   * different threads.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * Passed to InstanceCache.obtain so the two custom converters can be built on demand.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    @Nullable
    public <T> T create(Class<T> tClass) {
      // Matches on exact class identity, so a subclass or any other requested class gets null.
      if (tClass == FeSettingsConverter.class) {
        return (T) new FeSettingsConverter();
      } else if (tClass == CommonSettingsConverter.class) {
        return (T) new CommonSettingsConverter();
      }
      return null;
    }
  };

  /**
   * The store passed in by the caller, which may be null. With no storage, every getter returns
   * its default or null and updateSettings writes nothing.
   */
  private Storage mStorage;

  private ExposedManager mExposedManager;

  /**
   * Looked up from ServiceManager and may be null. Every use is guarded, so reporting is skipped
   * when it is null.
   */
  private IEnsure iEnsure;

  /**
   * ExposedManager is taken from GlobalConfig's context and IEnsure from ServiceManager only here,
   * once; neither is looked up again later.
   */
  public NiuNewYearSettings$$Impl(Storage storage) {
    mStorage = storage;

    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public boolean useNiuSwitch() {
    // The fresh Throwable captures the caller's stack for the report, together with the
    // settings-using time and the name of the reading thread.
    if (mExposedManager.needsReporting("use_niu_switch")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = use_niu_switch time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    // With no storage or no stored value the switch reads as true.
    if (mStorage != null && mStorage.contains("use_niu_switch")) {
      return mStorage.getBoolean("use_niu_switch");
    }
    return true;
  }

  @Override
  public int getSettingsRepeatInterval() {
    if (mExposedManager.needsReporting("poll_interval")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = poll_interval time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mStorage != null && mStorage.contains("poll_interval")) {
      return mStorage.getInt("poll_interval");
    }
    // 60 * 60 = 3600. The interface describes this interval in seconds, so the default is one
    // hour.
    return 60 * 60;
  }

  @Override
  public int getVersion() {
    if (mExposedManager.needsReporting("version")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = version time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mStorage != null && mStorage.contains("version")) {
      return mStorage.getInt("version");
    }
    // With no storage or no stored value this reads as 0, since the interface gives no explicit
    // default.
    return 0;
  }

  @Override
  @Nullable
  public TimeTableSetting getTimeTableSetting() {
    if (mExposedManager.needsReporting("time_table")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = time_table time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    // A cache hit skips both the storage read and the Gson parse.
    if (mCachedSettings.containsKey("time_table")) {
      return (TimeTableSetting) mCachedSettings.get("time_table");
    }

    TimeTableSetting result = null;

    if(mStorage != null && mStorage.contains("time_table")) {
      String temp_result = mStorage.getString("time_table");
      try {
        // The anonymous TypeToken supplies the target type. Any parse failure is printed and
        // leaves result null, so the caller gets null instead of an exception.
        result = GSON.fromJson(temp_result, new TypeToken<TimeTableSetting>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    // Null is never cached, so an absent or broken value costs a storage read and a parse on every
    // call.
    if (result != null) {
      mCachedSettings.put("time_table", result);
    }

    
    return result;
  }

  @Override
  public boolean isNiuDowngrade() {
    if (mExposedManager.needsReporting("is_niu_downgrade")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = is_niu_downgrade time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mStorage != null && mStorage.contains("is_niu_downgrade")) {
      return mStorage.getBoolean("is_niu_downgrade");
    }
    return false;
  }

  @Override
  @Nullable
  public DeviceModel getDeviceModel() {
    // This getter reads and reports under the key passport, not a name built from the method.
    if (mExposedManager.needsReporting("passport")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = passport time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("passport")) {
      return (DeviceModel) mCachedSettings.get("passport");
    }

    DeviceModel result = null;

    if(mStorage != null && mStorage.contains("passport")) {
      String temp_result = mStorage.getString("passport");
      try {
        // Same read, parse and cache path as getTimeTableSetting; only the key and target type
        // differ.
        result = GSON.fromJson(temp_result, new TypeToken<DeviceModel>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("passport", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public RainModel getRainModel() {
    if (mExposedManager.needsReporting("rain")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = rain time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("rain")) {
      return (RainModel) mCachedSettings.get("rain");
    }

    RainModel result = null;

    if(mStorage != null && mStorage.contains("rain")) {
      String temp_result = mStorage.getString("rain");
      try {
        // A parse failure here also returns null and leaves the cache without a "rain" entry.
        result = GSON.fromJson(temp_result, new TypeToken<RainModel>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("rain", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public ShareSetting getShareSetting() {
    if (mExposedManager.needsReporting("share")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = share time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("share")) {
      return (ShareSetting) mCachedSettings.get("share");
    }

    ShareSetting result = null;

    if(mStorage != null && mStorage.contains("share")) {
      String temp_result = mStorage.getString("share");
      try {
        result = GSON.fromJson(temp_result, new TypeToken<ShareSetting>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("share", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public TaskModel getTaskModel() {
    if (mExposedManager.needsReporting("task")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = task time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("task")) {
      return (TaskModel) mCachedSettings.get("task");
    }

    TaskModel result = null;

    if(mStorage != null && mStorage.contains("task")) {
      String temp_result = mStorage.getString("task");
      try {
        // Parses the "task" text the same way; a failure returns null and nothing is cached.
        result = GSON.fromJson(temp_result, new TypeToken<TaskModel>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("task", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public FeSettings getFeSettings() {
    if (mExposedManager.needsReporting("fe")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = fe time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("fe")) {
      return (FeSettings) mCachedSettings.get("fe");
    }

    FeSettings result = null;

    if(mStorage != null && mStorage.contains("fe")) {
      String temp_result = mStorage.getString("fe");
      // The converter comes from InstanceCache through mInstanceCreator. This call has no
      // try/catch, so an exception thrown by converter.to reaches the caller and nothing is
      // cached.
      FeSettingsConverter converter = InstanceCache.obtain(FeSettingsConverter.class, mInstanceCreator);
      result = converter.to(temp_result);
    }

    if (result != null) {
      mCachedSettings.put("fe", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public CommonSettings getCommonSettings() {
    if (mExposedManager.needsReporting("common")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = common time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("common")) {
      return (CommonSettings) mCachedSettings.get("common");
    }

    CommonSettings result = null;

    if(mStorage != null && mStorage.contains("common")) {
      String temp_result = mStorage.getString("common");
      // Same converter path as getFeSettings, using CommonSettingsConverter for the "common" text.
      CommonSettingsConverter converter = InstanceCache.obtain(CommonSettingsConverter.class, mInstanceCreator);
      result = converter.to(temp_result);
    }

    if (result != null) {
      mCachedSettings.put("common", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getCoverModel() {
    if (mExposedManager.needsReporting("cover")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = cover time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("cover")) {
      return (JsonObject) mCachedSettings.get("cover");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("cover")) {
      String temp_result = mStorage.getString("cover");
      try {
        // Parsed into a raw JsonObject tree with no model class, so callers read the fields
        // themselves.
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("cover", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getGeckosModel() {
    if (mExposedManager.needsReporting("geckos")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = geckos time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("geckos")) {
      return (JsonObject) mCachedSettings.get("geckos");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("geckos")) {
      String temp_result = mStorage.getString("geckos");
      try {
        // Same JsonObject parse, keyed by "geckos".
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("geckos", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getPerfSwitchModel() {
    if (mExposedManager.needsReporting("perf_switch")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = perf_switch time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("perf_switch")) {
      return (JsonObject) mCachedSettings.get("perf_switch");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("perf_switch")) {
      String temp_result = mStorage.getString("perf_switch");
      try {
        // Same JsonObject parse, keyed by "perf_switch".
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("perf_switch", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getAliveSwitchModel() {
    if (mExposedManager.needsReporting("alive_switch")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = alive_switch time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("alive_switch")) {
      return (JsonObject) mCachedSettings.get("alive_switch");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("alive_switch")) {
      String temp_result = mStorage.getString("alive_switch");
      try {
        // Same JsonObject parse, keyed by "alive_switch".
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("alive_switch", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getSecondaryPerfSwitchModel() {
    if (mExposedManager.needsReporting("secondary_perf_switch")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = secondary_perf_switch time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("secondary_perf_switch")) {
      return (JsonObject) mCachedSettings.get("secondary_perf_switch");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("secondary_perf_switch")) {
      String temp_result = mStorage.getString("secondary_perf_switch");
      try {
        // Same JsonObject parse, keyed by "secondary_perf_switch".
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("secondary_perf_switch", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getSecondaryAliveSwitchModel() {
    // Reads, reports and caches under the key secondary_keep_alive.
    if (mExposedManager.needsReporting("secondary_keep_alive")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = secondary_keep_alive time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("secondary_keep_alive")) {
      return (JsonObject) mCachedSettings.get("secondary_keep_alive");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("secondary_keep_alive")) {
      String temp_result = mStorage.getString("secondary_keep_alive");
      try {
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("secondary_keep_alive", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getFeNiuDisasterConfig() {
    if (mExposedManager.needsReporting("fe_niu_disaster_config")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = fe_niu_disaster_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("fe_niu_disaster_config")) {
      return (JsonObject) mCachedSettings.get("fe_niu_disaster_config");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("fe_niu_disaster_config")) {
      String temp_result = mStorage.getString("fe_niu_disaster_config");
      try {
        // Same JsonObject parse, keyed by "fe_niu_disaster_config".
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("fe_niu_disaster_config", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public JsonObject getFeOriginDisasterConfig() {
    if (mExposedManager.needsReporting("fe_origin_disaster_config")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = fe_origin_disaster_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("fe_origin_disaster_config")) {
      return (JsonObject) mCachedSettings.get("fe_origin_disaster_config");
    }

    JsonObject result = null;

    if(mStorage != null && mStorage.contains("fe_origin_disaster_config")) {
      String temp_result = mStorage.getString("fe_origin_disaster_config");
      try {
        // Same JsonObject parse, keyed by "fe_origin_disaster_config".
        result = GSON.fromJson(temp_result, new TypeToken<JsonObject>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("fe_origin_disaster_config", result);
    }

    
    return result;
  }

  @Override
  @Nullable
  public NiuMonitorModel getMonitorSettings() {
    // The key is lynx_monitor_android, and the stored text is parsed into NiuMonitorModel.
    if (mExposedManager.needsReporting("lynx_monitor_android")) {
      if (iEnsure != null) {
        iEnsure.reportLogException(new Throwable(), "get settings key = lynx_monitor_android time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
      }
    }


    if (mCachedSettings.containsKey("lynx_monitor_android")) {
      return (NiuMonitorModel) mCachedSettings.get("lynx_monitor_android");
    }

    NiuMonitorModel result = null;

    if(mStorage != null && mStorage.contains("lynx_monitor_android")) {
      String temp_result = mStorage.getString("lynx_monitor_android");
      try {
        result = GSON.fromJson(temp_result, new TypeToken<NiuMonitorModel>(){}.getType());
      } catch(Exception e) {
        e.printStackTrace();
      }
    }

    if (result != null) {
      mCachedSettings.put("lynx_monitor_android", result);
    }

    
    return result;
  }

  @Override
  public void updateSettings(SettingsData data) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    
    // Null data means no fresh server data. The branches below choose between re-applying the
    // local SettingsData for settings id niu_new_year_settings_2021 and returning, which leaves
    // Storage as it is.
    if (data == null) {
      
      // True when the version stored for this class no longer equals VERSION, for example after
      // VERSION changes.
      boolean isUpdate = VERSION != metaInfo.getSettingsVersion("niu_new_year_server_com.bytedance.ug.sdk.niu.base.settings.NiuNewYearSettings");
      if (isUpdate) {
        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("niu_new_year_settings_2021");

        try {
          // In single-storage mode, a missing local copy ends the update here. The stored version
          // is left unchanged, so the next null-data call tries again.
          if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
            //如果使用单进程读写，data==null，依然回到Storage的数据进行读取
            if (data == null) {
              return;
            }
          }
          // Recording VERSION makes later null-data calls skip this branch.
          metaInfo.setSettingsVersion("niu_new_year_server_com.bytedance.ug.sdk.niu.base.settings.NiuNewYearSettings", VERSION);
        } catch (Throwable e) {
          // If the mode check throws, the version is still recorded as long as local data was
          // found, and the error is reported.
          if (data != null) {
            metaInfo.setSettingsVersion("niu_new_year_server_com.bytedance.ug.sdk.niu.base.settings.NiuNewYearSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
          }
        }
      } else if (metaInfo.needUpdate("niu_new_year_server_com.bytedance.ug.sdk.niu.base.settings.NiuNewYearSettings", "niu_new_year_settings_2021")) {
        // Otherwise MetaInfo.needUpdate, given this storage key and the settings id, decides
        // whether the local copy must be re-applied.
        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("niu_new_year_settings_2021");
      } else {
        try {
          // With no version change and no MetaInfo request, single-storage mode applies the local
          // copy once and sets a migration flag. Outside that mode data stays null and the method
          // returns at the check below.
          if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
            boolean isMigrateDone = metaInfo.isOneSpMigrateDone("niu_new_year_server_com.bytedance.ug.sdk.niu.base.settings.NiuNewYearSettings");
            if (isMigrateDone) {
              //如果使用单进程读写，data==null，依然回到Storage的数据进行读取
              return;
            }
            SettingsData localData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("niu_new_year_settings_2021");
            try {
              // The local data is applied whether or not the flag is saved. If saving fails, the
              // failure is only reported and the migration can run again on a later call.
              metaInfo.setOneSpMigrateDone("niu_new_year_server_com.bytedance.ug.sdk.niu.base.settings.NiuNewYearSettings");
              data = localData;
            } catch (Throwable e) {
              data = localData;
              if (iEnsure != null) {
                iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
              }
            }

          }
        } catch (Throwable e) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
          }
        }
      }
    }
    // There is nothing to write without data and a store.
    if (data == null || mStorage == null) {
      return;
    }

    // Only keys present in the app settings are written. Absent keys keep their old stored value
    // rather than being cleared. A null app-settings object still reaches apply and the token
    // update below.
    JSONObject jsonObject = data.getAppSettings();
    if (jsonObject != null) {
      if (jsonObject.has("use_niu_switch")) {
        // Booleans go through JsonUtil.optBoolean. Ints use JSONObject.optInt, which also accepts
        // numeric strings and yields 0 when the value is not a number.
        mStorage.putBoolean("use_niu_switch", JsonUtil.optBoolean(jsonObject, "use_niu_switch"));
      }

      if (jsonObject.has("poll_interval")) {
        mStorage.putInt("poll_interval", jsonObject.optInt("poll_interval"));
      }

      if (jsonObject.has("version")) {
        mStorage.putInt("version", jsonObject.optInt("version"));
      }

      if (jsonObject.has("time_table")) {
        // Object settings are stored as JSON text. optString serializes a nested object, and its
        // getter parses that text back later.
        mStorage.putString("time_table", jsonObject.optString("time_table"));
        // Dropping the old parsed object forces the next getter call to parse the new text;
        // without this the stale object would keep being returned.
        mCachedSettings.remove("time_table");
      }

      if (jsonObject.has("is_niu_downgrade")) {
        mStorage.putBoolean("is_niu_downgrade", JsonUtil.optBoolean(jsonObject, "is_niu_downgrade"));
      }

      if (jsonObject.has("passport")) {
        mStorage.putString("passport", jsonObject.optString("passport"));
        mCachedSettings.remove("passport");
      }

      if (jsonObject.has("rain")) {
        mStorage.putString("rain", jsonObject.optString("rain"));
        mCachedSettings.remove("rain");
      }

      if (jsonObject.has("share")) {
        mStorage.putString("share", jsonObject.optString("share"));
        mCachedSettings.remove("share");
      }

      if (jsonObject.has("task")) {
        mStorage.putString("task", jsonObject.optString("task"));
        mCachedSettings.remove("task");
      }

      if (jsonObject.has("fe")) {
        // Stored as text for FeSettingsConverter to read in getFeSettings.
        mStorage.putString("fe", jsonObject.optString("fe"));
        mCachedSettings.remove("fe");
      }

      if (jsonObject.has("common")) {
        mStorage.putString("common", jsonObject.optString("common"));
        mCachedSettings.remove("common");
      }

      if (jsonObject.has("cover")) {
        mStorage.putString("cover", jsonObject.optString("cover"));
        mCachedSettings.remove("cover");
      }

      if (jsonObject.has("geckos")) {
        mStorage.putString("geckos", jsonObject.optString("geckos"));
        mCachedSettings.remove("geckos");
      }

      if (jsonObject.has("perf_switch")) {
        mStorage.putString("perf_switch", jsonObject.optString("perf_switch"));
        mCachedSettings.remove("perf_switch");
      }

      if (jsonObject.has("alive_switch")) {
        mStorage.putString("alive_switch", jsonObject.optString("alive_switch"));
        mCachedSettings.remove("alive_switch");
      }

      if (jsonObject.has("secondary_perf_switch")) {
        mStorage.putString("secondary_perf_switch", jsonObject.optString("secondary_perf_switch"));
        mCachedSettings.remove("secondary_perf_switch");
      }

      if (jsonObject.has("secondary_keep_alive")) {
        mStorage.putString("secondary_keep_alive", jsonObject.optString("secondary_keep_alive"));
        mCachedSettings.remove("secondary_keep_alive");
      }

      if (jsonObject.has("fe_niu_disaster_config")) {
        mStorage.putString("fe_niu_disaster_config", jsonObject.optString("fe_niu_disaster_config"));
        mCachedSettings.remove("fe_niu_disaster_config");
      }

      if (jsonObject.has("fe_origin_disaster_config")) {
        mStorage.putString("fe_origin_disaster_config", jsonObject.optString("fe_origin_disaster_config"));
        mCachedSettings.remove("fe_origin_disaster_config");
      }

      if (jsonObject.has("lynx_monitor_android")) {
        // The last key in the list. It follows the same write-then-evict order as the keys above.
        mStorage.putString("lynx_monitor_android", jsonObject.optString("lynx_monitor_android"));
        mCachedSettings.remove("lynx_monitor_android");
      }

    }
    // Called once, after every put, so all writes are committed together; an update with no
    // matching keys still reaches it.
    mStorage.apply();
    // Saves this data's token in MetaInfo under the class's storage key. This happens only after
    // the data has been written to storage.
    metaInfo.setStorageKeyUpdateToken("niu_new_year_server_com.bytedance.ug.sdk.niu.base.settings.NiuNewYearSettings", data.getToken());
  }
}
