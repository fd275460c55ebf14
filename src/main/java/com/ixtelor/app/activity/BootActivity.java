package com.ixtelor.app.activity;

import android.os.Bundle;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.ixtelor.app.IM.utils.IMHelper;
import com.ixtelor.app.R;

import org.xutils.common.util.LogUtil;

import io.rong.imlib.RongIMClient;

/**
 * 启动页: MainActivity opens it (request 30) on every launch. RESULT_OK lets the app go on (to the
 * welcome pages when logged out); RESULT_CANCELED, which Back gives, ends the app. A logged-in user
 * is first reconnected to IM with the stored IM token, so the home screen finds BaseInfo.isIMLogin
 * set and loads the store.
 */
public class BootActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);
        //隐藏标题栏
        setTitleBarVisibility(false);

        if (BaseInfo.isLogin(this)) {
            doIMLogin();
        } else {
            finishResultOK();
        }
    }

    private void doIMLogin() {
        IMHelper.doLogin(this, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtil.i("BootActivity doIMLogin onSuccess");
                finishResultOK();
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                // The session stays; without IM the home screen's store entries stay disabled
                // until the next launch.
                LogUtil.e("BootActivity doIMLogin onError：" + code);
                finishResultOK();
            }

            @Override
            public void onTokenIncorrect() {
                // A rejected IM token needs a new login, so the user is logged out and the home
                // screen shows the welcome pages.
                LogUtil.e("BootActivity doIMLogin onTokenIncorrect");
                BaseInfo.doExitLogin(BootActivity.this);
                finishResultOK();
            }
        });
    }

    private void finishResultOK() {
        // Back may already have ended this screen with RESULT_CANCELED.
        if (!isFinishing()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
