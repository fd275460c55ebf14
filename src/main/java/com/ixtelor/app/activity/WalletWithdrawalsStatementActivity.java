/*
 * Shows the withdrawal statement page in a WebView and records the user's acceptance. initData
 * creates the countdown tied to btn_accept, shows a progress dialog and loads
 * BaseInfo.URL_WITHDRAW_STATEMENT. The WebViewClient dismisses the dialog and starts the countdown
 * when the page finishes, shows a closing dialog on load errors and routes tel: links to
 * doCallPhone. Accepting stores is_accept_statement in preferences and returns RESULT_OK, which
 * WalletActivity handles by continuing to the withdrawal.
 */
package com.ixtelor.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.PreferencesHelper;
import com.ixtelor.app.R;

import org.xutils.common.util.LogUtil;

public class WalletWithdrawalsStatementActivity extends BaseActivity {

    @InjectView(R.id.wb_content)
    WebView wb_content;

    @InjectView(R.id.btn_accept)
    Button btn_accept;

    /**
     * Created in initData, started only from onPageFinished, and cancelled in onDestroy.
     */
    private CustomCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdrawals_statement);
        setTitleText(getString(R.string.title_activity_wallet_withdrawals_statement));
        setLeft1Visibility(true);
        ButterKnife.inject(this);

        initView();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (wb_content != null) {
            // 清缓存
            wb_content.clearCache(true);
            wb_content.removeAllViews();
            wb_content.destroy();
            wb_content = null;
        }
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initView() {

    }

    private void setListener() {
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is saved before finishing so the acceptance outlasts this screen.
                PreferencesHelper.setBooleanAttr(getApplicationContext(), "is_accept_statement", true);

                setResult(RESULT_OK);
                finish();
            }
        });

        wb_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.i("started：" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e("error：" + failingUrl + " description：" + description);
                // finish() would take the dialog down with it, so the screen closes from its button
                showDialogOneButton(WalletWithdrawalsStatementActivity.this, getString(R.string.loading_error), getString(R.string.ok), false, new OnDialogButtonClickListener() {
                    @Override
                    public void OnRightButtonClick(View v) {
                    }

                    @Override
                    public void OnLeftButtonClick(View v) {
                        // Only this callback closes the screen.
                        finish();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
                // The countdown begins only after the page has finished loading, not when the
                // screen opens.
                countDownTimer.onStart();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("url：" + url);
                boolean isHandled = false;
                // For "tel:123" the prefix is cut off and "123" goes to doCallPhone, and returning
                // true keeps the WebView from loading the link. Other URLs get WebViewClient's
                // default answer, which lets the WebView load them itself.
                if (url.startsWith("tel:")) {
                    // doCallPhone tells the user when no dialer can take the number
                    doCallPhone(url.substring("tel:".length()));
                    isHandled = true;
                } else {
                    isHandled = super.shouldOverrideUrlLoading(view, url);
                }
                return isHandled;
            }
        });
    }

    private void initData() {
        // Runs for 5000 ms in 1000 ms steps and is tied to btn_accept.
        countDownTimer = new CustomCountDownTimer(5000L, 1000L, btn_accept);
        showProgressDialog();
        wb_content.loadUrl(BaseInfo.URL_WITHDRAW_STATEMENT);

        // A user who has already accepted sees the statement without the accept button.
        if (BaseInfo.isAcceptStatement) {
            btn_accept.setVisibility(View.GONE);
        } else {
            btn_accept.setVisibility(View.VISIBLE);
        }
    }
}
