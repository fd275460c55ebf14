/*
 * Holds app-wide state in static fields: launch flags, version data, share and layout resource
 * tables, and the current user, store, IM kit and pp token. The user, IM token and pp token are
 * mirrored into preferences through PreferencesHelper. Setters write both memory and preferences,
 * and getters reload from preferences, so these values survive a process restart. isLogin decides
 * login from the stored pp token alone, checkLogin sends a logged-out activity to LoginActivity,
 * and doExitLogin clears what setMe, setIMKIT and setPp_token wrote. Every member is static, so
 * all callers share one copy.
 */
package com.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.base.model.IMKIT;
import com.base.utils.BaseUtils;
import com.base.utils.PreferencesHelper;
import com.ixtelor.app.IM.utils.IMHelper;
import com.ixtelor.app.R;
import com.ixtelor.app.activity.LoginActivity;
import com.ixtelor.app.model.Share;
import com.ixtelor.app.model.Store;
import com.ixtelor.app.model.User;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公共信息类
 */
public class BaseInfo implements BaseData {

    public static boolean isNewUser;
    public static String phone_service;
    public static String phone_default;

    public static boolean isUpdateAuto;// 是否为自动更新
    public static boolean isAcceptStatement;// 是否为接受条款
    public static boolean isFirstStart;// 是否为首次启动
    public static String package_name; // 应用包名
    public static String version_name;// 版本号
    public static int version_code = 0;// 版本号标示
    public static String channel_name; // 渠道名

    public static int pageAmount = 10;// 每页请求条数
    public static String net_error_tips;// 网络错误信息提示

    // 需要分享的平台
    public static List<Share> list_share = new ArrayList<>();
    /**
     * share_icons, share_titles and share_platform are parallel arrays of 5 entries each, and
     * index i in all three describes one platform, so they must be edited together; for example,
     * index 2 is the Weibo icon, the Weibo title and SinaWeibo.NAME.
     */
    public static int[] share_icons = new int[]{
            R.mipmap.icon_wechat, R.mipmap.icon_wechat_circle,
            R.mipmap.icon_weibo, R.mipmap.icon_qzone, R.mipmap.icon_qq};
    public static String[] share_titles = new String[]{
            "微信", "朋友圈","微博", "QQ空间", "QQ"};
    public static String[] share_platform = new String[]{Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QZone.NAME, QQ.NAME};

    // 评分资源
    public static int[] rating_list = new int[]{R.id.img_rating_1, R.id.img_rating_2,
            R.id.img_rating_3, R.id.img_rating_4, R.id.img_rating_5};

    // 价格键盘资源
    public static int[] key_board_list = new int[]{R.id.btn_0, R.id.btn_1, R.id.btn_2,
            R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
            R.id.btn_9};

    // 应用数据存储路径
    public static File savePath;

    // 用户
    public static User me;

    // 店铺信息
    public static Store store = new Store();

    /**
     * Reuses or creates the User, then always overwrites its id, name, avatar, shop flag and type
     * id from preferences, so in-memory edits to these five fields are lost on the next call.
     * Other User fields keep their values. With nothing stored, the five become null, null, null,
     * false and 0.
     */
    public static User getMe(Context context) {
        if (me == null) {
            me = new User();
        }
        me.setId(PreferencesHelper.getStringAttr(context, PreferencesHelper.KEY_USER_ID, null));
        me.setName(PreferencesHelper.getStringAttr(context, PreferencesHelper.KEY_USER_NAME, null));
        me.setAvatar(PreferencesHelper.getStringAttr(context, PreferencesHelper.KEY_USER_AVATAR, null));
        me.setHas_shop(PreferencesHelper.getBooleanAttr(context, PreferencesHelper.KEY_HAS_SHOP, false));
        me.setType_id(PreferencesHelper.getIntAttr(context, PreferencesHelper.KEY_TYPE_ID, 0));
        return me;
    }

