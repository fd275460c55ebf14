/*
 * Shows the store's service items in a pull-to-refresh list that switches between an online list
 * (type 1) and an offline list (type 2) through radio buttons in the title bar. Adapter callbacks
 * route each row to viewing, deleting, moving online or offline, editing or sharing. The move and
 * delete actions drop the row locally before the server call returns. Sharing has three paths: a
 * platform grid popup, an image-and-text share that downloads every photo in turn before opening a
 * tips dialog, and a QR code popup. The fields serviceListType, serviceDetail and sharePhotoPaths
 * carry state from a list click to the later share callbacks.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.ShareHelper;
import com.base.utils.net.NetDownloadHelper;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.ServiceListAdapter;
import com.ixtelor.app.adapter.ShareAdapter;
import com.ixtelor.app.model.ServiceDetail;
import com.ixtelor.app.model.Share;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 微店-商品列表
 */
public class ServiceListActivity extends BaseActivity {

    /**
     * Pull-to-refresh frame whose handler reloads the current list. It is also the anchor view for
     * both share popups.
     */
    @InjectView(R.id.layout_update)
    public PtrFrameLayout layout_update;
    @InjectView(R.id.layout_load)
    public LoadMoreListViewContainer layout_load;
    @InjectView(R.id.lv_service_list)
    ListView lv_service_list;
    /**
     * Add button; it opens the publish screen with a null id, the same call the edit action makes
     * with a real id.
     */
    @InjectView(R.id.layout_add)
    View layout_add;

    private GridView gv_share;
    private View layout_cancel;
    /**
     * Holds whichever popup was built last, either the platform grid or the QR code popup. The
     * grid's cancel button dismisses it.
     */
    private PopupWindow pop_share;
    private ServiceListAdapter serviceListAdapter;
    /**
     * The single list backing the adapter. Loads clear and refill it in place, so the adapter
     * never needs a new reference.
     */
    private List<ServiceDetail> serviceDetailList;
    /**
     * Item picked by the last share, edit or QR click. The grid item click and the QR buttons read
     * it later, at click time.
     */
    private ServiceDetail serviceDetail;
    private View layout_share;
    /**
     * 1 selects the online list and 2 the offline list. The intent bundle and the radio group
     * overwrite it. downRefresh and the online/offline toggle both branch on it.
     */
    private int serviceListType = 1;

    /**
     * 分享图片和文配置
     */
    private View layout_share_imgs;
    private View layout_content_weixin;
    private View layout_content_weibo;
    private View layout_content_qrcode;
    /**
     * 二维码分享配置
     */

