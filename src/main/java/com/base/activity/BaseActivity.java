/*
 * Serves as the common base for the app's screens. It wraps each subclass layout in a shared frame
 * that holds a title bar, an overlay view and a combined error or empty panel. It also offers
 * helpers for toasts, a delayed progress dialog, a reusable button dialog, a popup, a password
 * dialog with a shuffled digit keypad, media pickers and navigation to other screens. onCreate
 * installs the frame, looks up its views, wires the back button and sets up the status bar.
 * onResume refreshes the static values kept in BaseInfo and records page analytics through
 * MobclickAgent. Each dialog or popup lives in one field and is reused until a cancel method
 * clears it, and cancelData tears them down from finish, onBackPressed and onDestroy.
 */
package com.base.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.adapter.AdapterDialogListView;
import com.base.application.BaseApplication;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.AndroidBug5497Workaround;
import com.base.utils.BaseUtils;
import com.base.utils.LocalActivityMgr;
import com.base.utils.PreferencesHelper;
import com.base.utils.SizeUtils;
import com.base.utils.SystemBarTintManager;
import com.ixtelor.app.R;
import com.ixtelor.app.activity.BindPhoneActivity;
import com.ixtelor.app.activity.ChooseStoreTypeActivity;
import com.ixtelor.app.activity.FullVideoActivity;
import com.ixtelor.app.activity.OrganizationCertificationActivity;
import com.ixtelor.app.activity.PersonalCertificationActivity;
import com.ixtelor.app.activity.PublishServiceActivity;
import com.ixtelor.app.activity.SuperBrowserActivity;
import com.ixtelor.app.model.Share;
import com.umeng.analytics.MobclickAgent;
import com.view.PasswordInputView;
import com.view.SFProgrssDialog;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.common.util.LogUtil;