    /**
     * The avatar is rewritten to its zoom URL before storing, so preferences hold the rewritten
     * URL. The five fields are committed first and the IM avatar refresh runs last. A null user
     * throws at the avatar step, before anything is stored.
     */
    public static void setMe(Context context, User me) {
        BaseInfo.me = me;
        BaseInfo.me.setAvatar(BaseUtils.getPhotoZoomUrl(BaseInfo.me.getAvatar()));

        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_USER_ID, BaseInfo.me.getId());
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_USER_NAME, BaseInfo.me.getName());
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_USER_AVATAR, BaseInfo.me.getAvatar());
        PreferencesHelper.setBooleanAttr(context, PreferencesHelper.KEY_HAS_SHOP, BaseInfo.me.isHas_shop());
        PreferencesHelper.setIntAttr(context, PreferencesHelper.KEY_TYPE_ID, BaseInfo.me.getType_id());

        IMHelper.changeHeadRefresh();
    }

    public static void setMe(Context context, JSONObject result) {
        // The whole JSON object is parsed as a User, and a null parse result is replaced by an
        // empty User so setMe never receives null.
        me = JSON.parseObject(result.toString(), User.class);
        if (me == null) {
            me = new User();
        }
        setMe(context, me);
    }

    public static void clearUser() {
        me = null;
    }

    public static void setStore(Store store) {
        BaseInfo.store = store;
    }

    public static void clearStore() {
        BaseInfo.store = null;
    }

    // IMKIT
    public static IMKIT imKit;

    /**
     * The token is read from preferences only when no IMKIT is cached, so later changes to the
     * stored token are not picked up until clearIMKIT resets the cache.
     */
    public static IMKIT getIMKIT(Context context) {
        if (imKit == null) {
            imKit = new IMKIT();
            imKit.setToken(PreferencesHelper.getStringAttr(context, PreferencesHelper.KEY_IM_TOKEN, null));
        }
        return imKit;
    }

    public static void setIMKIT(Context context, JSONObject result) {
        // Only the nested chat field is parsed. If parsing gives null, an empty IMKIT is used, and
        // a null token makes setStringAttr remove the stored key instead of writing a value.
        imKit = JSON.parseObject(result.optString("chat"), IMKIT.class);
        if (imKit == null) {
            imKit = new IMKIT();
        }
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_IM_TOKEN, imKit.getToken());
    }

    public static void clearIMKIT() {
        imKit = null;
    }

    public static boolean isIMLogin;

    public static String pp_token;

    /**
     * Reads preferences on every call and refreshes the static field, so the field is only a cache
     * of the last read or write.
     */
    public static String getPp_token(Context context) {
        pp_token = PreferencesHelper.getStringAttr(context, PreferencesHelper.KEY_PP_TOKEN, null);
        return pp_token;
    }

    public static void setPp_token(Context context, String pp_token) {
        BaseInfo.pp_token = pp_token;
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_PP_TOKEN, pp_token);
    }

    // 是否已经登录
    public static boolean isLogin(Context context) {
        // Login depends only on the stored pp token: null or empty means logged out, whatever me
        // or imKit hold.
        return !TextUtils.isEmpty(getPp_token(context));
    }

    public static boolean checkLogin(Activity activity) {
        if (isLogin(activity)) {
            return true;
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Request code 5 is the code the caller's onActivityResult receives when the login
            // screen returns.
            activity.startActivityForResult(intent, 5);
            return false;
        }
    }

    /**
     * Local user, store, IM and token state are cleared first, in memory and in preferences. A
     * failing IM logout is only printed and does not undo the local logout.
     */
    public static void doExitLogin(Context context) {
        BaseInfo.clearUser();
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_USER_ID, null);
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_USER_NAME, null);
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_USER_AVATAR, null);
        PreferencesHelper.setBooleanAttr(context, PreferencesHelper.KEY_HAS_SHOP, false);
        PreferencesHelper.setIntAttr(context, PreferencesHelper.KEY_TYPE_ID, 0);
        BaseInfo.clearStore();
        BaseInfo.clearIMKIT();
        PreferencesHelper.setStringAttr(context, PreferencesHelper.KEY_IM_TOKEN, null);
        // Passing null removes the stored pp token, and that is what makes isLogin return false.
        BaseInfo.setPp_token(context, null);
        MobclickAgent.onProfileSignOff();

        try {
            IMHelper.doLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
