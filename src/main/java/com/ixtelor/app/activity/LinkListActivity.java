/*
 * Shows a list of links passed in as JSON and lets the user add, edit or delete them. Add and edit
 * both open LinkEditActivity for a result, with request code 11 for add and 12 for edit. Each
 * returned link either replaces an equal entry or goes to the top of the list. Deletes go to the
 * server first and leave the local list only on success. When anything changed, back returns the
 * whole list as JSON under "Bundle"/"LinkList" with RESULT_OK.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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
import com.ixtelor.app.adapter.LinkListAdapter;
import com.ixtelor.app.model.Link;

import java.util.ArrayList;
import java.util.List;

public class LinkListActivity extends BaseActivity {

    @InjectView(R.id.lv_link)
    ListView lv_link;

    private TextView right_1;

    private List<Link> linkList;
    private LinkListAdapter linkListAdapter;

    /**
     * Marks the list as changed so onBackPressed sends it back. Once set, it stays true for the
     * life of the screen.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_list);
        setTitleText(getString(R.string.title_activity_link_list));

        // -------------------init view-------------------
        setLeft1Visibility(true);
        setRight1Visibility(true);
        ButterKnife.inject(this);

        // -------------------init data-------------------
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit screen returns no RESULT_OK, so nothing changes. data is assumed
        // non-null whenever the result is OK, as LinkEditActivity always supplies an intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 11 comes from doAddLink and 12 from doEditLink; both are handled the same way
                // because the match below decides between insert and replace.
                case 11:// 新增
                case 12:
                    Bundle bundle = data.getBundleExtra("Bundle");
                    if (bundle != null) {
                        Link link = JSON.parseObject(bundle.getString("Link"), Link.class);
                        // indexOf compares with Link.equals. An edited link that equals an
                        // existing entry replaces it in place; anything else, including every new
                        // link, is inserted at position 0.
                        int index = linkList.indexOf(link);
                        if (index < 0) {
                            linkList.add(0, link);
                        } else {
                            linkList.set(index, link);
                        }
                        linkListAdapter.notifyDataSetChanged();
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
        // Without any change no result is set, so the caller gets RESULT_CANCELED and keeps its
        // own list.
        if(isEdit) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("LinkList", JSON.toJSONString(linkList));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.add);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddLink();
            }
        });
    }

    private void initData() {
        // The list is created here, so onActivityResult and the adapter callbacks rely on initData
        // having run in onCreate.
        linkList = new ArrayList<>();
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if(bundle != null){
            // The adapter is built on this same list object, so later adds, sets and removes only
            // need notifyDataSetChanged to show.
            linkList.addAll(JSON.parseArray(bundle.getString("LinkList"), Link.class));
        }
        linkListAdapter = new LinkListAdapter(this, linkList);
        lv_link.setAdapter(linkListAdapter);
        setAdapterListener();
        resetView();
    }

    private void setAdapterListener(){
        linkListAdapter.setOnSelectClickListener(new LinkListAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(int position) {
                doEditLink(linkList.get(position));
            }
        });
        linkListAdapter.setOnDeleteClickListener(new LinkListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // Set before the request, so a failed delete still marks the list as changed even
                // though no entry was removed.
                isEdit = true;
                doDeleteLink(linkList.get(position));
            }
        });
    }

    private void resetView(){}

    private void doAddLink() {
        Intent intent = new Intent(this, LinkEditActivity.class);
        startActivityForResult(intent, 11);
    }

    private void doDeleteLink(final Link link) {
        // The link leaves the local list only once the server has deleted it. The error callbacks
        // only show a dialog.
        showProgressDialog(false, false);
        NetHelper.getInstance().doDeleteLink(link, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                linkList.remove(link);
                linkListAdapter.notifyDataSetChanged();
                resetView();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(LinkListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(LinkListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * Sends the link as JSON; LinkEditActivity parses it back into a separate object, so the entry
     * in linkList is only updated through onActivityResult.
     */
    private void doEditLink(Link link) {
        Intent intent = new Intent(this, LinkEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Link", JSON.toJSONString(link));
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 12);
    }

}