public class BaseActivity extends FragmentActivity implements BaseData {
    /**
     * Tag names compared in onCreateView; only these exact unqualified names are swapped for the
     * auto-scaling layout classes, and any other spelling falls through to the default inflation.
     */
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
    /**
     * Read only in initData during onCreate, so a subclass must call setKeyboard(false) before
     * super.onCreate for the keyboard workaround to be skipped; a later call has no effect.
     */
    private boolean isSetKeyBoard = true;
    /**
     * Taken from the activity title once in onCreate and passed to MobclickAgent page start and
     * page end in onResume and onPause, so both calls report the same name.
     */
    private String pageName;
    private LinearLayout layout_content;
    private LinearLayout layout_custom_View;
    private LinearLayout layout_custom_service_title;
    private View layout_bg_tran;
    private View layout_loading_error;
    private RelativeLayout layout_title;
    private TextView tv_title;
    private TextView left_1;
    private TextView right_1;
    private TextView right_2;
    private View img_right_1_point;
    private ImageView img_loading_error;
    private TextView tv_loading_error;
    private Toast mToast;
    private SFProgrssDialog mProgressDialog;
    /**
     * Set on each show request and cleared by dismissProgressDialog; the delayed show checks it,
     * so a dialog dismissed before the wait ends never appears.
     */
    private boolean isNeedShowProgress;
    /**
     * Created lazily for delayed progress shows. It is cancelled and set to null on each dismiss,
     * which also discards any pending delayed show; the next show builds a new timer.
     */
    private Timer timer;
    private Dialog mDialog;
    private TextView dialog_tv_title;
    private TextView dialog_tv_content;
    private TextView dialog_tv_content_line;
    private TextView dialog_tv_line_left_center;
    private TextView dialog_tv_line_right_center;
    private LinearLayout dialog_layout_content;
    private Button dialog_btn_left;
    private Button dialog_btn_center;
    private Button dialog_btn_right;
    /**
     * Text colours and backgrounds for the three dialog buttons. The show…Button methods set some
     * of them before calling showDialog, and any value a call does not reset keeps whatever an
     * earlier call stored.
     */
    private int dialog_left_text_color = R.color.main_enable;
    private int dialog_center_text_color = R.color.main_enable;
    private int dialog_right_text_color = R.color.main_enable;
    private int dialog_left_bg = R.color.main_enable;
    private int dialog_center_bg = R.color.main_enable;
    private int dialog_right_bg = R.color.main_enable;
    private PopupWindow pop;
    private PopupWindow popKeyBoard;
    /**
     * Example: with waiting enabled, a request that ends and dismisses within 2000 milliseconds
     * never shows the progress dialog at all.
     */
    private static final long LOADING_WAITING_TIME = 2000l; // 唯一等待时间
    private SystemBarTintManager mTintManager;
    /**
     * Bound to the thread that builds the activity and used only for postDelayed tasks;
     * handleMessage is empty, so sent messages do nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
        }
    };
    /**
     * Views of the password dialog; showCheckPwdDialog inflates them anew on each call and the
     * keypad listeners read and write edt_pwd.
     */
    private Dialog pwdDialog;
    private PasswordInputView edt_pwd;
    private TextView tv_pwd;
    private TextView tv_title_pwd;
    private TextView tv_content_pwd;
    private View layout_close_pwd;
    private View layout_content_pwd;
    /**
     * Reset by each showCustomKeyboard call; numList ends up holding the digits 0 to 9 once each,
     * in the shuffled order used to label the keypad.
     */
    private Random random;
    private List<Integer> numList;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view == null) {
            view = super.onCreateView(name, context, attrs);
        }
        return view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the base frame must be set before initView because its lookups search
        // it, initView must come before setClick because that uses left_1, and initData then reads
        // isSetKeyBoard. The activity is registered with LocalActivityMgr here and removed again
        // in cancelData.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.setContentView bypasses this class's override, which would otherwise try to insert
        // the frame into its own content area before that area has been found.
        super.setContentView(R.layout.activity_base);
        LocalActivityMgr.getInstance().pushActivity(this);
        // 初始化数据
        initView();
        setClick();
        initData();
        pageName = getTitle().toString();
        LogUtil.e("Page Name：" + pageName);
        LogUtil.e("Page ClassName：" + getClass().getName());
    }

    protected void onResume() {
        // readData runs on every resume, so the static values in BaseInfo, such as preferences,
        // the save path and fetched user data, are refreshed whenever a screen comes to the front.
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        // 数据处理
        readData();
    }

    protected void onPause() {
        // Ends the page started in onResume under the same pageName, pairing the two MobclickAgent
        // calls.
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // cancelData may already have run from finish or onBackPressed. Its dialog, popup and
        // toast steps check for null or showing state before acting, so a repeat run mostly finds
        // nothing to close, while the keyboard hide and the manager removal run again.
        cancelData();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        cancelData();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        cancelData();
        super.finish();
    }

    /**
     * finish处理。。。
     *
     * @param isEdit - 是否处于编辑状态
     */
    public void finishEdit(boolean isEdit) {
        if (isEdit) {
            showBackEditDialog();
        } else {
            finish();
        }
    }

    /**
     * finish处理。。。
     *
     * @param isEdit - 是否处于编辑状态
     */
    public void finishSave(boolean isEdit, OnDialogButtonClickListener listener) {
        if (isEdit) {
            showBackSaveDialog(listener);
        } else {
            finish();
        }
    }


    /**
     * 取消数据资源
     */
    private void cancelData() {
        cancelToast();
        cancelProgressDialog();
        cancelDialog();
        cancelPopWindow();
        if (popKeyBoard != null && popKeyBoard.isShowing()) {
            popKeyBoard.dismiss();
        }
        if (pwdDialog != null && pwdDialog.isShowing()) {
            pwdDialog.dismiss();
        }
        dismissKeyboard();
        LocalActivityMgr.getInstance().removeActivity(this);
    }

    /**
     * 设置 View
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID) {
        View bodyView = View.inflate(this, layoutResID, null);
        setContentView(bodyView);
    }

    /**
     * 设置 View
     *
     * @param bodyView
     */
    public void setContentView(View bodyView) {
        // Replaces any previous body, so calling it twice leaves only the second view. It depends
        // on layout_content, which initView sets during onCreate, so subclasses must call it after
        // super.onCreate.
        if (layout_content != null) {
            layout_content.removeAllViews();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout_content.addView(bodyView, layoutParams);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Besides the lookups, the back icon is sized to 24 by 40 auto-width units, and the title
        // bar gets a top padding of 132 auto-height units through SizeUtils.
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        layout_custom_View = (LinearLayout) findViewById(R.id.layout_custom_View);
        layout_bg_tran = findViewById(R.id.layout_bg_tran);
        layout_loading_error = findViewById(R.id.layout_loading_error);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        left_1 = (TextView) findViewById(R.id.left_1);
        right_1 = (TextView) findViewById(R.id.right_1);
        right_2 = (TextView) findViewById(R.id.right_2);
        img_loading_error = (ImageView) findViewById(R.id.img_loading_error);
        tv_loading_error = (TextView) findViewById(R.id.tv_loading_error);
        img_right_1_point = findViewById(R.id.img_right_1_point);
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_back);
        leftDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(BaseActivity.this, 24),
                SizeUtils.getAutoWidth(BaseActivity.this, 40));
        left_1.setCompoundDrawables(leftDrawable, null, null, null);
        SizeUtils.setTitleViewTopPadding(layout_title, SizeUtils.getAutoHeight(BaseActivity.this, 132));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Stores the installed version name and code in BaseInfo; a failed lookup only prints the
        // trace and leaves the earlier values. When isOverKitKat holds it also applies the
        // keyboard workaround unless disabled, a translucent status bar and a transparent tint.
        PackageManager pm = getPackageManager();
        try {
            BaseInfo.version_name = pm.getPackageInfo(getPackageName(), 0).versionName;
            BaseInfo.version_code = pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtil.e("API Version：" + version_api);
        if (isOverKitKat) {// 4.4+ 以上版本支持
            // 键盘风格
            if (isSetKeyBoard) {
                AndroidBug5497Workaround.assistActivity(this);
            }
            // 透明状态栏
            setTranslucentStatus(true);
            // 创建状态栏的管理实例
            mTintManager = new SystemBarTintManager(this);
            // 激活状态栏设置
            mTintManager.setStatusBarTintEnabled(true);
            // mTintManager is created only on this branch, which is why setStatusBarBackground
            // checks the same flag before using it.
            setStatusBarBackground(R.color.transparent);
        }
    }

    /**
     * 读取基础数据
     */
    private void readData() {
        // Fills BaseInfo with the first-start flag, package and channel names, a save folder,
        // fetched user data and stored preferences, and logs device and screen details. Preference
        // defaults are first start true, statement accepted false, automatic update true and both
        // phone numbers null.
        BaseInfo.isFirstStart = PreferencesHelper.getBooleanAttr(this, PreferencesHelper.KEY_IS_FIRST_START, true);
        BaseInfo.package_name = getPackageName();
        // Appending an empty string turns a null channel result into the text null instead of
        // leaving the field null.
        BaseInfo.channel_name = BaseUtils.getChannelName("UMENG_CHANNEL", this) + "";
        LogUtil.e("UMENG_CHANNEL：" + BaseInfo.channel_name);
        LogUtil.e("JPUSH_CHANNEL：" + BaseUtils.getChannelName("JPUSH_CHANNEL", this));
        LogUtil.e("PHONE_BRAND：" + BaseInfo.PHONE_BRAND);
        LogUtil.e("PHONE_MODEL：" + BaseInfo.PHONE_MODEL);
        LogUtil.e("SCREEN_WIDTH：" + getScreenWidth());
        LogUtil.e("SCREEN_HEIGHT：" + getScreenHeight());
        LogUtil.e("SCREEN_DENSITY：" + SizeUtils.getDensity());
        BaseInfo.net_error_tips = getResources().getString(R.string.content_net_error);
        // 保存的路径
        String dir = "DCIM/Camera";
        // The folder DCIM/Camera under external storage is created together with its parents when
        // it does not exist yet.
        BaseInfo.savePath = new File(Environment.getExternalStorageDirectory(), dir);
        if (BaseInfo.savePath == null) {// 如果获取的存储卡的路径为空，则保存在应用缓存目录下
            BaseInfo.savePath = getExternalCacheDir();
        }
        // 如果路径不存在
        if (!BaseInfo.savePath.exists()) {
            BaseInfo.savePath.mkdirs();
        }

        // 获取 IMKIT
        BaseInfo.getIMKIT(this);
        // 获取用户信息
        BaseInfo.getMe(this);
        // 获取Pp_token
        if (TextUtils.isEmpty(BaseInfo.pp_token)) {
            BaseInfo.getPp_token(this);
        }

        BaseInfo.phone_default = PreferencesHelper.getStringAttr(getApplicationContext(), PreferencesHelper.KEY_PHONE_DEFAULT, null);
        BaseInfo.phone_service = PreferencesHelper.getStringAttr(getApplicationContext(), PreferencesHelper.KEY_PHONE_SERVICE, null);
        BaseInfo.isAcceptStatement = PreferencesHelper.getBooleanAttr(getApplicationContext(), PreferencesHelper.KEY_IS_ACCEPT_STATEMENT, false);
        BaseInfo.isUpdateAuto = PreferencesHelper.getBooleanAttr(getApplicationContext(), PreferencesHelper.KEY_IS_UPDATE_AUTO, true);

        // The share list is static and built once. For index i it pairs share_icons[i],
        // share_titles[i] and share_platform[i], so the three arrays are read in parallel up to
        // the length of share_platform.
        if (BaseInfo.list_share.isEmpty()) {
            // 设置Share数据
            for (int i = 0; i < BaseInfo.share_platform.length; i++) {
                Share share = new Share();
                share.setIcon(BaseInfo.share_icons[i]);
                share.setTitle(BaseInfo.share_titles[i]);
                share.setPlatform(BaseInfo.share_platform[i]);

                BaseInfo.list_share.add(share);
            }
        }
    }

    /**
     * 设置点击事件
     */
    private void setClick() {
        // 返回键点击事件
        left_1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 设置透明状态
     *
     * @param on 是否透明
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent status bit in the window flags, leaving the other
        // flags as they are, and then reapplies the attributes.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置是否启用键盘风格
     *
     * @param isSetKeyBoard
     */
    public void setKeyboard(boolean isSetKeyBoard) {
        this.isSetKeyBoard = isSetKeyBoard;
    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置标题栏背景
     */
    public void setTitleBarBackground(int resourceId) {
        layout_title.setBackgroundResource(resourceId);
    }

    /**
     * 设置状态栏背景
     */
    public void setStatusBarBackground(int resourceId) {
        // On versions below the isOverKitKat check the call does nothing, since no tint manager
        // exists there.
        if (isOverKitKat) {// 4.4以上
            mTintManager.setStatusBarTintResource(resourceId);
        }
    }

    /**
     * 设置内容区域不为标题区域之下
     */
    public void setTitleBarContentOverlap() {
        // Passing 0 as the anchor removes the BELOW rule from the content, the overlay and the
        // error panel, so all three start at the top of the parent and share that space with the
        // title bar.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) layout_content.getLayoutParams();
        contentParams.addRule(RelativeLayout.BELOW, 0);

        RelativeLayout.LayoutParams bgTranParams = (RelativeLayout.LayoutParams) layout_bg_tran.getLayoutParams();
        bgTranParams.addRule(RelativeLayout.BELOW, 0);

        RelativeLayout.LayoutParams loadingErrorParams = (RelativeLayout.LayoutParams) layout_loading_error.getLayoutParams();
        loadingErrorParams.addRule(RelativeLayout.BELOW, 0);
    }

    /**
     * 获取主内容区域
     *
     * @return Body
     */
    public View getContentView() {
        // Returns the frame container that holds the body view, not the body itself.
        return layout_content;
    }

    /**
     * 获取标题区域
     *
     * @return TitleBar
     */
    public View getTitleBar() {
        return layout_title;
    }

    /**
     * 返回按钮
     *
     * @return left
     */
    public TextView getLeft1() {
        return left_1;
    }

    /**
     * 右上角第一个按钮
     *
     * @return right_1
     */
    public TextView getRight1() {
        return right_1;
    }

    /**
     * 右上角第一个按钮上的红点
     *
     * @return View
     */
    public View getRight1Point() {
        return img_right_1_point;
    }

    /**
     * 右上角第二个按钮
     *
     * @return right_2
     */
    public TextView getRight2() {
        return right_2;
    }

    /**
     * 设置返回按钮是否可见
     *
     * @param isVisibility 是否可见
     */
    public void setLeft1Visibility(boolean isVisibility) {
        // Hidden means GONE rather than INVISIBLE, so the title bar reflows without keeping the
        // hidden view's space.
        left_1.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右上角第一个按钮是否可见
     *
     * @param isVisibility 是否可见
     */
    public void setRight1Visibility(boolean isVisibility) {
        right_1.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右上角第一个按钮上的红点是否可见
     *
     * @param isVisibility 是否可见
     */
    public void setRight1PointVisibility(boolean isVisibility) {
        img_right_1_point.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右上角第二个按钮是否可见
     *
     * @param isVisibility 是否可见
     */
    public void setRight2Visibility(boolean isVisibility) {
        right_2.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarVisibility(boolean isVisibility) {
        layout_title.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置透明view显示
     *
     * @param isVisibility
     */
    public void setBgTranVisibility(boolean isVisibility) {
        layout_bg_tran.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加自定义视图
     *
     * @param view
     */
    public void addTitleCustomView(View view) {
        // Views accumulate in the custom title area; nothing in this class removes earlier ones.
        layout_custom_View.addView(view);
    }

    /**
     * 添加自定义视图
     *
     * @param view
     * @param params
     */
    public void addTitleCustomView(View view, android.view.ViewGroup.LayoutParams params) {
        layout_custom_View.addView(view, params);
    }

    /**
     * 设置标题自定义视图显示
     *
     * @param isVisibility
     */
    public void setTitleCustomViewVisibility(boolean isVisibility) {
        layout_custom_View.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取自定义视图
     */
    public View getTitleCustomView() {
        return layout_custom_View;
    }

    /**
     * 网络异常
     */
    public void showNetError() {
        // Error and empty states share one panel, so showing one replaces the other's icon and
        // text, and either dismiss method hides the panel for both.
        layout_loading_error.setVisibility(View.VISIBLE);
        img_loading_error.setImageResource(R.mipmap.icon_net_error);
        tv_loading_error.setText(getResources().getString(R.string.content_net_error));
    }

    /**
     * 隐藏网络异常
     */
    public void dismissNetError() {
        layout_loading_error.setVisibility(View.GONE);
    }

    /**
     * 无数据
     */
    public void showNullData() {
        showNullData(null);
    }

    /**
     * 无数据
     */
    public void showNullData(String content) {
        // A null or empty content falls back to the default no-data string, as the no-argument
        // overload relies on.
        layout_loading_error.setVisibility(View.VISIBLE);
        img_loading_error.setImageResource(R.mipmap.icon_null_data);
        tv_loading_error.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.content_null_data) : content);
    }

    /**
     * 隐藏无数据
     */
    public void dismissNullData() {
        layout_loading_error.setVisibility(View.GONE);
    }

    /**
     * 获取应用程序
     *
     * @return
     */
    public BaseApplication getBaseApplication() {
        // The cast requires the application class to be BaseApplication; any other class makes it
        // throw ClassCastException.
        return (BaseApplication) getApplication();
    }

    /**
     * 屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        // Display.getSize reports the area available to the app in the current orientation, so
        // width and height swap when the device rotates.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * 屏幕高度
     *
     * @return
     */
    public int getScreenHeight() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * 打开键盘
     */
    public void showKeyboard() {
        // Targets the content area as a whole, not a particular input field.
        showKeyboard(layout_content);
    }

    /**
     * 打开键盘
     *
     * @param view
     */
    public void showKeyboard(final View view) {
        // The request is posted 20 ms later instead of running now; SHOW_FORCED keeps the input
        // method open until it is hidden explicitly.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 20l);
    }

    /**
     * 关闭键盘
     */
    public void dismissKeyboard() {
        dismissKeyboard(layout_content);
    }

    /**
     * 关闭键盘
     */
    public void dismissKeyboard(final View view) {
        // Hides by the window token of view, so view must still be attached when the task runs 20
        // ms later.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 20l);
    }

    /**
     * 获取Toast
     *
     * @param context
     * @return
     */
    @SuppressLint("ShowToast")
    private Toast getToast(Context context) {
        // Creates one centred toast on first use and reuses it afterwards, so a new message
        // replaces the text of the toast already on screen instead of queueing another.
        if (mToast == null) {
            synchronized (this) {
                if (mToast == null) {
                    mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                }
            }
        }
        return mToast;
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    public void showToastShort(String message) {
        // The application context is used so the cached toast does not hold this activity.
        mToast = getToast(getApplicationContext());
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }


    /**
     * 显示Toast
     *
     * @param messageId
     */
    public void showToastShort(int messageId) {
        mToast = getToast(getApplicationContext());
        mToast.setText(messageId);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    public void showToastLong(String message) {
        mToast = getToast(getApplicationContext());
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }


    /**
     * 显示Toast
     *
     * @param messageId
     */
    public void showToastLong(int messageId) {
        mToast = getToast(getApplicationContext());
        mToast.setText(messageId);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * 取消Toast
     */
    public void cancelToast() {
        // The toast object is kept after cancelling, so the next show reuses it.
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void showProgressDialog() {
        // Defaults: the loading message, a tap outside hides it, and the 2000 ms wait before
        // showing.
        showProgressDialog(getString(R.string.sf_progress_dialog_image_loading), true, true);
    }

    /**
     * 显示ProgressDialog
     *
     * @param isTouchHide - 是否触碰隐藏
     */
    public void showProgressDialog(boolean isTouchHide) {
        showProgressDialog(getString(R.string.sf_progress_dialog_image_loading), isTouchHide, true);
    }

    /**
     * 显示ProgressDialog
     *
     * @param isTouchHide - 是否触碰隐藏
     * @param isNeedWait  - 是否需要等待
     */
    public void showProgressDialog(boolean isTouchHide, boolean isNeedWait) {
        showProgressDialog(getString(R.string.sf_progress_dialog_image_loading), isTouchHide, isNeedWait);
    }

    /**
     * 显示ProgressDialog
     *
     * @param message    - 内容
     * @param isNeedWait - 是否需要延迟
     */
    public void showProgressDialog(String message, boolean isNeedWait) {
        showProgressDialog(message, true, isNeedWait);
    }

    /**
     * 显示ProgressDialog
     *
     * @param message    - 内容
     * @param isNeedWait - 是否需要延迟
     */
    public void showProgressDialog(String message, boolean isTouchHide, final boolean isNeedWait) {
        // Example: with isNeedWait true, a call at time 0 schedules a show at 2000 ms; if
        // dismissProgressDialog runs at 1500 ms the flag is false and the timer is cancelled, so
        // nothing appears. Without waiting it shows at once. Message and outside-touch setting
        // change even if the dialog is already up.
        isNeedShowProgress = true;

        if (mProgressDialog == null) {
            try {
                // If creating the dialog throws, the method returns without showing anything and
                // the flag stays set.
                mProgressDialog = SFProgrssDialog.createProgrssDialog(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (timer == null) {
            timer = new Timer();
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(isTouchHide);
        // No new show is started while one is visible or while the activity is finishing.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            if (isNeedWait) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on a background thread, so the show is moved to the UI
                        // thread and checks the flag again there.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (isNeedShowProgress) {
                                    mProgressDialog.show();
                                }
                            }
                        });
                    }
                }, LOADING_WAITING_TIME);
            } else {
                if (isNeedShowProgress) {
                    mProgressDialog.show();
                }
            }
        }
    }

    /**
     * 隐藏ProgressDialog
     */
    public void dismissProgressDialog() {
        // Cancelling the timer drops every pending delayed show; the next show request creates a
        // fresh Timer.
        isNeedShowProgress = false;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 取消ProgressDialog
     */
    public void cancelProgressDialog() {
        // Also discards the dialog object, so the next show builds a new one for this activity.
        dismissProgressDialog();
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    /**
     * 显示带列表的Dialog
     */
    public void showDialogListView(Activity activity, final String[] items, boolean isCancelable,
                                   final OnItemClickListener listener) {
        showDialogListView(activity, null, items, isCancelable, listener);
    }

    /**
     * 显示带列表的Dialog
     */
    public void showDialogListView(Activity activity, String titleStr, final String[] items, boolean isCancelable,
                                   final OnItemClickListener listener) {
        // The list fills the body as a custom view, and with all three button texts null
        // showDialog hides every button and separator. Item clicks go to listener but do not close
        // the dialog, so the listener must call dismissDialog.
        View view = View.inflate(activity, R.layout.layout_dialog_listview, null);
        ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
        final AdapterDialogListView adapter = new AdapterDialogListView(activity, Arrays.asList(items));
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        showDialog(activity, titleStr, null, view, null, null, null, isCancelable, null);
    }

    /**
     * 显示Dialog   --只有点击左边按钮才能关闭
     *
     * @param contentStr
     */
    public void showDialogOneButtonDefault(Activity activity, String contentStr, boolean isCancelable) {
        showDialogOneButtonDefault(activity, null, contentStr, isCancelable);
    }

    /**
     * 显示Dialog   --只有点击左边按钮才能关闭
     *
     * @param titleStr
     * @param contentStr
     */
    public void showDialogOneButtonDefault(Activity activity, String titleStr, String contentStr,
                                           boolean isCancelable) {
        // Uses the ok string for the single button; only the left callback does anything, and it
        // just dismisses.
        showDialogOneButton(activity, titleStr, contentStr, getString(R.string.ok), isCancelable,
                new OnDialogButtonClickListener() {

                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {
                    }

                    @Override
                    public void OnRightButtonClick(View v) {
                    }
                });
    }

    /**
     * 显示Dialog   --只有点击左边按钮才能关闭
     *
     * @param contentStr
     * @param leftStr
     */
    public void showDialogOneButton(Activity activity, String contentStr, String leftStr,
                                    boolean isCancelable, OnDialogButtonClickListener listener) {
        showDialogOneButton(activity, null, contentStr, leftStr, isCancelable, listener);
    }

    /**
     * 显示Dialog   --只有点击左边按钮才能关闭
     *
     * @param titleStr
     * @param contentStr
     * @param leftStr
     */
    public void showDialogOneButton(Activity activity, String titleStr, String contentStr,
                                    String leftStr, boolean isCancelable, OnDialogButtonClickListener listener) {
        showDialogOneButton(activity, titleStr, contentStr, null, leftStr, isCancelable, listener);
    }

    /**
     * 显示Dialog   --只有点击左边按钮才能关闭
     *
     * @param titleStr
     * @param contentStr
     * @param leftStr
     */
    public void showDialogOneButton(Activity activity, String titleStr, String contentStr, View customView,
                                    String leftStr, boolean isCancelable, OnDialogButtonClickListener listener) {
        // 只有一个按钮那么背景形状为全圆角
        dialog_left_text_color = R.color.main_enable;
        // Center and right colours stay as earlier calls left them; those buttons are hidden
        // anyway because their texts are null.
        dialog_left_bg = R.drawable.shape_corners_bottom_bg_main;
        showDialog(activity, titleStr, contentStr, customView, leftStr, null, null, isCancelable, listener);
    }

    /**
     * 显示Dialog   --点击两个按钮才能关闭
     *
     * @param contentStr
     * @param leftStr
     * @param rightStr
     */
    public void showDialogTwoButton(Activity activity, String contentStr, String leftStr, String rightStr,
                                    boolean isButtonSameBg, boolean isCancelable, OnDialogButtonClickListener listener) {
        showDialogTwoButton(activity, null, contentStr, leftStr, rightStr, isButtonSameBg, isCancelable, listener);

    }

    /**
     * 显示Dialog   --点击两个按钮才能关闭
     *
     * @param titleStr
     * @param contentStr
     * @param leftStr
     * @param rightStr
     */
    public void showDialogTwoButton(Activity activity, String titleStr, String contentStr, String leftStr,
                                    String rightStr, boolean isButtonSameBg, boolean isCancelable, OnDialogButtonClickListener listener) {
        showDialogTwoButton(activity, titleStr, contentStr, null, leftStr, rightStr, isButtonSameBg, isCancelable,
                listener);

    }

    /**
     * 显示Dialog   --点击两个按钮才能关闭
     *
     * @param titleStr
     * @param contentStr
     * @param leftStr
     * @param rightStr
     */
    public void showDialogTwoButton(Activity activity, String titleStr, String contentStr, View customView,
                                    String leftStr, String rightStr, boolean isButtonSameBg, boolean isCancelable, OnDialogButtonClickListener listener) {
        // 有两个按钮那么右下角形状带圆角
        dialog_right_text_color = R.color.main_enable;
        // Example: isButtonSameBg false gives the left button the disabled colour and background,
        // as showBackEditDialog uses; true styles both alike. Center text is null, so with both
        // texts set showDialog shows two buttons and one separator.
        dialog_right_bg = R.drawable.shape_corners_bottomright_bg_main;
        if (isButtonSameBg) {
            dialog_left_text_color = R.color.main_enable;
            dialog_left_bg = R.drawable.shape_corners_bottomleft_bg_main;
        } else {
            dialog_left_text_color = R.color.main_disable;
            dialog_left_bg = R.drawable.shape_corners_bottomleft_bg_disable;
        }
        showDialog(activity, titleStr, contentStr, customView, leftStr, null, rightStr, isCancelable, listener);
    }

    /**
     * 显示Dialog   --点击三个按钮才能关闭
     *
     * @param contentStr
     * @param leftStr
     * @param centerStr
     * @param rightStr
     */
    public void showDialogThreeButton(Activity activity, String contentStr, String leftStr,
                                      String centerStr, String rightStr, boolean isCancelable, OnDialogButtonClickListener listener) {
        showDialogThreeButton(activity, null, contentStr, leftStr, centerStr, rightStr, isCancelable, listener);
    }

    /**
     * 显示Dialog   --点击三个按钮才能关闭
     *
     * @param titleStr
     * @param contentStr
     * @param leftStr
     * @param centerStr
     * @param rightStr
     */
    public void showDialogThreeButton(Activity activity, String titleStr, String contentStr,
                                      String leftStr, String centerStr, String rightStr, boolean isCancelable, OnDialogButtonClickListener listener) {
        showDialogThreeButton(activity, titleStr, contentStr, null, leftStr, centerStr, rightStr, isCancelable,
                listener);
    }

    /**
     * 显示Dialog   --点击三个按钮才能关闭
     *
     * @param titleStr
     * @param contentStr
     * @param leftStr
     * @param centerStr
     * @param rightStr
     */
    public void showDialogThreeButton(Activity activity, String titleStr, String contentStr, View customView,
                                      String leftStr, String centerStr, String rightStr, boolean isCancelable, OnDialogButtonClickListener listener) {
        // All three buttons get white text and the center one a plain main-colour background; with
        // three texts no hiding case in showDialog matches, so all buttons and both separators
        // stay visible.
        dialog_left_text_color = R.color.white;
        dialog_left_bg = R.drawable.shape_corners_bottomleft_bg_main;
        dialog_center_text_color = R.color.white;
        dialog_center_bg = R.color.main;
        dialog_right_text_color = R.color.white;
        dialog_right_bg = R.drawable.shape_corners_bottomright_bg_main;
        showDialog(activity, titleStr, contentStr, customView, leftStr, centerStr, rightStr, isCancelable, listener);
    }


    /**
     * 显示Dialog
     */
    private void showDialog(Activity activity, String titleStr, String contentStr, View customView,
                            String leftStr, String centerStr, String rightStr, boolean isCancelable, OnDialogButtonClickListener listener) {
        // The dialog and its views are built once with the first activity passed and reused until
        // cancelDialog, so a later call with another activity still uses the first one. It is
        // shown before its contents are set and is then filled in place; a failed show is only
        // logged and the views are still updated.
        if (mDialog == null) {
            View v = View.inflate(activity, R.layout.layout_dialog, null);

            dialog_layout_content = (LinearLayout) v.findViewById(R.id.layout_content);
            dialog_tv_title = (TextView) v.findViewById(R.id.tv_title);
            dialog_tv_content = (TextView) v.findViewById(R.id.tv_content);
            dialog_tv_content_line = (TextView) v.findViewById(R.id.tv_content_line);
            dialog_tv_line_left_center = (TextView) v.findViewById(R.id.tv_line_left_center);
            dialog_tv_line_right_center = (TextView) v.findViewById(R.id.tv_line_right_center);
            dialog_btn_left = (Button) v.findViewById(R.id.btn_left);
            dialog_btn_center = (Button) v.findViewById(R.id.btn_center);
            dialog_btn_right = (Button) v.findViewById(R.id.btn_right);

            mDialog = new Dialog(activity);
            mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 836 auto-width units wide, with height wrapping the content.
            int width = SizeUtils.getAutoWidth(this, 836);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setContentView(v, params);
        }
        // Cancelable is reapplied on every call because the same dialog serves all callers.
        mDialog.setCancelable(isCancelable);
        try {
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body slot holds either the built-in text view or customView; removing all children
        // first detaches whichever was there, so the text view can be added back.
        dialog_layout_content.removeAllViews();
        if (customView == null) {
            dialog_layout_content.addView(dialog_tv_content);
        } else {
            dialog_layout_content.addView(customView);
        }

        dialog_tv_title.setText(titleStr);
        dialog_tv_content.setText(contentStr);
        dialog_btn_left.setText(leftStr);
        dialog_btn_left.setBackgroundResource(dialog_left_bg);
        dialog_btn_left.setTextColor(getResources().getColor(dialog_left_text_color));
        dialog_btn_center.setText(centerStr);
        dialog_btn_center.setBackgroundResource(dialog_center_bg);
        dialog_btn_center.setTextColor(getResources().getColor(dialog_center_text_color));
        dialog_btn_right.setText(rightStr);
        dialog_btn_right.setBackgroundResource(dialog_right_bg);
        dialog_btn_right.setTextColor(getResources().getColor(dialog_right_text_color));

        // Everything starts visible and the checks below hide what is empty. Example: left OK
        // alone gives one button and no separators; left and right give two buttons with only the
        // left-center separator; no texts hide all buttons, separators and the content line. Other
        // mixes keep every button and separator visible.
        dialog_tv_title.setVisibility(View.VISIBLE);
        dialog_tv_content.setVisibility(View.VISIBLE);
        dialog_tv_content_line.setVisibility(View.VISIBLE);
        dialog_btn_left.setVisibility(View.VISIBLE);
        dialog_btn_center.setVisibility(View.VISIBLE);
        dialog_btn_right.setVisibility(View.VISIBLE);

        dialog_tv_line_left_center.setVisibility(View.VISIBLE);
        dialog_tv_line_right_center.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(titleStr)) {
            dialog_tv_title.setVisibility(View.GONE);
        }

        // The line under the content is kept when a custom view fills the body, even without text.
        if (TextUtils.isEmpty(contentStr)) {
            dialog_tv_content.setVisibility(View.GONE);

            if (customView == null) {
                dialog_tv_content_line.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(leftStr)
                && TextUtils.isEmpty(centerStr) && TextUtils.isEmpty(rightStr)) {
            dialog_btn_left.setVisibility(View.GONE);
            dialog_btn_center.setVisibility(View.GONE);
            dialog_btn_right.setVisibility(View.GONE);

            dialog_tv_line_left_center.setVisibility(View.GONE);
            dialog_tv_line_right_center.setVisibility(View.GONE);
            dialog_tv_content_line.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(leftStr) &&
                TextUtils.isEmpty(centerStr)
                && TextUtils.isEmpty(rightStr)) {
            dialog_btn_left.setVisibility(View.VISIBLE);
            dialog_btn_center.setVisibility(View.GONE);
            dialog_btn_right.setVisibility(View.GONE);

            dialog_tv_line_left_center.setVisibility(View.GONE);
            dialog_tv_line_right_center.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftStr) && TextUtils.isEmpty(centerStr)
                && !TextUtils.isEmpty(rightStr)) {
            dialog_btn_left.setVisibility(View.VISIBLE);
            dialog_btn_center.setVisibility(View.GONE);
            dialog_btn_right.setVisibility(View.VISIBLE);

            dialog_tv_line_left_center.setVisibility(View.VISIBLE);
            dialog_tv_line_right_center.setVisibility(View.GONE);
        }
        // Listeners are replaced on every call and none of them dismisses the dialog; with a null
        // listener the buttons do nothing.
        dialog_btn_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnLeftButtonClick(v);
                }
            }
        });
        dialog_btn_center.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnCenterButtonClick(v);
                }
            }
        });
        dialog_btn_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRightButtonClick(v);
                }
            }
        });
    }

    /**
     * 隐藏Dialog
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 取消Dialog
     */
    public void cancelDialog() {
        // Dropping the reference makes the next showDialog inflate new views for the activity it
        // receives.
        if (mDialog != null) {
            dismissDialog();
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * 创建弹出框
     */
    public PopupWindow buildPopWindow(boolean touchable) {
        return buildPopWindow(null, touchable);
    }

    /**
     * 创建弹出框
     */
    public PopupWindow buildPopWindow(View contentView, boolean touchable) {

        // The popup is created once, full width with wrapping height, focusable and with a
        // transparent background. Later calls only change outside touch, the content when one is
        // given, and the dismiss listener. Passing null keeps the previous content. Dismissing
        // hides the overlay view, so callers can show the overlay while the popup is open.
        if (pop == null) {
            pop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pop.setFocusable(true);
            pop.setAnimationStyle(R.style.PopWindow_Anim_Alpha);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.update();
        }

        pop.setOutsideTouchable(touchable);

        if (contentView != null) {
            pop.setContentView(contentView);
        }
        pop.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBgTranVisibility(false);
            }
        });
        return pop;
    }

    /**
     * 显示 PopWindow
     *
     * @param parentView
     * @param gravity
     * @param x
     * @param y
     */
    public void showPopWindow(View parentView, int gravity, int x, int y) {
        // Does nothing until buildPopWindow has created the popup, and the popup must already have
        // content.
        if (pop != null) {
            pop.showAtLocation(parentView, gravity, x, y);
        }
    }

    /**
     * 隐藏弹出框
     */
    public void dismissPopWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * 取消弹出框
     */
    public void cancelPopWindow() {
        // Forgets the popup after dismissing it, so the next build starts from a new instance with
        // default settings.
        if (pop != null) {
            dismissPopWindow();
            pop = null;
        }
    }

    /**
     * 打开 密码控件
     *
     * @param title       标题说明
     * @param content     提示内容
     * @param textWatcher 输入框文本监听
     * @return
     */
    public Dialog showCheckPwdDialog(final Activity activity, String title, String content, final TextWatcher textWatcher) {
        // 父View
        View v = View.inflate(activity, R.layout.dialog_password, null);
        // 控件
        edt_pwd = (PasswordInputView) v.findViewById(R.id.edt_pwd);
        // Builds a new dialog on each call and overwrites the password fields. Input comes only
        // from the shuffled on-screen keypad, which opens 20 ms later and again when the password
        // text is tapped while closed. textWatcher sees every change, so the caller can react when
        // the text reaches its six-digit limit.
        tv_pwd = (TextView) v.findViewById(R.id.tv_pwd);
        tv_title_pwd = (TextView) v.findViewById(R.id.tv_title);
        tv_content_pwd = (TextView) v.findViewById(R.id.tv_content);
        layout_close_pwd = v.findViewById(R.id.layout_close);
        layout_content_pwd = v.findViewById(R.id.layout_content);

        // 赋值
        tv_title_pwd.setText(title);
        tv_content_pwd.setText(content);
        layout_content_pwd.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // 密码Dialog
        pwdDialog = new Dialog(activity);
        Window win = pwdDialog.getWindow();
        // Zero decor padding and match-parent size let the password layout cover the whole screen
        // over a transparent background.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        pwdDialog.setContentView(v);
        // Not cancelable, so the back key does not close it; the close area dismisses both the
        // keypad and the dialog.
        pwdDialog.setCancelable(false);
        pwdDialog.show();

        // --------------------密码键盘控件----------------------//

        // 完成 点击事件
        OnClickListener finishListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                popKeyBoard.dismiss();
            }
        };

        // 删除 点击事件
        OnClickListener delListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                delPwd();
            }
        };

        // 输入 点击事件
        OnClickListener inputListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys stop adding once six characters are in the field, e.g. 12345 accepts one
                // more digit and 123456 accepts none.
                if (edt_pwd.getText().toString().length() < 6) {
                    inputPwd(v);
                }
            }
        };

        // --------------------密码键盘控件----------------------//

        // 输入框 文本监听添加
        edt_pwd.addTextChangedListener(textWatcher);

        tv_pwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the keypad when none exists yet or the current one is closed; an open
                // keypad is left as it is.
                if ((popKeyBoard != null && !popKeyBoard.isShowing()) || (popKeyBoard == null)) {
                    showCustomKeyboard(activity, inputListener, finishListener, delListener);
                }
            }
        });
        layout_close_pwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popKeyBoard.dismiss();
                pwdDialog.dismiss();
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCustomKeyboard(activity, inputListener, finishListener, delListener);
            }
        }, 20l); // 延时20毫秒启动 界面弹键盘

        return pwdDialog;

    }

    /**
     * 删除密码
     */
    private void delPwd() {
        // Drops the last character, e.g. 123 becomes 12; an empty field stays empty because the
        // end index is clamped to 0.
        String pwd = edt_pwd.getText().toString();
        int length = pwd.length();
        pwd = pwd.substring(0, length == 0 ? 0 : length - 1);
        edt_pwd.setText(pwd);
    }

    /**
     * 输入密码
     */
    private void inputPwd(View v) {
        // Appends the tapped key's label, which is one of the shuffled digits set in
        // showCustomKeyboard.
        String str = ((Button) v).getText().toString();
        str = edt_pwd.getText().toString() + str;
        edt_pwd.setText(str);
    }

    /**
     * 显示自定义键盘
     *
     * @param activity       - Activity
     * @param inputListener  - 输入
     * @param finishListener - 确定
     * @param delListener    - 删除
     */
    public void showCustomKeyboard(Activity activity, OnClickListener inputListener, OnClickListener finishListener,
                                   OnClickListener delListener) {
        // 获取随机数
        random = new Random();
        numList = new ArrayList<Integer>();
        // 产生10个不同的随机数
        while (numList.size() < 10) {
            int num = random.nextInt(10); // 产生0-9 的随机数
            if (!numList.contains(num)) {
                numList.add(num);
            }
        }
        View contentView = View.inflate(activity, R.layout.layout_custom_keyboard, null);
        Button btn_finish = (Button) contentView.findViewById(R.id.btn_finish);
        Button btn_del = (Button) contentView.findViewById(R.id.btn_del);

        btn_finish.setOnClickListener(finishListener);
        btn_del.setOnClickListener(delListener);
        // 随机化键盘
        for (int i = 0; i < BaseInfo.key_board_list.length; i++) {
            Button key = (Button) contentView.findViewById(BaseInfo.key_board_list[i]);
            key.setText(String.valueOf(numList.get(i)));
            key.setOnClickListener(inputListener);
        }
        // A new focusable popup as wide as the screen is created on every call and replaces the
        // previous one, which is closed first.
        if (popKeyBoard != null && popKeyBoard.isShowing()) {
            popKeyBoard.dismiss();
        }
        popKeyBoard = new PopupWindow(contentView, getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popKeyBoard.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popKeyBoard.setAnimationStyle(R.style.PopWindow_Anim_Alpha);
        popKeyBoard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popKeyBoard.update();
        // Outside touches do not close it; the finish key, the close area or cancelData dismiss
        // it.
        popKeyBoard.setOutsideTouchable(false);
        popKeyBoard.showAtLocation(tv_pwd, Gravity.BOTTOM, 0, -getScreenHeight());
    }


    /**
     * 相册选择一张图片
     */
    public void doSelectPhotoSingle() {
        doSelectPhoto(1);
    }

    /**
     * 相册选择一张图片
     */
    public void doSelectPhotoSingle(int requestCode) {
        doSelectPhoto(1, requestCode);
    }

    /**
     * 相册选择图片
     */
    public void doSelectPhoto(int maxNum) {
        // Without a request code the result comes back with request code 1.
        doSelectPhoto(maxNum, -1);
    }

    /**
     * 相册选择多张图片
     *
     * @param maxNum      最大选择数
     * @param requestCode 请求码
     */
    public void doSelectPhoto(int maxNum, int requestCode) {
        // 类型 2：仅图片
        doSelectPhotoOrVideo(maxNum, 2, requestCode);
    }

    /**
     * 相册选择一张图片或视频
     */
    public void doSelectPhotoAndVideoSingle() {
        doSelectPhotoAndVideo(1);
    }

    /**
     * 相册选择一张图片或视频
     */
    public void doSelectPhotoAndVideoSingle(int requestCode) {
        doSelectPhotoAndVideo(1, requestCode);
    }

    /**
     * 相册选择图片
     */
    public void doSelectPhotoAndVideo(int maxNum) {
        doSelectPhotoAndVideo(maxNum, -1);
    }

    /**
     * 相册选择多张视频或图片
     *
     * @param maxNum      最大选择数
     * @param requestCode 请求码
     */
    public void doSelectPhotoAndVideo(int maxNum, int requestCode) {
        // 类型 1：图片和视频
        doSelectPhotoOrVideo(maxNum, 1, requestCode);
    }

    /**
     * 相册选择多张视频或图片
     *
     * @param maxNum      最大选择数
     * @param selectType  选择类型
     * @param requestCode 请求码
     */
    private void doSelectPhotoOrVideo(int maxNum, int selectType, int requestCode) {
        // Example: maxNum 1 or less gives single mode 0 and maxNum 9 gives multi mode 1;
        // requestCode -1 becomes 1. The camera entry is always offered, and selectType is passed
        // through unchanged.
        int selectedMode;
        if (maxNum <= 1) {
            selectedMode = 0; // 单选
        } else {
            selectedMode = 1; // 多选
        }
        // 打开选择图片/视频
        Intent intent = new Intent(BaseActivity.this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode", selectedMode);
        // 设置文件类型
        intent.putExtra("select_count_type", selectType);
        startActivityForResult(intent, requestCode < 0 ? 1 : requestCode);
    }

    /*
     * 裁切相片
     */
    public void doCropPhoto(File sourceFile, File targetFile) {
        // Asks a crop activity through the crop action to cut a square from sourceFile, scaling up
        // small images and writing JPEG to targetFile through file URIs. The result returns with
        // request code 4, so the caller reads targetFile in onActivityResult.
        LogUtil.e("Source File：" + sourceFile.getAbsolutePath());
        LogUtil.e("Target File：" + targetFile.getAbsolutePath());
        Uri sourceUri = Uri.fromFile(sourceFile);
        Uri targetUri = Uri.fromFile(targetFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        // 不返回图片数据，结果写入目标文件
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 4);
    }

    /**
     * 照片查看
     *
     * @param url - 当前显示的URL
     */
    public void doViewPhoto(String url) {
        // Wraps a single URL, which becomes index 0 in the viewer.
        List<String> urls = new ArrayList<String>();
        urls.add(url);
        doViewPhoto(urls, url);
    }

    /**
     * 照片查看
     *
     * @param urls       - 所有URL
     * @param currentUrl - 当前显示的URL
     */
    public void doViewPhoto(List<String> urls, String currentUrl) {
        // If currentUrl is not in urls, indexOf gives -1 and that position is passed on unchanged.
        int index = urls.indexOf(currentUrl);
        doViewPhoto(urls, index);
    }

    /**
     * 照片查看
     *
     * @param urls  - 所有URL
     * @param index - 图片索引
     */
    public void doViewPhoto(List<String> urls, int index) {
        // A URL containing /video/ but not jpg is replaced by BaseUtils.getVideoScreenshot, so
        // videos appear in the viewer as their preview images.
        String[] imgUrls = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (url.contains("/video/") && !url.contains("jpg")) {
                url = BaseUtils.getVideoScreenshot(url);
            }

            imgUrls[i] = url;
        }
        doViewPhoto(imgUrls, index);
    }

    /**
     * 照片查看
     *
     * @param urls  - 所有URL
     * @param index - 图片索引
     */
    public void doViewPhoto(String[] urls, int index) {
        // PhotoScaleActivity receives the URL array under imgUrls and the start index under
        // position.
        Intent intent = new Intent(this, PhotoScaleActivity.class);
        intent.putExtra("imgUrls", urls);
        intent.putExtra("position", index);
        startActivity(intent);
    }

    /**
     * 播放视频
     *
     * @param url - 视频URL
     */
    public void doViewVideo(String url) {
        // Extras travel inside a Bundle stored under the key Bundle, the same wrapping used by
        // doViewWeb, doPublishOrUpdateService and doBindPhone.
        Intent intent = new Intent(this, FullVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("VideoUrl", url);
        intent.putExtra("Bundle", bundle);
        startActivity(intent);
    }

    /**
     * 打开Web链接
     *
     * @param url   - url
     * @param title - 标题
     */
    public void doViewWeb(String url, String title) {
        Intent intent = new Intent(this, SuperBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PreviewUrl", url);
        bundle.putString("PreviewTitle", title);
        intent.putExtra("Bundle", bundle);
        startActivity(intent);
    }

    /**
     * 进入 认证
     */
    public void doCert() {
        // Chooses the certification screen from the type id of BaseInfo.store; any other id starts
        // nothing. The result returns with request code 33.
        Intent intent = null;
        switch (BaseInfo.store.getType_id()) {
            case ChooseStoreTypeActivity.ORGANIZATION_TYPE:// 机构
                intent = new Intent(this, OrganizationCertificationActivity.class);
                break;
            case ChooseStoreTypeActivity.PERSONAL_TYPE:// 个人
                intent = new Intent(this, PersonalCertificationActivity.class);
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, 33);
        }
    }

    /**
     * 进入 发布 或 修改 服务
     */
    public void doPublishOrUpdateService(String productID) {
        // A non-empty productID opens edit mode, sending ProductID with request code 36; null or
        // empty opens a new publish with code 35 and an empty bundle.
        Intent intent = new Intent(this, PublishServiceActivity.class);
        Bundle bundle = new Bundle();
        int requestCode;
        if (!TextUtils.isEmpty(productID)) { // 不为空 说明是修改
            bundle.putString("ProductID", productID);
            requestCode = 36;
        } else {
            requestCode = 35;
        }
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 弹出放弃编辑Dialog
     */
    public void showBackEditDialog() {
        // Left gives up and finishes, which also runs cancelData; right dismisses and stays. With
        // isButtonSameBg false the left button is styled as disabled. The dialog is cancelable, so
        // the back key also closes it without finishing.
        showDialogTwoButton(this, getString(R.string.back_edit), getString(R.string.edit_give_up),
                getString(R.string.edit_continue), false, true, new OnDialogButtonClickListener() {
                    @Override
                    public void OnRightButtonClick(View v) {
                        dismissDialog();
                    }

                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                        finish();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {
                    }
                });
    }

    /**
     * 弹出保存编辑Dialog
     */
    public void showBackSaveDialog(final OnDialogButtonClickListener listener) {
        // Each button first dismisses the dialog and then forwards to listener, if any; the center
        // button is hidden here because its text is null.
        showDialogTwoButton(this, getString(R.string.back_save), getString(R.string.no), getString(R.string.yes), false, true, new OnDialogButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.OnRightButtonClick(v);
                }
            }

            @Override
            public void OnLeftButtonClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.OnLeftButtonClick(v);
                }
            }

            @Override
            public void OnCenterButtonClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.OnCenterButtonClick(v);
                }
            }
        });
    }

    /**
     * 设置EditText内容光标到末尾
     */
    public void setEditTextCursorEnd(final EditText edt) {
        // Reads the text now and moves the cursor 10 ms later; e.g. hello puts the cursor at 5 and
        // empty text puts it at 0.
        final String text = edt.getText().toString();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edt.setSelection(TextUtils.isEmpty(text) ?
                        0 : text.length());
            }
        }, 10);
    }

    /**
     * 焦点变化监听
     */
    public OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof EditText && hasFocus) {
                LogUtil.i("onFocusChange EditText hasFocus");
                EditText edt = (EditText) v;
                setEditTextCursorEnd(edt);
            }
        }
    };

    /**
     * 拨号
     */
    public void doCallPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call; if starting
        // it throws, for example with no dialer present, a toast reports the error.
        try {
            LogUtil.i("doCallPhone：" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            showToastShort(R.string.call_phone_error);
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机号码
     */
    public void doBindPhone() {
        // Sends an empty bundle; the result returns with request code 6.
        Intent intent = new Intent(this, BindPhoneActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 6);
    }

    /**
     * 添加轮播示意标志
     *
     * @param context Context
     * @param rg      RadioGroup
     */
    public void addRoundIndex(Context context, RadioGroup rg) {
        // Adds one indicator dot: the native radio mark becomes a transparent drawable, and the
        // selector is drawn at 14 by 14 auto-width units with 5 dp padding on each side.
        RadioButton rb = new RadioButton(context);
        rb.setPadding(SizeUtils.dpToPx(5), 0, SizeUtils.dpToPx(5), 0);
        rb.setButtonDrawable(R.color.transparent);
        Drawable drawable = getResDrawable(R.drawable.selector_rb_round);
        drawable.setBounds(0, 0, SizeUtils.getAutoWidth(BaseActivity.this, 14), SizeUtils.getAutoWidth(BaseActivity.this, 14));
        rb.setCompoundDrawables(drawable, null, null, null);
        rg.addView(rb);
    }

    /**
     * 设置评分
     *
     * @param star - 评分值
     */
    public void setRatingStar(View view, int star) {
        // Looks up the star images inside view and lights the first star of them.
        List<ImageView> ratingList = getRatingProgress(view);
        setRatingStar(ratingList, star);
    }

    /**
     * 获取评分组件列表
     *
     * @return 评分列表
     */
    public List<ImageView> getRatingProgress(View view) {
        // Finds each id from BaseInfo.rating_list inside view, in array order; an id not found
        // there adds null to the list.
        List<ImageView> list = new ArrayList<ImageView>();
        for (int i = 0; i < BaseInfo.rating_list.length; i++) {
            ImageView img = (ImageView) view.findViewById(BaseInfo.rating_list[i]);
            list.add(img);
        }
        return list;
    }

    /**
     * 设置评分
     *
     * @param star - 评分值
     */
    public void setRatingStar(List<ImageView> ratingList, int star) {
        // Example: star 3 with five images lights indices 0 to 2 and dims 3 and 4; star 0 or less
        // dims all, and a star above the list size lights all.
        for (int i = 0; i < ratingList.size(); i++) {
            if (i < star) {// 点亮
                ratingList.get(i).setImageResource(R.mipmap.icon_star_on);
            } else {// 暗色
                ratingList.get(i).setImageResource(R.mipmap.icon_star_off);
            }
        }
    }

    /**
     * 获取颜色资源
     *
     * @param resId
     * @return
     */
    public int getResColor(int resId) {
        // Both resource helpers read through getResources and are used here for the back icon and
        // the indicator dot drawable.
        return getResources().getColor(resId);
    }

    /**
     * 获取Drawable
     *
     * @param resId
     * @return
     */
    public Drawable getResDrawable(int resId) {
        return getResources().getDrawable(resId);
    }
}
