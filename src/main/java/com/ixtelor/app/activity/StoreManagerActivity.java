/*
 * Store management screen built on a pull-to-zoom scroll view. A background image serves as the
 * zoom view, a header shows the avatar, owner name and open state, and a content area holds
 * tappable entries. All shown data comes from the shared BaseInfo.store through resetViewData.
 * That runs on creation and again when request codes 33, 34 or 37 return RESULT_OK. Tapping the
 * avatar picks a photo; the file is uploaded, its id is then sent as the new avatar, and finally
 * the view refreshes. The static instance field points at the live activity between onCreate and
 * onDestroy.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.squareup.picasso.Picasso;
import com.view.pulltozoomscrollview.PullToZoomScrollViewEx;

import java.io.File;
import java.util.List;

/**
 * 店铺管理
 */

public class StoreManagerActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no such screen is alive.
     */
    public static StoreManagerActivity instance = null;
    private ImageView img_avatar;

    @InjectView(R.id.sv)
    PullToZoomScrollViewEx sv;

    /**
     * 放大的图片
     */
    private ImageView img_zoom;

    private TextView right_1;
    private View zoomView;
    private View contentView;
    private View headView;

    private TextView tv_name;
    private TextView tv_store_state;
    private TextView tv_iden_state;
    private TextView tv_base_info_state;

    private View layout_certification;
    private View layout_base_info;
    private View layout_depth_info;
    private View layout_store_status;
    private View layout_safe_guard;
    private View layout_refund_guard;
    private ImageView img_iden_state;


    private int screenWidth;
    /**
     * Carries the uploaded file from the upload success callback into doUpdateAvatar, which reads
     * its id and then its url.
     */
    private MFile uploadMFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_manager);
        setLeft1Visibility(true);
        setRight1Visibility(true);
        setTitleText(null);
        setTitleBarContentOverlap();
        setTitleBarBackground(R.color.transparent);

        instance = this;
        // Binding must happen before initView, which attaches the header, zoom and content views
        // to sv.
        ButterKnife.inject(this);

        initView();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; a cancelled child screen leaves the view unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://图库
                    // Request 1 expects a "select_result" list of file paths, and only the first
                    // path is uploaded. A RESULT_OK return for this code therefore has to carry
                    // data with at least one path.
                    List<String> selectResult = data.getStringArrayListExtra("select_result");
                    File uploadFile = new File(selectResult.get(0));
                    doUploadFile(uploadFile);
                    break;
                // Codes 34 and 37 come from doStoreStatus and doBaseInfo, and each reloads the
                // view from BaseInfo.store. Code 38 from doDepthInfo falls to default and causes
                // no refresh.
                case 33:
                case 34:
                case 37:
                    resetViewData();
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        // The screen width sizes the header below.
        screenWidth = getScreenWidth();
        right_1 = getRight1();
        right_1.setText(R.string.preview);

        zoomView = View.inflate(this, R.layout.layout_activity_store_manager_zoom, null);
        headView = View.inflate(this, R.layout.layout_activity_store_manager_head, null);
        contentView = View.inflate(this, R.layout.layout_activity_store_manager_content, null);

        img_zoom = (ImageView) zoomView.findViewById(R.id.img_zoom);

        img_avatar = (ImageView) headView.findViewById(R.id.img_avatar);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_store_state = (TextView) headView.findViewById(R.id.tv_store_state);


        layout_certification = contentView.findViewById(R.id.layout_certification);
        layout_base_info = contentView.findViewById(R.id.layout_base_info);
        layout_depth_info = contentView.findViewById(R.id.layout_depth_info);
        layout_store_status = contentView.findViewById(R.id.layout_store_status);
        layout_safe_guard = contentView.findViewById(R.id.layout_safe_guard);
        layout_refund_guard = contentView.findViewById(R.id.layout_refund_guard);
        tv_iden_state = (TextView) contentView.findViewById(R.id.tv_iden_state);
        img_iden_state = (ImageView) contentView.findViewById(R.id.img_iden_state);

        tv_base_info_state = (TextView) contentView.findViewById(R.id.tv_base_info_state);


        sv.setHeaderView(headView);
        sv.setZoomView(zoomView);
        sv.setScrollContentView(contentView);
        // Passing 0 for both specs measures the header in UNSPECIFIED mode, so it has measured
        // sizes before the scroll view lays it out.
        headView.measure(0, 0);

        // The header is screen-wide with a 16:9 height. For example, a 1080 px width gives 1080 *
        // 9 / 16 = 9720 / 16 = 607 px, because integer division drops the .5.
        int headHeight = screenWidth * 9 / 16;
        LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(screenWidth, headHeight);
        sv.setHeaderLayoutParams(headLayoutParams);

        sv.setParallax(true);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPreview();
            }
        });

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectPhotoSingle();
            }
        });

        layout_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCertification();
            }
        });
        layout_base_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBaseInfo();
            }
        });
        layout_depth_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDepthInfo();
            }
        });
        layout_store_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doStoreStatus();
            }
        });
        layout_safe_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSafeGuard();
            }
        });
        layout_refund_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRefundGuard();
            }
        });

    }

    private void initData() {
        resetViewData();
    }

    public void resetViewData() {
        // When no store is loaded nothing is touched, and the views keep their previous contents.
        if (BaseInfo.store != null){

            // The icon_big dimension is passed through SizeUtils.getAutoWidth, and the avatar is
            // resized to that square and centre-cropped.
            int size = SizeUtils.getAutoWidth(this, this.getResources().getDimensionPixelSize(R.dimen.icon_big));
            String avatar = BaseInfo.store.getAvatar();
            // An empty avatar path skips loading, so img_avatar keeps whatever image it already
            // showed.
            if (!TextUtils.isEmpty(avatar))
                Picasso.with(this).load(BaseUtils.getPhotoZoomUrl(avatar)).placeholder(R.color.transparent).error(R.color.transparent).resize(size, size).centerCrop().into(img_avatar);

            // State 1 selects tips_shop_status_1, and any other value shows tips_shop_status_4.
            // doCertification uses the same test and acts only when the state is not 1.
            boolean isPass = BaseInfo.store.getState() == 1;
            String name = BaseInfo.store.getOwner();
            tv_name.setText(name);
            tv_store_state.setText(BaseInfo.store.is_open()?R.string.tips_shop_open_yes:R.string.tips_shop_open_no);
            tv_iden_state.setText(isPass ? R.string.tips_shop_status_1 : R.string.tips_shop_status_4);
            tv_base_info_state.setText(BaseInfo.store.isInfo_completed() ? R.string.tips_shop_base_info_status_complete : R.string.tips_shop_base_info_status_incomplete);

            img_iden_state.setVisibility(View.GONE);

            // The zoom background follows the open flag, one image for open and another for
            // closed.
            int bgRes = BaseInfo.store.is_open()?R.mipmap.bg_store_open:R.mipmap.bg_store_close;
            Picasso.with(this).load(bgRes).placeholder(R.color.transparent).error(R.color.transparent).into(img_zoom);
        }
    }

    /**
     * The progress dialog stays up for the whole chain. Upload progress rewrites its text, and it
     * is dismissed only on an error or failure here or when doUpdateAvatar's request ends.
     */
    private void doUploadFile(File uploadFile) {
        showProgressDialog(this.getString(R.string.tips_upload_prepare), false, false);
        NetHelper.getInstance().doUploadFile(uploadFile, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isUploading) {
                super.onLoading(total, current, progress, isUploading);
                // progress is a fraction, so 0.42 becomes 42 and shows "42%". A value of 1.0 or
                // more swaps in the success text, and a negative value skips the update.
                int prog = (int) (progress * 100);
                if (prog >= 0) {
                    String tips = StoreManagerActivity.this.getString(R.string.tips_upload_loading, prog + "%");
                    if (prog >= 100) {
                        tips = StoreManagerActivity.this.getString(R.string.tips_upload_success);
                    }
                    showProgressDialog(tips, false, false);
                }
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The dialog is left open here on purpose; the avatar update request that follows
                // dismisses it.
                uploadMFile = responseInfo.getmFile();
                doUpdateAvatar();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(StoreManagerActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(StoreManagerActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doUpdateAvatar() {
        // Depends on uploadMFile having been set by the upload success callback just before.
        NetHelper.getInstance().doUpdateAvatar(uploadMFile.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The local store copy takes the uploaded file's url, so resetViewData shows the
                // new avatar without reloading the store.
                BaseInfo.store.setAvatar(uploadMFile.getUrl());
                resetViewData();
                showToastShort(R.string.tips_update_avatar_success);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(StoreManagerActivity.this, responseInfo.getMessage(), false);

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(StoreManagerActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }


    private void doPreview() {
        // Opens the store's own url in the in-app browser under the store detail title.
        doViewWeb(BaseInfo.store.getUrl(), getString(R.string.title_super_browser_store_detail));
    }

    private void doCertification() {
        // A store whose state is 1 is already passed, so tapping the entry then does nothing.
        if (BaseInfo.store.getState() != 1) {
            doCert();
        }
    }

    private void doBaseInfo() {
        Intent intent = null;
        // The store type picks the organisation or personal screen. Any other type_id leaves
        // intent null, and nothing opens.
        switch (BaseInfo.store.getType_id()) {
            case ChooseStoreTypeActivity.ORGANIZATION_TYPE:
                intent = new Intent(this, OrgBaseInfoActivity.class);
                break;
            case ChooseStoreTypeActivity.PERSONAL_TYPE:
                intent = new Intent(this, PersonBaseInfoActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, 37);
        }
    }

    private void doDepthInfo() {
        Intent intent = null;
        switch (BaseInfo.store.getType_id()) {
            case ChooseStoreTypeActivity.ORGANIZATION_TYPE:
                intent = new Intent(this, OrgDepthInfoActivity.class);
                break;
            case ChooseStoreTypeActivity.PERSONAL_TYPE:
                intent = new Intent(this, PersonDepthInfoActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            // Code 38 has no case in onActivityResult, so returning from this screen does not
            // refresh the view.
            startActivityForResult(intent, 38);
        }
    }

    private void doStoreStatus() {
        Intent intent = new Intent(this, ServiceStatusActivity.class);
        // ServiceStatusActivity sets RESULT_OK after a successful toggle, which triggers
        // resetViewData through case 34.
        startActivityForResult(intent, 34);
    }

    private void doSafeGuard() {
        Intent intent = new Intent(this, ServiceSafeGuardActivity.class);
        // Started without a request code, so returning from it never refreshes this screen.
        startActivity(intent);
    }

    private void doRefundGuard() {

    }


}
