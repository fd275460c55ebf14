/*
 * Edits a list of video files that arrives and leaves as JSON under "VideoList" inside a "Bundle"
 * extra. The right title-bar button opens the system content picker for video. A picked file is
 * uploaded first, then registered through doAddVideo, and the MFile returned by that call is
 * appended. Deleting asks the server to remove the video and drops it from the list on success.
 * Any change sets isEdit, so back returns the updated list as the result, and resetView shows the
 * add button only while the list is empty.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.adapter.VideoListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {


    /**
     * The adapter holds this same list, and entries are changed in place so that
     * notifyDataSetChanged shows them.
     */
    private List<MFile> videoList;
    private VideoListAdapter videoListAdapter;
    /**
     * Set by a pick, an add or a delete request, and decides whether onBackPressed sets a result.
     */
    private boolean isEdit;
    private File videoFile;
    /**
     * Holds the upload response's MFile until doAddVideo sends it, then holds the add response's
     * MFile.
     */
    private MFile uploadFile;
    private TextView right_1;
    /**
     * The field is named lv_voice but is bound to R.id.lv_video.
     */
    @InjectView(R.id.lv_video)
    ListView lv_voice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setTitleText(getString(R.string.label_activity_video_list));
        setLeft1Visibility(true);
        // The add button is visible at first, and resetView in initData hides it when the list
        // already has entries.
        setRight1Visibility(true);

        ButterKnife.inject(this);

        // initView must fetch right_1 before setListener attaches the click handler; initData
        // needs lv_voice, which the inject above bound.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // With no edits, no result is set, so the caller receives the default cancelled result.
        if (isEdit) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("VideoList", JSON.toJSONString(videoList));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 from doChooseVideo is handled, and non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    Uri videoUri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                    // The content Uri is turned into a filesystem path via BaseUtils before a File
                    // is built from it.
                    String path = BaseUtils.getUriPath(this,videoUri);
                    videoFile = new File(path);
                    Log.d("llx",videoFile.getAbsolutePath());
                    doUploadVideoFile(videoFile);
                    // The list has not changed yet: the upload is asynchronous, and the entry is
                    // added only in doAddVideo's success callback.
                    videoListAdapter.notifyDataSetChanged();
                    isEdit = true;
                    break;
            }
        }
    }

    private void doUploadVideoFile(File file) {
        // The dialog stays open across the upload and the add, and it closes only in an add
        // callback or an error callback.
        showProgressDialog(getString(R.string.tips_upload_prepare), false, false);
        NetHelper.getInstance().doUploadFile(file, new NetRequestCallBack() {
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
                // Example: progress 0.42 gives 42 and "42%", and 1.0 gives 100 and the success
                // text; negative values show nothing.
                int prog = (int) (progress * 100);
                if (prog >= 0) {
                    String tips = getString(R.string.tips_upload_loading, prog + "%");
                    if (prog >= 100) {
                        tips = getString(R.string.tips_upload_success);
                    }
                    showProgressDialog(tips, false, false);
                }
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On success the upload response's file is passed straight on to registration.
                uploadFile = responseInfo.getmFile();
                doAddVideo();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VideoListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // onFailure shows the shared network tip, while onError shows the server's
                // message.
                showDialogOneButtonDefault(VideoListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.add);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChooseVideo();
            }
        });
    }

    private void initData() {
        videoList = new ArrayList<>();

        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            videoList.addAll(JSON.parseArray(bundle.getString("VideoList"), MFile.class));
        }
        videoListAdapter = new VideoListAdapter(this, videoList);
        lv_voice.setAdapter(videoListAdapter);
        setAdapterListener();

        resetView();
    }

    private void resetView() {
        // Example: an empty list shows the add button and a list with one video hides it, so the
        // button is available only while no video is present.
        if (BaseUtils.isEmptyList(videoList)) {
            setRight1Visibility(true);
        } else {
            setRight1Visibility(false);
        }
    }

    private void setAdapterListener() {
        videoListAdapter.setOnPlayVideoListener(new VideoListAdapter.OnPlayVideoListener() {
            @Override
            public void onPlayVideo(int position) {
                // position indexes videoList, the same list the adapter displays.
                doPlayVideo(videoList.get(position));
            }
        });
        videoListAdapter.setOnDeleteClickListener(new VideoListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // isEdit is set before the request, so it stays true even if the delete fails.
                isEdit = true;
                doDeleteVoice(videoList.get(position));
            }
        });
    }

    private void doPlayVideo(MFile mFile) {
        doViewVideo(mFile.getUrl());
    }

    private void doAddVideo() {
        NetHelper.getInstance().doAddVideo(uploadFile, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                uploadFile = responseInfo.getmFile();
                // The add response's MFile, not the upload's, is the entry kept in the list.
                videoList.add(uploadFile);
                videoListAdapter.notifyDataSetChanged();
                isEdit = true;
                resetView();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VideoListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VideoListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doChooseVideo() {
        Intent intentFromRecord = new Intent();
        intentFromRecord.setType("video/*");
        intentFromRecord.setAction(Intent.ACTION_GET_CONTENT);
        intentFromRecord.putExtra("return-data", true);
        // Request code 3 is the case matched in onActivityResult.
        startActivityForResult(intentFromRecord, 3);
    }

    private void doDeleteVoice(MFile voice) {
        // Only forwards to doDeleteVideo.
        doDeleteVideo(voice);
    }

    private void doDeleteVideo(final MFile video) {
        showProgressDialog(false, false);
        NetHelper.getInstance().doDeleteVideo(video, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // Removes the same instance that was taken from the list by position.
                videoList.remove(video);
                videoListAdapter.notifyDataSetChanged();
                isEdit = true;
                resetView();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VideoListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VideoListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

}
