/*
 * Shows one organization's extra profile: a cover picture from the first video, an audio count, a
 * list of links, contact rows and a description. onCreate binds the views, wires click handlers
 * with the launch controls disabled, creates the three lists and fetches the data once. onSuccess
 * copies the response into the shared fields, enables the controls and runs the five reset
 * methods. Each control opens another activity for result, passing its section as JSON in a Bundle
 * under the extra "Bundle". onActivityResult reads that key and request code back, replaces only
 * that section's field and redraws it.
 */
package com.ixtelor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixtelor.app.model.ContactInfo;
import com.ixtelor.app.model.Link;
import com.ixtelor.app.model.OrgDepthInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrgDepthInfoActivity extends BaseActivity {

    @InjectView(R.id.layout_tips_head)
    View layout_tips_head;

    @InjectView(R.id.layout_close_tips_head)
    View layout_close_tips_head;

    @InjectView(R.id.img_cover)
    ImageView img_cover;

    @InjectView(R.id.btn_audio)
    Button btn_audio;

    @InjectView(R.id.tv_audio_tips)
    TextView tv_audio_tips;

    @InjectView(R.id.btn_link)
    Button btn_link;

    @InjectView(R.id.layout_link)
    LinearLayout layout_link;

    @InjectView(R.id.btn_contact_info)
    Button btn_contact_info;

    @InjectView(R.id.layout_contact_info)
    LinearLayout layout_contact_info;

    @InjectView(R.id.btn_description)
    Button btn_description;

    @InjectView(R.id.tv_description)
    TextView tv_description;

    /**
     * Read once in initData and used only to size the cover image in resetVideoData.
     */
    private int screenWidth;
    /**
     * The three lists are created once in initData and afterwards only cleared and refilled, so
     * the same instances live for the whole activity.
     */
    private List<MFile> videoList;
    private List<MFile> audioList;
    private List<Link> linkList;
    /**
     * Replaced wholesale rather than edited in place, either by onSuccess or by the contact
     * editor's result.
     */
    private ContactInfo contactInfo;
    private String description;

    /**
     * Holds the latest server response; the sections render from the copied fields above, not from
     * this object.
     */
    private OrgDepthInfo orgDepthInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_depth_info);

        setTitleText(getString(R.string.title_activity_org_depth_info));
        setLeft1Visibility(true);

        // Must follow setContentView so the ids exist, and precede setListener, which dereferences
        // the injected fields.
        ButterKnife.inject(this);

        initView();

        setListener();

        // Runs last because it creates the lists that the network callback and onActivityResult
        // fill.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled editor leaves every section unchanged; only RESULT_OK with a non-null
        // "Bundle" extra replaces data.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("Bundle");
            // Request codes pair with the launchers below: 21 video, 22 audio, 10 links, 13
            // contact info, 14 description. Each case reads the same key its launcher wrote and
            // redraws just that section.
            switch (requestCode) {
                case 21:
                    if (bundle != null) {
                        // Clearing before addAll keeps the same list instance for later launches.
                        // An empty JSON array leaves the list empty, and resetVideoData then falls
                        // back to the transparent image.
                        videoList.clear();
                        videoList.addAll(JSON.parseArray(bundle.getString("VideoList"), MFile.class));
                        resetVideoData();
                    }
                    break;
                case 22:
                    if (bundle != null) {
                        audioList.clear();
                        audioList.addAll(JSON.parseArray(bundle.getString("AudioList"), MFile.class));
                        resetAudioData();
                    }
                    break;
                case 10:
                    if (bundle != null) {
                        linkList.clear();
                        linkList.addAll(JSON.parseArray(bundle.getString("LinkList"), Link.class));
                        resetLinkData();
                    }
                    break;
                case 13:
                    if (bundle != null) {
                        // Unlike the lists, contact info is swapped for a newly parsed object.
                        contactInfo = JSON.parseObject(bundle.getString("ContactInfo"), ContactInfo.class);
                        resetContactInfoData();
                    }
                    break;
                case 14:
                    if (bundle != null) {
                        description = bundle.getString("Description");
                        resetDescriptionData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {

    }

    private void setListener() {
        // GONE also removes the header's layout space, and nothing in this class shows it again.
        layout_close_tips_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_tips_head.setVisibility(View.GONE);
            }
        });

        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVideo();
            }
        });

        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAudio();
            }
        });

        btn_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLink();
            }
        });

        btn_contact_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doContactInfo();
            }
        });

        btn_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDescription();
            }
        });

        // Link, contact info, description, the audio button and the cover image stay disabled
        // until the server data arrives.
        setViewEnable(false);
    }

    private void initData() {
        screenWidth = getScreenWidth();
        videoList = new ArrayList<MFile>();
        audioList = new ArrayList<MFile>();
        linkList = new ArrayList<Link>();

        getOrgDepthInfo();
        // Turned back on right after the request is sent, so the description editor can open
        // before the response. The other four controls wait for onSuccess and stay off if the
        // request errors or fails.
        btn_description.setEnabled(true);
    }

    /**
     * Toggles all five launch controls together; the tips-close area and the display views are
     * unaffected.
     */
    private void setViewEnable(boolean isEnable) {
        img_cover.setEnabled(isEnable);
        btn_audio.setEnabled(isEnable);
        btn_link.setEnabled(isEnable);
        btn_contact_info.setEnabled(isEnable);
        btn_description.setEnabled(isEnable);
    }

    private void resetVideoData() {
        if (!BaseUtils.isEmptyList(videoList)) {
            // Only the first video's cover is shown, resized to full width by half that height and
            // center-cropped. For example, a width of 1080 gives 1080x540. The loading and error
            // states both show transparent.
            Picasso
                    .with(this)
                    .load(videoList.get(0).getCover())
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .resize(screenWidth, screenWidth / 2)
                    .centerCrop()
                    .into(img_cover);
        } else {
            // Clears the cover once the list is empty, so an old picture does not outlive the last
            // video.
            img_cover.setImageResource(R.color.transparent);
        }
    }

    private void resetAudioData() {
        if (!BaseUtils.isEmptyList(audioList)) {
            // The count is passed as a string argument to the format resource; for example, three
            // files gives "3".
            tv_audio_tips.setText(getString(R.string.tips_person_depth_info_audio_size, "" + audioList.size()));
        } else {
            tv_audio_tips.setText(null);
        }
    }

    private void resetLinkData() {
        // Rows are rebuilt from scratch on each call, so repeated results do not append
        // duplicates.
        layout_link.removeAllViews();

        for (int i = 0; i < linkList.size(); i++) {
            Link link = linkList.get(i);
            String title = link.getName();
            String content = link.getUrl();
            addLinkData(title, content);
        }
    }

    /**
     * Inflates one title/content row with no parent and appends it. The link name becomes the
     * title and the URL the content.
     */
    private void addLinkData(String title, String content) {
        View view = View.inflate(this, R.layout.item_info_display_horizontal, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_title.setText(title);
        tv_content.setText(content);

        layout_link.addView(view);
    }

    private void resetContactInfoData() {
        // Adds a row only for each non-empty field, always in the order WeChat, QQ, Weibo, email.
        // If every field is empty, the section stays blank.
        layout_contact_info.removeAllViews();

        String weixin = contactInfo.getWeixin();
        if (!TextUtils.isEmpty(weixin)) {
            addContactInfoData(getString(R.string.wechat), weixin);
        }
        String qq = contactInfo.getQq();
        if (!TextUtils.isEmpty(qq)) {
            addContactInfoData(getString(R.string.qq), qq);
        }
        String weibo = contactInfo.getWeibo();
        if (!TextUtils.isEmpty(weibo)) {
            addContactInfoData(getString(R.string.weibo), weibo);
        }
        String email = contactInfo.getEmail();
        if (!TextUtils.isEmpty(email)) {
            addContactInfoData(getString(R.string.email), email);
        }
    }

    private void addContactInfoData(String title, String content) {
        View view = View.inflate(this, R.layout.item_info_display_horizontal, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_title.setText(title);
        tv_content.setText(content);

        layout_contact_info.addView(view);
    }

    private void resetDescriptionData() {
        tv_description.setText(description);
    }

    private void getOrgDepthInfo() {
        // The progress dialog stays up until one of the three callbacks dismisses it.
        showProgressDialog(false, false);
        NetHelper.getInstance().getOrgDepthInfo(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();

                // The response is copied into the fields before setViewEnable and the resets, so
                // any launch after this passes the loaded data.
                orgDepthInfo = responseInfo.getOrgDepthInfo();

                videoList.clear();
                videoList.addAll(orgDepthInfo.getVideo());

                audioList.clear();
                audioList.addAll(orgDepthInfo.getAudio());

                linkList.clear();
                linkList.addAll(orgDepthInfo.getLinks());

                contactInfo = orgDepthInfo.getContact();

                description = orgDepthInfo.getDescription();

                setViewEnable(true);

                resetVideoData();
                resetAudioData();
                resetLinkData();
                resetContactInfoData();
                resetDescriptionData();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // onError shows the server's own message, while onFailure below shows the generic
                // network tip. In both cases the four data-dependent controls stay disabled and
                // nothing retries.
                showDialogOneButtonDefault(OrgDepthInfoActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(OrgDepthInfoActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doVideo() {
        Intent intent = new Intent(this, VideoListActivity.class);
        Bundle bundle = new Bundle();
        // The key "VideoList" and request code 21 must match the case that reads the result back.
        bundle.putString("VideoList", JSON.toJSONString(videoList));
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 21);
    }

    private void doAudio() {
        Intent intent = new Intent(this, VoiceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("AudioList", JSON.toJSONString(audioList));
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 22);
    }

    private void doLink() {
        Intent intent = new Intent(this, LinkListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LinkList", JSON.toJSONString(linkList));
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 10);
    }

    private void doContactInfo() {
        Intent intent = new Intent(this, ContactInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ContactInfo", JSON.toJSONString(contactInfo));
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 13);
    }

    private void doDescription() {
        Intent intent = new Intent(this, DescriptionEditActivity.class);
        Bundle bundle = new Bundle();
        // The description is sent as a plain string, not JSON, and comes back under the same key
        // with request code 14.
        bundle.putString("Description", description);
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 14);
    }

}
