/*
 * Static helpers for an Activity's window: they measure the screen and the system bars, and they
 * switch the status bar between light and dark icon styles along a device-specific path found
 * through reflection. State is shared through static fields. initScreenMetrics fills screenWidth
 * and screenHeight, and getNavigationBarHeight fills navigationBarHeight, which
 * setStatusBarDarkMode later reads as bottom padding, so each of these should run before its value
 * is used. setStatusBarDarkMode tries hasSmartBar, then isMiui, then the manufacturer string, and
 * only its last, generic branch touches padding. Reflective steps catch their own exceptions, so
 * an unsupported device falls back or leaves the window unchanged.
 */
package com.meldebex.pike.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meldebex.pike.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Utils {

    /**
     * 首页当前的position
     */
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";

    /**
     * 屏幕宽度
     */
    public static int screenWidth;
    /**
     * 屏幕高度
     */
    public static int screenHeight;
    /**
     * Holds the metrics last filled by initScreenMetrics; it is null until that runs and is
     * replaced on each call.
     */
    private static DisplayMetrics displayMetrics;
    /**
     * 底部虚拟键盘高度
     */
    public static int navigationBarHeight;


    /**
     * 是否存在底部虚拟按键
     */
    public static boolean hasNavigationBar(Context context) {
        // The framework config value is the starting point and the system property below can
        // override it; getIdentifier returns 0 when the resource is absent, which the id > 0 test
        // turns into false.
        Resources resources = context.getResources();
        // 获取是否显示NavigationBar的配置
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // 判断是否有NavigationBar
        boolean hasNavigationBar = id > 0 ? resources.getBoolean(id) : false;
        try {
            // check override flag
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // SystemProperties is not public API, so it is reached by reflection; invoke is given
            // the class as receiver, which Java ignores for a static method.
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // The property wins over the config: "1" forces false, "0" forces true, and any other
            // value, a null, or a reflection failure keeps the config result.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * 获取底板虚拟按键的高度
     * 判断是否存在虚拟按键 方法已经封装
     * Utils.hasNavigationBar(BaseActivity.this)
     */

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The framework dimension is looked up by name and converted to pixels for this device,
        // and the result is also stored in the static field that setStatusBarDarkMode reads.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        return navigationBarHeight;
    }


    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        try {
            int statusHeight;
            // The internal R$dimen class is read reflectively to get the resource id of
            // status_bar_height; the field is static, so the instance created here only serves as
            // the argument to Field.get.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusHeight = context.getResources().getDimensionPixelSize(x);
            return statusHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as the class or field being absent, is logged and reported as a height
        // of 0, so callers must treat 0 as unknown.
        return 0;
    }

    public static boolean hasSmartBar() {
        try {
            // getMethod throws instead of returning null when Build has no public hasSmartBar
            // method, so the result is true exactly when that method exists.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Build property keys; isMiui returns true if any one of them yields a non-null value.
     */
    private static final String MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final int statusBarFlag = 0x00000010;

    public static boolean isMiui() {
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            // Each key is checked with null as the second argument and counts only when the result
            // is non-null; the tests stop at the first hit, and an IOException is reported as
            // false.
            return prop.getProperty(MIUI_VERSION_CODE, null) != null || prop.getProperty(MIUI_VERSION_NAME, null) != null || prop.getProperty(MIUI_INTERNAL_STORAGE, null) != null;
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * 设置魅族的状态栏图标深色
     */
    private static void setMeizuDarkStatusBar(boolean dark, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            @SuppressLint("PrivateApi")
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            // The flag's bit value is read from a LayoutParams field that exists only on some
            // builds; if it is missing, the catch is reached before anything is written.
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field field = instance.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            int origin = field.getInt(lp);
            // Setting ORs the bit in and clearing ANDs with its complement, so other bits survive:
            // with origin 0b0101 and value 0b0010, dark gives 0b0111 and light gives 0b0101.
            if (dark) {
                field.set(lp, origin | value);
            } else {
                field.set(lp, (~value) & origin);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 设置小米的状态栏深色模式
     */
    private static void setMiuiDarkStatusBar(boolean dark, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored and the constant's
            // value is returned.
            darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags is looked up on the window's runtime class; the call below passes the
            // same flag as the second argument in both cases and either the flag or 0 as the
            // first, so dark and light differ only in that one flag.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            //只需要状态栏黑色字体
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化屏幕参数
     */
    public static void initScreenMetrics(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        // From API 17, getRealMetrics reports the full display size including system bar areas;
        // earlier versions only offer getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        // Both fields stay 0 until this runs and are only refreshed by calling it again.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }


    /**
     * 设置OPPO的状态栏图标深色
     */
    private static void setOppoDarkStatusBar(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The current visibility bits are read first so that only one bit is set or cleared and
        // the rest are written back unchanged; which bit depends on the API level, and below
        // Lollipop the value is written back as read.
        int flag = window.getDecorView().getSystemUiVisibility();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (dark) {
                flag |= 0x00002000;
            } else {
                flag &= ~0x00002000;
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                flag |= 0x00000010;
            } else {
                flag &= ~0x00000010;
            }
        }
        window.getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * 透明状态栏
     */
    public static void setTranslucentStatusBar(Activity activity, boolean isDarkStatusBar, boolean isMIUI) {
        // Lollipop and later get a layout that extends under the status bar, plus a colour: white
        // when isDarkStatusBar is true, otherwise transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置 系统全屏展示 + 透明状态栏
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            if (isDarkStatusBar) {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
            } else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat, where setStatusBarColor is unavailable, the translucent-status flag is
            // ORed into the window's attribute flags instead.
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // setSystemUiVisibility replaces the whole bit set, so on M and later, unless isMIUI is
        // true, this call supersedes the value set above: LAYOUT_STABLE is no longer included and
        // the light status bar bit is.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !isMIUI) {
            //状态栏黑色图标
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
    }

    /**
     * 设置状态栏深色和状态栏透明
     *
     * @param dark     true 深色，false 浅色
     * @param activity 界面
     */
    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        // A device matching more than one test takes the first matching branch.
        if (hasSmartBar()) {
            setMeizuDarkStatusBar(dark, activity);//魅族
        } else if (isMiui()) {
            setMiuiDarkStatusBar(dark, activity); //小米
        } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            setOppoDarkStatusBar(dark, activity);//OPPO
        } else {
            // When dark is true on versions before M the visibility is left as it was, though the
            // padding below is still applied.
            if (dark) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Pads the bottom by navigationBarHeight, which is 0 unless getNavigationBarHeight has
            // run, and resets the content view's other paddings to 0.
            activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, navigationBarHeight);
        }
    }

}
