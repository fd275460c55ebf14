/*
 * Shows the wallet balance and entry rows for the wallet record, withdrawals, the payment password
 * and account management. initView builds a pull-to-zoom layout from three inflated views, and
 * setListener wires the rows and then disables them. onResume fetches the wallet each time the
 * screen comes to the front, and only a successful fetch fills in the balance and password title
 * and enables the rows. The rows pass the fetched Wallet on to other screens, and withdrawing goes
 * through WalletWithdrawalsStatementActivity first unless BaseInfo.isAcceptStatement is already
 * set.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Wallet;
import com.view.pulltozoomscrollview.PullToZoomScrollViewEx;

public class WalletActivity extends BaseActivity {

    @InjectView(R.id.sv)
    PullToZoomScrollViewEx sv;

    private View zoomView;
    private View headView;
    private View contentView;

    private TextView tv_money;
    private View layout_wallet_detail;  // 钱包记录
    private View layout_withdrawals;    // 提现
    private View layout_pwd;            // 设置/修改密码
    private View layout_account_manager;       // 账户管理
    private TextView tv_title_pwd;             // 设置/修改密码

    /**
     * Null until the first successful getWalletInfo; the handlers that read it are reached from
     * row clicks, and setViewEnable keeps the rows disabled until then.
     */
    private Wallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setTitleText(getString(R.string.title_activity_wallet));
        setLeft1Visibility(true);
        ButterKnife.inject(this);

        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the balance, password state and accounts
        // after the user returns from the withdrawal, password or account screens.
        getWalletInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 15 is the request code of doWithdrawalsStatement; an OK result means the
                // statement was accepted, so withdrawal continues straight away.
                case 15:
                    doWithdrawals();
                    break;
                default:
                    break;
            }

        }
    }

    private void initView() {
        // 缩放布局
        zoomView = View.inflate(this, R.layout.layout_activity_wallet_zoom, null);
        // 顶部布局
        headView = View.inflate(this, R.layout.layout_activity_wallet_head, null);
        // 底部布局
        contentView = View.inflate(this, R.layout.layout_activity_wallet_content, null);

        this.tv_money = ((TextView) headView.findViewById(R.id.tv_money));

        this.layout_wallet_detail = contentView.findViewById(R.id.layout_wallet_detail);
        this.layout_withdrawals = contentView.findViewById(R.id.layout_withdrawals);
        this.layout_pwd = contentView.findViewById(R.id.layout_pwd);
        this.layout_account_manager = contentView.findViewById(R.id.layout_account_manager);
        this.tv_title_pwd = ((TextView) contentView.findViewById(R.id.tv_title_pwd));

        // The three inflated views appear only once they are handed to sv here.
        sv.setHeaderView(headView);//设置顶部View
        sv.setZoomView(zoomView);//设置缩放View
        sv.setScrollContentView(contentView);//设置ScrollView中的View

        //计算HeadView的LayoutParams
        headView.measure(0, 0);
        // measure(0, 0) passes an unspecified size, so getMeasuredHeight gives the head layout's
        // natural height, which is paired with the full screen width as the header's size.
        LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(getScreenWidth(), headView.getMeasuredHeight());
        sv.setHeaderLayoutParams(headLayoutParams);
        sv.setParallax(true);
    }

    private void setListener() {
        layout_wallet_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWalletReport();
            }
        });

        layout_withdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the statement has been accepted, the statement screen is skipped and
                // withdrawal starts directly.
                if (BaseInfo.isAcceptStatement) {
                    doWithdrawals();
                } else {
                    doWithdrawalsStatement();
                }
            }
        });

        layout_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPwd();
            }
        });

        layout_account_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAccountManager();
            }
        });
        // Rows start disabled so no click can reach wallet before getWalletInfo has set it.
        setViewEnable(false);
    }

    private void initData() {

    }

    private void setViewEnable(boolean isEnable) {
        layout_wallet_detail.setEnabled(isEnable);
        layout_withdrawals.setEnabled(isEnable);
        layout_pwd.setEnabled(isEnable);
        layout_account_manager.setEnabled(isEnable);
    }

    private void getWalletInfo() {
        showProgressDialog(false);
        NetHelper.getInstance().getWalletInfo(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                wallet = responseInfo.getWallet();
                resetViewData();
                setViewEnable(true);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WalletActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void resetViewData() {
        // symbol_rmb is a format string filled with the available amount, and has_password picks
        // between the update and set titles.
        tv_money.setText(getString(R.string.symbol_rmb, wallet.getAvailable()));
        tv_title_pwd.setText(wallet.isHas_password() ? R.string.title_wallet_update_pwd : R.string.title_wallet_set_pwd);
    }

    private void doWalletReport() {
        Intent intent = new Intent(WalletActivity.this, ReportDetailActivity.class);
        startActivity(intent);
    }

    private void doWithdrawals() {
        // Both a null and an empty account list take this branch: a toast explains, and the user
        // is sent to account management instead.
        if (wallet.getAccounts() == null || wallet.getAccounts().size() == 0) {
            showToastShort(R.string.tips_wallet_withdrawals_no_account);
            doAccountManager();
        } else {
            Intent intent = new Intent(WalletActivity.this, WalletWithdrawalsActivity.class);
            // The receiving screen gets the wallet as an extra; changes made there reach this
            // screen through the next onResume fetch.
            intent.putExtra("Wallet", wallet);
            startActivity(intent);
        }
    }

    private void doWithdrawalsStatement() {
        Intent intent = new Intent(WalletActivity.this, WalletWithdrawalsStatementActivity.class);
        startActivityForResult(intent, 15);
    }

    private void doPwd() {
        Intent intent = new Intent(WalletActivity.this, PayPasswordEditActivity.class);
        // This is the same flag that chooses tv_title_pwd's text.
        intent.putExtra("HasPassword", wallet.isHas_password());
        startActivity(intent);
    }

    private void doAccountManager() {
        Intent intent = new Intent(WalletActivity.this, WalletAccountManagerActivity.class);
        intent.putExtra("Wallet", wallet);
        startActivity(intent);
    }
}
