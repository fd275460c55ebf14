/*
 * Verification-code step shared by three wallet operations: it asks the server to send a code to
 * the user's stored phone, keeps the token the server returns, and submits that token with the
 * typed code. The "AccountType" extra chooses the operation: 1 calls doAddAlipay, 2 doAddBank, 3
 * doWithdraw. The other extras (Name, Account, Bank, AccountId, Money) are read once in onCreate
 * and passed to the matching request. A successful submission sets RESULT_OK and finishes the
 * screen, while errors and failures only show a dialog and leave it open. Touching outside a
 * focused EditText hides the soft keyboard.
 */
package com.ixtelor.app.activity;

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
import com.ixtelor.app.model.Bank;

import org.json.JSONObject;

public class WalletAccountCodeActivity extends BaseActivity {

    @InjectView(R.id.tv_content)
    TextView tv_content;
    @InjectView(R.id.edt_code)
    EditText edt_code;
    @InjectView(R.id.btn_get_code)
    Button btn_get_code;
    @InjectView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Created in initView with a 60,000 ms total, a 1,000 ms step and btn_get_code. It is started
     * only after a code request succeeds.
     */
    private CustomCountDownTimer countDownTimer;

    private String phone;
    /**
     * Set from the "token" field of a successful get-code response, and sent with every submission
     * alongside mobile_code.
     */
    private String mobile_token;
    private String mobile_code;
    private int account_type;
    private String name;
    private String account;
    private Bank bank;
    private String account_id;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_account_code);
        setTitleText(getString(R.string.title_activity_wallet_account_code));
        setLeft1Visibility(true);
        ButterKnife.inject(this);
        // A missing AccountType gives -1, which doSubmit ignores. bank is only read by doAddBank,
        // so the other types can run without a Bank extra.
        account_type = getIntent().getIntExtra("AccountType", -1);
        name = getIntent().getStringExtra("Name");
        account = getIntent().getStringExtra("Account");
        bank = (Bank) getIntent().getSerializableExtra("Bank");
        account_id = getIntent().getStringExtra("AccountId");
        money = getIntent().getStringExtra("Money");
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the shown number reflects the current "phone_default"
        // preference each time the screen returns to the front.
        initData();
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep ticking on this screen's button after it closes.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event triggers the keyboard check. The event is still dispatched normally
        // afterwards, so the touch also reaches its target.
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
        // Other actions go to the window first and then to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses apart from its down-only step.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its box in
     * the window. A null or non-EditText focus gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean shouldHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: an EditText at left 40, top 300, 600 wide and 120 high spans x 40 to 640
            // and y 300 to 420. A touch at (100, 350) keeps the keyboard, and one at (100, 500)
            // hides it. A touch exactly on an edge counts as outside because the comparisons are
            // strict.
            shouldHide = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return shouldHide;
    }

    private void initView() {
        countDownTimer = new CustomCountDownTimer(60 * 1000, 1000, btn_get_code);
    }

    private void setListener() {
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mobile_code tracks the field on every change. Submit is enabled from four
                // characters on, so "123" keeps it disabled and "1234" enables it.
                mobile_code = s.toString();
                if (s.length() >= 4) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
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
                doSubmit();
            }
        });
    }

    private void initData() {
        phone = PreferencesHelper.getStringAttr(this, "phone_default", null);
        // The stored number is passed through BaseUtils.getHiddenPhone before it goes into the
        // tips text.
        phone = BaseUtils.getHiddenPhone(phone);
        tv_content.setText(getString(R.string.tips_wallet_account_code_send, phone));
    }

    private void getCode() {
        showProgressDialog(false);
        NetHelper.getInstance().getWalletCode(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The countdown starts only after the server accepts the request, not when the
                // button is tapped.
                countDownTimer.onStart();
                JSONObject data = responseInfo.getDataObj();
                mobile_token = data.optString("token");
                showToastShort(R.string.tips_wallet_account_code_sent);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doSubmit() {
        // Any other value, including the -1 default, makes submit do nothing.
        switch (account_type) {
            case 1:
                doAddAlipay();
                break;
            case 2:
                doAddBank();
                break;
            case 3:
                doWithdraw();
                break;
            default:
                break;
        }
    }

    private void doAddAlipay() {
        showProgressDialog(false);
        NetHelper.getInstance().doAddAccountAlipay(mobile_token, mobile_code, name, account, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doAddBank() {
        showProgressDialog(false);
        // Sends the selected bank's id along with name and account, so the Bank extra is required
        // for this type.
        NetHelper.getInstance().doAddAccountBank(mobile_token, mobile_code, name, account, bank.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doWithdraw() {
        showProgressDialog(false);
        // A withdrawal sends the Money and AccountId extras instead of name and account.
        NetHelper.getInstance().doWithdraw(mobile_token, mobile_code, money, account_id, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountCodeActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }
}
