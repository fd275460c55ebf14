/*
 * Collects an account number and holder name, each typed twice, for account_type 1 (the alipay
 * strings) or 2 (the bank strings) taken from the AccountType extra. Text watchers copy the four
 * fields into members and enable submit only when all four are non-empty. For type 2, each account
 * edit also starts a bank lookup. Submit sets isClick and runs checkData. Type 1 then opens
 * WalletAccountCodeActivity with request 16, while type 2 shows progress and jumps only when its
 * lookup succeeds. A RESULT_OK for request 16 reports success, passes RESULT_OK back and closes.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.PreferencesHelper;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Bank;

public class WalletAccountAddActivity extends BaseActivity {
    private String phone;
    @InjectView(R.id.edt_account)
    EditText edt_account;
    @InjectView(R.id.edt_account_2)
    EditText edt_account_2;
    @InjectView(R.id.edt_name)
    EditText edt_name;
    @InjectView(R.id.edt_name_2)
    EditText edt_name_2;
    @InjectView(R.id.tv_account)
    TextView tv_account;
    @InjectView(R.id.tv_account_2)
    TextView tv_account_2;
    @InjectView(R.id.tv_name)
    TextView tv_name;

    @InjectView(R.id.tv_bank)
    TextView tv_bank;
    @InjectView(R.id.tv_bank_line)
    TextView tv_bank_line;

    @InjectView(R.id.btn_submit)
    Button btn_submit;

    @InjectView(R.id.layout_bank)
    View layout_bank;

    /**
     * String resource ids picked in initData from account_type and used for the title, labels and
     * success toast.
     */
    private int account_type;
    private int type;
    private int title;
    private int account_tips;
    private int account_tips_2;
    private int name_tips;

    private String name;
    private String name_2;
    private String account;
    private String account_2;
    private Bank bank;
    /**
     * True from a submit tap until the next account edit. getBankInfo callbacks check it before
     * jumping or showing a dialog.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_account_add);
        setLeft1Visibility(true);
        ButterKnife.inject(this);
        // Defaults to -1 when the extra is absent; neither the initData switch nor the submit
        // switch matches that value.
        account_type = getIntent().getIntExtra("AccountType", -1);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a phone bound in BindPhoneActivity, which checkData opens, is
        // seen on return.
        phone = PreferencesHelper.getStringAttr(this, "phone_default", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 16, the code doJump uses, is handled. The toast inserts the type string,
        // and RESULT_OK is passed on to whoever opened this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16:
                    showToastShort(getString(R.string.tips_wallet_account_add_success,getString(type)));
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }

        }

    }

    private void initView() {

    }

    private void setListener() {
        // One watcher serves both account fields. Clearing isClick stops an earlier submit lookup
        // from jumping once the account changes.
        TextWatcher watcherAccount = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isClick = false;
                resetView();
                // resetView must run first because getBankInfo sends the account member it
                // refreshes.
                if (account_type == 2) {
                    getBankInfo();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextWatcher watcherName = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt_account.addTextChangedListener(watcherAccount);
        edt_account_2.addTextChangedListener(watcherAccount);

        edt_name.addTextChangedListener(watcherName);
        edt_name_2.addTextChangedListener(watcherName);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no field was ever edited, the members are still null; TextUtils.isEmpty
                // treats null as empty, so checkData shows the empty-field dialog.
                isClick = true;
                if (checkData()) {
                    switch (account_type) {
                        case 1:
                            doJump();
                            break;
                        case 2:
                            // Every getBankInfo callback dismisses this progress dialog.
                            showProgressDialog(false);
                            getBankInfo();
                            break;
                    }
                }
            }
        });
    }

    private void initData() {
        switch (account_type) {
            case 1:
                type = R.string.alipay;
                title = R.string.title_wallet_account_add_alipay;
                account_tips = R.string.title_wallet_account_add_account_alipay;
                account_tips_2 = R.string.title_wallet_account_add_account_confirm_alipay;
                name_tips = R.string.title_wallet_account_add_name_alipay;

                // Type 1 accepts text with the email-address variation, while type 2 below accepts
                // numbers only.
                edt_account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                edt_account_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                break;
            case 2:
                type = R.string.bank;
                title = R.string.title_wallet_account_add_bank;
                account_tips = R.string.title_wallet_account_add_account_bank;
                account_tips_2 = R.string.title_wallet_account_add_account_confirm_bank;
                name_tips = R.string.title_wallet_account_add_name_bank;

                layout_bank.setVisibility(View.VISIBLE);
                tv_bank_line.setVisibility(View.VISIBLE);


                edt_account.setInputType(InputType.TYPE_CLASS_NUMBER);
                edt_account_2.setInputType(InputType.TYPE_CLASS_NUMBER);

                break;
        }
        setTitleText(getString(title));
        tv_account.setText(account_tips);
        tv_account_2.setText(account_tips_2);
        tv_name.setText(name_tips);
    }

    /**
     * Copies the four texts into the members that checkData and getBankInfo read. For example,
     * account "123" with an empty confirm field leaves submit disabled.
     */
    private void resetView() {
        account = edt_account.getText().toString();
        account_2 = edt_account_2.getText().toString();
        name = edt_name.getText().toString();
        name_2 = edt_name_2.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account_2) || TextUtils.isEmpty(name) || TextUtils.isEmpty(name_2)) {
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setEnabled(true);
        }
    }

    /**
     * Called only from onSuccess right after bank is assigned.
     */
    private void resetBank() {
        tv_bank.setText(bank.getDetail());
    }

    /**
     * The checks run in this order: any field empty, accounts differ, names differ, then no phone
     * (empty or the text "null"). A missing phone opens BindPhoneActivity and returns false. For
     * example, "6222" against "6223" shows the account-mismatch dialog.
     */
    private boolean checkData() {
        boolean result = false;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account_2) || TextUtils.isEmpty(name) || TextUtils.isEmpty(name_2)) {
            showDialogOneButtonDefault(this, getString(R.string.tips_wallet_account_add_error_null), true);
        } else if (!(account.equals(account_2))) {
            showDialogOneButtonDefault(this, getString(R.string.tips_wallet_account_add_error_account_diff), true);
        } else if (!(name.equals(name_2))) {
            showDialogOneButtonDefault(this, getString(R.string.tips_wallet_account_add_error_name_diff), true);
        } else if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * For type 1 no lookup runs, so bank is whatever it already holds; request code 16 ties the
     * reply to onActivityResult.
     */
    private void doJump() {
        Intent intent = new Intent(this, WalletAccountCodeActivity.class);
        intent.putExtra("AccountType", account_type);
        intent.putExtra("Bank", bank);
        intent.putExtra("Name", name);
        intent.putExtra("Account",account);
        startActivityForResult(intent, 16);
    }

    /**
     * Captures isClick when the request starts and re-checks it in the callback. If the user taps
     * submit and then edits the account before the reply, submit is true but isClick is false, so
     * the reply only updates the bank name.
     */
    private void getBankInfo() {
        // A lookup started while typing and still out at submit only refreshes the bank name.
        final boolean submit = isClick;
        NetHelper.getInstance().getBankInfo(account, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Dismissed in every callback, including lookups started by typing where no dialog
                // was shown.
                dismissProgressDialog();
                bank = responseInfo.getBank();
                resetBank();
                if(submit && isClick){
                    doJump();
                }
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                if(submit && isClick) {
                    showDialogOneButtonDefault(WalletAccountAddActivity.this, responseInfo.getMessage(), false);
                }
                // Clears only the displayed bank name; the bank member keeps any earlier result.
                tv_bank.setText(null);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A network failure leaves the displayed bank name as it was.
                dismissProgressDialog();
                if(submit && isClick) {
                    showDialogOneButtonDefault(WalletAccountAddActivity.this, BaseInfo.net_error_tips, false);
                }
            }
        });
    }
}
