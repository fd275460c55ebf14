/*
 * Runs the login screen, where the user signs in either with a phone number and an SMS code or
 * through a QQ, WeChat or Sina Weibo account via ShareSDK. Phone login first asks the server for a
 * code, keeping the returned token in phone_token and starting a 60-second countdown, then sends
 * phone, code and token. Third-party login authorizes with the platform and collects open id,
 * nickname, gender and avatar into fields, which doLogin3rd then sends to the server. Both paths
 * end in doAccountBind, which stores the returned account and either calls doBindPhone when there
 * is no mobile or connects to RongIM through IMHelper. Only a successful IM connection sets
 * RESULT_OK and finishes this screen.
 */
package com.ixtelor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.PreferencesHelper;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.IM.utils.IMHelper;
import com.ixtelor.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.inject in onCreate. layout_clean is shown only while the phone field
     * has text, and tapping it empties that field.
     */
    @InjectView(R.id.layout_clean)
    public View layout_clean;
    @InjectView(R.id.edt_phone)
    public EditText edt_phone;
    @InjectView(R.id.edt_code)
    public EditText edt_code;
    @InjectView(R.id.btn_get_code)
    public Button btn_get_code;
    @InjectView(R.id.btn_login)
    public Button btn_login;
    @InjectView(R.id.tv_agreement)
    public TextView tv_agreement;

    @InjectView(R.id.img_bg)
    public ImageView img_bg;
    @InjectView(R.id.img_qq)
    public ImageView img_qq;
    @InjectView(R.id.img_wechat)
    public ImageView img_wechat;
    @InjectView(R.id.img_weibo)
    public ImageView img_weibo;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 屏幕宽高
     */
    private int screenWidth, screenHeight;

    /**
     * phone and code are reread from the two fields by getEditData before each use. phone_token is
     * set only when a code request succeeds and is sent along with doLogin, so it is null until
     * then.
     */
    private String phone, code, phone_token;
    private CustomCountDownTimer countDownTimer;

    private Platform platform;
    /**
     * Set by the third-party click listener and the platform callback, then read by doLogin3rd.
     * sourceName is only used in the error toast.
     */
    private String source, sourceName, open_id, name, avatar;
    /**
     * 1 for male, 2 for female, 3 for anything else or missing.
     */
    private int gender;

    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * the platform callbacks run there. It handles no messages of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setKeyboard(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText(getString(R.string.app_name));
        setTitleBarVisibility(false);
        // Must follow setContentView, because the injector looks the views up in the content that
        // was just set.
        ButterKnife.inject(this);

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        // initView and setListener run before initData so that the default phone number set there
        // already reaches the phone watcher. That watcher shows the clear button and enables the
        // code button.
        initView();
        setListener();
        initData();

        ShareSDK.initSDK(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown that getCode may have started. The timer always exists here because
        // initData creates it during onCreate.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is the phone-binding step, as the comment below says. Success continues
        // to the IM connection with the login-success message. Any other result ends the login and
        // drops the progress dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    doIMLogin(getString(R.string.tips_login_success));
                    break;
            }
        } else {
            switch (requestCode) {
                case 6:
                    // 绑定手机号失败，做退出处理
                    BaseInfo.doExitLogin(this);
                    showToastShort(R.string.tips_login_bind_phone_error);
                    dismissProgressDialog();
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled;
        // On a finger-down, hides the soft keyboard if the focused view is an EditText and the
        // touch falls outside it, then dispatches as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            handled = super.dispatchTouchEvent(ev);
        } else {
            // For other actions the event goes to the window first and then onTouchEvent, the same
            // order Activity.dispatchTouchEvent uses.
            handled = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates. For example, a field at left 40, top 200, 600 wide and 100 high spans x 40 to
     * 640 and y 200 to 300, so a touch at (700, 250) returns true. A null or non-EditText view
     * returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    private void initView() {
        // Starts hidden; the phone watcher shows it once the field has text.
        layout_clean.setVisibility(View.GONE);
        imageLoader.displayImage("drawable://" + R.mipmap.bg_login, img_bg, options);
    }

    private void setListener() {
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including setText from initData and from the clear
                // button, so the clear button and the code button always follow the field's
                // content.
                layout_clean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                refreshCodeView();
                refreshLoginView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        layout_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field goes through the watcher, which hides this button and
                // disables the code button unless a countdown is running.
                edt_phone.setText("");
            }
        });

        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPhoneData shows the phone error toast and blocks the request when fewer
                // than 11 characters are entered.
                if (checkPhoneData())
                    getCode();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoginData())
                    doLogin();
            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViewWeb(BaseData.URL_AGREEMENT, getString(R.string.title_login_agreement));
            }
        });
        edt_phone.setOnFocusChangeListener(mFocusChangeListener);
        edt_code.setOnFocusChangeListener(mFocusChangeListener);

        // One listener serves all three icons. It picks the ShareSDK platform, a source code sent
        // to the server and a display name for the error toast, then starts authorization.
        View.OnClickListener login3rdListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_wechat:
                        platform = ShareSDK.getPlatform(Wechat.NAME);
                        source = "wechat";
                        sourceName = "微信";
                        break;
                    case R.id.img_qq:
                        platform = ShareSDK.getPlatform(QQ.NAME);
                        source = "qq";
                        sourceName = "QQ";
                        break;
                    case R.id.img_weibo:
                        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        source = "weibo";
                        sourceName = "新浪微博";
                        break;
                }
                getOpenInfo();
            }
        };
        img_qq.setOnClickListener(login3rdListener);
        img_wechat.setOnClickListener(login3rdListener);
        img_weibo.setOnClickListener(login3rdListener);
    }

    private void initData() {
        // Must exist before the setText below, because that text change reaches refreshCodeView,
        // which asks the timer whether it is counting down. 60000 ms with 1000 ms ticks gives a
        // 60-second countdown bound to btn_get_code.
        countDownTimer = new CustomCountDownTimer(60000, 1000, btn_get_code);
        edt_phone.setText(BaseInfo.phone_default);
        tv_agreement.setText(getString(R.string.content_login_agreement,
                getString(R.string.title_login_agreement)));
    }

    private void refreshCodeView() {
        getEditData();
        boolean isEnable = false;
        // Only the length is checked: 10 characters leave the button disabled, while 11 or more
        // enable it.
        if (phone.length() >= 11) {
            isEnable = true;
        }

        // While the countdown runs the button's state is left alone, so typing cannot re-enable it
        // early.
        if (!countDownTimer.isCountDown()) {
            btn_get_code.setEnabled(isEnable);
        }
    }

    private void refreshLoginView() {
        getEditData();
        if (phone.length() >= 11 && code.length() >= 4) {

        }
    }

    /**
     * Reads both fields, so callers that only need phone still refresh code. checkLoginData
     * depends on this.
     */
    private void getEditData() {
        phone = edt_phone.getText().toString();
        code = edt_code.getText().toString();
    }

    private boolean checkPhoneData() {
        getEditData();
        boolean result = true;
        if (phone.length() < 11) {
            showToastShort(R.string.tips_phone_error);
            result = false;
        }
        return result;
    }

    private boolean checkLoginData() {
        boolean result = false;
        if (checkPhoneData()) {
            // code is current here because checkPhoneData just called getEditData. A 3-character
            // code shows the code error and returns false; 4 or more passes.
            if (code.length() < 4) {
                showToastShort(R.string.tips_code_error);
            } else {
                result = true;
            }
        }
        return result;
    }

    private void getCode() {
        getEditData();
        showProgressDialog(false, false);
        NetHelper.getInstance().getLoginCode(phone, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Kept for doLogin, which sends it back together with the phone and code.
                phone_token = responseInfo.getDataObj().optString("token");
                showToastShort(R.string.tips_get_code);
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable.
                countDownTimer.onStart();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showToastShort(responseInfo.getMessage());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(LoginActivity.this, BaseInfo.net_error_tips, false);
            }

        });
    }

    /**
     * Prepares the chosen platform, registers the callbacks, then starts authorization with
     * showUser. The progress dialog it shows stays open through doLogin3rd until an error, a
     * cancel or the IM result dismisses it.
     */
    private void getOpenInfo() {
        LogUtil.e("getOpenInfo");
        if (!platform.isClientValid()) {
            // 客户端不可用时关闭SSO，改用网页授权
            platform.SSOSetting(true);
        } else {
            platform.SSOSetting(false);
        }
        // Drops any account already authorized on this platform, so each tap asks the user again.
        if (platform.isValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                LogUtil.e("onError");
                t.printStackTrace();
                // Goes through handler so that dismissing the dialog and showing the toast happen
                // on the main thread, whatever thread reports the error.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showToastShort(getString(R.string.tips_login_3rd_error, sourceName));
                    }
                }, 20);
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                LogUtil.e(res.toString());

                PlatformDb platformDb = plat.getDb();
                open_id = platformDb.getUserId();
                // open_id and nickname come from the platform's stored user data, while gender and
                // avatar are read from the raw response below.
                name = platformDb.get("nickname");

                // The response keys differ per platform. QQ and WeChat give gender as the Chinese
                // words for male and female, Weibo as m or f. For example, a Weibo user with
                // gender "f" gets 2, and an empty value gets 3.
                switch (platformDb.getPlatformNname()) {
                    case "QQ":
                        if ("男".equals(res.get("gender"))) {
                            gender = 1;
                        } else if ("女".equals(res.get("gender"))) {
                            gender = 2;
                        } else {
                            gender = 3;
                        }
                        avatar = res.get("figureurl_qq_2").toString();
                        break;
                    case "Wechat":
                        if ("男".equals(res.get("gender"))) {
                            gender = 1;
                        } else if ("女".equals(res.get("gender"))) {
                            gender = 2;
                        } else {
                            gender = 3;
                        }
                        avatar = res.get("headimgurl").toString();
                        break;
                    case "SinaWeibo":
                        if ("m".equals(res.get("gender"))) {
                            gender = 1;
                        } else if ("f".equals(res.get("gender"))) {
                            gender = 2;
                        } else {
                            gender = 3;
                        }
                        avatar = res.get("profile_image_url").toString();
                        break;
                    // Any other platform name leaves gender and avatar as they were set by an
                    // earlier attempt.
                    default:
                        break;
                }

                // Called directly from the callback; the progress dialog shown in getOpenInfo is
                // still open.
                doLogin3rd();
            }

            @Override
            public void onCancel(Platform plat, int action) {
                LogUtil.e("onCancel");
                dismissProgressDialog();
            }
        });
        // Starts authorization and fetching of the current user; the result comes back through the
        // listener above.
        platform.showUser(null);
        showProgressDialog(false, false);
    }

    private void doLogin() {
        getEditData();
        showProgressDialog(false, false);
        NetHelper.getInstance().doLogin(phone, code, phone_token, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The dialog is dismissed here, but doAccountBind may lead to doIMLogin, which
                // dismisses it again when the IM result arrives.
                doAccountBind(responseInfo.getDataObj(), getString(R.string.tips_login_success));
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showToastShort(responseInfo.getMessage());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(LoginActivity.this, BaseInfo.net_error_tips, false);
            }

        });
    }

    /**
     * Shows no dialog of its own, because the one from getOpenInfo is still up. On success only
     * doIMLogin or the phone-binding result closes it.
     */
    private void doLogin3rd() {
        NetHelper.getInstance().doLogin3rd(source, open_id, name, avatar, gender, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                doAccountBind(responseInfo.getDataObj(), getString(R.string.tips_login_success));
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showToastShort(responseInfo.getMessage());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(LoginActivity.this, BaseInfo.net_error_tips, false);
            }

        });
    }

    /**
     * The three BaseInfo calls come first, because the analytics call below reads BaseInfo.me,
     * which setMe has just filled.
     */
    private void doAccountBind(JSONObject data, final String content) {
        BaseInfo.setPp_token(getApplicationContext(), data.optString("pp_token"));
        BaseInfo.setMe(getApplicationContext(), data);
        BaseInfo.setIMKIT(getApplicationContext(), data);
        // 友盟统计登录账号
        MobclickAgent.onProfileSignIn(BaseInfo.me.getId());

        String mobile = data.optString("mobile");
        // optString returns an empty string for a missing key, so an absent mobile and an empty
        // one both go to doBindPhone.
        if (TextUtils.isEmpty(mobile)) {
            doBindPhone();
        } else {
            // In this branch mobile is never empty, so the mobile from the server is what is saved
            // under phone_default.
            PreferencesHelper.setStringAttr(getApplicationContext(), "phone_default",
                    TextUtils.isEmpty(mobile) ? phone : mobile);

            doIMLogin(content);
        }
    }

    /**
     * Connects to RongIM through IMHelper and finishes the login on success. content is the toast
     * shown when the connection succeeds.
     */
    private void doIMLogin(final String content) {
        IMHelper.doLogin(LoginActivity.this, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtil.i("doIMLogin onSuccess");
                dismissProgressDialog();
                showToastShort(content);
                // Set before finishing so the caller can tell that login succeeded.
                setResult(RESULT_OK);
                // 登录成功，关闭引导页
                if (WelcomeActivity.instance != null) {
                    // Also closes WelcomeActivity if it is still alive, so the user is not sent
                    // back to it.
                    WelcomeActivity.instance.finishResultOK();
                }
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                LogUtil.i("doIMLogin onError：" + code);
                dismissProgressDialog();
                // Calls doExitLogin after the account was stored in doAccountBind, then shows the
                // IM error dialog instead of leaving the screen.
                BaseInfo.doExitLogin(LoginActivity.this);
                showDialogOneButtonDefault(LoginActivity.this,
                        getString(R.string.tips_im_login_error), false);
            }

            @Override
            public void onTokenIncorrect() {
                LogUtil.i("doIMLogin onTokenIncorrect");
                dismissProgressDialog();
                // A rejected token is handled the same way as a connection error.
                BaseInfo.doExitLogin(LoginActivity.this);
                showDialogOneButtonDefault(LoginActivity.this,
                        getString(R.string.tips_im_login_error), false);
            }
        });
    }

}
