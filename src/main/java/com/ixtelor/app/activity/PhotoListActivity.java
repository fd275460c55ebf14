/*
 * Lets the user manage an ordered list of photo sets of one kind, shop or product, chosen by the
 * "PhotoType" value passed in. The list starts from JSON in the starting intent, and for shop sets
 * a server fetch is appended to it. It lives in photoSetList, which the adapter shows. Adding or
 * editing opens PhotoTemplateActivity and merges the set it returns. Reordering happens locally in
 * the adapter, and deletion goes through NetHelper; any of these changes sets isEdit. Confirming
 * sends the current order to the server and then returns the list and its first cover to the
 * caller, while an empty list returns at once.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.PhotoListAdapter;
import com.ixtelor.app.adapter.PhotoTemplateAdapter;
import com.ixtelor.app.model.PhotoSet;
import com.ixtelor.app.model.PhotoTemplateGrid;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseActivity {
    /**
     * Values of the "PhotoType" extra, which choose the NetHelper calls used to load, delete and
     * sort. Any other value, including the 0 read when no bundle is given, fetches nothing and
     * sends no delete or sort request.
     */
    public static final int PHOTO_TYPE_SHOP = 1;
    public static final int PHOTO_TYPE_PRODUCT = 2;

    @InjectView(R.id.lv_photo)
    ListView lv_photo;

    private TextView right_1;
    private View layout_add;

    /**
     * Read in initData before the fetch starts, and sent with the shop list request.
     */
    private int screenWidth;

    /**
     * Set to true when a set is added, edited, deleted or moved, and handed to finishEdit by
     * onBackPressed.
     */
    private boolean isEdit;
    private int photo_type;

    private PhotoListAdapter photoListAdapter;
    /**
     * The one list behind the adapter; positions from adapter callbacks index straight into it.
     */
    private List<PhotoSet> photoSetList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        setTitleText(getString(R.string.title_activity_photo_list));
        setLeft1Visibility(true);
        setRight1Visibility(true);
        // inject must run before setListener and initData, which both use lv_photo; setListener
        // also needs initView to have set right_1 and layout_add.
        ButterKnife.inject(this);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Codes 24 and 25 are the add and edit requests started by the two doEditPhotoSet
            // methods, and both return a set as JSON under "PhotoSet" in this bundle.
            Bundle bundle = data.getBundleExtra("Bundle");
            switch (requestCode) {
                case 24:
                case 25:
                    if (bundle != null) {
                        PhotoSet photoSet = JSON.parseObject(bundle.getString("PhotoSet"), PhotoSet.class);
                        // indexOf relies on PhotoSet equality to find an edited set; a set with no
                        // match, such as a new one, is inserted at position 0, so added sets
                        // appear at the top.
                        int index = photoSetList.indexOf(photoSet);
                        if (index < 0) {
                            photoSetList.add(0, photoSet);
                        } else {
                            photoSetList.set(index, photoSet);
                        }
                        photoListAdapter.notifyDataSetChanged();
                        resetView();
                        isEdit = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With sets present, the decision goes to finishEdit along with the edit flag; with none
        // there is nothing to sort, so the result is returned directly.
        if (!BaseUtils.isEmptyList(photoSetList)) {
            finishEdit(isEdit);
        } else {
            doFinishResultOK();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The view from getRight1 is relabelled to serve as the confirm button.
        right_1 = getRight1();
        right_1.setText(R.string.ok);
        layout_add = findViewById(R.id.layout_add);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        /**
         * 监听完成按钮
         */
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty list is first sent to the server in its current order, and the
                // screen closes only after that succeeds; an empty list closes straight away.
                if (!BaseUtils.isEmptyList(photoSetList)) {
                    doSortPhotoSet();
                } else {
                    doFinishResultOK();
                }
            }
        });
        /**
         * 监听添加按钮
         */
        layout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEditPhotoSet();
            }
        });
        /**
         * 监听下滑列表滚动状态
         */
        lv_photo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image requests tagged with this class name pause during a fling and resume when
                // idle or touch-scrolling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Picasso.with(view.getContext()).pauseTag(PhotoListActivity.class.getName());
                } else {
                    Picasso.with(view.getContext()).resumeTag(PhotoListActivity.class.getName());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        screenWidth = getScreenWidth();
        photoSetList = new ArrayList<>();
        // Without a bundle photo_type stays 0, so no fetch runs, and the empty list opens the add
        // screen at once.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            photo_type = bundle.getInt("PhotoType");
            String data = bundle.getString("PhotoSetList");
            if (!TextUtils.isEmpty(data)) {
                photoSetList.addAll(JSON.parseArray(data, PhotoSet.class));
            }
        }
        // Shop sets are fetched and appended to any passed in; other types rely on the passed list
        // alone and open the add screen right away when it is empty.
        if (photo_type == PHOTO_TYPE_SHOP) {
            getPhotoSetList();
        } else {
            resetView();
        }
        // The adapter is built after the fetch starts, and the fetch callbacks call
        // notifyDataSetChanged on it, so it must be assigned before any of them runs.
        photoListAdapter = new PhotoListAdapter(this, photoSetList);
        lv_photo.setAdapter(photoListAdapter);
        setAdapterListener();
    }

    /**
     * 设置Adapter监听
     */
    private void setAdapterListener() {
        // Moves change only the adapter's order; the new order reaches the server only when
        // confirm calls doSortPhotoSet.
        photoListAdapter.setOnToTopClickListener(new PhotoListAdapter.OnToTopClickListener() {
            @Override
            public void onToTopClick(int position) {
                photoListAdapter.toTop(position);
                isEdit = true;
            }
        });
        photoListAdapter.setOnToBottomClickListener(new PhotoListAdapter.OnToBottomClickListener() {
            @Override
            public void onToBottomClick(int position) {
                photoListAdapter.toBottom(position);
                isEdit = true;
            }
        });
        photoListAdapter.setOnEditClickListener(new PhotoListAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                // The row position indexes photoSetList directly.
                doEditPhotoSet(photoSetList.get(position));
            }
        });
        photoListAdapter.setOnDeleteClickListener(new PhotoListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                // Deletion needs confirmation: the left button only closes the dialog, and the
                // right one closes it and sends the delete.
                showDialogTwoButton(PhotoListActivity.this, getString(R.string.tips_photo_list_delete_photo_set), getString(R.string.cancel), getString(R.string.ok), false, true, new OnDialogButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick(View v) {
                        dismissDialog();
                    }

                    @Override
                    public void OnCenterButtonClick(View v) {

                    }

                    @Override
                    public void OnRightButtonClick(View v) {
                        dismissDialog();
                        doDeletePhotoSet(position);
                    }
                });
            }
        });
        photoListAdapter.setOnPhotoTemplateGridImageClickListener(new PhotoTemplateAdapter.OnPhotoTemplateGridImageClickListener() {
            @Override
            public void onPhotoTemplateGridImageClick(List<PhotoTemplateGrid> photoTemplateGridList, int position) {
                // URLs keep grid order, so position picks the same photo in the viewer's list; for
                // example, with grids A, B, C and a tap at 1, B's URL is shown at index 1.
                List<String> urlList = new ArrayList<>();
                for (PhotoTemplateGrid photoTemplateGrid : photoTemplateGridList) {
                    urlList.add(photoTemplateGrid.getPhoto().getUrl());
                }
                doViewPhoto(urlList, position);
            }
        });
    }

    /**
     * 重置界面
     */
    private void resetView() {
        // Keeps the screen from staying empty by opening the add screen when there are no sets; it
        // is called after the initial load and after each returned set.
        if (BaseUtils.isEmptyList(photoSetList)) {
            doEditPhotoSet();
        }
    }

    /**
     * 添加相集
     */
    private void doEditPhotoSet() {
        Intent intent = new Intent(this, PhotoTemplateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PhotoType", photo_type);
        intent.putExtra("Bundle", bundle);
        // Request code 24 marks an add, and no "PhotoSet" entry is sent.
        startActivityForResult(intent, 24);
    }

    /**
     * 编辑相集
     *
     * @param photoSet
     */
    private void doEditPhotoSet(PhotoSet photoSet) {
        Intent intent = new Intent(this, PhotoTemplateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PhotoType", photo_type);
        bundle.putString("PhotoSet", JSON.toJSONString(photoSet));
        intent.putExtra("Bundle", bundle);
        // The set is sent as JSON under code 25, and the copy that comes back replaces the
        // original by equality in onActivityResult.
        startActivityForResult(intent, 25);
    }

    /**
     * 获取相集列表
     */
    private void getPhotoSetList() {
        // The progress dialog is dismissed in each of the three callbacks below.
        showProgressDialog(false, false);
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                dismissNetError();
                // Server sets are appended after any that came with the intent.
                photoSetList.addAll(responseInfo.getPhotoSetList());
                photoListAdapter.notifyDataSetChanged();
                resetView();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // On error the server's message is shown, and on failure a generic network tip;
                // both also switch on the network-error state.
                showNetError();
                showDialogOneButtonDefault(PhotoListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showNetError();
                showDialogOneButtonDefault(PhotoListActivity.this, BaseInfo.net_error_tips, false);
            }
        };
        switch (photo_type) {
            case PHOTO_TYPE_SHOP:
                // Only shop sets have a list request; screenWidth must already be read, which
                // initData does before calling this.
                NetHelper.getInstance().getPhotoSetList(screenWidth, netRequestCallBack);
                break;
            default:
                break;
        }
    }

    /**
     * 删除相集
     *
     * @param position
     */
    private void doDeletePhotoSet(final int position) {
        showProgressDialog(false, false);
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The row is removed only after the server confirms; on error or failure the list
                // stays as it was.
                photoListAdapter.delete(position);
                isEdit = true;
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PhotoListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PhotoListActivity.this, BaseInfo.net_error_tips, false);
            }
        };
        switch (photo_type) {
            case PHOTO_TYPE_SHOP:
                // The set is taken from photoSetList when the request is made; shop and product
                // sets use different delete calls.
                NetHelper.getInstance().doDeletePhotoSet(photoSetList.get(position), netRequestCallBack);
                break;
            case PHOTO_TYPE_PRODUCT:
                NetHelper.getInstance().doDeletePhotoSetProduct(photoSetList.get(position), netRequestCallBack);
                break;
            default:
                break;
        }
    }

    /**
     * 提交相集排序
     */
    private void doSortPhotoSet() {
        showProgressDialog(false, false);
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Success closes the screen with the list as the result; on error or failure the
                // screen stays open.
                doFinishResultOK();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PhotoListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PhotoListActivity.this, BaseInfo.net_error_tips, false);
            }
        };
        switch (photo_type) {
            case PHOTO_TYPE_SHOP:
                // The whole list is sent in its current order, including moves made through toTop
                // and toBottom.
                NetHelper.getInstance().doSortPhotoSet(photoSetList, netRequestCallBack);
                break;
            case PHOTO_TYPE_PRODUCT:
                NetHelper.getInstance().doSortPhotoSetProduct(photoSetList, netRequestCallBack);
                break;
            default:
                break;
        }
    }

    /**
     * 结束当前activity
     */
    private void doFinishResultOK() {
        Intent intent = new Intent();
        // 把返回数据存入Intent
        Bundle bundle = new Bundle();
        // The first set's cover stands for the whole list, so after reordering the set at the top
        // decides it; an empty list sends a null cover.
        if (!BaseUtils.isEmptyList(photoSetList)) {
            bundle.putString("Cover", photoSetList.get(0).getCover());
        } else {
            bundle.putString("Cover", null);
        }
        bundle.putString("PhotoSetList", JSON.toJSONString(photoSetList));
        intent.putExtra("Bundle", bundle);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
}
