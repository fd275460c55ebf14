/*
 * Shows a web page in a MobileWebView and turns named notifications from the default
 * NotificationCenter into native screens or media actions. onCreate reads the url and title from
 * the "Bundle" extra, binds views and calls initView. initView completes the url, appends an
 * RSA-encrypted sid, loads the page and registers one observer under seven names. The observer
 * chooses its action by notification name and by a type id read from BaseInfo. onDestroy tears
 * down the web view, unregisters the observer and unbinds the music service that onCreate bound.
 */
package com.ixtelor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.BaseInfo;
import com.base.activity.BaseActivity;
import com.base.utils.RSAUtils;
import com.ixtelor.app.R;
import com.ixtelor.app.utils.MusicServiceHelper;
import com.view.webview.MobileWebView;
import com.view.webview.Params;
import com.view.webview.notification.Notification;
import com.view.webview.notification.NotificationCenter;
import com.view.webview.notification.NotificationObserver;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class SuperBrowserActivity extends BaseActivity {

    /**
     * Comes from the "PreviewUrl" bundle entry, and initView rewrites it in place with a scheme, a
     * query mark and the sid.
     */
    private String url;
    private String title;

    @InjectView(R.id.web)
    public MobileWebView webView;
    /**
     * Kept in a field so onDestroy can unregister the same instance from every name it was added
     * under.
     */
    private NotificationObserver notificationObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superbrowser);

        setLeft1Visibility(true);
        // Must run after setContentView so that R.id.web is in the view tree; otherwise the
        // injector throws.
        ButterKnife.inject(this);

        // Without the bundle, url stays null and initView's startsWith throws, so no page loads
        // and no observer is registered.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            url = bundle.getString("PreviewUrl");
            title = bundle.getString("PreviewTitle");
        }

        setTitleText(title);

        // Any failure in initView is only printed, and the activity stays open.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setListener();
        initData();

        // Bound here and unbound in onDestroy; the audio action in the observer drives this
        // service.
        MusicServiceHelper.doBindMusicService(SuperBrowserActivity.this, "");
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history, and the activity closes only when there is
        // no earlier page.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initView() throws Exception {
        webView.setDebug(true);
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "https://" + url;
        if (!url.contains("?")) url += "?";

        // The plain text is the token, the literal "@2@", and the current Unix time in whole
        // seconds (milliseconds divided by 1000).
        String content = BaseInfo.pp_token + "@2@" + System.currentTimeMillis() / 1000;
        String sid_encode;
        try {
            String sid = RSAUtils.rsaEncrypt(content);
            // The cipher text is URL-encoded so any reserved characters in it cannot split or end
            // the query parameter.
            sid_encode = URLEncoder.encode(sid, "UTF-8");
            url += ("&sid=" + sid_encode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The log masks the sid value: everything from "sid=" up to the next "&" becomes
        // "sid=***".
        LogUtil.e("SuperBrowser Url：" + url.replaceAll("sid=[^&]*", "sid=***"));
        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        notificationObserver = new NotificationObserver() {
            @Override
            public void onReceiveNotification(Notification notification) throws JSONException {
                Params params = notification.getParams();
                JSONObject data = new JSONObject();
                // data stays an empty object when there is no "data" param, so optString returns
                // "" for the url; getString in the photo case throws JSONException instead.
                if (params.getParam("data") != null) {
                    data = new JSONObject(params.getParam("data").toString());
                }
                LogUtil.e("notification_name=" + notification.getName());
                int type_id;
                // The store's type id wins when a store is set, otherwise it comes from
                // BaseInfo.me.
                if (BaseInfo.store == null) {
                    type_id = BaseInfo.me.getType_id();
                } else {
                    type_id = BaseInfo.store.getType_id();
                }
                LogUtil.e("type_id=" + type_id);
                switch (notification.getName()) {
                    // Share is registered but has no action.
                    case "HHX_NOTIFICATION_SHARE_ACTION":
                        break;
                    case "HHX_NOTIFICATION_FILL_SHOP_INFO_ACTION": {
                        Intent intent = null;
                        // A type id that matches neither constant leaves intent null, and nothing
                        // is started.
                        switch (type_id) {
                            case ChooseStoreTypeActivity.ORGANIZATION_TYPE:
                                intent = new Intent(SuperBrowserActivity.this, OrgBaseInfoActivity.class);
                                break;
                            case ChooseStoreTypeActivity.PERSONAL_TYPE:
                                intent = new Intent(SuperBrowserActivity.this, PersonBaseInfoActivity.class);
                                break;
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                    case "HHX_NOTIFICATION_IDENTIFY_ACTION":
                        if (type_id == 1) {
                            Intent intent_org = new Intent(SuperBrowserActivity.this, OrganizationCertificationActivity.class);
                            startActivity(intent_org);
                        } else if (type_id == 2) {
                            Intent intent_per = new Intent(SuperBrowserActivity.this, PersonalCertificationActivity.class);
                            startActivity(intent_per);
                        }
                        break;
                    case "HHX_NOTIFICATION_VIDEO_ACTION": {
                        String video_url = data.optString("url");
                        doViewVideo(video_url);
                    }
                    break;
                    case "HHX_NOTIFICATION_AUDIO_ACTION": {
                        String audio_url = data.optString("url");
                        String last_url = MusicServiceHelper.getUrl();
                        // Example: the same url as the helper's current one toggles between pause
                        // and replay, while a different url is handed to setUrl.
                        if (audio_url.equals(last_url)) {
                            if (MusicServiceHelper.isPlaying()) {
                                MusicServiceHelper.doPause();
                            } else {
                                MusicServiceHelper.doReplay();
                            }
                        } else {
                            MusicServiceHelper.setUrl(audio_url);
                        }
                    }
                    break;
                    case "HHX_NOTIFICATION_PHOTO_ACTION": {
                        String photo_url = data.getString("url");
                        doViewPhoto(photo_url);
                    }
                    break;
                    case "HHX_NOTIFICATION_GO_BACK_ACTION": {
                        finish();
                    }
                    break;
                }
            }
        };
        // One observer serves all seven names, so the single removeObserver call in onDestroy
        // detaches it.
        NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_SHARE_ACTION", notificationObserver);
        NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_FILL_SHOP_INFO_ACTION", notificationObserver);
        NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_IDENTIFY_ACTION", notificationObserver);
        NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_VIDEO_ACTION", notificationObserver);
        NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_AUDIO_ACTION", notificationObserver);
        NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PHOTO_ACTION", notificationObserver);
        NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_BACK_ACTION", notificationObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field lets onBackPressed's null check catch any later back press.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // The observer is null when initView threw before creating it.
        if (notificationObserver != null) {
            NotificationCenter.defaultCenter().removeObserver(notificationObserver);
        }
        MusicServiceHelper.doUnBindMusicService();
    }

    /**
     * Called from onCreate and has an empty body.
     */
    private void setListener() {

    }

    /**
     * Called last in onCreate and has an empty body.
     */
    private void initData() {

    }
}
