// Stand-in for the news settings framework (com.bytedance.news.common.settings): one manager per
// settingsId. obtain builds I$$Impl(Storage) by name over SharedPreferences named by the storageKey;
// fetches run on the manager's own thread, store the payload and tell the listeners on the main thread.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class IndividualManager {
    private static final Map<String, IndividualManager> MANAGERS = new ConcurrentHashMap<>();

    private final String mSettingsId;
    private final Map<Class<?>, Object> mInstances = new ConcurrentHashMap<>();
    private final List<SettingsUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService mRequestThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "settings-request");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger mPendingRequests = new AtomicInteger();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile LazyConfig mLazyConfig;
    private volatile SettingsConfig mConfig;

    private IndividualManager(String settingsId) {
        mSettingsId = settingsId;
    }

    public static IndividualManager obtainManager(String settingsId) {
        return MANAGERS.computeIfAbsent(settingsId, IndividualManager::new);
    }

    public void init(LazyConfig lazyConfig) {
        mLazyConfig = lazyConfig;
    }

    private synchronized SettingsConfig config() {
        if (mConfig == null) {
            if (mLazyConfig == null) {
                throw new IllegalStateException("settings manager " + mSettingsId + " is not initialised");
            }
            mConfig = mLazyConfig.create();
            GlobalConfig.setContext(mConfig.getContext());
        }
        return mConfig;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T obtain(Class<T> type) {
        Object instance = mInstances.get(type);
        if (instance == null) {
            Context context = config().getContext();
            SharedPreferences prefs = context.getSharedPreferences(type.getAnnotation(Settings.class).storageKey(), Context.MODE_PRIVATE);
            try {
                instance = Class.forName(type.getName() + "$$Impl").getConstructor(Storage.class).newInstance(new PrefsStorage(prefs));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no settings implementation for " + type.getName(), e);
            }
            if (instance instanceof ISettings) {
                ((ISettings) instance).updateSettings(null);
            }
            mInstances.put(type, instance);
        }
        return (T) instance;
    }

    public void registerListener(SettingsUpdateListener listener, boolean requestImmediately) {
        mListeners.add(listener);
        if (requestImmediately) {
            updateSettings(false);
        }
    }

    public void unregisterListener(SettingsUpdateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Queues a fetch; without force, none is queued while another is pending.
     */
    public void updateSettings(boolean force) {
        if (!force && mPendingRequests.get() > 0) {
            return;
        }
        mPendingRequests.incrementAndGet();
        mRequestThread.execute(() -> {
            try {
                request();
            } finally {
                mPendingRequests.decrementAndGet();
            }
        });
    }

    private void request() {
        Response response = config().getRequestService().request();
        if (response == null || !response.success || response.settingsData == null) {
            return;
        }
        SettingsData data = response.settingsData;
        LocalCache.getInstance(mConfig.getContext()).saveLocalSettingsData(mSettingsId, data);
        for (Object instance : mInstances.values()) {
            if (instance instanceof ISettings) {
                ((ISettings) instance).updateSettings(data);
            }
        }
        mMainHandler.post(() -> {
            for (SettingsUpdateListener listener : mListeners) {
                listener.onSettingsUpdate(data);
            }
        });
    }

    private static class PrefsStorage implements Storage {
        private final SharedPreferences mPrefs;
        private SharedPreferences.Editor mEditor;

        PrefsStorage(SharedPreferences prefs) {
            mPrefs = prefs;
        }

        private synchronized SharedPreferences.Editor editor() {
            if (mEditor == null) {
                mEditor = mPrefs.edit();
            }
            return mEditor;
        }

        @Override
        public boolean contains(String key) {
            return mPrefs.contains(key);
        }

        @Override
        public int getInt(String key) {
            return mPrefs.getInt(key, 0);
        }

        @Override
        public long getLong(String key) {
            return mPrefs.getLong(key, 0);
        }

        @Override
        public float getFloat(String key) {
            return mPrefs.getFloat(key, 0);
        }

        @Override
        public boolean getBoolean(String key) {
            return mPrefs.getBoolean(key, false);
        }

        @Override
        public String getString(String key) {
            return mPrefs.getString(key, null);
        }

        @Override
        public void putInt(String key, int value) {
            editor().putInt(key, value);
        }

        @Override
        public void putLong(String key, long value) {
            editor().putLong(key, value);
        }

        @Override
        public void putFloat(String key, float value) {
            editor().putFloat(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            editor().putBoolean(key, value);
        }

        @Override
        public void putString(String key, String value) {
            editor().putString(key, value);
        }

        @Override
        public synchronized void apply() {
            if (mEditor != null) {
                mEditor.apply();
                mEditor = null;
            }
        }
    }
}
