/*
 * Screen that makes a new user choose a store type, personal or organization, before continuing.
 * Tapping a card checks it, unchecks the other and opens a confirm dialog. "No" unchecks both
 * cards; "yes" calls applyStoreType, which turns the checked card into a type and sends it to the
 * server. On success, it updates and saves BaseInfo.me, asks MainActivity.instance to refresh the
 * store status, calls doPublishOrUpdateService(null) and finishes with RESULT_OK. The back key is
 * ignored, so a successful request is the only way this class closes itself.
 */
package com.ixtelor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;

public class ChooseStoreTypeActivity extends BaseActivity {

    @InjectView(R.id.choose_pre_layout)
    View choosePreLayout;

    @InjectView(R.id.choose_pre_title_text)
    TextView choosePreTitle;

    @InjectView(R.id.choose_pre_introduce)
    TextView choosePreIntroduce;

    @InjectView(R.id.choose_pre_img)
    ImageView choosePreImg;

    @InjectView(R.id.choose_org_layout)
    View chooseOrgLayout;

    @InjectView(R.id.choose_org_title)
    TextView chooseOrgTitle;

    @InjectView(R.id.choose_org_introduce)
    TextView chooseOrgIntroduce;

    @InjectView(R.id.choose_org_img)
    ImageView chooseOrgImg;

    /**
     * isOrgClick and isPreClick record which card is checked; the two state setters keep them from
     * both being true.
     */
    private boolean isOrgClick;

    private boolean isPreClick;

    /**
     * Stays 0 until a choice is confirmed; while it is 0, applyStoreType sends no request.
     */
    private int type = 0;

    //店铺类型（1-组织机构，2-个人）
    public static final int ORGANIZATION_TYPE = 1;

    public static final int PERSONAL_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_store_type);
        ButterKnife.inject(this);
        setTitleText(this.getString(R.string.title_activity_choose_store_type));


        // Set on every creation of this screen, before any listener is attached.
        BaseInfo.isNewUser = true;
        setListener();
    }

    /**
     * Empty on purpose of the shown code: back does nothing, so the user cannot leave without a
     * successful choice.
     */
    @Override
    public void onBackPressed() {
    }

    private void setListener() {

        // Both cards start unchecked, so both flags are false until a tap.
        setChoosePreState(false);

        setChooseOrgState(false);

        chooseOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOrgClick = true;
                isPreClick = false;
                // Order matters: the org setter sets isOrgClick true, and setChoosePreState(false)
                // then clears only isPreClick, leaving the org choice in place.
                setChooseOrgState(isOrgClick);
                setChoosePreState(isPreClick);
                setDialog(getString(R.string.warm_prompt_org_content));
            }
        });

        choosePreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOrgClick = false;
                isPreClick = true;
                // Here the org setter clears isOrgClick first, then setChoosePreState(true) sets
                // isPreClick.
                setChooseOrgState(isOrgClick);
                setChoosePreState(isPreClick);
                setDialog(getString(R.string.warm_prompt_pre_content));
            }
        });
    }

    private void applyStoreType() {
        showProgressDialog(false, false);
        // The flags are exclusive, so at most one branch applies: a confirmed personal card gives
        // type 2, and an organization card gives 1.
        if (isPreClick == true) {
            type = PERSONAL_TYPE;
        } else if (isOrgClick == true) {
            type = ORGANIZATION_TYPE;
        }
        // type is never reset, so after a failed request a new confirmation overwrites it with the
        // newly checked card.
        if (type != 0) {
            NetHelper.getInstance().doApplyStoreType(type, new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    dismissProgressDialog();
                    // The chosen type is written into the cached user and persisted through setMe.
                    BaseInfo.me.setType_id(type);
                    BaseInfo.setMe(ChooseStoreTypeActivity.this, BaseInfo.me);
                    // Relies on MainActivity.instance being set while this screen is open.
                    MainActivity.instance.getStoreStatus();
                    doPublishOrUpdateService(null);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    dismissProgressDialog();
                    showDialogOneButtonDefault(ChooseStoreTypeActivity.this, responseInfo.getMessage(), false);
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    dismissProgressDialog();
                    showDialogOneButtonDefault(ChooseStoreTypeActivity.this, BaseInfo.net_error_tips, false);
                }
            });
        }
    }

    private void setDialog(String title) {
        showDialogTwoButton(ChooseStoreTypeActivity.this, title,
                getString(R.string.warm_prompt_content),
                getString(R.string.no), getString(R.string.yes), false, true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick(View v) {
                        // "No" returns both cards to the initial unchecked state, so the user must
                        // tap a card again.
                        setChooseOrgState(false);
                        setChoosePreState(false);
                        dismissDialog();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {

                    }

                    @Override
                    public void OnRightButtonClick(View v) {
                        dismissDialog();
                        // The choice dialog is dismissed before applyStoreType shows the progress
                        // dialog.
                        applyStoreType();
                    }
                });
    }

    /**
     * Checking the personal card clears isOrgClick but does not restyle the organization card;
     * callers pair it with setChooseOrgState(false).
     */
    private void setChoosePreState(boolean isChecked) {
        if (isChecked) {
            isOrgClick = false;
            isPreClick = true;
            choosePreImg.setImageResource(R.mipmap.icon_store_type_person_checked);
            choosePreLayout.setBackgroundResource(R.drawable.shape_view_bg_checked);
            choosePreIntroduce.setTextColor(getResColor(R.color.main_checked));
            choosePreTitle.setTextColor(getResColor(R.color.main_checked));
        } else {
            isPreClick = false;
            choosePreImg.setImageResource(R.mipmap.icon_store_type_person_unchecked);
            choosePreLayout.setBackgroundResource(R.drawable.shape_view_bg_unchecked);
            choosePreIntroduce.setTextColor(getResColor(R.color.main_unchecked));
            choosePreTitle.setTextColor(getResColor(R.color.main_unchecked));
        }
    }

    /**
     * Same contract as setChoosePreState with the roles swapped: checking clears isPreClick, and
     * unchecking touches only isOrgClick.
     */
    private void setChooseOrgState(boolean isChecked) {
        if (isChecked) {
            isOrgClick = true;
            isPreClick = false;
            chooseOrgImg.setImageResource(R.mipmap.icon_store_type_org_checked);
            chooseOrgLayout.setBackgroundResource(R.drawable.shape_view_bg_checked);
            chooseOrgIntroduce.setTextColor(getResColor(R.color.main_checked));
            chooseOrgTitle.setTextColor(getResColor(R.color.main_checked));
        } else {
            isOrgClick = false;
            chooseOrgImg.setImageResource(R.mipmap.icon_store_type_org_unchecked);
            chooseOrgLayout.setBackgroundResource(R.drawable.shape_view_bg_unchecked);
            chooseOrgIntroduce.setTextColor(getResColor(R.color.main_unchecked));
            chooseOrgTitle.setTextColor(getResColor(R.color.main_unchecked));
        }
    }
}
