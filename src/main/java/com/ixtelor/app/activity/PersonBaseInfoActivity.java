/*
 * Shows a person's cover image, base-info fields and work-experience list, loads them from
 * NetHelper, and opens screens that return edited data. onCreate binds the views, disables both
 * buttons and then starts two requests. Each successful request stores its data, enables its own
 * button and redraws its section. Clicks start other screens with request codes 23, 18 and 7, and
 * onActivityResult uses that code to decide which part of the returned "Bundle" to parse and which
 * section to redraw. The fields personBaseInfo, options, cover and workExperienceList are shared
 * between the network callbacks, the redraw methods and the click handlers.
 */
package com.ixtelor.app.activity;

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
import com.base.utils.BaseUtils;
import com.base.utils.net.NetHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.app.R;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.Blood;
import com.ixtelor.app.model.Degree;
import com.ixtelor.app.model.Figure;
import com.ixtelor.app.model.Horoscope;
import com.ixtelor.app.model.HoroscopeChinese;
import com.ixtelor.app.model.Language;
import com.ixtelor.app.model.PersonBaseInfo;
import com.ixtelor.app.model.WorkExperience;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人基本信息
 */
public class PersonBaseInfoActivity extends BaseActivity {
    // 头像
    @InjectView(R.id.img_cover)
    ImageView img_cover;
    // 基本信息
    @InjectView(R.id.btn_base_info)
    Button btn_base_info;
    @InjectView(R.id.layout_base_info)
    LinearLayout layout_base_info;
    // 工作经验
    @InjectView(R.id.btn_work_experience)
    Button btn_work_experience;
    @InjectView(R.id.layout_work_experience)
    LinearLayout layout_work_experience;

    /**
     * Comes from personBaseInfo after the base-info request, or from the "Cover" string that the
     * photo screen returns. An empty or null value shows a transparent image.
     */
    private String cover;// 头像URL
    private PersonBaseInfo personBaseInfo;// 基本信息
    /**
     * The raw "options" string from the response's data object, passed unchanged to the base-info
     * editor. It stays null until the base-info request succeeds.
     */
    private String options;// 基本信息选项
    private List<WorkExperience> workExperienceList;// 工作经验