    private View layout_qrcode_share;
    private ImageView iv_qrcode_cover;
    private ImageView iv_qrcode_wechat;
    private ImageView iv_qrcode_weibo;
    private ImageView iv_qrcode_qq;
    private ImageView iv_qrcode_download;
    private ImageView layout_qrcode_cancel;
    /**
     * Absolute paths of the downloaded photos, in photo order. Each image-text share clears it
     * before starting.
     */
    private List<String> sharePhotoPaths;
    /**
     * Item description followed directly by its URL, joined with no separator, and used as the
     * image-text share text.
     */
    private String shareDesc;
    View layout_type;
    RadioGroup rg_type;
    private View layout_share_imgstext;
    RadioButton rb_online;
    RadioButton rb_offline;
    private int downloadIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView inflates the title bar and the popup layouts that
        // buildQrcodeView, setListener and buildShareImageView search with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        ButterKnife.inject(this);
        // The caller passes the list type under "ServiceListType" inside a bundle extra named
        // "Bundle". If the bundle is present but lacks the key, getInt yields 0, which matches
        // neither radio case in initData, so no button is checked.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            serviceListType = bundle.getInt("ServiceListType");
        }
        initView();
        buildQrcodeView();
        setListener();
        // initData checks a radio button, and the check listener installed by setListener is what
        // calls downRefresh. No other call in onCreate loads the list, so setListener has to run
        // first.
        initData();
        // The share grid is built once here and reused for every share.
        buildSharePopView();
        buildShareImageView();
        setLeft1Visibility(true);
        setTitleText(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 35 or 36 reloads the current list. Every other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 35:
                case 36:
                    downRefresh();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Puts the title radio layout into the title bar with match-parent params. It also inflates
     * three detached layouts that serve as popup and dialog content; each is inflated once and
     * reused on every share.
     */
    private void initView() {
        layout_type = View.inflate(this, R.layout.layout_title_service, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addTitleCustomView(layout_type, params);
        rg_type = (RadioGroup) layout_type.findViewById(R.id.rg_type);
        rb_online = (RadioButton) layout_type.findViewById(R.id.rb_online);
        rb_offline = (RadioButton) layout_type.findViewById(R.id.rb_offline);
        layout_share_imgs = View.inflate(this, R.layout.layout_share_imgtext, null);
        layout_qrcode_share = View.inflate(this, R.layout.layout_share_qrcode_pop, null);
        layout_share_imgstext = View.inflate(this, R.layout.dialog_imgstexts_tips, null);
    }

    private void setListener() {
        // A pull gesture calls downRefresh, which reloads whichever list serviceListType selects.
        layout_update.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                downRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only while lv_service_list is at its top. The check uses the
                // list directly rather than the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_service_list, header);
            }
        });

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a list type. An unknown id leaves the type unchanged
                // but still reloads below.
                switch (checkedId) {
                    case R.id.rb_online://上架中
                        serviceListType = 1;
                        break;
                    case R.id.rb_offline://已下架
                        serviceListType = 2;
                        break;
                    default:
                        break;
                }
                downRefresh();
            }
        });

        layout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPublishOrUpdateService(null);
            }
        });

    }

    /**
     * Each callback receives an adapter position and indexes serviceDetailList with it. This is
     * valid because the adapter was built on that same list object.
     */
    private void setAdapterListener() {
        //查看商品
        serviceListAdapter.setOnSelectClickListener(new ServiceListAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(int position) {
                // Opens the item's URL in the in-app browser with the service detail title.
                doViewWeb(serviceDetailList.get(position).getUrl(), getString(R.string.title_super_browser_service_detail));
            }
        });
        //删除商品
        serviceListAdapter.setOnDeleteClickListener(new ServiceListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                doDeleteServiceListItem(serviceDetailList.get(position));
            }
        });
        //下架or上架
        serviceListAdapter.setOnOfflineOrOnlineClickListener(new ServiceListAdapter.OnOfflineOrOnlineClickListener() {
            @Override
            public void onOfflineOrOnline(int position) {
                // In the online list (1) the button takes the item offline. In the offline list
                // (2) it puts the item back online only when the store state is 1 and its info is
                // completed; otherwise the store dialog appears.
                switch (serviceListType) {
                    case 1:
                        doOfflineService(serviceDetailList.get(position));
                        break;
                    case 2:
                        if (BaseInfo.store.getState() == 1 && BaseInfo.store.isInfo_completed()) {
                            doOnlineService(serviceDetailList.get(position));
                        } else {
                            buildStoreStateDialogView();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //分享商品
        serviceListAdapter.setOnShareClickListener(new ServiceListAdapter.OnShareClickListener() {
            @Override
            public void onShare(final int position) {
                // Stored before the checks, so the grid click later shares this item even if the
                // popup opens after a different row was tapped earlier.
                serviceDetail = serviceDetailList.get(position);
                // Sharing requires store state 1. Items in the offline list get a one-button
                // notice instead of the share popup.
                if (BaseInfo.store.getState() != 1) {
                    //核实小店 弹窗
                    buildStoreStateDialogView();
                } else {
                    if (serviceListType != 1) {
                        //下架中
                        showDialogOneButton(ServiceListActivity.this, getString(R.string.warm_prompt), getString(R.string.service_list_warm_tips_share), getString(R.string.i_see), true, new OnDialogButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick(View v) {
                                dismissDialog();
                            }

                            @Override
                            public void OnCenterButtonClick(View v) {

                            }

                            @Override
                            public void OnRightButtonClick(View v) {

                            }
                        });
                    } else {
                        // A new popup is built on each share from the same layout_share view, then
                        // shown at the bottom of the screen over the dimmed background.
                        pop_share = buildPopWindow(layout_share, true);
                        setBgTranVisibility(true);
                        showPopWindow(layout_update, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
        //编辑商品
        serviceListAdapter.setOnEditServiceClickListener(new ServiceListAdapter.OnEditServiceClickListener() {
            @Override
            public void onEditService(int position) {
                // Editing does nothing if the list is empty or the item has no id.
                if (!BaseUtils.isEmptyList(serviceDetailList)) {
                    serviceDetail = serviceDetailList.get(position);
                    if (!TextUtils.isEmpty(serviceDetail.getId())) {
                        doPublishOrUpdateService(serviceDetail.getId());
                    }
                }
            }
        });

        serviceListAdapter.setShareImageClickListener(new ServiceListAdapter.OnShareImageClickListener() {
            @Override
            public void onShareImage(final int position) {
                // Uses the same store state and list type checks as the share button above, but
                // shows the image-text notice for offline items.
                if (BaseInfo.store.getState() != 1) {
                    //核实小店 
                    buildStoreStateDialogView();
                } else {
                    if (serviceListType != 1) {
                        //下架中
                        showDialogOneButton(ServiceListActivity.this, getString(R.string.warm_prompt), getString(R.string.service_list_warm_tips_shareimgstexts), getString(R.string.i_see), true, new OnDialogButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick(View v) {
                                dismissDialog();
                            }

                            @Override
                            public void OnCenterButtonClick(View v) {

                            }

                            @Override
                            public void OnRightButtonClick(View v) {

                            }
                        });
                    } else {
                        // The image-share dialog uses layout_share_imgs as content and has only a
                        // cancel button. The three entries inside it get their listeners just
                        // below.
                        showDialogOneButton(ServiceListActivity.this, null, null, layout_share_imgs, getString(R.string.cancel), true, new OnDialogButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick(View v) {
                                dismissDialog();
                            }

                            @Override
                            public void OnCenterButtonClick(View v) {

                            }

                            @Override
                            public void OnRightButtonClick(View v) {

                            }
                        });

                        // These listeners are rebound on every open, capturing this position, so
                        // each open replaces the previous row's handlers.
                        layout_content_weixin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing first keeps files from an earlier share out of this
                                // one. Type 1 leads to WeChat Moments and type 2 to Weibo in
                                // buildImagesTextShareTipsView.
                                sharePhotoPaths.clear();
                                downLoadImages(0, position, 1);
                            }
                        });
                        layout_content_weibo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharePhotoPaths.clear();
                                downLoadImages(0, position, 2);
                            }
                        });
                        //二维码分享
                        qrcodeShare(position);

                    }
                }
            }
        });

    }

    /**
     * The lists must exist before the adapter, and setAdapterListener needs the adapter, so this
     * order is fixed. The radio check comes last because it triggers the first load.
     */
    private void initData() {
        sharePhotoPaths = new ArrayList<>();
        serviceDetailList = new ArrayList<>();
        serviceListAdapter = new ServiceListAdapter(this, serviceDetailList);
        lv_service_list.setAdapter(serviceListAdapter);
        setAdapterListener();
        // Reflects the starting type in the radio group. Changing the check fires the listener,
        // which reloads.
        switch (serviceListType) {
            case 1:
                rb_online.setChecked(true);
                break;
            case 2:
                rb_offline.setChecked(true);
                break;
            default:
                break;
        }
    }


    private void resetView() {

    }



    /**
     * Looks up the QR popup's cover, platform, download and cancel views in layout_qrcode_share,
     * which initView inflated.
     */
    private void buildQrcodeView() {
        iv_qrcode_cover = (ImageView) layout_qrcode_share.findViewById(R.id.iv_qrcode_cover);
        iv_qrcode_wechat = (ImageView) layout_qrcode_share.findViewById(R.id.iv_qrcode_wechat);
        iv_qrcode_weibo = (ImageView) layout_qrcode_share.findViewById(R.id.iv_qrcode_weibo);
        iv_qrcode_qq = (ImageView) layout_qrcode_share.findViewById(R.id.iv_qrcode_qq);
        iv_qrcode_download = (ImageView) layout_qrcode_share.findViewById(R.id.iv_qrcode_download);
        layout_qrcode_cancel = (ImageView) layout_qrcode_share.findViewById(R.id.layout_qrcode_cancel);
    }

    /**
     * Shows the tips dialog that follows a finished photo download. shareType 1 labels the right
     * button for WeChat and 2 for Weibo; any other value leaves the label empty.
     */
    private void buildImagesTextShareTipsView(final int shareType) {
        String rightButtonText = "";
        if (shareType == 1) rightButtonText = getString(R.string.tips_share_gowechat);
        else if (shareType == 2) rightButtonText = getString(R.string.tips_share_goweibo);
        showDialogTwoButton(this, getString(R.string.tips_share_imgs), null, layout_share_imgstext, getString(R.string.cancel), rightButtonText, false, true, new OnDialogButtonClickListener() {
            @Override
            public void OnLeftButtonClick(View v) {
                dismissDialog();
            }

            @Override
            public void OnCenterButtonClick(View v) {

            }

            @Override
            public void OnRightButtonClick(View v) {

                // Sends the collected photo paths and shareDesc to the chosen platform. Any other
                // type does nothing. The dialog is not dismissed here.
                switch (shareType) {
                    case 1:
                        ShareHelper.shareToWeChatMoments(ServiceListActivity.this, sharePhotoPaths, shareDesc);
                        break;
                    case 2:
                        ShareHelper.shareToWeibo(ServiceListActivity.this, sharePhotoPaths, shareDesc);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Dialog shown when the store is not in state 1 or, for the online toggle, not complete.
     */
    private void buildStoreStateDialogView() {
        showDialogTwoButton(ServiceListActivity.this, getString(R.string.warm_prompt), getString(R.string.service_list_warm_tips), null, getString(R.string.cancel),
                getString(R.string.service_list_warm_tips_complete_info), false, true, new OnDialogButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {

                    }

                    @Override
                    public void OnRightButtonClick(View v) {
                        // Opens the store manager and finishes this activity, so going back from
                        // there does not return to this list.
                        Intent intent = new Intent(ServiceListActivity.this, StoreManagerActivity.class);
                        startActivity(intent);
                        ServiceListActivity.this.finish();
                    }
                });
    }

    /**
     * Builds the platform grid from BaseInfo.list_share. A tapped cell indexes that same list to
     * get its platform, then shares the item stored in serviceDetail.
     */
    private void buildSharePopView() {
        layout_share = View.inflate(ServiceListActivity.this, R.layout.layout_share_grid, null);
        gv_share = (GridView) layout_share.findViewById(R.id.gv_share);
        layout_cancel = layout_share.findViewById(R.id.layout_cancel);
        ShareAdapter shareAdapter = new ShareAdapter(ServiceListActivity.this, BaseInfo.list_share);
        gv_share.setAdapter(shareAdapter);
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Share share = BaseInfo.list_share.get(position);
                ShareHelper.doShareServiceDetail(ServiceListActivity.this, serviceDetail, share.getPlatform());
            }
        });
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop_share is assigned only when a popup is built in onShare or qrcodeShare, so
                // this button is reachable only after one of them.
                pop_share.dismiss();
            }
        });
    }

    /**
     * Looks up the WeChat, Weibo and QR entries inside the image-share layout. This needs initView
     * to have inflated layout_share_imgs.
     */
    private void buildShareImageView() {
        layout_content_weixin = layout_share_imgs.findViewById(R.id.layout_content_weixin);
        layout_content_weibo = layout_share_imgs.findViewById(R.id.layout_content_weibo);
        layout_content_qrcode = layout_share_imgs.findViewById(R.id.layout_content_qrcode);
    }

    // 逐张下载商品图片，全部完成后弹出分享提示
    private void downLoadImages(final int photoIndex, final int position, final int type) {
        // Downloads the photos one at a time by chaining the next call from onSuccess, so the
        // paths arrive in photo order. Example: with 3 photos it fetches 0, then 1, then 2; when
        // downloadIndex reaches 2 (size - 1) it resets it to 0 and opens the tips dialog with 3
        // paths. The next call always starts at photoIndex, and the downloadIndex field tracks the
        // one in flight.
        downloadIndex=photoIndex;
        // The item must have at least one photo, and photoIndex must be within its photo list.
        // Each file is named with the current milliseconds plus ".jpg".
        NetDownloadHelper.getInstance().download(serviceDetailList.get(position).getPhotos().get(photoIndex).getUrl(), System.currentTimeMillis() + ".jpg", new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The file is passed to refreshMediaFile, and then its absolute path is appended,
                // which keeps the order of the photos.
                BaseUtils.refreshMediaFile(ServiceListActivity.this, responseInfo.getFile());
                sharePhotoPaths.add(responseInfo.getFile().getAbsolutePath());
                // Recomputed on each photo with the same result, so it is set by the time the tips
                // dialog reads it.
                shareDesc = serviceDetailList.get(position).getDescription() + serviceDetailList.get(position).getUrl();
                if (downloadIndex == serviceDetailList.get(position).getPhotos().size() - 1) {
                    downloadIndex = 0;
                    // Closes the image-share dialog before the tips dialog opens.
                    dismissDialog();
                    buildImagesTextShareTipsView(type);
                } else {
                    LogUtil.i(downloadIndex + "");
                    downloadIndex++;
                    downLoadImages(downloadIndex, position, type);
                }
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // An error stops the chain. Paths already downloaded stay in sharePhotoPaths until
                // the next share clears them.
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }


    /**
     * Loads the online list. On success the list is cleared and refilled in place, and a null or
     * empty response leaves it empty. All three callbacks call refreshComplete so the pull header
     * retracts.
     */
    private void getServiceOnlineList() {
        showProgressDialog(false, false);
        NetHelper.getInstance().getServiceListOnline(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                dismissNetError();
                // Cleared only on success, so on error the old rows stay visible behind the
                // network error view.
                serviceDetailList.clear();
                List<ServiceDetail> serviceDetailListTemp = responseInfo.getServiceDetailList();
                if (!BaseUtils.isEmptyList(serviceDetailListTemp)) {
                    serviceDetailList.addAll(serviceDetailListTemp);
                }

                resetView();
                serviceListAdapter.notifyDataSetChanged();
                layout_update.refreshComplete();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showNetError();
                layout_update.refreshComplete();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showNetError();
                layout_update.refreshComplete();
            }
        });

    }

    /**
     * Offline counterpart of getServiceOnlineList, with the same clear, refill and refreshComplete
     * handling.
     */
    private void getOffLineServiceList() {
        showProgressDialog(false, false);
        NetHelper.getInstance().getServiceListOffline(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                dismissNetError();
                serviceDetailList.clear();
                List<ServiceDetail> serviceDetailListTemp = responseInfo.getServiceDetailList();
                if (!BaseUtils.isEmptyList(serviceDetailListTemp)) {
                    serviceDetailList.addAll(serviceDetailListTemp);
                }
                resetView();
                serviceListAdapter.notifyDataSetChanged();
                layout_update.refreshComplete();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showNetError();
                layout_update.refreshComplete();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showNetError();
                layout_update.refreshComplete();
            }
        });
    }

    //删除商品
    private void doDeleteServiceListItem(final ServiceDetail serviceDetail) {
        // List.remove(Object) removes the first element equal to this item.
        serviceDetailList.remove(serviceDetail);
        serviceListAdapter.notifyDataSetChanged();
        resetView();
        showProgressDialog(false, false);
        NetHelper.getInstance().doDeleteService(serviceDetail, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    //上架业务
    private void doOnlineService(ServiceDetail serviceDetail) {
        serviceDetailList.remove(serviceDetail);
        serviceListAdapter.notifyDataSetChanged();
        showProgressDialog(false, false);
        NetHelper.getInstance().doOnlineService(serviceDetail, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showToastShort(R.string.tips_service_list_online_success);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Mirror of doOnlineService: the item leaves the online list locally, and then the offline
     * call is sent.
     */
    private void doOfflineService(ServiceDetail serviceDetail) {
        serviceDetailList.remove(serviceDetail);
        serviceListAdapter.notifyDataSetChanged();
        showProgressDialog(false, false);
        NetHelper.getInstance().doOfflineService(serviceDetail, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showToastShort(R.string.tips_service_list_offline_success);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(ServiceListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Type 1 loads the online list and type 2 the offline list. Any other type shows the progress
     * dialog but starts no load.
     */
    private void downRefresh() {
        showProgressDialog();
        switch (serviceListType) {
            case 1:
                getServiceOnlineList();
                break;
            case 2:
                getOffLineServiceList();
                break;
            default:
                break;
        }
    }

    /**
     * Binds the QR entry in the image-share dialog for this position. On click it swaps the dialog
     * for a centered QR popup and binds that popup's buttons.
     */
    private void qrcodeShare(final int position) {
            layout_content_qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    pop_share = buildPopWindow(layout_qrcode_share, true);
                    setBgTranVisibility(true);
                    showPopWindow(layout_update, Gravity.CENTER, 0, 0);
                    // The QR buttons below read this field when they are clicked, not the captured
                    // position.
                    serviceDetail = serviceDetailList.get(position);
                    // Transparent placeholder and error images leave the cover blank while loading
                    // or on failure. The image is resized to a fixed size and center-cropped.
                    Picasso.with(ServiceListActivity.this)
                            .load(serviceDetail.getQrcode())
                            .placeholder(R.color.transparent)
                            .error(R.color.transparent)
                            .resize(602, 716)
                            .centerCrop()
                            .into(iv_qrcode_cover);
                    iv_qrcode_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareHelper.doShareServiceDetailQRCode(ServiceListActivity.this, serviceDetail, Wechat.NAME);
                        }
                    });
                    iv_qrcode_weibo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareHelper.doShareServiceDetailQRCode(ServiceListActivity.this, serviceDetail, SinaWeibo.NAME);
                        }
                    });
                    iv_qrcode_qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareHelper.doShareServiceDetailQRCode(ServiceListActivity.this, serviceDetail, QQ.NAME);
                        }
                    });
                    // Closes the QR popup through dismissPopWindow, whereas the grid's cancel
                    // calls pop_share.dismiss directly.
                    layout_qrcode_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPopWindow();
                        }
                    });

                    iv_qrcode_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saves the QR image under a millisecond-stamped name. On success it
                            // shows a toast with the file's absolute path and passes the file to
                            // refreshMediaFile.
                            NetDownloadHelper.getInstance().download(serviceDetail. getQrcode(), System.currentTimeMillis() + ".jpg", new NetRequestCallBack() {
                                @Override
                                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                                    showToastLong(getString(R.string.tips_qrcode_download_success) + responseInfo.getFile().getAbsolutePath());
                                    BaseUtils.refreshMediaFile(ServiceListActivity.this, responseInfo.getFile());
                                }

                                @Override
                                public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                                    dismissProgressDialog();
                                    showDialogOneButtonDefault(ServiceListActivity.this, responseInfo.getMessage(), false);
                                }

                                @Override
                                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                                    dismissProgressDialog();
                                    showDialogOneButtonDefault(ServiceListActivity.this, BaseInfo.net_error_tips, false);
                                }
                            });
                        }
                    });
                }
            });
    }

}
