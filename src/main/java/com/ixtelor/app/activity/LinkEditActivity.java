/*
 * Lets the user add or edit one link's name and URL, then saves it through NetHelper and hands it
 * back to the caller. onCreate reads an optional "Link" JSON string from the "Bundle" extra, or
 * starts from an empty Link. It fills the two fields, and only then attaches the listeners that
 * track edits. Tapping the save button runs checkData and then doSubmit. On success the saved link
 * goes back as JSON under the same "Bundle"/"Link" keys with RESULT_OK. Back presses pass the
 * edited flag to finishEdit.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Link;

public class LinkEditActivity extends BaseActivity {

    @InjectView(R.id.edt_name)
    EditText edt_name;
    @InjectView(R.id.edt_url)
    EditText edt_url;

    TextView right_1;

    private Link link;
    /**
     * Set by the text watcher on any change to either field; it is never reset to false.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_edit);
        setTitleText(getString(R.string.title_activity_link_edit));

        // -------------------init view-------------------
        setLeft1Visibility(true);
        setRight1Visibility(true);
        // Must run after setContentView so the layout's views exist to be found.
        ButterKnife.inject(this);

        // -------------------init data-------------------
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if(bundle != null){
            // With no extras the bundle is null and link stays null, so the next check creates a
            // blank Link for the add case.
            link = JSON.parseObject(bundle.getString("Link"), Link.class);
        }
        if(link == null){
            link = new Link();
        }

        // initData runs before setListener on purpose: the setText calls there would otherwise
        // fire onTextChanged and mark an untouched screen as edited.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Whether anything was typed decides how finishEdit closes the screen; the default back
        // behaviour is not called here.
        finishEdit(isEdit);
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.save);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkData()) {
                    doSubmit();
                }
            }
        });
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        edt_name.addTextChangedListener(textWatcher);
        edt_url.addTextChangedListener(textWatcher);
    }

    private void initData() {
        edt_name.setText(link.getName());
        edt_url.setText(link.getUrl());
    }

    /**
     * Copies the field values into link while validating, so link is partly updated even when the
     * check fails. For example, name "Home" and an empty URL set name "Home" and URL "", show the
     * URL error and return false. An empty name stops before the URL is read or stored.
     */
    private boolean checkData() {
        boolean isCheckOk = false;
        String name = edt_name.getText().toString();
        link.setName(name);
        if(TextUtils.isEmpty(name)){
            showDialogOneButtonDefault(LinkEditActivity.this, getString(R.string.tips_edit_link_name_error), false);
        }else{
            String url = edt_url.getText().toString();
            link.setUrl(url);
            if (TextUtils.isEmpty(url)) {
                showDialogOneButtonDefault(LinkEditActivity.this, getString(R.string.tips_edit_link_url_error), false);
            } else {
                isCheckOk = true;
            }
        }
        return isCheckOk;
    }

    /**
     * The progress dialog is dismissed in all three callbacks. Only onSuccess ends the screen;
     * errors leave it open with the typed values kept in link.
     */
    private void doSubmit() {
        showProgressDialog(false, false);
        NetHelper.getInstance().doAddOrModifyLink(link, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads this back with JSON.parseObject under the same keys that
                // onCreate uses.
                bundle.putString("Link", JSON.toJSONString(link));
                intent.putExtra("Bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(LinkEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(LinkEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

}
