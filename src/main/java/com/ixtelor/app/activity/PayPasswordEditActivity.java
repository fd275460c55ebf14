/*
 * Sets or changes a payment password after a texted verification code. Requesting a code calls
 * getPasswordCode; on success the 60-second countdown starts on the code button and the returned
 * mobile_token is kept. Typing at least four characters of code enables submit. Submit opens a
 * six-digit password dialog, and the sixth digit opens a second dialog to repeat it. If both
 * entries match, doSubmit sends the code, token and password. Touching outside the focused
 * EditText hides the soft keyboard.
 */
package com.ixtelor.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.BaseUtils;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.PreferencesHelper;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;

public class PayPasswordEditActivity extends BaseActivity {

    @InjectView(R.id.tv_content)
    TextView tv_content;
    @InjectView(R.id.edt_code)
    EditText edt_code;
    @InjectView(R.id.btn_get_code)
    Button btn_get_code;
    @InjectView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Read from the "HasPassword" extra; it only changes the title and the success toast, as the
     * same request is sent either way.
     */
    private boolean hasPassword;
    private String phone;
    /**
     * Kept in step with the code field by its text watcher, so it always holds the latest text.
     */
    private String mobile_code;
    /**
     * Filled only by a successful getCode; until then doSubmit sends whatever this holds, which
     * starts as null.
     */
    private String mobile_token;
    private String password;
    private String password_2;

    private CustomCountDownTimer countDownTimer;
    /**
     * Holds whichever password dialog is open; the second dialog replaces the first in this field.
     */
    private Dialog pwdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_edit);

        // -------------------init view-------------------
        setLeft1Visibility(true);
        ButterKnife.inject(this);

        // -------------------init data-------------------
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            hasPassword = bundle.getBoolean("HasPassword", false);
        }

        initView();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep ticking on this screen's button after it closes.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initView() {
        // Runs for 60000 ms and ticks every 1000 ms, so the code button counts down 60 steps.
        countDownTimer = new CustomCountDownTimer(60000L, 1000L, btn_get_code);
    }

    private void setListener() {
        edt_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mobile_code = s.toString();
                // Four characters is the minimum to allow submit; deleting back to three disables
                // the button again.
                if (s.length() >= 4) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordDialog();
            }
        });
    }

    private void initData() {
        if(hasPassword){
            setTitleText(getString(R.string.title_pay_password_edit_update));
        }else{
            setTitleText(getString(R.string.title_pay_password_edit_set));
        }
        // Shows the stored default phone in masked form in the prompt that says where the code was
        // sent.
        phone = PreferencesHelper.getStringAttr(this, "phone_default", null);
        phone = BaseUtils.getHiddenPhone(phone);
        tv_content.setText(getString(R.string.tips_wallet_account_code_send, phone));
    }

    private void showPasswordDialog() {
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires as soon as the sixth digit arrives: this dialog closes and the confirm
                // dialog opens, so the user never presses a confirm button.
                if(s.length() == 6){
                    pwdDialog.dismiss();
                    password = s.toString();
                    showPasswordCheckDialog();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        pwdDialog = showCheckPwdDialog(PayPasswordEditActivity.this, getString(R.string.title_pay_password_edit_input), null, textWatcher);
    }

    private void showPasswordCheckDialog() {
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 6){
                    // Both password and password_2 are set before checkData runs, so the equals
                    // call never sees a null password.
                    password_2 = s.toString();
                    pwdDialog.dismiss();
                    if(checkData()) {
                        doSubmit();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        pwdDialog = showCheckPwdDialog(PayPasswordEditActivity.this, getString(R.string.title_pay_password_edit_input_check), null, textWatcher);
    }

    private boolean checkData() {
        boolean isDataOk = false;
        // A mismatch only shows an error. The user must press submit again and type both entries
        // afresh.
        if(!password.equals(password_2)){
            showDialogOneButtonDefault(PayPasswordEditActivity.this, getString(R.string.tips_pay_password_edit_password_same_error), false);
        }else{
            isDataOk = true;
        }
        return isDataOk;
    }

    private void getCode(){
        showProgressDialog(false);
        NetHelper.getInstance().getPasswordCode(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The countdown starts only after the server confirms sending; a failed request
                // leaves the button free to be pressed again.
                countDownTimer.onStart();
                mobile_token = responseInfo.getDataObj().optString("mobile_token");
                showToastShort(R.string.tips_pay_password_edit_code_sent);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PayPasswordEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PayPasswordEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doSubmit(){
        showProgressDialog(false);
        NetHelper.getInstance().doSetPassword(mobile_code, mobile_token, password, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                if(hasPassword){
                    Toast.makeText(getApplicationContext(), R.string.tips_pay_password_edit_update_success, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(), R.string.tips_pay_password_edit_set_success, Toast.LENGTH_SHORT).show();
                }
                // RESULT_OK carries no data; the caller only learns that the password is now set.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PayPasswordEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PayPasswordEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden if the touch lands outside the focused
        // EditText; the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and then to onTouchEvent, bypassing the base
        // class's dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in the window. For a field at (100, 200) that is 300 by 50, a touch at (150, 220) is
     * inside and returns false; a touch at (50, 220) returns true. The comparisons are strict, so
     * a touch exactly on an edge counts as outside. A null or non-EditText focus returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
