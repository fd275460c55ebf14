/*
 * Lets the user withdraw money from the wallet passed in the intent under "Wallet": it shows the
 * available balance, lists the wallet's accounts with one marked as chosen, checks the typed
 * amount, then hands the account id and amount to WalletAccountCodeActivity and waits for its
 * result. onCreate must bind the views before setListener and create the list and adapter in
 * initData before resetViewData fills them. The fields data, account and money carry the chosen
 * account and amount from the click handlers to doSubmit. Request code 16 links doSubmit to
 * onActivityResult, and a successful result finishes this screen with RESULT_OK through the
 * success dialog.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.SizeUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.AccountAdapter;
import com.ixtelor.app.model.Account;
import com.ixtelor.app.model.Wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包提现
 */
public class WalletWithdrawalsActivity extends BaseActivity {

    /**
     * Title bar's right view; it gets an icon in initView and opens the withdrawal statement
     * screen when tapped.
     */
    private TextView right_1;

    Button btn_submit;
    ListView lv_content;

    TextView tv_money;
    EditText edt_money;

    /**
     * Same list object the adapter was built with, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<Account> data;
    private AccountAdapter adapter;

    private Wallet wallet;
    /**
     * Amount text stored by checkData and sent unchanged by doSubmit, so it is current only after
     * a validation pass.
     */
    private String money;

    /**
     * Account that doSubmit sends; it starts as the first wallet account and stays null if the
     * wallet has none.
     */
    private Account account;

    /**
     * Bounds in whole units; an amount outside them is replaced in the field by the bound it
     * broke.
     */
    private final int MIN_MONEY = 1;
    private final int MAX_MONEY = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdrawals);
        setTitleText(getString(R.string.title_activity_wallet_withdrawals));
        setLeft1Visibility(true);
        setRight1Visibility(true);
        ButterKnife.inject(this);

        // resetViewData and checkData read this wallet without a null check, so the extra must be
        // present.
        wallet = (Wallet) getIntent().getSerializableExtra("Wallet");

        initView();
        setListener();
        initData();
        resetViewData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the request code used in doSubmit; any other request code, and any result besides
        // OK or CANCELED, is ignored.
        switch (requestCode) {
            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    showSuccessDialog();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    showDialogOneButtonDefault(WalletWithdrawalsActivity.this, getString(R.string.tips_wallet_withdrawals_fail), false);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        right_1 = getRight1();
        btn_submit = (Button) findViewById(R.id.btn_submit);
        lv_content = (ListView) findViewById(R.id.lv_content);
        tv_money = (TextView) findViewById(R.id.tv_money);
        edt_money = (EditText) findViewById(R.id.edt_money);

        // setCompoundDrawables draws a drawable only within its bounds, so a 40-unit square scaled
        // by SizeUtils.getAutoWidth is set first.
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_care);
        leftDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(this, 40), SizeUtils.getAutoWidth(this, 40));
        right_1.setCompoundDrawables(leftDrawable, null, null, null);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletWithdrawalsActivity.this, WalletWithdrawalsStatementActivity.class);
                startActivity(intent);
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already on does nothing; any other row is switched on
                // here and resetChooseData turns the rest off.
                Account tapped = (Account) parent.getAdapter().getItem(position);
                if (!tapped.isOn()) {
                    tapped.setOn(true);
                    resetChooseData(tapped);
                }
            }
        });
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked while typing; the value itself is checked by checkData
                // on submit. Clearing the field from checkData also comes through here and
                // disables the button.
                if (TextUtils.isEmpty(s.toString())) {
                    btn_submit.setEnabled(false);
                } else {
                    btn_submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    doSubmit();
                }
            }
        });
    }

    private void initData() {
        data = new ArrayList<Account>();
        adapter = new AccountAdapter(this, data);
        lv_content.setAdapter(adapter);
    }

    private void resetViewData() {
        tv_money.setText(wallet.getAvailable() + "");
        // A non-zero day count means withdrawal is not open yet: the amount field is locked and
        // the button shows the count, so 3 is formatted into the waiting text.
        String days = wallet.getNext_days() + "";
        if (!days.equals("0")) {
            edt_money.setEnabled(false);
            btn_submit.setText(getString(R.string.tips_wallet_withdrawals_time_left, days));
        }
        data.clear();
        data.addAll(wallet.getAccounts());
        // Every account is marked for withdrawal display, and only the first is switched on and
        // made the chosen account.
        for (int i = 0; i < data.size(); i++) {
            Account temp = data.get(i);
            temp.setWithdraw(true);
            if (i == 0) {
                temp.setOn(true);
                account = temp;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The caller has already switched the chosen account on; this only clears the others, matched
     * with equals, and redraws the list.
     */
    private void resetChooseData(Account chosen) {
        account = chosen;
        for (Account acc : data) {
            if (!acc.equals(chosen)) {
                acc.setOn(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when every check passes; each failure shows its own dialog and rewrites
     * the field. Example with 300 available: "0" is cleared, "-5" is cleared, "900" becomes "800"
     * because the upper bound is checked before the balance, and "500" becomes "300".
     */
    private boolean checkData() {
        boolean result = false;
        money = edt_money.getText().toString();
        // A decimal is no whole amount, so it is asked for again like an empty field
        if (TextUtils.isEmpty(money) || !money.matches("[-+]?\\d+")) {
            showDialogOneButtonDefault(this, getString(R.string.tips_wallet_withdrawals_money_null), true);
        } else {
            // Read as a double so that more digits than an int holds still compare as over the limit
            double moneyNum = Double.parseDouble(money);
            if (moneyNum == 0) {
                showDialogOneButtonDefault(this, getString(R.string.tips_wallet_withdrawals_money_zero), true);
                edt_money.setText(null);
            } else if (moneyNum < 0) {
                showDialogOneButtonDefault(this, getString(R.string.tips_wallet_withdrawals_money_minus), true);
                edt_money.setText(null);
            } else if (moneyNum < MIN_MONEY) {
                showDialogOneButtonDefault(this, getString(R.string.tips_wallet_withdrawals_money_min), true);
                edt_money.setText(MIN_MONEY + "");
            } else if (moneyNum > MAX_MONEY) {
                showDialogOneButtonDefault(this, getString(R.string.tips_wallet_withdrawals_money_max), true);
                edt_money.setText(MAX_MONEY + "");
            } else if (moneyNum > wallet.getAvailable()) {
                showDialogOneButtonDefault(this, getString(R.string.tips_wallet_withdrawals_money_avaiable), true);
                edt_money.setText("" + wallet.getAvailable());
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Sends the chosen account's id and the amount text exactly as typed; the result comes back
     * through onActivityResult under request code 16.
     */
    private void doSubmit() {
        Intent intent = new Intent(this, WalletAccountCodeActivity.class);
        intent.putExtra("AccountType", 3);
        intent.putExtra("AccountId", account.getId());
        intent.putExtra("Money", money);
        startActivityForResult(intent, 16);
    }

    /**
     * Only the left button acts: it returns RESULT_OK to the screen that opened this one and
     * closes it.
     */
    private void showSuccessDialog() {
        showDialogOneButton(this, getString(R.string.tips_wallet_withdrawals_success), getString(R.string.i_see), true, new OnDialogButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
            }

            @Override
            public void OnLeftButtonClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void OnCenterButtonClick(View v) {
            }
        });
    }
}
