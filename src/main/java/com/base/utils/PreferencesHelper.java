package com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.BaseInfo;

import java.util.ArrayList;

/**
 * 键值对存储
 */
public class PreferencesHelper {

    // 偏好文件
    public static final String PREFERENCES_FILE = BaseInfo.package_name;

    /**
     * User 模块
     */
    public static final String KEY_USER_ID = "user_id";
    /**
     * These key names are the persisted format. Renaming one loses values already stored under the
     * old name.
     */
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_AVATAR = "user_avatar";
    public static final String KEY_HAS_SHOP = "has_shop";
    public static final String KEY_TYPE_ID = "type_id";

    public static final String KEY_IM_TOKEN = "im_token";// IM Token
    public static final String KEY_PP_TOKEN = "pp_token";
    public static final String KEY_PHONE_SERVICE = "phone_service";// 客服电话
    public static final String KEY_PHONE_DEFAULT = "phone_default";// 默认电话
    public static final String KEY_IS_UPDATE_AUTO = "is_update_auto";// 是否为自动更新
    public static final String KEY_IS_ACCEPT_STATEMENT = "is_accept_statement";// 是否接收条款
    public static final String KEY_IS_FIRST_START = "is_first_start";// 是否为第一次启动应用

    public static final String KEY_CHAT_COUNT = "chat_count";// 聊天记录条数

    /**
     * Both objects are cached from the first Context passed in, and one shared editor serves every
     * setter.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * 获取SharedPreferences对象
     *
     * @param context 上下文
     * @return SharedPreferences
     */
    private static final SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            // PREFERENCES_FILE is copied from BaseInfo.package_name when this class is first
            // loaded. package_name must already be set by then; later changes to it have no
            // effect.
            sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static final SharedPreferences.Editor getEditor(Context context) {
        if (editor == null) {
            editor = getSharedPreferences(context).edit();
        }
        return editor;
    }

    /**
     * 设置String
     *
     * @param context 上下文
     * @param key     事项键值
     * @param value   事项值
     */
    public static void setStringAttr(Context context, String key, String value) {
        getEditor(context);
        // Storing null removes the key, so a later read returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 获取String
     *
     * @param context      上下文
     * @param key          事项键值
     * @param defaultValue 事项默认值
     * @return 事项值
     */
    public static String getStringAttr(Context context, String key,
                                       String defaultValue) {
        getSharedPreferences(context);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 清空键值
     *
     * @param context 上下文
     * @param key     键值
     */
    public static void removeStringAttr(Context context, String key) {
        getEditor(context);
        String value = getStringAttr(context, key, null);
        // The value is looked up with getString. commit() runs whether or not anything was
        // removed.
        if (value != null) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * 设置boolean
     *
     * @param context 上下文
     * @param key     事项键值
     * @param value   事项值
     */
    public static void setBooleanAttr(Context context, String key, boolean value) {
        getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取boolean
     *
     * @param context      上下文
     * @param key          事项键值
     * @param defaultValue 事项默认值
     * @return 事项值
     */
    public static boolean getBooleanAttr(Context context, String key,
                                         boolean defaultValue) {
        getSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 设置int
     *
     * @param context 上下文
     * @param key     事项键值
     * @param value   事项值
     */
    public static void setIntAttr(Context context, String key, int value) {
        getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 获取int
     *
     * @param context      上下文
     * @param key          事项键值
     * @param defaultValue 事项默认值
     * @return 事项值
     */
    public static int getIntAttr(Context context, String key, int defaultValue) {
        getSharedPreferences(context);
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 设置long
     *
     * @param context 上下文
     * @param key     事项键值
     * @param value   事项值
     */
    public static void setLongAttr(Context context, String key, long value) {
        getEditor(context);
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 获取long
     *
     * @param context      上下文
     * @param key          事项键值
     * @param defaultValue 事项默认值
     * @return 事项值
     */
    public static long getLongAttr(Context context, String key, long defaultValue) {
        getSharedPreferences(context);
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 存储String 的ArrayList
     *
     * @param context 上下文
     * @param key     SharedPreferences 文件用来引用值的Key名称
     * @param values  字符串Arraylist
     */
    public static void putStrList(Context context, String key,
                                  ArrayList<String> values) {
        getEditor(context);
        StringBuilder stringBuilder = new StringBuilder();
        // Values are joined with commas, for example ["a","b"] becomes "a,b". A value that
        // contains a comma reads back as several items.
        for (int i = 0; i < values.size(); i++) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(values.get(i));
        }
        editor.putString(key, stringBuilder.toString());
        editor.commit();
    }

    /**
     * 获取String 的ArrayList
     *
     * @param context 上下文
     * @param key     SharedPreferences 文件用来引用值的Key名称
     * @return 字符串Arraylist
     */
    public static ArrayList<String> getStrList(Context context, String key) {
        getSharedPreferences(context);
        String joined = sharedPreferences.getString(key, "");
        String[] array;
        // A missing key or "" gives an empty list. A stored list holding one empty string
        // therefore also reads back empty.
        if (joined.equals("")) {
            array = new String[]{};
        } else {
            // split drops trailing empty items, so ["a",""] is stored as "a," and reads back as
            // ["a"].
            array = joined.split(",");
        }
        ArrayList<String> strList = new ArrayList<>();
        for (String item : array) {
            strList.add(item);
        }
        return strList;
    }

}
