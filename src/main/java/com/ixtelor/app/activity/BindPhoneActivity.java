/*
 * Screen where the user enters a phone number and an SMS code to bind the phone to the account.
 * onCreate inflates the layout and injects the views, then calls initView, setListener, initData
 * and openPage in that order. The get-code button checks the number and calls getCode, which
 * stores the returned token in phone_token and starts a 60-second countdown on the button. The
 * submit button checks both inputs and calls doBind, which sends phone, code, phone_token and
 * force. On success, doBind saves the phone in preferences and finishes with RESULT_OK.
 */
package com.ixtelor.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.PreferencesHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;

public class BindPhoneActivity extends BaseActivity {

    @InjectView(R.id.layout_clean)
    public View layout_clean;//清除view
    @InjectView(R.id.edt_phone)
    public EditText edt_phone;//手机号输入框
    @InjectView(R.id.edt_code)
    public EditText edt_code;//验证码输入框
    @InjectView(R.id.btn_get_code)
    public Button btn_get_code;//获取验证码按钮
    @InjectView(R.id.btn_submit)
    public Button btn_submit;//提交按钮

    /**
     * Title bar's left item, fetched in initView only to receive the close icon.
     */
    private TextView left_1;

    /**
     * Created in initData, started only after a code request succeeds, and cancelled in onDestroy,
     * which assumes initData has already run.
     */
    private CustomCountDownTimer countDownTimer;//倒计时辅助类

    /**
     * phone and code are snapshots of the two inputs taken by getEditData; they are stale until it
     * is called again.
     */
    private String phone;
    private String code;
    /**
     * Set from the "token" value of the get-code response; it stays null until a code request
     * succeeds, and doBind sends it either way.
     */
    private String phone_token;
    /**
     * Set to 0 in initData and sent unchanged by doBind.
     */
    private int force;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTitleText(this.getString(R.string.title_activity_bind_phone));
        setLeft1Visibility(true);
        setRight1Visibility(true);
        // Injection must come before initView, setListener and initData, because all three
        // dereference the injected fields.
        ButterKnife.inject(this);

        initView();
        setListener();
        initData();
        openPage();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown does not keep updating btn_get_code
        // after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so that this exit animation replaces the default
        // transition.
        closePage();
    }

    /**
     * 按下时若触点在当前获得焦点的输入框之外,隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On ACTION_DOWN, if the focused view is an EditText and the touch falls outside it,
            // the soft keyboard is hidden; the event is still dispatched normally.
            View v = getCurrentFocus();
            if(isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Every other action goes to the window first and falls back to onTouchEvent only when
            // the window does not consume it.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if(getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only EditText focus is considered; with no focus or any other view, the keyboard is left
        // alone.
        if(v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For an
            // EditText at (0,200), 1080 by 120: y=250 gives false (keyboard stays), while y=200 or
            // y=400 gives true (keyboard hidden).
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void initView() {
        left_1 = getLeft1();
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_close_square);
        // setCompoundDrawables uses the drawable's existing bounds, so without this square
        // bounding box the icon would have no size.
        leftDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(this, 40), SizeUtils.getAutoWidth(this, 40));
        left_1.setCompoundDrawables(leftDrawable, null, null, null);
    }

    private void setListener() {

        /**
         * 输入监听
         */
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the phone box holds text.
                layout_clean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                //更新界面
                refreshCodeView();
                refreshLoginView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 清空输入框
         */
        layout_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher above again, which hides the clear button and
                // re-evaluates the code button.
                edt_phone.setText(null);
            }
        });

        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 获取验证码
         */
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPhoneData()) {
                    getCode();
                }
            }
        });

        /**
         * 提交
         */
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkLoginData()) {
                    doBind();
                }
            }
        });

        edt_phone.setOnFocusChangeListener(mFocusChangeListener);
        edt_code.setOnFocusChangeListener(mFocusChangeListener);
    }

    private void initData() {
        // 60 s in total with a 1 s tick, bound to btn_get_code. It is created before the inputs
        // are cleared because the text watchers reach refreshCodeView, which reads countDownTimer.
        countDownTimer = new CustomCountDownTimer(60*1000L, 1*1000L, btn_get_code);
        edt_phone.setText(null);
        edt_code.setText(null);
        this.force = 0;
    }

    //刷新获取验证码控件
    private void refreshCodeView() {
        getEditData();
        boolean isEnable = false;
        // Only the length is checked: "12345678901" (11 chars) enables the button, and 10 chars
        // leaves it disabled.
        if(phone.length() >= 11) {
            isEnable = true;
        }

        // While the countdown runs, the timer owns the button's state, so typing cannot re-enable
        // it early.
        if(!countDownTimer.isCountDown()) {
            btn_get_code.setEnabled(isEnable);
        }
    }

    //刷新登录控件
    private void refreshLoginView() {
        getEditData();
        if(phone.length() >= 11 && code.length() >= 4) {
        }
    }

    //获取输入框数据
    private void getEditData() {
        phone = edt_phone.getText().toString();
        code = edt_code.getText().toString();
    }

    //验证手机号
    private boolean checkPhoneData() {
        boolean valid = false;
        getEditData();
        // Uses the same 11-character threshold as refreshCodeView; a shorter number shows a
        // one-button error dialog.
        if(phone.length() < 11) {
            showDialogOneButtonDefault(this, getString(R.string.tips_phone_error), false);
        } else {
            valid = true;
        }
        return valid;
    }

    //验证登录数据
    private boolean checkLoginData() {
        boolean valid = false;
        // checkPhoneData calls getEditData, so code is current by the time it is checked here.
        if(checkPhoneData()) {
            if(code.length() < 4) {
                showDialogOneButtonDefault(this, getString(R.string.tips_code_error), false);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        getEditData();
        showProgressDialog(false, false);
        NetHelper.getInstance().getBindPhoneCode(phone, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();

                // Kept for doBind; a later code request overwrites it with the newer token.
                phone_token = responseInfo.getDataObj().optString("token");

                showToastShort(R.string.tips_get_code);
                // The countdown starts only on success, so after an error or a network failure the
                // button stays usable for a retry.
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

                showDialogOneButtonDefault(BindPhoneActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * 绑定接口
     */
    private void doBind() {
        getEditData();
        showProgressDialog(false, false);
        // Sends the token from the most recent successful getCode in this screen, or null if none
        // succeeded.
        NetHelper.getInstance().doBindPhone(phone, code, phone_token, force, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();

                // Saves the bound number under the "phone_default" key.
                PreferencesHelper.setStringAttr(getApplicationContext(),"phone_default",phone);

                setResult(RESULT_OK);
                // Goes through the overridden finish, so the slide-out animation plays.
                BindPhoneActivity.this.finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showToastShort(responseInfo.getMessage());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();

                showDialogOneButtonDefault(BindPhoneActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    //打开页面动画
    private void openPage() {
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null);
    }

    //关闭页面动画
    private void closePage() {
        overridePendingTransition(R.anim.anim_null, R.anim.anim_bottom_out);
    }
}
