/*
 * Shows a list of MFile audio entries, plays or pauses them through MusicServiceHelper, and lets
 * the user add a picked audio file or delete an entry on the server. The list arrives as a JSON
 * array in the "AudioList" string of the "Bundle" extra. If anything was added or deleted, the
 * list goes back the same way as the result when the user presses back. Adding is two chained
 * requests: doUploadAudioFile sends the file, its onSuccess calls doAddAudio with the returned
 * MFile, and only that second success appends the entry. The music service is bound in onCreate
 * and unbound in onDestroy.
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
import com.ixtelor.app.adapter.VoiceListAdapter;
import com.ixtelor.app.utils.MusicServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceListActivity extends BaseActivity {

    @InjectView(R.id.lv_voice)
    ListView lv_voice;

    private TextView right_1;

    /**
     * Shared by reference with the adapter: add and remove act on this list, notifyDataSetChanged
     * redraws from it, and adapter positions index into it.
     */
    private List<MFile> audioList;
    private VoiceListAdapter voiceListAdapter;
    /**
     * Holds the MFile from the upload response until doAddAudio sends it, then is replaced by the
     * MFile that request returns.
     */
    private MFile uploadFile;
    private File audioFile;
    /**
     * Set once any add or delete succeeds; onBackPressed returns the list only when it is true.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_list);
        setTitleText(getString(R.string.title_activity_voice_list));
        setLeft1Visibility(true);
        // Must run before initData, which sets the adapter on lv_voice; initView must also precede
        // setListener, which uses the right_1 obtained there.
        ButterKnife.inject(this);
        initView();
        setListener();
        initData();

        MusicServiceHelper.doBindMusicService(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 2 is the one doChooseAudio starts the picker with.
                case 2: {
                    Uri audioUri = data.getData();
                    // The picked content Uri is turned into a file path by BaseUtils.getUriPath,
                    // and the upload starts straight away.
                    String path = BaseUtils.getUriPath(this, audioUri);
                    audioFile = new File(path);
                    Log.d("llx", audioFile.getAbsolutePath());
                    doUploadAudioFile(audioFile);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isEdit) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Uses the same "Bundle"/"AudioList" layout that initData reads. Without an edit no
            // result is set here.
            bundle.putString("AudioList", JSON.toJSONString(audioList));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        MusicServiceHelper.doUnBindMusicService();
        super.onDestroy();
    }

    private void resetView() {
        // The add button in the title bar is shown only while the list is empty. Once an entry
        // exists it is hidden, and a delete that empties the list shows it again.
        if (BaseUtils.isEmptyList(audioList)) {
            setRight1Visibility(true);
        } else {
            setRight1Visibility(false);
        }
    }

    private void doUploadAudioFile(File audioFile) {
        // The progress dialog opened here is not closed on upload success; it stays up through
        // doAddAudio, whose callbacks dismiss it.
        showProgressDialog(getString(R.string.tips_upload_prepare), false, false);
        NetHelper.getInstance().doUploadFile(audioFile, new NetRequestCallBack() {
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
                // progress is a fraction: 0.37 becomes 37 and shows "37%" in the loading text,
                // while 1.0 becomes 100 and switches to the success text. Negative values leave
                // the dialog unchanged.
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
                uploadFile = responseInfo.getmFile();
                doAddAudio();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VoiceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VoiceListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doAddAudio() {
        NetHelper.getInstance().doAddAudio(uploadFile, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                uploadFile = responseInfo.getmFile();
                // The MFile returned by the add request, not the uploaded one, is what enters the
                // list and what onBackPressed later serialises.
                audioList.add(uploadFile);
                voiceListAdapter.notifyDataSetChanged();
                isEdit = true;
                resetView();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VoiceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VoiceListActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * audio is final so the callback can remove that same object once the server confirms. The
     * list is untouched on error or failure.
     */
    private void doDeleteAudio(final MFile audio) {
        showProgressDialog(false, false);
        NetHelper.getInstance().doDeleteAudio(audio, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                audioList.remove(audio);
                voiceListAdapter.notifyDataSetChanged();
                isEdit = true;
                resetView();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VoiceListActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(VoiceListActivity.this, BaseInfo.net_error_tips, false);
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
                doChooseAudio();
            }
        });
    }

    private void initData() {
        audioList = new ArrayList<>();
        // Without the "Bundle" extra the list starts empty, which also leaves the add button
        // visible after resetView.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            audioList.addAll(JSON.parseArray(bundle.getString("AudioList"), MFile.class));
        }

        voiceListAdapter = new VoiceListAdapter(this, audioList);
        lv_voice.setAdapter(voiceListAdapter);

        setAdapterListener();

        resetView();
    }

    private void setAdapterListener() {
        // Both listeners look up the entry at the clicked position in audioList at click time, so
        // they see any adds or deletes made since the adapter was set.
        voiceListAdapter.setOnPlayAudioListener(new VoiceListAdapter.OnPlayAudioListener() {
            @Override
            public void onPlayAudio(int position) {
                doPlayAudio(audioList.get(position));
            }
        });
        voiceListAdapter.setOnDeleteClickListener(new VoiceListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                doDeleteVoice(audioList.get(position));
            }
        });
    }

    private void doPlayAudio(MFile mFile) {
        String url = mFile.getUrl();
        // Tapping the entry already loaded in the service toggles it: pause while playing, replay
        // otherwise. Any other entry's URL is handed to setUrl instead, with no separate play call
        // here.
        if (url.equals(MusicServiceHelper.getUrl())) {
            if (MusicServiceHelper.isPlaying()) {
                MusicServiceHelper.doPause();
            } else {
                MusicServiceHelper.doReplay();
            }
        } else {
            MusicServiceHelper.setUrl(url);
        }
    }

    private void doChooseAudio() {
        Intent intentFromRecord = new Intent();
        intentFromRecord.setType("audio/*");
        intentFromRecord.setAction(Intent.ACTION_GET_CONTENT);
        intentFromRecord.putExtra("return-data", true);

        startActivityForResult(intentFromRecord, 2);
    }

    private void doDeleteVoice(MFile mFile) {
        doDeleteAudio(mFile);
    }
}