    /**
     * Read once in initData and used to size the cover image at full width and half that height.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_base_info);
        setTitleText(getString(R.string.title_activity_person_base_info));
        setLeft1Visibility(true);

        // Runs after setContentView so the finder can locate the views. setListener disables the
        // buttons before initData starts the requests that enable them again.
        ButterKnife.inject(this);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves all state unchanged. In this branch the extras
        // are read from data, so data must be present.
        if (RESULT_OK == resultCode) {
            Bundle bundle = data.getBundleExtra("Bundle");
            switch (requestCode) {
                // Code 18 comes from doPersonBaseInfo. The whole object is replaced by the JSON
                // string stored under "PersonBaseInfo", and then the rows are rebuilt.
                case 18: {
                    if (null != bundle) {
                        personBaseInfo = JSON.parseObject(
                                bundle.getString("PersonBaseInfo"),
                                PersonBaseInfo.class
                        );
                        resetBaseInfoData();
                    }
                    break;
                }
                // Code 7 comes from doWorkExperienceList. The existing list instance is cleared
                // and refilled, so code that holds this list sees the new entries.
                case 7: {
                    if (null != bundle) {
                        workExperienceList.clear();
                        workExperienceList.addAll(JSON.parseArray(
                                bundle.getString("WorkExperienceList"),
                                WorkExperience.class
                        ));
                        resetWorkExperienceListData();
                    }
                    break;
                }
                // Code 23 comes from doPhoto. Only the cover URL changes, and only the image is
                // reloaded.
                case 23: {
                    if (null != bundle) {
                        cover = bundle.getString("Cover");
                        resetPhotoData();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Runs after every result, whatever the result code or request code.
        MainActivity.instance.getStoreStatus();
    }

    private void initView() {

    }

    /**
     * 初始化监听
     */
    private void setListener() {
        // 改Cover
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPhoto();
            }
        });
        // 个人基本信息
        btn_base_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPersonBaseInfo();
            }
        });
        // 工作经历
        btn_work_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWorkExperienceList();
            }
        });
        // Both buttons stay disabled until their data has loaded. Each success callback enables
        // only its own button, so an editor cannot be opened while personBaseInfo or options is
        // still unset.
        setViewEnable(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        screenWidth = getScreenWidth();
        // Created before the request starts, because the success callback and onActivityResult
        // clear and fill this list rather than assign a new one.
        workExperienceList = new ArrayList<>();
        getPersonBaseInfo();// 加载个人基本信息数据
        getWorkExperienceList();// 加载工作经历
    }

    /**
     * 设置按钮是否可用
     */
    private void setViewEnable(boolean isEnable) {
        btn_base_info.setEnabled(isEnable);
        btn_work_experience.setEnabled(isEnable);
    }

    /**
     * 重新设置头像
     */
    private void resetPhotoData() {
        // With screenWidth 1080, the image is resized to 1080 by 540 and center-cropped. The same
        // transparent colour is shown while loading, on a load error, and when there is no URL.
        if (!TextUtils.isEmpty(cover)) {
            Picasso.with(this)
                    .load(cover)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .resize(screenWidth, screenWidth / 2)
                    .centerCrop()
                    .into(img_cover);
        } else {
            img_cover.setImageResource(R.color.transparent);
        }
    }

    /**
     * Clearing first keeps rows from piling up when this runs again after an edit. Each field adds
     * a row only when it has a value, so the number of rows varies.
     */
    private void resetBaseInfoData() {
        layout_base_info.removeAllViews();
        // 性别
        int gender = personBaseInfo.getGender();
        // A gender of 3 adds no row. A value of 1 shows the man string, and any other value shows
        // the woman string.
        if (gender != 3) {
            addBaseInfoData(
                    getString(R.string.gender),
                    gender == 1 ? getString(R.string.gender_man) : getString(R.string.gender_woman)
            );
        }
        // 出生地
        Address address = personBaseInfo.getBirth_province();
        if (address != null) {
            addBaseInfoData(
                    getString(R.string.birthplace),
                    address.getName()
            );
        }
        // 婚姻状态
        int marriage = personBaseInfo.getMarriage();
        // A marriage value of 0 adds no row. A value of 1 shows married, and any other value shows
        // unmarried.
        if (marriage != 0) {
            addBaseInfoData(
                    getString(R.string.marriage),
                    marriage == 1 ? getString(R.string.married) : getString(R.string.unmarried)
            );
        }
        // 出生日期
        String birthday = personBaseInfo.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            addBaseInfoData(
                    getString(R.string.birthday),
                    birthday
            );
        }
        // 星座
        Horoscope horoscope = personBaseInfo.getHoroscope();
        if (horoscope != null) {
            addBaseInfoData(
                    getString(R.string.horoscope),
                    horoscope.getName()
            );
        }
        // 属相
        HoroscopeChinese horoscopeChinese = personBaseInfo.getChinese_horoscope();
        if (horoscopeChinese != null) {
            addBaseInfoData(
                    getString(R.string.horoscope_chinese),
                    horoscopeChinese.getName()
            );
        }
        // 血型
        Blood blood = personBaseInfo.getBlood_type();
        if (blood != null) {
            addBaseInfoData(
                    getString(R.string.blood),
                    blood.getName()
            );
        }
        // 体型
        Figure figure = personBaseInfo.getFigure();
        if (figure != null) {
            addBaseInfoData(
                    getString(R.string.figure),
                    figure.getName()
            );
        }
        // 语言
        List<Language> langList = personBaseInfo.getLanguages();
        // The names are joined with commas and the trailing comma is cut off. For example,
        // ["English","French"] becomes "English,French,", which becomes "English,French". The list
        // is not empty, so at least one comma exists and the substring call stays in range.
        if (!BaseUtils.isEmptyList(langList)) {
            String language = "";
            for (Language lang : langList) {
                language += lang.getName() + ",";
            }
            language = language.substring(0, language.length() - 1);
            addBaseInfoData(
                    getString(R.string.language),
                    language
            );
        }
        // 学历
        Degree degree = personBaseInfo.getDegree();
        if (degree != null) {
            addBaseInfoData(
                    getString(R.string.degree),
                    degree.getName()
            );
        }
    }

    /**
     * The row is inflated with no parent and then appended, so rows appear in the order the calls
     * are made.
     */
    private void addBaseInfoData(String title, String content) {
        View view = View.inflate(this, R.layout.item_info_display_horizontal, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
        layout_base_info.addView(view);
    }

    private void resetWorkExperienceListData() {
        layout_work_experience.removeAllViews();
        int number = workExperienceList.size();
        // Every entry except the last gets a separator line. With three entries, lines show under
        // indexes 0 and 1 and are hidden under index 2. An empty list leaves the section blank.
        for (int i = 0; i < number; i++) {
            WorkExperience workExperience = workExperienceList.get(i);
            // The title reads "from - to", and the content puts the organization and the position
            // on two lines.
            String title = workExperience.getDate_from() + " - " + workExperience.getDate_to();
            String content = workExperience.getOrganization() + "\n" + workExperience.getPosition();
            addWorkExperienceData(title, content, i != number - 1);
        }
    }

    private void addWorkExperienceData(String title, String content, boolean isShowLine) {
        View view = View.inflate(this, R.layout.item_info_display_vertical, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        View layout_line = view.findViewById(R.id.layout_line);
        tv_title.setText(title);
        tv_content.setText(content);
        // GONE hides the last row's separator without keeping its space.
        layout_line.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        layout_work_experience.addView(view);
    }

    //==============================================================================================
    // 网络数据请求

    /**
     * 获取个人基本信息
     */
    private void getPersonBaseInfo() {
        showProgressDialog(false, false);

        NetHelper.getInstance().getPersonBaseInfo(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();

                // The cover URL is taken from the base info itself, so the image only loads after
                // this request succeeds.
                personBaseInfo = responseInfo.getPersonBaseInfo();
                options = responseInfo.getDataObj().optString("options");

                cover = personBaseInfo.getCover();
                // Only the base-info button is enabled here. The work-experience button depends on
                // its own request.
                btn_base_info.setEnabled(true);
                resetBaseInfoData();
                resetPhotoData();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // On a server error the response message is shown, and on a network failure a
                // generic tip is shown. In both cases the button stays disabled, so the editor
                // cannot be opened with missing data.
                showDialogOneButtonDefault(PersonBaseInfoActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    /**
     * 获取工作经历列表
     */
    private void getWorkExperienceList() {
        showProgressDialog(false, false);

        NetHelper.getInstance().getWorkExperienceList(new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                // The list is cleared and refilled in place, for the same reason it was created in
                // initData.
                workExperienceList.clear();
                workExperienceList.addAll(responseInfo.getWorkExperienceList());
                btn_work_experience.setEnabled(true);
                resetWorkExperienceListData();
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoActivity.this, responseInfo.getMessage(), false);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dismissProgressDialog();
                showDialogOneButtonDefault(PersonBaseInfoActivity.this, BaseInfo.net_error_tips, false);
            }
        });
    }

    //==============================================================================================
    // 用户操作事件

    /**
     * 相册
     */
    private void doPhoto() {
        Intent intent = new Intent(PersonBaseInfoActivity.this, PhotoListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PhotoType", 1);
        intent.putExtra("Bundle", bundle);
        // Request code 23 sends the result to the cover branch of onActivityResult.
        startActivityForResult(intent, 23);
    }

    /**
     * 个人基本信息
     */
    private void doPersonBaseInfo() {
        Intent intent = new Intent(PersonBaseInfoActivity.this, PersonBaseInfoEditActivity.class);
        Bundle bundle = new Bundle();
        // The current object is sent as JSON, and onActivityResult reads the edited version back
        // under the same "PersonBaseInfo" key. If the request never succeeded, options may still
        // be null here.
        bundle.putString("PersonBaseInfo", JSON.toJSONString(personBaseInfo));
        bundle.putString("PersonBaseInfoOptions", options);
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 18);
    }

    /**
     * 工作经历列表
     */
    private void doWorkExperienceList() {
        Intent intent = new Intent(PersonBaseInfoActivity.this, WorkExperienceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WorkExperienceList", JSON.toJSONString(workExperienceList));
        intent.putExtra("Bundle", bundle);
        // Request code 7 sends the result to the list branch, which reads "WorkExperienceList",
        // the same key used to send the list.
        startActivityForResult(intent, 7);
    }

}
