/*
 * Collects feedback text and sends it through NetHelper.doFeedback once it is non-empty. A watcher
 * keeps the length counter current and records in isEdit whether the box holds any text, which
 * onBackPressed hands to finishEdit. Success shows a toast and finishes with RESULT_OK and no
 * data; errors keep the screen open behind a dialog.
 */
package com.ixtelor.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;

public class FeedbackActivity extends BaseActivity {
    private TextView right_1;

    /**
     * Filled by checkData just before the request, so doFeedback always sends the text that passed
     * the check.
     */
    private String content;
    private boolean isEdit;

    @InjectView(R.id.edt_feedback)
    EditText edt_feedback;
    @InjectView(R.id.tv_limit)
    TextView tv_limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleText(getString(R.string.title_activity_feedback));
        setLeft1Visibility(true);
        setRight1Visibility(true);

        ButterKnife.inject(this);
        initView();
        setListener();
        // Runs after setListener, so the empty setText fires the watcher once, which sets the
        // counter to 0 and leaves isEdit false.
        initData();
    }

    @Override
    public void onBackPressed() {
        finishEdit(isEdit);
    }

    private void initView(){
        right_1 = getRight1();
        right_1.setText(R.string.submit);
    }

    private void setListener(){
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkData()){
                    doFeedback();
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tracks whether text is present rather than whether it changed, so clearing the
                // box makes back behave as unedited.
                isEdit = s.length() > 0;
                resetViewData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt_feedback.addTextChangedListener(textWatcher);
    }

    private void initData(){
        edt_feedback.setText(null);
    }

    private void resetViewData(){
        tv_limit.setText(getString(R.string.tips_activity_feedback_edit_limit, "" + edt_feedback.length()));
    }

    private boolean checkData(){
        boolean isSuccess = true;

        content = edt_feedback.getText().toString();
        // Empty input shows a toast and blocks the request; whitespace-only text passes, since
        // TextUtils.isEmpty checks only length.
        if(TextUtils.isEmpty(content)){
            isSuccess = false;
            showToastShort(R.string.tips_activity_feedback_null_data);
        }

        return isSuccess;
    }

    private void doFeedback(){
        showProgressDialog(false,false);
        NetHelper.getInstance().doFeedback(content, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();

                // The toast uses the application context, so it stays visible after finish closes
                // the activity.
                Toast.makeText(getApplicationContext(), R.string.tips_activity_feedback_success, Toast.LENGTH_SHORT).show();

                // The caller gets RESULT_OK with no Intent data.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Error and failure leave the typed text in place, so the user can submit again.
                showDialogOneButtonDefault(FeedbackActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(FeedbackActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }
}
