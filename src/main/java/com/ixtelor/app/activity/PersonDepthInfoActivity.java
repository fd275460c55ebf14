/*
 * Shows a person's extended profile: a video cover, an audio count, body and background facts,
 * links, contact entries and a description, and lets each part be edited in its own screen.
 * onCreate binds the views, wires click handlers with the edit entry points disabled, then fetches
 * the profile; the success callback copies it into the fields, enables the buttons and redraws
 * every section. Each click serializes its slice of state into a Bundle under the extra key
 * "Bundle" and starts an editor with a fixed request code. onActivityResult decodes the returned
 * slice under the same key and redraws only that section. The fields are the shared state read
 * both when editors are launched and when sections are redrawn.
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
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.ContactInfo;
import com.ixtelor.app.model.Interest;
import com.ixtelor.app.model.Link;
import com.ixtelor.app.model.PersonDepthInfo;
import com.ixtelor.app.model.Talent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PersonDepthInfoActivity extends BaseActivity
{
    /**
     * Each field below is filled by ButterKnife.inject and must stay non-private for that; they
     * are null until inject runs in onCreate.
     */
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
    @InjectView(R.id.btn_depth_info)
    Button btn_depth_info;
    @InjectView(R.id.layout_depth_info)
    LinearLayout layout_depth_info;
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

    // 封面宽度
    private int screenWidth;

    /**
     * Created once in initData and afterwards only cleared and refilled, never reassigned, so they
     * stay non-null for the rest of the activity's life once initData has run.
     */
    private List<MFile> videoList;
    private List<MFile> audioList;
    private List<Link> linkList;
    /**
     * Replaced wholesale by the server response or by an editor's result; it is null until the
     * fetch succeeds, and resetDepthData needs it to be non-null.
     */
    private PersonDepthInfo personDepthInfo;
    private ContactInfo contactInfo;
    private String description;
    /**
     * Raw options string from the fetch response, only passed on to the depth-info editor and not
     * parsed here.
     */
    private String options;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: the layout must be set before ButterKnife.inject can find the views, and
        // inject must run before setListener touches the fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_depth_info);
        setTitleText(getString(R.string.title_activity_person_depth_info));
        setLeft1Visibility(true);
        ButterKnife.inject(this);

        initView();
        setListener();
        // initData runs after setListener so that the all-disabled state set there is in place
        // before the request starts.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editors leave all state untouched; only RESULT_OK results are
        // applied.
        if (resultCode == Activity.RESULT_OK)
        {
            Bundle bundle = data.getBundleExtra("Bundle");
            // Each case mirrors the request code used by one do* method (21 video, 22 audio, 19
            // depth info, 10 links, 13 contact, 14 description) and reads back the same Bundle key
            // that method wrote. An unknown code matches no case and does nothing.
            switch (requestCode)
            {
                case 21:
                    if (bundle != null)
                    {
                        // The list is cleared and refilled in place rather than reassigned, and
                        // only this section is redrawn.
                        videoList.clear();
                        videoList.addAll(JSON.parseArray(bundle.getString("VideoList"), MFile.class));
                        resetVideoData();
                    }
                    break;
                case 22:
                    if (bundle != null)
                    {
                        audioList.clear();
                        audioList.addAll(JSON.parseArray(bundle.getString("AudioList"), MFile.class));
                        resetAudioData();
                    }
                    break;
                case 19:
                    if (bundle != null)
                    {
                        // Unlike the lists, the object is replaced; the other sections keep
                        // showing their own state, which this redraw does not touch.
                        personDepthInfo = JSON.parseObject(bundle.getString("PersonDepthInfo"), PersonDepthInfo.class);
                        resetDepthData();
                    }
                    break;
                case 10:
                    if (bundle != null)
                    {
                        linkList.clear();
                        linkList.addAll(JSON.parseArray(bundle.getString("LinkList"), Link.class));
                        resetLinkData();
                    }
                    break;
                case 13:
                    if (bundle != null)
                    {
                        contactInfo = JSON.parseObject(bundle.getString("ContactInfo"), ContactInfo.class);
                        resetContactInfoData();
                    }
                    break;
                case 14:
                    if (bundle != null)
                    {
                        description = bundle.getString("Description");
                        resetDescriptionData();
                    }
                    break;
            }
        }
    }

    private void initView()
    {
    }

    private void setListener()
    {
        layout_close_tips_head.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // GONE makes the tip header give up its space as well; nothing in this class shows
                // it again.
                layout_tips_head.setVisibility(View.GONE);
            }
        });

        img_cover.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doVideo();
            }
        });

        btn_audio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doAudio();
            }
        });

        btn_depth_info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doPersonDepthInfo();
            }
        });

        btn_link.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doLink();
            }
        });

        btn_contact_info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doContactInfo();
            }
        });

        btn_description.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doDescription();
            }
        });

        // All edit entry points start disabled, so none can be opened before the profile loads.
        setViewEnable(false);
    }

    private void initData()
    {
        // Read once; resetVideoData uses it to size the cover.
        screenWidth = getScreenWidth();
        videoList = new ArrayList<>();
        audioList = new ArrayList<>();
        linkList = new ArrayList<>();

        // The lists must exist before this call because its success callback clears and fills
        // them.
        getPersonDepthInfo();

        // Re-enables only the description button, so the description editor can be opened even if
        // the fetch fails. The other entry points wait for setViewEnable(true) in the success
        // callback.
        btn_description.setEnabled(true);
    }

    /**
     * Covers the six clickable entry points; the tip close control is left out and stays usable.
     */
    private void setViewEnable(boolean isEnable)
    {
        img_cover.setEnabled(isEnable);
        btn_audio.setEnabled(isEnable);
        btn_depth_info.setEnabled(isEnable);
        btn_link.setEnabled(isEnable);
        btn_contact_info.setEnabled(isEnable);
        btn_description.setEnabled(isEnable);
    }

    private void resetVideoData()
    {
        // Only the first video's cover is shown. An empty list resets the image to transparent
        // instead of leaving the old cover.
        if (!BaseUtils.isEmptyList(videoList))
        {
            // The cover is decoded at full screen width and half that height, for example 1080
            // wide gives 1080 by 540, and centerCrop fills that 2:1 box. The transparent colour is
            // used both while loading and on error.
            Picasso.with(this).load(videoList.get(0).getCover()).placeholder(R.color.transparent).error(R.color.transparent).resize(screenWidth, screenWidth / 2).centerCrop().into(img_cover);
        } else
        {
            img_cover.setImageResource(R.color.transparent);
        }
    }

    private void resetAudioData()
    {
        if (!BaseUtils.isEmptyList(audioList))
        {
            // The count is turned into a String with + "" for the format argument, so three files
            // put "3" into the tip text.
            tv_audio_tips.setText(getString(R.string.tips_person_depth_info_audio_size, audioList.size() + ""));
            tv_audio_tips.setVisibility(View.VISIBLE);
        } else
        {
            tv_audio_tips.setText(null);
            tv_audio_tips.setVisibility(View.GONE);
        }
    }

    private void resetDepthData()
    {
        // Rows are rebuilt from scratch on each call, so calling it again never duplicates
        // entries.
        layout_depth_info.removeAllViews();
        int height = personDepthInfo.getHeight();
        // Zero or negative height and weight are treated as unknown and get no row.
        if (height > 0)
        {
            addDepthInfoData(getString(R.string.height), height + getString(R.string.height_unit));
        }
        int weight = personDepthInfo.getWeight();
        if (weight > 0)
        {
            addDepthInfoData(getString(R.string.weight), weight + getString(R.string.weight_unit));
        }
        List<Interest> interestList = personDepthInfo.getInterests();
        if (!BaseUtils.isEmptyList(interestList))
        {
            // Each name is appended with a trailing comma, then the last character is cut: names a
            // and b give "a,b," and then "a,b". The list is non-empty here, so the string is at
            // least one comma long and the substring end cannot go negative.
            String content = "";
            for (Interest interest : interestList)
            {
                content += interest.getName() + ",";
            }
            content = content.substring(0, content.length() - 1);
            addDepthInfoData(getString(R.string.interest), content);
        }
        int count_job_years = personDepthInfo.getCount_job_years();
        if (count_job_years > 0)
        {
            addDepthInfoData(getString(R.string.count_job_years), count_job_years + getString(R.string.year));
        }
        // The three yes/no facts always get a row showing have or no-have, unlike the numeric
        // fields, which are skipped when zero.
        addDepthInfoData(getString(R.string.health_cert), personDepthInfo.isHas_health_cert() ? getString(R.string.have) : getString(R.string.no_have));
        addDepthInfoData(getString(R.string.disease), personDepthInfo.isHad_disease() ? getString(R.string.have) : getString(R.string.no_have));
        addDepthInfoData(getString(R.string.criminal_records), personDepthInfo.isHas_criminal_records() ? getString(R.string.have) : getString(R.string.no_have));
        List<Talent> talentList = personDepthInfo.getTalents();
        if (!BaseUtils.isEmptyList(talentList))
        {
            String content = "";
            for (Talent talent : talentList)
            {
                content += talent.getName() + ",";
            }
            content = content.substring(0, content.length() - 1);
            addDepthInfoData(getString(R.string.talent), content);
        }
        List<Address> addressList = personDepthInfo.getAddresses();
        if (!BaseUtils.isEmptyList(addressList))
        {
            // Only the first address's detail is shown, even if several are stored.
            addDepthInfoData(getString(R.string.address), addressList.get(0).getDetail());
        }
    }

    private void addDepthInfoData(String title, String content)
    {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied; the
        // container supplies default params when the row is added below.
        View view = View.inflate(this, R.layout.item_info_display_horizontal, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);

        layout_depth_info.addView(view);
    }

    private void resetLinkData()
    {
        layout_link.removeAllViews();
        // Adds one row per link in list order, with the name as title and the URL as content; an
        // empty list leaves the section blank.
        for (int i = 0; i < linkList.size(); i++)
        {
            Link link = linkList.get(i);
            String title = link.getName();
            String content = link.getUrl();
            addLinkData(title, content);
        }
    }

    private void addLinkData(String title, String content)
    {
        View view = View.inflate(this, R.layout.item_info_display_horizontal, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);

        layout_link.addView(view);
    }

    private void resetContactInfoData()
    {
        // Each contact entry is added only when non-empty and in a fixed order, so a contact with
        // no values leaves the section empty.
        layout_contact_info.removeAllViews();
        String weixin = contactInfo.getWeixin();
        if (!TextUtils.isEmpty(weixin))
        {
            addContactInfoData(getString(R.string.wechat), weixin);
        }
        String qq = contactInfo.getQq();
        if (!TextUtils.isEmpty(qq))
        {
            addContactInfoData(getString(R.string.qq), qq);
        }
        String weibo = contactInfo.getWeibo();
        if (!TextUtils.isEmpty(weibo))
        {
            addContactInfoData(getString(R.string.weibo), weibo);
        }
        String email = contactInfo.getEmail();
        if (!TextUtils.isEmpty(email))
        {
            addContactInfoData(getString(R.string.email), email);
        }
    }

    private void addContactInfoData(String title, String content)
    {
        View view = View.inflate(this, R.layout.item_info_display_horizontal, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);

        layout_contact_info.addView(view);
    }

    private void resetDescriptionData()
    {
        // A null description clears the text.
        tv_description.setText(description);
    }

    private void getPersonDepthInfo()
    {
        // Each of the three callbacks dismisses the progress dialog first, so it does not stay up
        // once the request has answered.
        showProgressDialog(false, false);
        NetHelper.getInstance().getPersonDepthInfo(new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                dismissProgressDialog();
                personDepthInfo = responseInfo.getPersonDepthInfo();
                // options comes from the raw data object, not from the parsed PersonDepthInfo;
                // optString does not throw when the key is absent.
                options = responseInfo.getDataObj().optString("options");
                videoList.clear();
                videoList.addAll(personDepthInfo.getVideo());
                audioList.clear();
                audioList.addAll(personDepthInfo.getAudio());
                linkList.clear();
                linkList.addAll(personDepthInfo.getLinks());
                contactInfo = personDepthInfo.getContact();
                description = personDepthInfo.getDescription();

                // Buttons are enabled before the sections are drawn; every reset method reads the
                // fields just assigned above.
                setViewEnable(true);
                resetVideoData();
                resetAudioData();
                resetDepthData();
                resetLinkData();
                resetContactInfoData();
                resetDescriptionData();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                dismissProgressDialog();
                // onError shows the server's message, while onFailure below shows a fixed
                // network-error tip. In both cases every button except description stays disabled.
                showDialogOneButtonDefault(PersonDepthInfoActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonDepthInfoActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    private void doVideo()
    {
        Intent intent = new Intent(PersonDepthInfoActivity.this, VideoListActivity.class);
        Bundle bundle = new Bundle();
        // The editor gets the current list as JSON. onActivityResult reads an edited list back
        // under the same key for code 21.
        bundle.putString("VideoList", JSON.toJSONString(videoList));
        intent.putExtra("Bundle", bundle);

        startActivityForResult(intent, 21);
    }

    private void doAudio()
    {
        Intent intent = new Intent(PersonDepthInfoActivity.this, VoiceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("AudioList", JSON.toJSONString(audioList));
        intent.putExtra("Bundle", bundle);

        startActivityForResult(intent, 22);
    }

    private void doPersonDepthInfo()
    {
        Intent intent = new Intent(PersonDepthInfoActivity.this, PersonDepthInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PersonDepthInfo", JSON.toJSONString(personDepthInfo));
        // The depth editor also receives the options string saved from the fetch response.
        bundle.putString("PersonDepthInfoOptions", options);
        intent.putExtra("Bundle", bundle);

        startActivityForResult(intent, 19);
    }

    private void doLink()
    {
        Intent intent = new Intent(PersonDepthInfoActivity.this, LinkListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LinkList", JSON.toJSONString(linkList));
        intent.putExtra("Bundle", bundle);

        startActivityForResult(intent, 10);
    }

    private void doContactInfo()
    {
        Intent intent = new Intent(PersonDepthInfoActivity.this, ContactInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ContactInfo", JSON.toJSONString(contactInfo));
        intent.putExtra("Bundle", bundle);

        startActivityForResult(intent, 13);
    }

    private void doDescription()
    {
        Intent intent = new Intent(PersonDepthInfoActivity.this, DescriptionEditActivity.class);
        Bundle bundle = new Bundle();
        // The description is passed as a plain string, not JSON, matching the plain getString in
        // the code 14 case.
        bundle.putString("Description", description);
        intent.putExtra("Bundle", bundle);

        startActivityForResult(intent, 14);
    }
}
