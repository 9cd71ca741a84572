/*
 * Stores lists in one SharedPreferences file as Gson JSON strings keyed by a tag, and reads them
 * back as typed lists. Both methods create the preferences handle on first use from the
 * application context. getList rebuilds the generic element type so Gson produces objects of the
 * requested class.
 */
package com.meldebex.pike.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldebex.pike.global.AutomakerApplication;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so every caller shares one preferences handle and editor.
 */
public class ListDataSave {
    /* 保存数据的方法，我们需要拿到保存数据的具体类型，然后把改类型的相应的值取出，
    * 保存到SharedPreferences中*/
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static String prefsName = "ListDataSave";//这个是对SharedPreferences进行操作的标志

    private static Context context = AutomakerApplication.getAppContext();

    public static <T> void saveList(String TAG, List<T> list) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        }
        // The editor is obtained before the null check, so a null list writes nothing and leaves
        // any earlier value under TAG in place.
        editor = preferences.edit();
        if (list == null || list.size() < 0) {
            return;
        }
        String json = new Gson().toJson(list);
        editor.putString(TAG, json);
        // commit writes synchronously, so the JSON can be read back as soon as this returns.
        editor.commit();
    }

    /*获取list
    *
    * */
    //TAG 是要获取的List集合的标识，

    public static <T> List<T> getList(String tag, Class clazz) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        }
        List<T> datalist = new ArrayList<T>();
        // A tag that was never saved returns a new empty ArrayList instead of null.
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();


        // Gson needs List<clazz> rather than List.class alone to build elements of clazz;
        // getList("cars", Car.class) parses into Car objects.
        Type type = new ParameterizedTypeImpl(clazz);
        datalist = gson.fromJson(strJson, type);

        return datalist;
    }


    /**
     * Describes List<elementType> with no owner type, the form Gson reads to pick the element
     * class.
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class elementType;

        public ParameterizedTypeImpl(Class elementType) {
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }


}
