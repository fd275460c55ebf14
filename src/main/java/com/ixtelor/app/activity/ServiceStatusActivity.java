/*
 * Screen that opens or closes the store with a toggle switch. onCreate inflates the layout and
 * binds the views, then wires the listeners before initData sets the toggle from
 * BaseInfo.store.is_open(). Flipping the toggle sends an open or close request through NetHelper
 * behind a progress dialog. On success it sets RESULT_OK for the caller. On an error or failure it
 * moves the toggle back and shows a one-button dialog.
 */
package com.ixtelor.app.activity;

import android.os.Bundle;
import android.view.View;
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
import com.view.togglebutton.ToggleButton;

/**
 * 服务状态
 */
public class ServiceStatusActivity extends BaseActivity {

    @InjectView(R.id.tv_store_status)
    TextView tv_store_status;

    @InjectView(R.id.btn_stroe_status)
    ToggleButton btn_stroe_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_status);
        // ButterKnife.inject has to follow setContentView, because it finds the views in the
        // inflated layout; the injected fields stay null until it runs.
        ButterKnife.inject(this);

        getLeft1().setVisibility(View.VISIBLE);
        setTitleText(this.getString(R.string.title_activity_service_status));

        initView();
        setListener();
        initData();
    }

    private void initView(){

    }

    private void setListener(){
        // A true value requests opening and false requests closing. The request callbacks below
        // push the switch back to its earlier state when the server does not accept the change.
        btn_stroe_status.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    doOpenStore();
                } else {
                    doCloseStore();
                }
            }
        });
        getLeft1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){
        // BaseInfo.store is read with no null check, so a store must already be loaded when this
        // screen is opened.
        if (BaseInfo.store.is_open()){
            btn_stroe_status.setToggleOn();
        }else{
            btn_stroe_status.setToggleOff();
        }
    }

    /**
     * Shows a progress dialog and then calls NetHelper.doOpenStore. Every callback dismisses the
     * dialog before doing anything else.
     */
    public void doOpenStore(){
        showProgressDialog(false,false);
        NetHelper.getInstance().doOpenStore(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // StoreManagerActivity starts this screen with request code 34 and reloads its
                // view data when it gets RESULT_OK.
                setResult(RESULT_OK);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The open request was rejected, so the switch goes back to off and the server's
                // message is shown.
                btn_stroe_status.setToggleOff();
                showDialogOneButtonDefault(ServiceStatusActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                btn_stroe_status.setToggleOff();
                // On a network failure there is no server message, so the shared
                // BaseInfo.net_error_tips text is shown instead.
                showDialogOneButtonDefault(ServiceStatusActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Mirror of doOpenStore. When the close request errors or fails, the switch is turned back on.
     */
    public void doCloseStore(){
        showProgressDialog(false,false);
        NetHelper.getInstance().doCloseStore(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                setResult(RESULT_OK);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                btn_stroe_status.setToggleOn();
                showDialogOneButtonDefault(ServiceStatusActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                btn_stroe_status.setToggleOn();
                showDialogOneButtonDefault(ServiceStatusActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }
}
