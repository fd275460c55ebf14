/*
 * Holds one list of work experiences that this screen edits in place and hands back on exit.
 * onCreate finds the list view, turns the title bar's right view into the add button, then
 * initData fills the list from the intent and attaches the adapter; the adapter's select and
 * delete callbacks are wired only after it exists. Results from the edit screen under request
 * codes 8 and 9 are merged into the same list, and deletions remove from it directly. Each of
 * these paths sets isEdit, which onBackPressed reads to decide whether to return the list.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.WorkExperienceListAdapter;
import com.ixtelor.app.model.WorkExperience;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the work experiences passed in as a JSON array under "WorkExperienceList". Adding or
 * editing opens WorkExperienceEditActivity, and deleting also calls the server. Back returns the
 * whole list only if something changed.
 */
public class WorkExperienceListActivity extends BaseActivity {

    /**
     * Found in onCreate before initData runs, because initData attaches the adapter to it.
     */
    private ListView lv_work_experience;

    /**
     * The title bar's first right-hand view from getRight1, relabelled as the add action in
     * initView.
     */
    private TextView right_1;

    /**
     * The single list instance shared with the adapter; every add, replace and delete changes it
     * and then calls notifyDataSetChanged.
     */
    private List<WorkExperience> workExperienceList;
    private WorkExperienceListAdapter workExperienceListAdapter;

    /**
     * Set by an add, a replace or a delete, and never cleared, so one change marks the whole visit
     * as edited.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience_list);
        setTitleText("工作经历");

        // -------------------init view-------------------
        setLeft1Visibility(true);
        setRight1Visibility(true);
        lv_work_experience = (ListView) findViewById(R.id.lv_work_experience);

        // -------------------init data-------------------
        initView();
        // setListener uses right_1, which initView assigns, so initView must run first.
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as backing out of the edit screen, leaves the list
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8:// 新增
                case 9:
                    // indexOf relies on WorkExperience.equals: no match inserts the item at the
                    // top, and a match replaces it in place.
                    Bundle bundle = data.getBundleExtra("Bundle");
                    if (bundle != null) {
                        // The returned item is a new object parsed from JSON, so with
                        // identity-based equals it would never match its original and every edit
                        // would be inserted as a new row; for example, an edit of the third item
                        // should find index 2 and replace it there.
                        WorkExperience workExperience = JSON.parseObject(bundle.getString("WorkExperience"), WorkExperience.class);
                        int index = workExperienceList.indexOf(workExperience);
                        if (index < 0) {
                            workExperienceList.add(0, workExperience);
                        } else {
                            workExperienceList.set(index, workExperience);
                        }
                        workExperienceListAdapter.notifyDataSetChanged();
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
        // With no change, no result is set, so the caller gets RESULT_CANCELED and no data.
        if (isEdit) {
            // The list is sent back whole as one JSON string under WorkExperienceList inside a
            // Bundle extra, the same shape that initData reads.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("WorkExperienceList", JSON.toJSONString(workExperienceList));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // whatever result is set at that point.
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
                doAddWorkExperience();
            }
        });
    }

    private void initData() {
        // The adapter wraps this one list instance; later changes modify it in place.
        workExperienceList = new ArrayList<>();
        // Without a Bundle extra the list starts empty and the adapter is still given it, so
        // adding works from an empty screen.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            // Items keep the order of the incoming JSON array; items added later are inserted at
            // index 0 in front of them.
            workExperienceList.addAll(JSON.parseArray(bundle.getString("WorkExperienceList"), WorkExperience.class));
        }
        workExperienceListAdapter = new WorkExperienceListAdapter(this, workExperienceList);
        lv_work_experience.setAdapter(workExperienceListAdapter);
        // Called after the adapter is created, because setAdapterListener calls methods on it.
        setAdapterListener();
    }

    private void setAdapterListener() {
        workExperienceListAdapter.setOnSelectClickListener(new WorkExperienceListAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(int position) {
                // The adapter's position is used as an index into workExperienceList, the list the
                // adapter was built with.
                doEditWorkExperience(workExperienceList.get(position));
            }
        });
        workExperienceListAdapter.setOnDeleteClickListener(new WorkExperienceListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // Marked as edited before the request is sent, so the shortened list is returned
                // on back whether or not the server call succeeds.
                isEdit = true;
                doDeleteWorkExperience(workExperienceList.get(position));
            }
        });
    }

    private void doAddWorkExperience() {
        // No extras are sent, so the edit screen gets no item, and its result arrives under
        // request code 8.
        Intent intent = new Intent(this, WorkExperienceEditActivity.class);
        // Request codes 8 (add) and 9 (edit) must match the cases handled in onActivityResult.
        startActivityForResult(intent, 8);
    }

    private void doDeleteWorkExperience(WorkExperience workExperience) {
        // The item leaves the local list before the request; the error callbacks only show a
        // dialog.
        workExperienceList.remove(workExperience);
        workExperienceListAdapter.notifyDataSetChanged();

        showProgressDialog(false, false);
        // The callbacks run later; the item is already gone locally, so onSuccess only closes the
        // progress dialog.
        NetHelper.getInstance().doDeleteWorkExperience(workExperience, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Shows the server's message from responseInfo, while onFailure below shows the
                // generic network tip instead.
                showDialogOneButtonDefault(WorkExperienceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(WorkExperienceListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doEditWorkExperience(WorkExperience workExperience) {
        Intent intent = new Intent(this, WorkExperienceEditActivity.class);
        Bundle bundle = new Bundle();
        // The item goes out as JSON and comes back as a new parsed object under request code 9,
        // which onActivityResult matches to its original.
        bundle.putString("WorkExperience", JSON.toJSONString(workExperience));
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 9);
    }

}
