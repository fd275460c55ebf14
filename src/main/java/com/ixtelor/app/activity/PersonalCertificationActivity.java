/*
 * Runs the personal identity-card certification screen: the user picks photos of the card's front
 * and back, each photo is uploaded as soon as it is picked, and the submit button sends both
 * uploaded file ids for review. A first tap on either image shows a prompt dialog, and later taps
 * open the picker directly. The picked path arrives in onActivityResult, which previews the bitmap
 * and calls initUpLoadFile. A finished front upload goes on to getIDCardInfo, whose recognized
 * name and number fill the two text fields. Submitting runs checkAndCommit, which checks the local
 * paths and the text, and then commit, which needs both uploaded MFile ids before it calls the
 * server.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class PersonalCertificationActivity extends BaseActivity {

    /**
     * Request codes for the image picker. The same values are passed to initUpLoadFile as type, so
     * type 1 means the back side and type 2 the front throughout the upload callbacks.
     */
    public final static int REQUEST_CERTIFICATION_CONTRARY_CODE = 1;
    public final static int REQUEST_CERTIFICATION_FRONT_CODE = 2;
    //是否已点击
    private boolean isContraryClicked, isFrontClicked;
    /**
     * Created in onCreate on the main thread, so Runnables posted from the upload callbacks run on
     * the UI thread; handleMessage is empty, and the handler is used only for post.
     */
    private Handler handler;
    @InjectView(R.id.certification_contrary_img)
    ImageView certificationContraryImg;
    @InjectView(R.id.certification_contrary_view)
    View certificationContraryView;
    @InjectView(R.id.certification_front_img)
    ImageView certificationFrontImg;
    @InjectView(R.id.certification_front_view)
    View certificationFrontView;
    @InjectView(R.id.certification_real_name_edit)
    EditText certificationRealName;
    @InjectView(R.id.certification_id_card_edit)
    EditText certificationIdCard;

    @InjectView(R.id.tv_contrary_progress)
    TextView tvContraryPro;
    @InjectView(R.id.tv_front_progress)
    TextView tvFrontPro;
    @InjectView(R.id.certification_hint_text)
    TextView cerHintText;
    /**
     * Trimmed text of the two fields, read only when submit is tapped, so text filled in by
     * recognition counts only if it is still there at that moment.
     */
    private String idCard, realName;

    /**
     * Server records of the uploaded images, set in the upload onSuccess; commit needs both of
     * them and their ids.
     */
    private MFile mFrontFile, mContraryFile;

    /**
     * Result of recognizing the front image; its name becomes the store owner after a successful
     * commit.
     */
    private IDCardInfo mFrontInfo;

    /**
     * Local paths of the picked images. checkAndCommit checks these paths, while commit checks the
     * uploaded files, so a side that is picked but not yet uploaded passes the first check and
     * stops at the second.
     */
    private String frontUrl, contraryUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_certification);
        setTitleText(getString(R.string.title_activity_per_certification));
        getRight1().setVisibility(View.VISIBLE);
        getRight1().setText(getString(R.string.submit));
        getRight1().setTextSize(12);
        getRight1().setTextColor(getResColor(R.color.white));
        getLeft1().setVisibility(View.VISIBLE);
        // Injection must come before setListener, which attaches click listeners to the injected
        // image views.
        ButterKnife.inject(this);
        setListener();
        initHandler();
        // A non-empty reject reason from the store is shown above the form; a null or empty one
        // leaves the hint as the layout sets it.
        String hint = BaseInfo.store.getReject_reason();
        if (hint != null && hint.length() > 0) {
            cerHintText.setVisibility(View.VISIBLE);
            cerHintText.setText(hint);
        }
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    private void setListener() {
        certificationContraryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the prompt is shown, so only the first tap on each side
                // shows the dialog, and every later tap goes straight to the picker.
                if (isContraryClicked) {
                    doSelectPhotoAndVideoSingle(REQUEST_CERTIFICATION_CONTRARY_CODE);
                } else {
                    isContraryClicked = true;
                    showContraryDialog();
                }
            }
        });
        certificationFrontImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontClicked) {
                    doSelectPhotoAndVideoSingle(REQUEST_CERTIFICATION_FRONT_CODE);
                } else {
                    isFrontClicked = true;
                    showFrontDialog();
                }
            }
        });
        // Reads both fields at tap time, so edits made after recognition are what checkAndCommit
        // validates.
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realName = certificationRealName.getText().toString().trim();
                idCard = certificationIdCard.getText().toString().trim();
                checkAndCommit();
            }
        });
    }

    /**
     * Becomes true once any image is picked, and is passed to finishEdit when back is pressed.
     */
    private boolean isModify = false;

    @Override
    public void onBackPressed() {
        finishEdit(isModify);
    }

    /**
     * Shows the progress dialog before checking anything. It then dismisses the dialog and returns
     * silently if either upload is missing or has no id, for example while a side is still
     * uploading or after its upload failed. On success the store gets state 1 and the recognized
     * owner, the main screen re-reads store status, and the activity finishes with RESULT_OK.
     */
    private void commit() {
        showProgressDialog(getString(R.string.data_up_loading), false, false);
        if (mContraryFile == null || mFrontFile == null) {
            dismissProgressDialog();
            return;
        }
        String frontId = mFrontFile.getId();
        String contraryId = mContraryFile.getId();
        if (frontId == null || contraryId == null) {
            dismissProgressDialog();
            return;
        }
        NetHelper.getInstance().doIdenIndividual(frontId, contraryId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // mFrontInfo stays null if recognition failed or returned no data, and then the
                // owner is left unchanged.
                if (mFrontInfo != null) {
                    BaseInfo.store.setOwner(mFrontInfo.getName());
                }
                BaseInfo.store.setState(1);
                MainActivity.instance.getStoreStatus();
                setResult(RESULT_OK);
                PersonalCertificationActivity.this.finish();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonalCertificationActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonalCertificationActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * 验证是否输完的各种的信息
     */
    private void checkAndCommit() {
        // Checks run in order and stop at the first failure with a toast: front path, then back
        // path, then name, then id number.
        if (TextUtils.isEmpty(frontUrl)) {
            showToastShort(getString(R.string.id_card_front_error));
            return;
        } else if (TextUtils.isEmpty(contraryUrl)) {
            showToastShort(getString(R.string.id_card_contrary_error));
            return;
        } else if (TextUtils.isEmpty(realName)) {
            showToastShort(getString(R.string.real_name_error));
            return;
        } else if (TextUtils.isEmpty(idCard)) {
            showToastShort(getString(R.string.real_name_error));
            return;
        } else if (idCard.length() < 18) {
            // A number shorter than 18 characters only shows a long reminder; there is no return,
            // so commit still runs.
            showToastLong(getString(R.string.id_card_reminder));
        }
        commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any result that carries a non-empty select_result list is
        // accepted, and its first path is used.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CERTIFICATION_CONTRARY_CODE://身份证背面
                if (data != null) {
                    ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
                    if (selectResult != null && selectResult.size() > 0) {
                        contraryUrl = selectResult.get(0);
                        isModify = true;

                        if (contraryUrl != null) {
                            // The preview bitmap is decoded from the file's bytes, then the same
                            // file is uploaded with type 1, and the placeholder overlay is hidden
                            // so the preview shows.
                            File file = new File(contraryUrl);
                            Bitmap bmp = BitmapUtils.getBitmapByBytes(BitmapUtils.getBytesByFile(file));
                            certificationContraryImg.setImageBitmap(bmp);
                            initUpLoadFile(file, 1);
                            certificationContraryView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case REQUEST_CERTIFICATION_FRONT_CODE://身份证正面
                if (data != null) {
                    ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
                    if (selectResult != null && selectResult.size() > 0) {
                        frontUrl = selectResult.get(0);
                        isModify = true;
                        if (frontUrl != null) {
                            // Same steps as the back side, but with type 2, whose upload goes on
                            // into recognition.
                            File file = new File(frontUrl);
                            Bitmap bmp = BitmapUtils.getBitmapByBytes(BitmapUtils.getBytesByFile(file));
                            certificationFrontImg.setImageBitmap(bmp);
                            initUpLoadFile(file, 2);
                            certificationFrontView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one picked image and reports progress both in that side's small label and in a
     * shared progress dialog. Type 1 stores the result in mContraryFile and closes the dialog.
     * Type 2 stores mFrontFile and leaves the dialog open while getIDCardInfo runs, which closes
     * it. Picking a side again replaces the earlier result once the new upload succeeds.
     */
    private void initUpLoadFile(File file, int type) {
        showProgressDialog(getString(R.string.tips_upload_prepare), false, false);
        NetHelper.getInstance().doUploadFile(file, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            tvContraryPro.setVisibility(View.VISIBLE);
                        } else {
                            tvFrontPro.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isUploading) {
                super.onLoading(total, current, progress, isUploading);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            // progress is scaled by 100 and truncated, so 0.427 shows as 42%.
                            tvContraryPro.setText(String.valueOf((int) (progress * 100) + "%"));
                        } else {
                            tvFrontPro.setText(String.valueOf((int) (progress * 100) + "%"));
                        }
                    }
                });
                int prog = (int) (progress * 100);
                // A negative value leaves the dialog text unchanged. At 100 or more, the dialog
                // switches from the percentage to the identifying message, for either side.
                if (prog < 0) {
                    return;
                }
                String tips = getString(R.string.tips_upload_loading, prog + "%");
                if (prog >= 100) {
                    tips = getString(R.string.ID_card_identify_ing_person);
                }
                showProgressDialog(tips, false, false);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling hides both labels, not just the one for this upload.
                        tvContraryPro.setVisibility(View.GONE);
                        tvFrontPro.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // An earlier error or reject hint is hidden once any upload succeeds.
                cerHintText.setVisibility(View.GONE);

                // With no file in the response, neither field changes and the dialog is simply
                // closed, so any earlier upload of that side stays in place.
                if (responseInfo.getmFile() != null) {
                    if (type == 2) {
                        mFrontFile = responseInfo.getmFile();
                        getIDCardInfo(mFrontFile.getId(), 2);
                    }
                    if (type == 1) {
                        dismissProgressDialog();
                        mContraryFile = responseInfo.getmFile();
                    }
                } else {
                    dismissProgressDialog();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvContraryPro.setVisibility(View.GONE);
                        tvFrontPro.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The server's message is shown both in the hint text, where it stays, and in a
                // dialog.
                cerHintText.setVisibility(View.VISIBLE);
                cerHintText.setText(responseInfo.getMessage());
                showDialogOneButtonDefault(PersonalCertificationActivity.this, responseInfo.getMessage(), false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvContraryPro.setVisibility(View.GONE);
                        tvFrontPro.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonalCertificationActivity.this, BaseInfo.net_error_tips, false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvContraryPro.setVisibility(View.GONE);
                        tvFrontPro.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 获取身份证信息
     */
    private void getIDCardInfo(String fileId, final int type) {
        // Asks the server to recognize the uploaded front image, and closes the progress dialog
        // left open by the upload in every callback. For type 2 the data object is parsed into
        // IDCardInfo, and the two fields are filled only when both name and number are present, so
        // a partial result leaves the user's typing alone.
        NetHelper.getInstance().doIdenPhotoRecognize(fileId, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                if (type == 2) {
                    JSONObject json = responseInfo.getDataObj();
                    if (json != null) {
                        mFrontInfo = JSON.parseObject(json.toString(), IDCardInfo.class);
                        if (mFrontInfo != null) {
                            if (mFrontInfo.getName() != null && mFrontInfo.getNumber() != null) {
                                certificationRealName.setText(mFrontInfo.getName());
                                certificationIdCard.setText(mFrontInfo.getNumber());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // A recognition error keeps the uploaded file, so the user can still type the
                // details and submit.
                cerHintText.setVisibility(View.VISIBLE);
                cerHintText.setText(responseInfo.getMessage());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonalCertificationActivity.this, BaseInfo.net_error_tips, false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvContraryPro.setVisibility(View.GONE);
                        tvFrontPro.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Prompt shown before the first front pick. Only the left-button callback acts: it closes the
     * dialog and opens the picker. Closing the dialog any other way still leaves isFrontClicked
     * set, so the next tap skips the prompt.
     */
    private void showFrontDialog() {
        showDialogOneButton(this, getString(R.string.warm_prompt),
                getString(R.string.certification_pre_warm_prompt),
                getString(R.string.i_see), true,
                new OnDialogButtonClickListener() {

                    @Override
                    public void OnRightButtonClick(View v) {
                    }

                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                        doSelectPhotoAndVideoSingle(REQUEST_CERTIFICATION_FRONT_CODE);
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {
                    }
                });
    }

    /**
     * Same prompt for the back side; it opens the picker with the back request code.
     */
    private void showContraryDialog() {
        showDialogOneButton(this, getString(R.string.warm_prompt),
                getString(R.string.certification_pre_warm_prompt),
                getString(R.string.i_see), true,
                new OnDialogButtonClickListener() {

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
