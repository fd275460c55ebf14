/*
 * Lets a store submit an organization license photo for certification. A tap on the image area
 * shows a prompt, then calls doSelectPhotoAndVideoSingle with the request code. onActivityResult
 * takes the chosen path, previews it and uploads the file, and the returned file id feeds a
 * recognition request that fills the name and number fields. The submit button trims those fields
 * and checkAndCommit checks photo, name and number in that order. commit then sends the file id
 * and, on success, sets the store state to 1, asks MainActivity to refresh and finishes with
 * RESULT_OK. contraryUrl, mFile and info carry the latest pick, upload and recognition result
 * between these steps.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.model.MFile;
import com.base.utils.BitmapUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.IDCardInfo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 机构认证界面
 */
public class OrganizationCertificationActivity extends BaseActivity {
    /**
     * Request code that the prompt dialog passes to the picker; onActivityResult acts only on this
     * code.
     */
    public static final int REQUEST_CERTIFICATION_CONTRARY_CODE = 0x01;
    @InjectView(R.id.certification_hint_text)
    TextView cerHintText;
    @InjectView(R.id.show_demo_text)
    TextView certificationShowText;
    @InjectView(R.id.organization_img)
    ImageView organizationImg;
    @InjectView(R.id.organization_view)
    View organizationView;
    @InjectView(R.id.organization_name_edit)
    EditText organizationRealName;
    @InjectView(R.id.organization_id_card_edit)
    EditText organizationIdCard;
    @InjectView(R.id.tv_front_progress)
    TextView tvImgPro;

