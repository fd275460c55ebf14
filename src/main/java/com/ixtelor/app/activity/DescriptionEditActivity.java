/*
 * Edits the user's description. The starting text comes from the 'Description' string in the
 * 'Bundle' extra, and a counter shows the current length. The save button sends the text through
 * NetHelper.doUpdateDescription; on success the saved text returns to the caller in the same
 * Bundle-inside-extra shape with RESULT_OK. Back presses hand finishEdit whether any change was
 * typed.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class DescriptionEditActivity extends BaseActivity  {
    TextView right_1;

    /**
     * Holds the incoming text until initData shows it, then the text taken at save time, which the
     * success callback returns.
     */
    private String description;

    /**
     * Set by the first text change after the watcher is added and never cleared, so typing back
     * the original text still counts as edited.
     */
    private boolean isEdit;

    @InjectView(R.id.edt_description)
    EditText edt_description;
    @InjectView(R.id.tv_limit)
    TextView tv_limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_edit);
        setTitleText(getString(R.string.title_activity_description_edit));
        setLeft1Visibility(true);
        setRight1Visibility(true);

        ButterKnife.inject(this);

        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if(bundle != null){
            // Without the extra, description stays null and the box starts empty.
            description = bundle.getString("Description");
        }

        initView();
        initData();
        // Runs after initData, so filling in the starting text does not set isEdit.
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; leaving goes through finishEdit with the edit flag.
        finishEdit(isEdit);
    }

    private void initView(){
        right_1 = getRight1();
        right_1.setText(R.string.save);
    }

    private void setListener(){
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkData()){
                    doSubmit();
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;
                resetViewData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt_description.addTextChangedListener(textWatcher);
    }

    private void initData(){
        edt_description.setText(description);
        // The watcher is not attached yet, so the counter for the starting text is set here
        // directly.
        resetViewData();
        setEditTextCursorEnd(edt_description);
    }

    private void resetViewData(){
        // The current length is passed as a string argument to the formatted limit text.
        tv_limit.setText(getString(R.string.tips_description_edit_limit, "" + edt_description.length()));
    }

    private boolean checkData(){
        boolean isSuccess = true;
        // Always returns true; it only copies the box text into description for doSubmit, so empty
        // text is submitted too.
        description = edt_description.getText().toString();

        return isSuccess;
    }

    private void doSubmit(){
        showProgressDialog(false,false);
        NetHelper.getInstance().doUpdateDescription(description, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the text that was sent, not anything read from the response.
                bundle.putString("Description",description);
                intent.putExtra("Bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // On error or failure the screen stays open with its text, so the user can save
                // again.
                showDialogOneButtonDefault(DescriptionEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(DescriptionEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }
}
