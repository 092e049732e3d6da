/*
 * Drives one-time SDK startup. init creates a single instance whose constructor runs the common
 * setup synchronously. In the main process only, that setup then starts a privacy and permission
 * flow whose permission result leads to initGameSdk. The flow runs as a chain of TaskExecutor
 * tasks: privacy check, optional policy display, permission request, then initGameSdk. The
 * instance also owns a private SharedPreferences file that stores the privacy-agreement flag and
 * named timestamps. loadPrefs must run before the privacy check, and a privacy callback affects
 * permissions only if it is set before the permission task runs.
 */
package com.ss.union.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.app.GameCommon;
import com.ss.union.gamecommon.util.LogUtils;
import com.ss.union.gamecommon.util.ProcessUtils;
import com.ss.union.login.sdk.callback.LGPrivacyPolicyCallback;
import com.ss.union.login.sdk.callback.LGRequestPermissionCallback;
import com.ss.union.sdk.base.GlobalContext;
import com.ss.union.sdk.base.executor.TaskExecutor;
import com.ss.union.sdk.init.InitActivity;
import com.ss.union.sdk.init.core.InitHelper;
import com.ss.union.sdk.init.fragment.PermissionFragment;
import com.ss.union.sdk.init.privacy.PrivacyPolicyChecker;
import com.ss.union.sdk.log.SdkLogger;

import java.util.ArrayList;
import java.util.List;

public class SdkInitializer {
    /**
     * volatile, so the double-checked locking in init publishes a fully constructed instance. The
     * field stays null until init first completes.
     */
    private static volatile SdkInitializer instance;
    private LGConfig config;
    private LGPrivacyPolicyCallback privacyCallback;

    /**
     * 执行SDK初始化
     */
    public static void init(Context context, LGConfig config) {
        // Only the first call builds the instance; later calls ignore their context and config.
        // Setup runs inside the lock, so concurrent first callers wait until it finishes.
        if (getInstance() == null) {
            synchronized (SdkInitializer.class) {
                if (getInstance() == null) {
                    instance = new SdkInitializer(context, config);
                }
            }
        }
    }

    /**
     * 返回SdkInitializer实例
     * @return SdkInitializer实例
     */
    public static SdkInitializer getInstance() {
        return instance;
    }

    /**
     * 获取SDK Config
     * @return SDK Config
     */
    public LGConfig getConfig() {
        return this.config;
    }

    private SdkInitializer(Context context, LGConfig config) {
        // config is stored first because setDebugLogging reads the field.
        this.config = config;
        startInit(context, config);
    }

    /**
     * 执行SDK初始化
     */
    private void startInit(final Context context, LGConfig config) {
        // Logging level is set first, so the later steps log verbosely whenever config asks for
        // debug mode.
        setDebugLogging();
        SdkLogger.log("GameSdkInit", "initStart");
        GlobalContext.init(context);
        GameCommon.init(context);
        initAdNetwork(context);
        // 加载SharedPreferences
        loadPrefs(context);
        InitHelper.init(context, config);

        // The privacy and permission flow runs only in the main process; other processes stop
        // after the common setup.
        if (ProcessUtils.isMainProcess(context)) {
            checkPrivacyPolicy();
        }
    }

    private void setDebugLogging() {
        if (config.isDebug()) {
            LogUtils.setLogLevel(Log.VERBOSE);
        }
    }

