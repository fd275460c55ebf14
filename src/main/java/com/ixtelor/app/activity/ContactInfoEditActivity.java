/*
 * Lets the user edit WeChat, QQ, Weibo and email contact details and send them to the server.
 * onCreate reads a ContactInfo as JSON from the "Bundle" extra, or starts an empty one, then fills
 * the fields and wires the Save title button. Save runs checkData, which copies the field text
 * into contactInfo, and then doSubmit, which posts it through NetHelper. On success the updated
 * ContactInfo goes back as JSON in the same extra layout with RESULT_OK, and a back press hands
 * the edited flag to finishEdit.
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
import com.base.utils.IDCardValidate;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.ContactInfo;

public class ContactInfoEditActivity extends BaseActivity {

    @InjectView(R.id.edt_wechat)
    EditText edt_wechat;
    @InjectView(R.id.edt_qq)
    EditText edt_qq;
    @InjectView(R.id.edt_weibo)
    EditText edt_weibo;
    @InjectView(R.id.edt_email)
    EditText edt_email;

    private TextView right_1;
    private ContactInfo contactInfo;
    /**
     * Set by the shared TextWatcher on any text change in the four fields and never cleared; it
     * only feeds finishEdit on back.
     */
    private boolean isEdit;//是否编辑过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info_edit);

        setTitleText(getString(R.string.title_activity_contact_info_edit));
        setLeft1Visibility(true);
        setRight1Visibility(true);

        ButterKnife.inject(this);

        // A missing bundle, a missing key or JSON that parses to null all leave contactInfo null,
        // which the next check replaces with an empty ContactInfo so later getters and setters
        // have an object.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            contactInfo = JSON.parseObject(bundle.getString("ContactInfo"), ContactInfo.class);
        }
        if (contactInfo == null) {
            contactInfo = new ContactInfo();
        }

        initView();
        // initData runs before setListener so that filling the fields from contactInfo does not
        // fire the watcher and mark the screen as edited.
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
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
                if (checkData()) {
                    doSubmit();
                }
            }
        });

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edt_wechat.addTextChangedListener(watcher);
        edt_qq.addTextChangedListener(watcher);
        edt_weibo.addTextChangedListener(watcher);
        edt_email.addTextChangedListener(watcher);
    }

    private void initData() {
        edt_wechat.setText(contactInfo.getWeixin());
        edt_qq.setText(contactInfo.getQq());
        edt_weibo.setText(contactInfo.getWeibo());
        edt_email.setText(contactInfo.getEmail());
    }

    private boolean checkData() {
        // WeChat, QQ and Weibo are written into contactInfo without checks, even when the email
        // check fails; only email decides the result. An empty email passes and is stored as "",
        // while a non-empty one must satisfy IDCardValidate.isEmail, or else a toast is shown and
        // false is returned.
        boolean canNext = false;

        String wechat = edt_wechat.getText().toString();
        contactInfo.setWeixin(wechat);
        String qq = edt_qq.getText().toString();
        contactInfo.setQq(qq);
        String weibo = edt_weibo.getText().toString();
        contactInfo.setWeibo(weibo);

        String email = edt_email.getText().toString();
        if (!TextUtils.isEmpty(email) && !IDCardValidate.isEmail(email)) {
            showToastShort(getString(R.string.hint_contact_right_info_email));
        } else {
            contactInfo.setEmail(email);
            canNext = true;
        }

        return canNext;
    }

    private void doSubmit() {
        //提交网络请求
        showProgressDialog(false, false);

        // The progress dialog opened above is dismissed in each of the three callbacks before the
        // screen either finishes or shows a one-button dialog.
        NetHelper.getInstance().doUpdateContactInfo(contactInfo, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Uses the same "Bundle" and "ContactInfo" keys the screen reads in onCreate, so
                // the caller can parse the result the same way.
                bundle.putString("ContactInfo", JSON.toJSONString(contactInfo));
                intent.putExtra("Bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ContactInfoEditActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // onFailure shows the fixed network error text from BaseInfo, whereas onError
                // shows the message carried in the server response.
                showDialogOneButtonDefault(ContactInfoEditActivity.this, BaseInfo.net_error_tips, false);
            }
        });

    }
}