    /**
     * Created in onCreate on the main thread, so runnables posted from the upload callbacks run
     * there. handleMessage is empty and only post is used.
     */
    private Handler handler;
    /**
     * Set from the picker result. A non-empty value means a photo was chosen, which checkAndCommit
     * and onBackPressed both test.
     */
    private String contraryUrl;// 反面图片url
    private String organizationName;
    private String idCard;
    /**
     * False until the first tap on organizationImg and never reset, so the prompt shows once per
     * activity instance.
     */
    private boolean isContraryClicked;
    /**
     * Latest recognition result; commit reads its name as the store owner.
     */
    private IDCardInfo info;
    /**
     * Upload result whose id is sent both for recognition and for submission; null until an upload
     * succeeds with a file.
     */
    private MFile mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_certification);
        setTitleText(getString(R.string.title_activity_org_certification));
        getRight1().setVisibility(View.VISIBLE);
        getRight1().setText(getString(R.string.submit));
        getRight1().setTextSize(12);
        getRight1().setTextColor(getResColor(R.color.white));
        getLeft1().setVisibility(View.VISIBLE);
        // Must run before the lines below, which use the injected fields. The title bar buttons
        // above come from BaseActivity and need no injection.
        ButterKnife.inject(this);
        // setFlags replaces the paint's flags with the underline flag alone, so the sample link
        // text is drawn underlined.
        certificationShowText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setListener();
        initPop();
        initHandler();
        // A non-empty rejection reason on the store is shown in the hint text; null or empty hides
        // the hint.
        String reason = BaseInfo.store.getReject_reason();
        if (reason == null || reason.length() <= 0) {
            cerHintText.setVisibility(View.GONE);
        } else {
            cerHintText.setVisibility(View.VISIBLE);
            cerHintText.setText(reason);
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

            }
        };
    }

    /// MARK: 初始化弹出框
    private void initPop() {
        // Inflated with the application context and no parent; this view becomes the popup content
        // handed to buildPopWindow.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_show_image, null);
        final ImageView img = (ImageView) view.findViewById(R.id.img_name);
        // The transparent placeholder and error images leave the popup blank while loading or on
        // failure. The class-name tag groups this request in Picasso.
        Picasso.with(this).load(R.mipmap.org_certification_img).placeholder(R.color.transparent).error(R.color.transparent).tag(
                OrganizationCertificationActivity.class.getName()).into(img);
        buildPopWindow(view, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    // MARK: 设置监听
    private void setListener() {
        organizationImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isContraryClicked starts false, so the first tap shows the prompt dialog and later
                // taps open the picker directly. Only results under
                // REQUEST_CERTIFICATION_CONTRARY_CODE are handled in onActivityResult.
                if (isContraryClicked) {// 点击反面区域
                    doSelectPhotoAndVideoSingle();
                } else {
                    isContraryClicked = true;
                    showContraryDialog();
                }
            }
        });
        certificationShowText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 点击组织机构代码证
                // Shows the prepared sample popup centered over the layout_content view, with no
                // offset.
                showPopWindow(findViewById(R.id.layout_content), Gravity.CENTER, 0, 0);
            }
        });
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so whitespace-only input counts as empty in checkAndCommit.
                organizationName = organizationRealName.getText().toString().trim();
                idCard = organizationIdCard.getText().toString().trim();
                checkAndCommit();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Passes true to finishEdit once a photo path has been picked, false otherwise.
        if (!TextUtils.isEmpty(contraryUrl)) {
            finishEdit(true);
        } else {
            finishEdit(false);
        }
    }

    /**
     * 识别已上传的证件照片，并填入名称和编号
     *
     * @return void
     * @Title: initFile
     */
    private void initFile() {
        // Without an uploaded file id there is nothing to recognize, so the progress dialog opened
        // for the upload is closed here.
        if (mFile == null || mFile.getId() == null) {
            dismissProgressDialog();
            return;
        }
        NetHelper.getInstance().doLicenseIdenPhotoRecognize(mFile.getId(), new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // This callback closes the progress dialog that initUpLoadFile opened. The upload
                // success handler leaves it open when a file with an id came back.
                dismissProgressDialog();
                // The data object is turned into JSON text and parsed into IDCardInfo. Only a
                // non-null name or number overwrites its field, so the user's input survives a
                // partial result.
                String jsonBody = responseInfo.getDataObj().toString();
                if (jsonBody != null) {
                    info = JSON.parseObject(jsonBody, IDCardInfo.class);
                    if (info.getName() != null) {
                        organizationRealName.setText(info.getName());
                    }
                    if (info.getNumber() != null) {
                        organizationIdCard.setText(info.getNumber());
                    }
                }
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Server errors appear in the hint text rather than in a dialog.
                cerHintText.setVisibility(View.VISIBLE);
                cerHintText.setText(responseInfo.getMessage());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(OrganizationCertificationActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /// MARK: 上传解析的文件
    private void commit() {
        // If no upload produced a file id, the submit tap ends here with no message, even after
        // checkAndCommit passed.
        if (mFile == null || mFile.getId() == null) return;
        showProgressDialog(getString(R.string.data_up_loading), false, false);
        // The request carries only the uploaded file id; the edited name and number are checked
        // but not sent.
        NetHelper.getInstance()
                .doLicenseIdenIndividual(mFile.getId(), new NetRequestCallBack() {

                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        dismissProgressDialog();
                        // The owner name comes from the recognition result in info, when there is
                        // one, not from the edited name field.
                        if (info != null) {
                            BaseInfo.store.setOwner(info.getName());
                        }
                        // State 1 is written locally before MainActivity, reached through its
                        // static instance, refreshes the store status.
                        BaseInfo.store.setState(1);
                        MainActivity.instance.getStoreStatus();
                        // RESULT_OK tells the caller of this screen that the certification was
                        // submitted.
                        OrganizationCertificationActivity.this.setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        dismissProgressDialog();
                        showDialogOneButtonDefault(OrganizationCertificationActivity.this, responseInfo.getMessage(), false);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        dismissProgressDialog();
                        showDialogOneButtonDefault(OrganizationCertificationActivity.this, BaseInfo.net_error_tips, false);
                    }
                });
    }

    /**
     * 验证认证信息完整性
     *
     * @return void
     * @Title: checkAndCommit
     */
    private void checkAndCommit() {
        // Checks run in this order and only the first gap is reported. For example, with a photo
        // and a name but an empty number, only the number toast shows and nothing is sent.
        if (TextUtils.isEmpty(contraryUrl)) {
            showToastShort(getString(R.string.organization_photo_none));
        } else if (TextUtils.isEmpty(organizationName)) {
            showToastShort(getString(R.string.organization_name_none));
        } else if (TextUtils.isEmpty(idCard)) {
            showToastShort(getString(R.string.organization_number_none));
        } else {
            commit();
        }
    }

    // MARK:得到选择的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CERTIFICATION_CONTRARY_CODE:

                if (data != null) {
                    // Only the first path in the picker's select_result list is used; a missing or
                    // empty list leaves contraryUrl unchanged.
                    ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
                    if (selectResult != null && selectResult.size() > 0) {
                        // A null first entry still overwrites contraryUrl and clears an earlier
                        // pick.
                        contraryUrl = selectResult.get(0);
                        if (contraryUrl != null) {
                            File file = new File(contraryUrl);
                            // The whole file is read into memory and decoded for the preview
                            // before the upload starts, and then the placeholder overlay is
                            // hidden.
                            byte[] fileByte = BitmapUtils.getBytesByFile(file);
                            Bitmap bitmap = BitmapUtils.getBitmapByBytes(fileByte);
                            organizationImg.setImageBitmap(bitmap);
                            initUpLoadFile(file);
                            organizationView.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    private void initUpLoadFile(File file) {
        // This dialog stays open through the upload and is closed by initFile or by the error and
        // failure callbacks.
        showProgressDialog(false, false);
        NetHelper.getInstance().doUploadFile(file, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                // Posted through handler so the progress label changes on the main thread.
                handler.post(new Runnable() {
                    public void run() {
                        tvImgPro.setVisibility(View.VISIBLE);
                    }
                });
            }
            @Override
            public void onLoading(long total, long loaded, final float progress, boolean isUploading) {
                super.onLoading(total, loaded, progress, isUploading);
                handler.post(new Runnable() {
                    public void run() {
                        tvImgPro.setText((int)(progress * 100) + "%");
                    }
                });
                // progress is a fraction: 0.425 gives 42, shown as 42% in the label and the
                // dialog. At 100 the dialog switches to the recognition message, because initFile
                // follows.
                int percent = (int) (progress * 100);
                if (percent >= 0) {

                    String message = getString(R.string.tips_upload_loading, percent + "%");
                    if (percent >= 100) {
                        message = getString(R.string.ID_card_identify_ing_org);
                    }
                    showProgressDialog(message, false, false);
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A successful upload hides any earlier error. With a file it chains into
                // recognition, which closes the dialog; without one the dialog is closed here.
                cerHintText.setVisibility(View.GONE);
                if (responseInfo.getmFile() != null) {
                    mFile = responseInfo.getmFile();
                    initFile();
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(OrganizationCertificationActivity.this, responseInfo.getMessage(), false);
                // Hides the progress label and repeats the server message in the hint text as well
                // as in the dialog.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvImgPro.setVisibility(View.GONE);
                    }
                });
                cerHintText.setText(responseInfo.getMessage());
                cerHintText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(OrganizationCertificationActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * 提示后选择营业执照照片
     *
     * @Title: showContraryDialog
     */
    private void showContraryDialog() {
        // Only the left button acts: it closes the dialog and opens the picker with the request
        // code that onActivityResult handles. The other two callbacks are empty.
        showDialogOneButton(this, getString(R.string.warm_prompt), getString(R.string.certification_org_warm_prompt), getString(R.string.i_see), true, new OnDialogButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
            }

            @Override
            public void OnLeftButtonClick(View v) {
                dismissDialog();
                doSelectPhotoAndVideoSingle(REQUEST_CERTIFICATION_CONTRARY_CODE);
            }

            @Override
            public void OnCenterButtonClick(View v) {
            }
        });
    }
}
