/*
 * Sets up process-wide state at app start. It stores the instance and its context in static
 * fields, then uses a saved preference to decide whether the push and verification SDKs start. It
 * then configures the image loader and the OkGo HTTP client with common headers. The static
 * getters return the instance, context, main-thread handler and thread id only after onCreate has
 * run; before that they give null or zero. The SQLHelper is built on first request and closed in
 * onTerminate. getCurrentProcessName and setWebViewDataSuffix together give non-main processes
 * their own WebView data directory.
 */
package com.meldebex.pike.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.meldebex.pike.R;
import com.meldebex.pike.db.SQLHelper;
import com.meldebex.pike.utils.ALog;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.AuthImageDownloader;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.X5NetService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.List;

public class AutomakerApplication extends Application {
    private static AutomakerApplication instance;
    private static int mainThreadId;
    private static Handler mainHandler;//创建Handler，用于在主线程执行方法
    private static Context appContext;
    public static HashMap<String, String> stringCache = new HashMap<>();
    private SQLHelper sqlHelper;
    private String token;
    private boolean isBaseApp;
    public static AutomakerApplication getInstance() {
        return instance;
    }

    /**
     * 返回全局Context
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }


    {
        // Runs when the Application object is constructed, before onCreate, so the share platform
        // keys and file provider authorities are registered before any other startup code.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.meldebex.pike.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.meldebex.pike.fileprovider");
    }
    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null for a null context, when no entry matches, or when the lookup throws; a null process
     * list ends up here as a caught NullPointerException.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo rai : processes) {
                if (rai.pid == android.os.Process.myPid()) {
                    return rai.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private void initOkGo(){
        HttpHeaders headers = new HttpHeaders();
        // The saved token becomes the Authorization header on every OkGo request. It is read once
        // at startup, and an absent token gives an empty header value.
        token = SharedPreferencesUitl.getString(getAppContext(), "meldebex_token", "");
        headers.put("Authorization", token);
        headers.put("versionid", "23");
        // Replaces the Dalvik token of the default agent. For example, with version 1.2.3,
        // "Dalvik/2.1.0 (Linux...)" becomes "AutoMarket/1.2.3/2.1.0 (Linux...)". Where the runtime sets
        // no http.agent (a JVM test run), the agent is just "AutoMarket/1.2.3".
        String ua = System.getProperty("http.agent", "Dalvik").replace("Dalvik", "AutoMarket/"
                + AppInfoUtil.getVersionName(getAppContext()));
        headers.put("User-Agent", ua);
        // init(instance) needs instance to be set already, so this must run after onCreate assigns
        // it. Caching is off and a failed request is retried up to 3 times.
        OkGo.getInstance()
                .init(instance)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3)
                .addCommonHeaders(headers);

    }
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void setWebViewDataSuffix(Context context)
    {
        // The main process's name equals the package name, so only other processes get a suffix,
        // which is their own process name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            String processName = getCurrentProcessName(context);
            if (!context.getPackageName().equals(processName))
            {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }


    private void startX5Service(){
        // Uses appContext, so this can only run after onCreate has set it.
        Intent intent=new Intent(appContext,X5NetService.class);
        appContext.startService(intent);
    }

    /**
     * The helper is created on first call with appContext and then reused, so the first call must
     * come after onCreate.
     */
    public SQLHelper getSqlHelper(){
        if (null == sqlHelper){
            sqlHelper = new SQLHelper(appContext);
        }
        return  sqlHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        UMConfigure.preInit(getApplicationContext(),"YOUR_UMENG_APP_KEY", "Umeng");  // 预初始化
        // The preference defaults to true, so on a fresh install the push and verification SDKs
        // stay off and collection authorization is set to false. They start only once the stored
        // value is false.
        isBaseApp = SharedPreferencesUitl.getBoolean(getAppContext(), "isBaseAPP", true);
        if (!isBaseApp){
            JCollectionAuth.setAuth(appContext,true);
            JPushInterface.init(appContext);
            JVerificationInterface.setDebugMode(false);
            // startTime is captured before init so the callback can compute the elapsed
            // milliseconds until the result arrives.
            long startTime = System.currentTimeMillis();
            JVerificationInterface.init(appContext, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String result) {
                    long consist = System.currentTimeMillis() - startTime;
                    String message = "[init] code = " + code + " result = " + result + " consists = " + consist;
                }
            });
            initOptionalSdks();
        }else {
            JCollectionAuth.setAuth(getApplicationContext(),false);
        }
        //全局Handler
        mainHandler = new Handler();
        //应用的主线程的ID
        mainThreadId = android.os.Process.myTid();

        // Loading AsyncTask on the main thread runs its static setup there. On older Android
        // versions its internal handler binds to the looper of the thread that first loads the
        // class.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        /*
             初始化imageloader
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.one) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.one).showImageOnFail(R.drawable.one)//设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .bitmapConfig(Bitmap.Config.ARGB_8888) //设置图片的解码类型
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(8))//设置成圆角图片
                .build();

        // Uses five loader threads and a weak-reference memory cache. The disk cache is capped at
        // 52 * 1024 * 1024 = 54,525,952 bytes and 100 files, and images are fetched through
        // AuthImageDownloader.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(instance)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(5)
                .memoryCache(new WeakMemoryCache())
                .imageDownloader(new AuthImageDownloader(appContext))
                .diskCacheSize(52 * 1024 * 1024)
                .diskCacheFileCount(100).build();
        ImageLoader.getInstance().init(configuration);
        ALog.setLevel(5);
        // Runs last because it reads preferences through getAppContext and hands instance to OkGo,
        // both set at the start of onCreate.
        initOkGo();
    }
    /**
     * Called only on the non-base path, after the push and verification SDKs are started. A
     * subclass can override it to add setup there.
     */
    public void initOptionalSdks() {
    }

    // 当终止应用程序对象时调用，不保证一定被调用
    // 当 ◆◆后台进程◆◆ 需要内存时，没有被前台显示的进程所及时需要的内存，
    // 则后台进程可能会被清理掉，该方法就不会被调用，
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Resets the stored position to 0, and closes the database only if getSqlHelper ever
        // created it.
        SharedPreferencesUitl.putInt(appContext, "position", 0);
        if (null != sqlHelper){
            sqlHelper.close();
        }
    }
}