    private void initAdNetwork(Context context) {
        // Passes an anonymous implementation whose methods return the init context, three fixed
        // host names, true, a fixed string and SdkConfig.SDK_VERSION.
        com.bytedance.sdk.adtnc.a_2.a().a(new com.bytedance.sdk.adtnc.sdk.b.a_2() {
            @Override
            public Context a() {
                return context;
            }

            @Override
            public String[] g() {
                return new String[]{"dm.toutiao.com", "dm-hl.toutiao.com", "dm-lq.toutiao.com"};
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public String c() {
                return "160247";
            }

            @Override
            public int d() {
                return SdkConfig.SDK_VERSION;
            }
        });
    }

    /**
     * 检查用户是否同意隐私政策
     */
    private void checkPrivacyPolicy() {
        // A stored agreement skips the remote check. Otherwise, a true result from
        // PrivacyPolicyChecker shows the policy, and false goes straight to the permission step.
        if (isPrivacyAgreed()) {
            SdkLogger.log("GameSdkInit", "user had agree");
            // 用户已同意,启动权限申请流程
            requestPermissions();
        } else {
            SdkLogger.log("GameSdkInit", "checkPrivacyPolicy net");
            // 获取隐私协议状态
            PrivacyPolicyChecker policyCheck = new PrivacyPolicyChecker(GlobalContext.get());
            policyCheck.check(new PrivacyPolicyChecker.Callback() {
                @Override
                public void onResult(boolean agree) {
                    if (agree) {
                        showPrivacyPolicy();
                    } else {
                        // 不需要弹窗直接进入权限申请流程
                        requestPermissions();
                    }
                }
            });
        }
    }

    /**
     * 展示用户隐私政策
     */
    public void showPrivacyPolicy() {
        SdkLogger.log("GameSdkInit", "showPrivacyPolicy");
        // Display is queued on TaskExecutor. This method does not record agreement;
        // setPrivacyAgreed stores that.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InitActivity.showPrivacyPolicy(GlobalContext.get());
            }
        });
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        // The permission list is read when the task runs, so a privacy callback set before then is
        // used.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                checkPermissions(getRequiredPermissions());
            }
        });

    }

    public void setPrivacyPolicyCallback(LGPrivacyPolicyCallback privacyPolicyCallback) {
        this.privacyCallback = privacyPolicyCallback;
    }

    // 获取所需要申请的权限
    private List<String> getRequiredPermissions() {
        List<String> permission;
        // A registered callback's list replaces all five defaults. A null or empty return makes
        // checkPermissions skip the request.
        if (null != privacyCallback){
            permission = privacyCallback.onUserAgree();
        }else {
            permission = new ArrayList<>();
            permission.add("android.permission.READ_PHONE_STATE");
            permission.add("android.permission.WRITE_EXTERNAL_STORAGE");
            permission.add("android.permission.READ_EXTERNAL_STORAGE");
            permission.add("android.permission.ACCESS_COARSE_LOCATION");
            permission.add("android.permission.ACCESS_FINE_LOCATION");
        }

        return permission;
    }

    /**
     * 检查申请权限
     * @param permission 必须权限列表
     */
    private void checkPermissions(List<String> permission) {
        SdkLogger.log("GameSdkInit", "checkPermission: " + permission);
        // A null or empty list skips the prompt and reports two empty lists, so initGameSdk still
        // runs.
        if (permission == null || permission.size() <= 0) {
            onPermissionResult(new ArrayList<String>(), new ArrayList<String>());
        } else {
            String[] permArr = new String[permission.size()];
            permission.toArray(permArr);
            // The static callback is set before the request so the permission screen can report
            // back to onPermissionResult; a later request replaces it.
            PermissionFragment.permissionCallback = new LGRequestPermissionCallback() {
                @Override
                public void onRequestPermissionResult(List<String> allow, List<String> deny) {
                    onPermissionResult(allow, deny);
                }
            };
            InitActivity.requestPermissions(GlobalContext.get(), false, permArr);
        }
    }

    /**
     * 权限申请结果回调，继续初始化GameSdk
     * @param allowPermissions 已允许的权限
     * @param denyPermissions 被拒绝的权限
     */
    public void onPermissionResult(List<String> allowPermissions, List<String> denyPermissions) {
        SdkLogger.log("GameSdkInit", "permission result: allow: " + allowPermissions + " deny: " + denyPermissions);
        // Initialization continues the same way whatever was allowed or denied; the two lists are
        // only logged.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initGameSdk();
            }
        });
    }

    private void initGameSdk() {
        SdkLogger.log("GameSdkInit", "start init GameSdk");
        try {
            // Any Throwable from this call is logged and does not stop SdkConfig.init below.
            JLibrary.InitEntry(GlobalContext.get());
        } catch (Throwable throwable) {
            SdkLogger.log("LightGameLog", "InitEntry fail: " + throwable.getMessage());
            throwable.printStackTrace();
        }
        SdkConfig.init(GlobalContext.get(), config);
    }

    SharedPreferences prefs;

    // 加载prefs
    private void loadPrefs(Context context) {
        // Opens the private file lg_init_config. It must be loaded before isPrivacyAgreed, which
        // falls back to false when prefs is unavailable.
        prefs = context.getSharedPreferences("lg_init_config", Context.MODE_PRIVATE);
    }

    // 判断用户是否同意过隐私政策
    private boolean isPrivacyAgreed() {
        try {
            return prefs.getBoolean("key_is_agree_privacy_policy", false);
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 更新用户隐私策略协议状态，同意隐私政策
     */
    public void setPrivacyAgreed() {
        try {
            // apply writes asynchronously, and any failure is ignored.
            prefs.edit().putBoolean("key_is_agree_privacy_policy", true).apply();
        } catch (Throwable ignore) {
        }
    }

    /**
     * 保存时间，通过key加后缀获取
     */
    public void saveTime(String key, long time) {
        try {
            // Stored under the key plus "_time"; for example, saveTime("login", t) writes
            // login_time, which getTime("login") reads back.
            prefs.edit().putLong(key + "_time", time).apply();
        } catch (Throwable ignore) {
        }
    }

    /**
     * 获取保存的时间
     */
    public long getTime(String key) {
        // -1 is returned when the key was never saved or the read fails.
        long defaultValue = -1;
        try {
            return prefs.getLong(key + "_time", defaultValue);
        } catch (Throwable ignore) {
        }
        return defaultValue;
    }
}
