/*
 * Lists the wallet's withdrawal accounts and lets the user add or delete them. onCreate takes the
 * Wallet passed in the "Wallet" extra and builds the adapter over the data list. resetView then
 * copies the wallet's accounts into that list and hides each add row whose account type is already
 * present. Adding opens WalletAccountAddActivity with request code 17, and deleting calls
 * doRemoveWalletAccount after a confirmation; both end in getWalletInfo, so every change reaches
 * the screen by refetching the whole wallet and running resetView again.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.AccountAdapter;
import com.ixtelor.app.model.Account;
import com.ixtelor.app.model.Wallet;

import java.util.ArrayList;
import java.util.List;

public class WalletAccountManagerActivity extends BaseActivity {

    @InjectView(R.id.lv)
    ListView lv;

    @InjectView(R.id.layout_add_alipay)
    View layout_add_alipay;

    @InjectView(R.id.layout_add_bank)
    View layout_add_bank;

    /**
     * adapter and data share one list: resetView changes data in place and then notifies the
     * adapter, so data must not be replaced by a new list after initData.
     */
    private AccountAdapter adapter;
    private List<Account> data;

    /**
     * Starts as the extra passed in and is replaced by each successful getWalletInfo response;
     * resetView reads it without a null check, so the extra is required.
     */
    private Wallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_account_manager);
        setTitleText(getString(R.string.title_activity_wallet_account_manager));
        setLeft1Visibility(true);
        ButterKnife.inject(this);

        wallet = ((Wallet) getIntent().getSerializableExtra("Wallet"));

        initView();
        setListener();
        // initData has to come before resetView, because resetView clears and refills the list and
        // adapter that initData creates.
        initData();

        resetView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // 17 is the request code doAddAccount uses, so a completed add reloads the wallet;
                // a cancelled add leaves the list as it is.
                case 17:
                    getWalletInfo();
                    break;
                default:
                    break;
            }

        }
    }

    private void initView() {

    }

    private void setListener() {
        layout_add_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument goes out as the "AccountType" extra; 1 and 2 are the same type_id
                // values resetView checks.
                doAddAccount(1);
            }
        });

        layout_add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddAccount(2);
            }
        });
    }

    private void initData() {
        data = new ArrayList<>();
        adapter = new AccountAdapter(WalletAccountManagerActivity.this, data);
        lv.setAdapter(adapter);
        setAdapterListener();
    }

    private void setAdapterListener() {
        adapter.setOnDeleteClickListener(new AccountAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                // Cancel only dismisses; the right-hand button removes the account. position is
                // captured from the click, and the item is read from the adapter only after
                // confirmation.
                showDialogTwoButton(WalletAccountManagerActivity.this, getString(R.string.tips_wallet_account_manager_delete), getString(R.string.cancel), getString(R.string.ok), false, true, new OnDialogButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {

                    }

                    @Override
                    public void OnRightButtonClick(View v) {
                        dismissDialog();
                        final Account account = adapter.getItem(position);
                        doRemoveAccount(account);
                    }
                });
            }
        });
    }

    private void resetView() {
        data.clear();
        // A wallet with null accounts shows an empty list with both add rows visible.
        if (wallet.getAccounts() != null) {
            data.addAll(wallet.getAccounts());
        }
        adapter.notifyDataSetChanged();

        // Both rows are made visible first, so a type removed since the last refresh gets its add
        // row back, and the loop then hides rows for the types present. With accounts of type_id 1
        // and 3, layout_add_alipay is hidden and layout_add_bank stays visible.
        layout_add_alipay.setVisibility(View.VISIBLE);
        layout_add_bank.setVisibility(View.VISIBLE);
        // type 1: alipay, type 2: bank
        for (Account account : data) {
            if (account.getType_id() == 1) {
                layout_add_alipay.setVisibility(View.GONE);
            }
            if (account.getType_id() == 2) {
                layout_add_bank.setVisibility(View.GONE);
            }
        }
    }

    private void getWalletInfo() {
        showProgressDialog(false);
        // On success the new wallet replaces the field and resetView redraws the list and add
        // rows; on error or failure the old data stays and a dialog shows the server message or
        // BaseInfo.net_error_tips.
        NetHelper.getInstance().getWalletInfo(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                wallet = responseInfo.getWallet();
                resetView();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountManagerActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountManagerActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doRemoveAccount(final Account account) {
        showProgressDialog(false);
        // On success the progress dialog is not dismissed here; getWalletInfo shows it again and
        // dismisses it in its own callbacks.
        NetHelper.getInstance().doRemoveWalletAccount(account.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                showToastShort(getString(R.string.tips_wallet_account_manager_delete_success, account.getAccount()));
                // 重新获取钱包信息
                getWalletInfo();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountManagerActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletAccountManagerActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doAddAccount(int account_type) {
        Intent intent = new Intent(WalletAccountManagerActivity.this, WalletAccountAddActivity.class);
        intent.putExtra("AccountType", account_type);
        startActivityForResult(intent, 17);
    }
}
