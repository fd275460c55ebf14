/*
 * Wraps each server endpoint the app uses in one method that builds a NetRequest from a path and
 * form parameters, posts it, and relays the outcome to a NetRequestCallBack the caller supplies.
 * Apart from getInstance and the add-or-modify dispatchers, each public method hands post an
 * anonymous callback. That callback logs the request URL and the response, and on success often
 * parses the JSON data field with fastjson into a model object or list stored on the
 * NetResponseInfo before calling the caller's onSuccess. Some success handlers also write
 * server-assigned ids back into the model the caller passed in, or update the store cached in
 * BaseInfo, so the caller already sees those changes inside its own onSuccess. onError and
 * onFailure are only logged and forwarded. The class is a singleton reached through getInstance
 * and has no fields of its own.
 */
package com.base.utils.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;
import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.Bank;
import com.ixtelor.app.model.Blood;
import com.ixtelor.app.model.Characteristics;
import com.ixtelor.app.model.ContactInfo;
import com.ixtelor.app.model.Degree;
import com.ixtelor.app.model.Figure;
import com.ixtelor.app.model.Guarantee;
import com.ixtelor.app.model.Horoscope;
import com.ixtelor.app.model.HoroscopeChinese;
import com.ixtelor.app.model.Interest;
import com.ixtelor.app.model.Language;
import com.ixtelor.app.model.Link;
import com.ixtelor.app.model.OrderDay;
import com.ixtelor.app.model.OrderHour;
import com.ixtelor.app.model.OrderMonth;
import com.ixtelor.app.model.OrgBaseInfo;
import com.ixtelor.app.model.OrgDepthInfo;
import com.ixtelor.app.model.PersonBaseInfo;
import com.ixtelor.app.model.PersonDepthInfo;
import com.ixtelor.app.model.PhotoSet;
import com.ixtelor.app.model.PhotoTemplate;
import com.ixtelor.app.model.PhotoTemplateGrid;
import com.ixtelor.app.model.Report;
import com.ixtelor.app.model.ServiceDetail;
import com.ixtelor.app.model.ServiceInfo;
import com.ixtelor.app.model.ServiceParam;
import com.ixtelor.app.model.ServiceParamValue;
import com.ixtelor.app.model.ServiceParamValueOption;
import com.ixtelor.app.model.ServicePrice;
import com.ixtelor.app.model.ServiceProcess;
import com.ixtelor.app.model.ServiceType;
import com.ixtelor.app.model.Staff;
import com.ixtelor.app.model.Store;
import com.ixtelor.app.model.Talent;
import com.ixtelor.app.model.User;
import com.ixtelor.app.model.Wallet;
import com.ixtelor.app.model.WorkExperience;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Has no fields, so all per-call state lives in the NetRequest and the anonymous callback each
 * method creates, and two calls share nothing through this object. Callers reach it only through
 * getInstance, because the constructor is private.
 */
public class NetHelper {
    /**
     * Returns the one instance held by NetHelperHolder. The JVM runs the holder's static
     * initializer once, on the first call here, so the object is created lazily and every caller
     * gets the same instance.
     */
    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    /**
     * Private so that the only instance is the one NetHelperHolder creates; nothing else in the
     * program can construct a second helper.
     */
    private NetHelper() {
    }

    /**
     * Sends the file to /file/upload under the parameter name uploadFile. Unlike every other
     * method in this class, its callback also relays onStart, onCancelled and onLoading, so the
     * caller can show upload progress. On success the data object is parsed into an MFile and
     * stored on responseInfo. MFile is the type that doAddAudio and doAddVideo take, and they send
     * its id as file_id.
     */
    public void doUploadFile(final File file, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/file/upload");
        request.addParam("uploadFile", file);
        // Raises the timeout for this request only. Most methods here never call setTimeOut, and
        // only this upload and the two photo-recognition calls set this same large value.
        request.setTimeOut(60000000);
        request.post(new NetRequestCallBack() {
            @Override
            public void onStart() {
                // The three progress-related overrides call super first, so whatever the base
                // NetRequestCallBack does by default still runs before the caller is told.
                super.onStart();
                LogUtil.i("onStart");
                callBack.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                LogUtil.e("onCancelled");
                callBack.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isUploading) {
                super.onLoading(total, current, progress, isUploading);
                // Logs progress as a whole percentage. For example, current 456 of total 1000 with
                // progress 0.456 logs "456 - 1000 == 45%", because the int cast drops the .6
                // rather than rounding it.
                LogUtil.i(current + " - " + total + " == " + (int) (progress * 100) + "%");
                callBack.onLoading(total, current, progress, isUploading);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                // Expects data to be a JSON object. Its text is reparsed by fastjson into an MFile
                // and attached to responseInfo before the caller's onSuccess runs, so the caller
                // reads the parsed file from responseInfo rather than parsing it again.
                responseInfo.setmFile(JSON.parseObject(responseInfo.getDataObj().toString(), MFile.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            // onError logs the URL, the server message and the raw result, then passes the same
            // two objects on unchanged. Every method below repeats this logging-and-forwarding
            // shape for onError.
            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            // onFailure logs only the URL and message, leaving out the result, and forwards
            // unchanged. This class only relays whichever of onError or onFailure it receives and
            // adds no retry or recovery of its own.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Posts the mobile number to /login/code and forwards the response without parsing it. Any
     * fields the caller needs from the reply must be read from responseInfo by the caller itself.
     */
    public void getLoginCode(String mobile, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/login/code");
        request.addParam("mobile", mobile);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends mobile, code and token to /login/verify exactly as given, with no check here for null
     * or empty values. The response is forwarded unparsed, so storing any login result is left to
     * the caller's onSuccess.
     */
    public void doLogin(String mobile, String code, String token, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/login/verify");
        request.addParam("mobile", mobile);
        request.addParam("code", code);
        request.addParam("token", token);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * 三方登录
     */
    public void doLogin3rd(String source, String open_id, String name, String avatar, int gender,
                           final NetRequestCallBack callBack) {
        // Posts the five identity fields to /login/3rd exactly as passed, with gender as an int
        // parameter, and forwards the response unparsed. Nothing on success is stored here; any
        // follow-up, such as the bind-phone calls below, is up to the caller.
        NetRequest request = new NetRequest("/login/3rd");
        request.addParam("source", source);
        request.addParam("open_id", open_id);
        request.addParam("name", name);
        request.addParam("avatar", avatar);
        request.addParam("gender", gender);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * 三方登录获取验证码
     */
    public void getBindPhoneCode(String mobile, final NetRequestCallBack callBack) {
        // Same request shape as getLoginCode but against /login/3rd/code. Only the mobile number
        // is sent, and the reply is forwarded unparsed.
        NetRequest request = new NetRequest("/login/3rd/code");
        request.addParam("mobile", mobile);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * 绑定手机号
     */
    public void doBindPhone(String mobile, String code, String token, int force, final NetRequestCallBack callBack) {
        // The code and token arguments go out as mobile_code and mobile_token, not as code and
        // token like in doLogin, so the two methods don't take the same parameter names on the
        // wire. force is sent as whatever int the caller passes, with no range check here.
        NetRequest request = new NetRequest("/login/3rd/bind");
        request.addParam("mobile", mobile);
        request.addParam("mobile_code", code);
        request.addParam("mobile_token", token);
        request.addParam("force", force);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Takes no parameters. On success the whole data object is parsed into a Wallet on
     * responseInfo, which assumes data is an object and not an array or absent.
     */
    public void getWalletInfo(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/info");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setWallet(
                        JSON.parseObject(responseInfo.getDataObj().toString(), Wallet.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Requests one page of wallet reports for a given year and month. page is the caller's index
     * and size always comes from BaseInfo.pageAmount, so every page request in the app uses the
     * same page size.
     */
    public void getWalletReportList(int year, int month, int pageIndex, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/report");
        request.addParam("year", year);
        request.addParam("month", month);
        request.addParam("page", pageIndex);
        request.addParam("size", BaseInfo.pageAmount);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                // The rows sit two levels down, at data.logs.list. Only that array is parsed into
                // Report objects; any other fields inside logs or data stay reachable only through
                // the raw result on responseInfo.
                responseInfo.setWalletReportList(JSON.parseArray(
                        responseInfo.getDataObj().optJSONObject("logs").optJSONArray("list").toString(), Report.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Posts /wallet/verifyCode with no parameters and forwards the reply unparsed. doSetPassword
     * is the method here that later sends a mobile_code and mobile_token pair to the wallet
     * password endpoint.
     */
    public void getPasswordCode(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/verifyCode");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the code, its token and the new password as plain form fields. The password is posted
     * exactly as the caller passes it, and this method does no length or format validation.
     */
    public void doSetPassword(String mobile_code, String mobile_token, String password,
                              final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/setPassword");
        request.addParam("mobile_code", mobile_code);
        request.addParam("mobile_token", mobile_token);
        request.addParam("password", password);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Removes one wallet account by account_id; doWithdraw sends an id under this same parameter
     * name. The response is forwarded unparsed, so the caller must refresh any account list it
     * shows.
     */
    public void doRemoveWalletAccount(String account_id, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/removeAccount");
        request.addParam("account_id", account_id);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends number to /wallet/accountBank and parses the data object into a Bank on responseInfo.
     * A Bank id is the kind of value doAddAccountBank sends as bank_id.
     */
    public void getBankInfo(String number, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/accountBank");
        request.addParam("number", number);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setBank(
                        JSON.parseObject(responseInfo.getDataObj().toString(), Bank.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Posts /wallet/mobileCode with no parameters. It targets a different path from
     * getPasswordCode, and like that method it does not parse the reply.
     */
    public void getWalletCode(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/mobileCode");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Adding an Alipay account needs a mobile_code and mobile_token pair, the same fields that
     * doSetPassword and doWithdraw send.
     */
    public void doAddAccountAlipay(String mobile_token, String mobile_code, String name, String account,
                                   final NetRequestCallBack callBack) {
        // The token argument comes before the code argument here, the reverse of doSetPassword's
        // argument order, though both are sent under the same two parameter names. name and
        // account go out as given.
        NetRequest request = new NetRequest("/wallet/addAlipayAccount");
        request.addParam("mobile_token", mobile_token);
        request.addParam("mobile_code", mobile_code);
        request.addParam("name", name);
        request.addParam("account", account);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Uses the same token-then-code argument order as the other account call, plus name, number
     * and bank_id. bank_id is taken as a String and is not checked here against anything
     * getBankInfo returned.
     */
    public void doAddAccountBank(String mobile_token, String mobile_code, String name, String number, String bank_id,
                                 final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/addBankAccount");
        request.addParam("mobile_token", mobile_token);
        request.addParam("mobile_code", mobile_code);
        request.addParam("name", name);
        request.addParam("number", number);
        request.addParam("bank_id", bank_id);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * amount is a String and is posted without parsing or formatting, so whatever decimal text the
     * caller builds is exactly what the server receives. account_id uses the same parameter name
     * as doRemoveWalletAccount.
     */
    public void doWithdraw(String mobile_token, String mobile_code, String amount, String account_id,
                           final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/wallet/withdraw");
        request.addParam("mobile_token", mobile_token);
        request.addParam("mobile_code", mobile_code);
        request.addParam("amount", amount);
        request.addParam("account_id", account_id);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Chooses the path from user_id. A null or empty id goes to /user/me, and anything else goes
     * to /user/info. user_id is added in both cases, so the /user/me request still carries the
     * parameter, empty or null as given. Both paths parse the data object into a User on
     * responseInfo.
     */
    public void getUserInfo(String user_id, final NetRequestCallBack callBack) {
        String suffix;
        if (TextUtils.isEmpty(user_id)) {
            suffix = "/user/me";
        } else {
            suffix = "/user/info";
        }
        NetRequest request = new NetRequest(suffix);
        request.addParam("user_id", user_id);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setUser(
                        JSON.parseObject(responseInfo.getDataObj().toString(), User.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends a file id rather than image data, so the file has to exist on the server already.
     * doUploadFile is the method here that yields an MFile carrying such an id. The response is
     * forwarded unparsed.
     */
    public void doUpdateAvatar(String file_id, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/avatar/update");
        request.addParam("file_id", file_id);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Fetches the individual shop's base profile and parses data into a PersonBaseInfo.
     * doUpdatePersonBaseInfo sends an edited instance of that same model back.
     */
    public void getPersonBaseInfo(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/individual/info");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setPersonBaseInfo(
                        JSON.parseObject(responseInfo.getDataObj().toString(), PersonBaseInfo.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Creates a language entry by name. On success it overwrites the passed Language's id and name
     * with the server's values before the caller's onSuccess, so the caller's own object now
     * carries the server id. doUpdatePersonBaseInfo later joins those ids into languages.
     * optString gives an empty string for a missing key, so a reply without id leaves an empty id,
     * not null.
     */
    public void doAddLanguage(final Language language, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/language/add");
        request.addParam("name", language.getName());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                language.setId(responseInfo.getDataObj().optString("id"));
                language.setName(responseInfo.getDataObj().optString("name"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same add-by-name pattern as doAddLanguage. The caller's Figure gets the server id and name
     * before onSuccess, and that id is what doUpdatePersonBaseInfo sends as figure_id.
     */
    public void doAddFigure(final Figure figure, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/figure/add");
        request.addParam("name", figure.getName());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                figure.setId(responseInfo.getDataObj().optString("id"));
                figure.setName(responseInfo.getDataObj().optString("name"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * gender, marriage and birthday are always sent. Each lookup object (horoscope, chinese
     * horoscope, blood type, figure, degree) contributes only its id, and only when it is
     * non-null; a null object leaves that parameter out of the request entirely.
     */
    public void doUpdatePersonBaseInfo(PersonBaseInfo personBaseInfo, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/individual/info/update");
        request.addParam("gender", personBaseInfo.getGender());
        request.addParam("marriage", personBaseInfo.getMarriage());
        request.addParam("birthday", personBaseInfo.getBirthday());
        Horoscope horoscope = personBaseInfo.getHoroscope();
        if (horoscope != null) {
            request.addParam("horoscope", horoscope.getId());
        }
        HoroscopeChinese horoscopeChinese = personBaseInfo.getChinese_horoscope();
        if (horoscopeChinese != null) {
            request.addParam("chinese_horoscope", horoscopeChinese.getId());
        }
        Blood bloodType = personBaseInfo.getBlood_type();
        if (bloodType != null) {
            request.addParam("blood_type", bloodType.getId());
        }
        Figure figure = personBaseInfo.getFigure();
        if (figure != null) {
            request.addParam("figure_id", figure.getId());
        }
        Degree degree = personBaseInfo.getDegree();
        if (degree != null) {
            request.addParam("degree", degree.getId());
        }
        List<Language> languageList = personBaseInfo.getLanguages();
        // Joins the language ids into one comma-separated string. For example, ids 3 and 7 build
        // "3,7," and the final character is then cut to give "3,7". The cut only runs inside the
        // isEmptyList check, because it needs at least one appended id.
        if (!BaseUtils.isEmptyList(languageList)) {
            String text = "";
            for (Language language : languageList) {
                text += language.getId() + ",";
            }
            text = text.substring(0, text.length() - 1);
            request.addParam("languages", text);
        }
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Fetches the individual shop's deeper profile and parses data into a PersonDepthInfo, the
     * model that doUpdatePersonDepthInfo posts back.
     */
    public void getPersonDepthInfo(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/individual/profile");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setPersonDepthInfo(
                        JSON.parseObject(responseInfo.getDataObj().toString(), PersonDepthInfo.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same add-by-name pattern as doAddLanguage. The caller's Interest receives the server id and
     * name before onSuccess, and doUpdatePersonDepthInfo joins those ids into interest_ids.
     */
    public void doAddInterest(final Interest interest, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/interest/add");
        request.addParam("name", interest.getName());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                interest.setId(responseInfo.getDataObj().optString("id"));
                interest.setName(responseInfo.getDataObj().optString("name"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same add-by-name pattern. The caller's Talent receives the server id and name before
     * onSuccess, and doUpdatePersonDepthInfo joins those ids into talent_ids.
     */
    public void doAddTalent(final Talent talent, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/talent/add");
        request.addParam("name", talent.getName());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                talent.setId(responseInfo.getDataObj().optString("id"));
                talent.setName(responseInfo.getDataObj().optString("name"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * height, weight and count_job_years are sent as the getters return them. The interest and
     * talent lists are each joined into a comma-separated id string, and only when the list is not
     * empty, so an empty list omits that parameter rather than sending an empty value.
     */
    public void doUpdatePersonDepthInfo(PersonDepthInfo personDepthInfo, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/individual/profile/update");
        request.addParam("height", personDepthInfo.getHeight());
        request.addParam("weight", personDepthInfo.getWeight());
        List<Interest> interestList = personDepthInfo.getInterests();
        if (!BaseUtils.isEmptyList(interestList)) {
            String text = "";
            for (Interest interest : interestList) {
                text += interest.getId() + ",";
            }
            // Cuts the trailing comma, for example "4,11," becomes "4,11". This is only reached
            // when at least one id was appended.
            text = text.substring(0, text.length() - 1);
            request.addParam("interest_ids", text);
        }
        request.addParam("count_job_years", personDepthInfo.getCount_job_years());
        // The three flags are sent as 1 or 0 rather than true or false. For example, health cert
        // true, disease false and records false give has_health_cert=1, had_disease=0,
        // has_criminal_records=0.
        request.addParam("has_health_cert", personDepthInfo.isHas_health_cert() ? 1 : 0);
        request.addParam("had_disease", personDepthInfo.isHad_disease() ? 1 : 0);
        request.addParam("has_criminal_records", personDepthInfo.isHas_criminal_records() ? 1 : 0);
        List<Talent> talentList = personDepthInfo.getTalents();
        if (!BaseUtils.isEmptyList(talentList)) {
            String text = "";
            for (Talent talent : talentList) {
                text += talent.getId() + ",";
            }
            text = text.substring(0, text.length() - 1);
            request.addParam("talent_ids", text);
        }
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Fetches the organization shop's base info and parses data into an OrgBaseInfo, which
     * doUpdateOrgBaseInfo later posts back.
     */
    public void getOrgBaseInfo(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/organization/info");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setOrgBaseInfo(
                        JSON.parseObject(responseInfo.getDataObj().toString(), OrgBaseInfo.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same add-by-name pattern as doAddLanguage. The caller's Characteristics object gets the
     * server id and name before onSuccess, and doUpdateOrgBaseInfo joins those ids into
     * characteristic_ids.
     */
    public void doAddCharacteristics(final Characteristics characteristics, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/characteristics/add");
        request.addParam("name", characteristics.getName());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                characteristics.setId(responseInfo.getDataObj().optString("id"));
                characteristics.setName(responseInfo.getDataObj().optString("name"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * brand_name and registered_date are always sent. staff_id is added only when a Staff is set,
     * and characteristic_ids only when the list is non-empty, joined with commas, for example ids
     * 2 and 5 give "2,5".
     */
    public void doUpdateOrgBaseInfo(OrgBaseInfo orgBaseInfo, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/organization/info/update");
        request.addParam("brand_name", orgBaseInfo.getBrand_name());
        request.addParam("registered_date", orgBaseInfo.getRegistered_date());
        Staff staff = orgBaseInfo.getStaff();
        if (staff != null) {
            request.addParam("staff_id", staff.getId());
        }
        List<Characteristics> characteristicsList = orgBaseInfo.getCharacteristics();
        if (!BaseUtils.isEmptyList(characteristicsList)) {
            String text = "";
            for (Characteristics characteristics : characteristicsList) {
                text += characteristics.getId() + ",";
            }
            text = text.substring(0, text.length() - 1);
            request.addParam("characteristic_ids", text);
        }
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Fetches the organization's profile and parses data into an OrgDepthInfo on responseInfo. No
     * parameters are sent.
     */
    public void getOrgDepthInfo(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/organization/profile");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setOrgDepthInfo(
                        JSON.parseObject(responseInfo.getDataObj().toString(), OrgDepthInfo.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Routes on id. A null or empty id means the entry has not been saved, so it goes to
     * doAddWorkExperience, which fills the id in on success; after that, the same object routes to
     * doModifyWorkExperience. Calling this twice before the first add returns posts /resume/add
     * twice, because the id is still empty.
     */
    public void doAddOrModifyWorkExperience(WorkExperience workExperience, final NetRequestCallBack callBack) {
        if (TextUtils.isEmpty(workExperience.getId())) {
            doAddWorkExperience(workExperience, callBack);
        } else {
            doModifyWorkExperience(workExperience, callBack);
        }
    }

    /**
     * Posts the four fields to /resume/add. On success it stores the returned id on the caller's
     * WorkExperience, which is what later lets doAddOrModifyWorkExperience and
     * doDeleteWorkExperience address this entry.
     */
    public void doAddWorkExperience(final WorkExperience workExperience, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/resume/add");
        request.addParam("date_from", workExperience.getDate_from());
        request.addParam("date_to", workExperience.getDate_to());
        request.addParam("organization", workExperience.getOrganization());
        request.addParam("position", workExperience.getPosition());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                // Only the id is copied back. The dates, organization and position stay as the
                // caller set them, because the reply is not reparsed into the object.
                JSONObject data = responseInfo.getDataObj();
                workExperience.setId(data.optString("id"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the entry's id as resume_id. An entry that was never added has an empty or null id,
     * and this method sends it as is, with no check.
     */
    public void doDeleteWorkExperience(WorkExperience workExperience, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/resume/delete");
        request.addParam("resume_id", workExperience.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends resume_id together with all four editable fields, so every field is resent even if
     * only one changed. The caller's object is not modified on success.
     */
    public void doModifyWorkExperience(WorkExperience workExperience, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/resume/modify");
        request.addParam("resume_id", workExperience.getId());
        request.addParam("date_from", workExperience.getDate_from());
        request.addParam("date_to", workExperience.getDate_to());
        request.addParam("organization", workExperience.getOrganization());
        request.addParam("position", workExperience.getPosition());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Here data is an array rather than an object. It is parsed into WorkExperience items on
     * responseInfo, and each item carries the id used by modify and delete.
     */
    public void getWorkExperienceList(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/resume/mine");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setWorkExperienceList(
                        JSON.parseArray(responseInfo.getDataArr().toString(), WorkExperience.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same routing rule as doAddOrModifyWorkExperience: an empty or null id goes to doAddLink,
     * which fills in the id, and any other id goes to doModifyLink.
     */
    public void doAddOrModifyLink(Link link, final NetRequestCallBack callBack) {
        if (TextUtils.isEmpty(link.getId())) {
            doAddLink(link, callBack);
        } else {
            doModifyLink(link, callBack);
        }
    }

    /**
     * Posts name and url to /link/create. On success it copies only the returned id into the
     * caller's Link, so a later doAddOrModifyLink on the same object takes the modify path.
     */
    public void doAddLink(final Link link, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/link/create");
        request.addParam("name", link.getName());
        request.addParam("url", link.getUrl());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                JSONObject data = responseInfo.getDataObj();
                link.setId(data.optString("id"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the link's id as link_id. The response is forwarded unparsed, so removing the link
     * from any local list is the caller's job.
     */
    public void doDeleteLink(Link link, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/link/delete");
        request.addParam("link_id", link.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Resends link_id, name and url together. The caller's Link is left unchanged on success.
     */
    public void doModifyLink(Link link, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/link/modify");
        request.addParam("link_id", link.getId());
        request.addParam("name", link.getName());
        request.addParam("url", link.getUrl());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Parses the data array into Link items on responseInfo. Each item carries the id that
     * doModifyLink and doDeleteLink send as link_id.
     */
    public void getLinkList(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/link/mine");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setLinkList(
                        JSON.parseArray(responseInfo.getDataArr().toString(), Link.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Parses the shop's contact details from data into a ContactInfo, the model
     * doUpdateContactInfo posts back.
     */
    public void getContactInfo(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/contact");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setContactInfo(
                        JSON.parseObject(responseInfo.getDataObj().toString(), ContactInfo.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * All four contact fields are sent on every update, whatever their value, so the caller should
     * pass an object holding every field as it should end up, not only the changed ones.
     */
    public void doUpdateContactInfo(ContactInfo contactInfo, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/contact/update");
        request.addParam("weixin", contactInfo.getWeixin());
        request.addParam("qq", contactInfo.getQq());
        request.addParam("weibo", contactInfo.getWeibo());
        request.addParam("email", contactInfo.getEmail());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Updates the shop description.
     */
    public void doUpdateDescription(String description, final NetRequestCallBack callBack) {
        // Posts the text as the single description parameter and forwards the reply unparsed.
        NetRequest request = new NetRequest("/shop/description/update");
        request.addParam("description", description);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends type as an int with no check here on which values are allowed, and forwards the reply
     * unparsed.
     */
    public void doApplyStoreType(int type, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/apply/type");
        request.addParam("type", type);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends one file id to /photo/recognize/identify with the same long timeout as doUploadFile.
     * The recognition reply is forwarded unparsed, so the caller reads its fields from
     * responseInfo directly.
     */
    public void doIdenPhotoRecognize(String file_id, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/photo/recognize/identify");
        request.addParam("file_id", file_id);
        request.setTimeOut(60000000);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends two file ids, file_id_1 and file_id_2, to /shop/individual/identify in the order
     * given, and forwards the reply unparsed.
     */
    public void doIdenIndividual(String file_id_1, String file_id_2, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/individual/identify");
        request.addParam("file_id_1", file_id_1);
        request.addParam("file_id_2", file_id_2);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same as doIdenPhotoRecognize, including the long timeout, but posts to
     * /photo/recognize/license. The result is left unparsed for the caller.
     */
    public void doLicenseIdenPhotoRecognize(String file_id, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/photo/recognize/license");
        request.addParam("file_id", file_id);
        request.setTimeOut(60000000);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Posts a single file_id to /shop/organization/identify and forwards the reply unparsed.
     */
    public void doLicenseIdenIndividual(String file_id, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/organization/identify");
        request.addParam("file_id", file_id);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Fetches the shop's state and parses data into a Store. That Store is both attached to
     * responseInfo and cached globally.
     */
    public void getStoreStatus(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/state");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setStore(
                        JSON.parseObject(responseInfo.getDataObj().toString(), Store.class));
                // Caches the store in BaseInfo before the caller is told, so BaseInfo.store is
                // already current inside onSuccess. doOpenStore and doCloseStore update this
                // cached object when they succeed.
                BaseInfo.setStore(responseInfo.getStore());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * On success it only changes the local is_open flag, and only when getStoreStatus has cached a
     * store. With nothing cached, the server call still happens but nothing local changes. onError
     * and onFailure leave the flag as it was.
     */
    public void doOpenStore(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/open");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                if (BaseInfo.store != null) {
                    BaseInfo.store.setIs_open(true);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Mirror of doOpenStore: on success it clears is_open on the cached store if one exists.
     * Otherwise only the server state changes.
     */
    public void doCloseStore(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/close");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                if (BaseInfo.store != null) {
                    BaseInfo.store.setIs_open(false);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Parses the data array into Guarantee items. Each item's id is what doOpenGuarantee and
     * doCloseGuarantee send as type_id.
     */
    public void getGuaranteeType(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/guarantee/types");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setGuaranteeList(
                        JSON.parseArray(responseInfo.getDataArr().toString(), Guarantee.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the guarantee's id as type_id. The passed Guarantee is not updated on success, so the
     * caller must reflect the new state itself.
     */
    public void doOpenGuarantee(Guarantee guarantee, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/guarantee/open");
        request.addParam("type_id", guarantee.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same shape as doOpenGuarantee against /guarantee/close. The Guarantee object is left
     * untouched.
     */
    public void doCloseGuarantee(Guarantee guarantee, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/guarantee/close");
        request.addParam("type_id", guarantee.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Unlike most list calls here, this one checks for a missing array first. When data holds no
     * array, the service list on responseInfo is simply not set and the caller's onSuccess still
     * fires, so the caller must allow for a null list.
     */
    public void getServiceListOnline(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/mine/online");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                JSONArray dataArr = responseInfo.getDataArr();
                if (dataArr != null) {
                    responseInfo.setServiceDetailList(
                            JSON.parseArray(dataArr.toString(), ServiceDetail.class));
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same null-tolerant parsing as getServiceListOnline, for /product/mine/offline.
     */
    public void getServiceListOffline(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/mine/offline");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                JSONArray dataArr = responseInfo.getDataArr();
                if (dataArr != null) {
                    responseInfo.setServiceDetailList(
                            JSON.parseArray(dataArr.toString(), ServiceDetail.class));
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same null-tolerant parsing as getServiceListOnline, for /product/mine/storage.
     */
    public void getServiceListStorage(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/mine/storage");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                JSONArray dataArr = responseInfo.getDataArr();
                if (dataArr != null) {
                    responseInfo.setServiceDetailList(
                            JSON.parseArray(dataArr.toString(), ServiceDetail.class));
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the service's id as product_id. The ServiceDetail passed in is not modified, and the
     * reply is forwarded unparsed.
     */
    public void doOnlineService(ServiceDetail serviceDetail, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/online");
        request.addParam("product_id", serviceDetail.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the service's id as product_id to /product/offline. Local lists are left for the
     * caller to refresh.
     */
    public void doOfflineService(ServiceDetail serviceDetail, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/offline");
        request.addParam("product_id", serviceDetail.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the service's id as product_id to /product/delete and forwards the reply unparsed.
     */
    public void doDeleteService(ServiceDetail serviceDetail, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/delete");
        request.addParam("product_id", serviceDetail.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Parses the data array into ServiceType items. A ServiceType's id is what
     * getServiceDetailPublishForm sends as category_id.
     */
    public void getServiceTypeList(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/categories");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setServiceTypeList(
                        JSON.parseArray(responseInfo.getDataArr().toString(), ServiceType.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Adds a device option by name. On success it copies id, name and icon from data into the
     * caller's option, so it can be listed and later selected in the device group that
     * doServicePublishOrUpdate sends.
     */
    public void doAddDevice(final ServiceParamValueOption device, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/device/add");
        request.addParam("name", device.getName());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                device.setId(responseInfo.getDataObj().optString("id"));
                device.setName(responseInfo.getDataObj().optString("name"));
                device.setIcon(responseInfo.getDataObj().optString("icon"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the option's id as device_id. The option object is not changed here.
     */
    public void doDeleteDevice(ServiceParamValueOption device, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/device/delete");
        request.addParam("device_id", device.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same pattern as doAddDevice for styles: id, name and icon come back into the caller's option
     * before onSuccess.
     */
    public void doAddStyle(final ServiceParamValueOption style, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/style/add");
        request.addParam("name", style.getName());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                style.setId(responseInfo.getDataObj().optString("id"));
                style.setName(responseInfo.getDataObj().optString("name"));
                style.setIcon(responseInfo.getDataObj().optString("icon"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the option's id as style_id to /style/delete.
     */
    public void doDeleteStyle(ServiceParamValueOption style, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/style/delete");
        request.addParam("style_id", style.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * The option's value is sent as count, and on success the server's count is read back into
     * value, along with id, name, icon, layout and type. The caller's option then matches the
     * server copy field for field.
     */
    public void doAddTeam(final ServiceParamValueOption team, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/team/add");
        request.addParam("name", team.getName());
        request.addParam("count", team.getValue());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                team.setId(responseInfo.getDataObj().optString("id"));
                team.setName(responseInfo.getDataObj().optString("name"));
                team.setValue(responseInfo.getDataObj().optString("count"));
                team.setIcon(responseInfo.getDataObj().optString("icon"));
                team.setLayout(responseInfo.getDataObj().optString("layout"));
                team.setType(responseInfo.getDataObj().optString("type"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the option's id as team_id to /team/delete.
     */
    public void doDeleteTeam(ServiceParamValueOption team, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/team/delete");
        request.addParam("team_id", team.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the chosen category's id and parses the returned form into a ServiceInfo. That
     * ServiceInfo has an empty id, so passing it to doServicePublishOrUpdate takes the publish
     * path.
     */
    public void getServiceDetailPublishForm(ServiceType serviceType, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/publish/form");
        request.addParam("category_id", serviceType.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setServiceInfo(
                        JSON.parseObject(responseInfo.getDataObj().toString(), ServiceInfo.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Loads an existing service by product_id into a ServiceInfo. box_width is sent along, as in
     * the photo calls. The parsed object carries an id, so doServicePublishOrUpdate treats it as
     * an update.
     */
    public void getServiceDetailUpdateForm(String product_id, int box_width, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/product/update/form");
        request.addParam("product_id", product_id);
        request.addParam("box_width", box_width);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setServiceInfo(
                        JSON.parseObject(responseInfo.getDataObj().toString(), ServiceInfo.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Serializes a whole ServiceInfo into form fields. Simple values go as plain params, and
     * prices, schedule and parameter groups are encoded as JSON strings. Fields are added in a
     * fixed order, and each optional part is skipped when its source is null or empty.
     */
    public void doServicePublishOrUpdate(final ServiceInfo serviceInfo, final NetRequestCallBack callBack) {
        String product_id = serviceInfo.getId();
        String suffix;
        // Path choice rests only on the id: empty or null publishes a new service, and anything
        // else updates that product.
        if (TextUtils.isEmpty(product_id)) {
            suffix = "/product/publish";
        } else {
            suffix = "/product/update";
        }
        NetRequest request = new NetRequest(suffix);
        // product_id is sent only on the update path, so a publish request carries no product_id
        // at all.
        if (!TextUtils.isEmpty(product_id)) {
            request.addParam("product_id", product_id);
        }
        ServiceType category = serviceInfo.getCategory();
        if (category != null) {
            request.addParam("category_id", category.getId());
        }
        request.addParam("name", serviceInfo.getName());
        List<ServicePrice> servicePriceList = serviceInfo.getPrices();
        if (!BaseUtils.isEmptyList(servicePriceList)) {
            try {
                // Each price becomes an object with id, name and price. The whole array is sent as
                // one string under price_json.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < servicePriceList.size(); i++) {
                    ServicePrice servicePrice = servicePriceList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", servicePrice.getId());
                    jsonObject.put("name", servicePrice.getName());
                    // The price value is converted to its string form, so a value of 99.5 is sent
                    // as "99.5" inside the JSON rather than as a number.
                    jsonObject.put("price", servicePrice.getValue() + "");
                    jsonArray.put(jsonObject);
                }
                // If any put throws JSONException, this addParam is skipped and the request still
                // goes out without price_json.
                request.addParam("price_json", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The single price, price_bond, type_id and hours_ahead are sent alongside price_json as
        // given. The two flags below become 1 or 0.
        request.addParam("price", serviceInfo.getPrice());
        request.addParam("price_bond", serviceInfo.getPrice_bond());
        request.addParam("can_pay_full", serviceInfo.isCan_pay_full() ? 1 : 0);
        request.addParam("type_id", serviceInfo.getType_id());
        request.addParam("hours_ahead", serviceInfo.getHours_ahead());
        request.addParam("is_multiple", serviceInfo.is_multiple() ? 1 : 0);
        List<OrderMonth> orderMonthList = serviceInfo.getSchedule();
        if (!BaseUtils.isEmptyList(orderMonthList)) {
            try {
                // at most maxDays days, continuing into the next month when the first one runs out
                int maxDays = 8;
                JSONArray jsonArray = new JSONArray();
                // Each day becomes an object with day and hours, where hours holds the selected
                // hours as integers. For example, a day where only 9 and 14 are selected gives
                // hours [9,14]. Days with nothing selected are still included, with an empty
                // array, and still count toward maxDays.
                for (OrderDay orderDay : orderMonthList.get(0).getDays()) {
                    JSONObject itemJSON = new JSONObject();
                    JSONArray hoursArr = new JSONArray();
                    for (OrderHour orderHour : orderDay.getHours()) {
                        if (orderHour.is_selected()) {
                            // getHour must be an integer string. Integer.parseInt throws
                            // NumberFormatException otherwise, and the JSONException handler below
                            // doesn't catch it.
                            hoursArr.put(Integer.parseInt(orderHour.getHour()));
                        }
                    }
                    itemJSON.put("day", orderDay.getDay());
                    itemJSON.put("hours", hoursArr);
                    jsonArray.put(itemJSON);
                    // Checked after appending, so the loop stops as soon as the eighth day is in
                    // the array.
                    if (jsonArray.length() >= maxDays) {
                        break;
                    }
                }
                // For example, a first month with 5 days adds 3 days from the second month, for a
                // total of 8. A first month with 8 or more days never touches the second. Months
                // after the second are never read.
                if (jsonArray.length() < maxDays && orderMonthList.size() > 1) {
                    for (OrderDay orderDay : orderMonthList.get(1).getDays()) {
                        JSONObject itemJSON = new JSONObject();
                        JSONArray hoursArr = new JSONArray();
                        for (OrderHour orderHour : orderDay.getHours()) {
                            if (orderHour.is_selected()) {
                                hoursArr.put(Integer.parseInt(orderHour.getHour()));
                            }
                        }
                        itemJSON.put("day", orderDay.getDay());
                        itemJSON.put("hours", hoursArr);
                        jsonArray.put(itemJSON);
                        if (jsonArray.length() >= maxDays) {
                            break;
                        }
                    }
                }
                // If a JSONException occurs while building, hours_json is not added and the
                // request is still posted without it.
                request.addParam("hours_json", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // City and address are sent by id only, and each only when it is set.
        Address city = serviceInfo.getCity();
        if (city != null) {
            request.addParam("city_id", city.getId());
        }
        Address address = serviceInfo.getAddress();
        if (address != null) {
            request.addParam("address_id", address.getId());
        }
        List<PhotoSet> photoSetList = serviceInfo.getPhoto_sets();
        if (!BaseUtils.isEmptyList(photoSetList)) {
            // Every id adds a trailing comma, so for a non-empty list the string is never empty
            // here and the cut below always removes exactly that last comma. For example, sets 5
            // and 8 give "5,8".
            String text = "";
            for (PhotoSet photoSet : photoSetList) {
                text += photoSet.getId() + ",";
            }
            if (!TextUtils.isEmpty(text)) {
                text = text.substring(0, text.length() - 1);
            }
            request.addParam("photo_set_ids", text);
        }
        // params_json, process_ids, notice1 and notice2 are all built inside this block. When
        // getParams returns null none of them is sent, even though the process list itself comes
        // from serviceInfo and not from serviceParam.
        ServiceParam serviceParam = serviceInfo.getParams();
        if (serviceParam != null) {
            // One flat array collects entries from all six groups in a fixed order: main, extra,
            // styles, team, device, product. Each entry has an id and a value, and only the shape
            // of value differs between groups.
            JSONArray jsonArray = new JSONArray();
            try {
                // For main, extra and product, the value is sent exactly as the param holds it,
                // and each param is included whether or not it has a value.
                List<ServiceParamValue> main_service_param = serviceParam.getMain();
                if (!BaseUtils.isEmptyList(main_service_param)) {
                    for (ServiceParamValue serviceParamValue : main_service_param) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", serviceParamValue.getId());
                        jsonObject.put("value", serviceParamValue.getValue());
                        jsonArray.put(jsonObject);
                    }
                }
                List<ServiceParamValue> extra_service_param = serviceParam.getExtra();
                if (!BaseUtils.isEmptyList(extra_service_param)) {
                    for (ServiceParamValue serviceParamValue : extra_service_param) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", serviceParamValue.getId());
                        jsonObject.put("value", serviceParamValue.getValue());
                        jsonArray.put(jsonObject);
                    }
                }
                // Only selected options count. For example, selected ids 4 and 9 give the value
                // "4,9". A style param with nothing selected adds no entry at all.
                List<ServiceParamValue> style_service_param = serviceParam.getStyles();
                if (!BaseUtils.isEmptyList(style_service_param)) {
                    for (ServiceParamValue serviceParamValue : style_service_param) {
                        String text = "";
                        for (ServiceParamValueOption serviceParamValueOption : serviceParamValue.getOptions()) {
                            if (serviceParamValueOption.is_selected()) {
                                text += serviceParamValueOption.getId() + ",";
                            }
                        }
                        if (!TextUtils.isEmpty(text)) {
                            text = text.substring(0, text.length() - 1);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", serviceParamValue.getId());
                            jsonObject.put("value", text);
                            jsonArray.put(jsonObject);
                        }
                    }
                }
                // The value is a nested object mapping option id to an integer count. For example,
                // option 12 with "3" and option 13 with "" give {"12":3,"13":0}. Options with an
                // empty id are skipped. Unlike styles, a team param is always added, even if its
                // object ends up empty.
                List<ServiceParamValue> team_service_param = serviceParam.getTeam();
                if (!BaseUtils.isEmptyList(team_service_param)) {
                    for (ServiceParamValue serviceParamValue : team_service_param) {
                        JSONObject valueJSON = new JSONObject();
                        for (ServiceParamValueOption serviceParamValueOption : serviceParamValue.getOptions()) {
                            String key = serviceParamValueOption.getId();
                            String value = serviceParamValueOption.getValue();
                            if (TextUtils.isEmpty(key)) {
                                continue;
                            } else {
                                if (TextUtils.isEmpty(value)) {
                                    // An empty count is treated as zero rather than left out, so
                                    // every option with an id appears in the object.
                                    value = "0";
                                }
                                // A non-numeric count throws NumberFormatException from parseInt,
                                // which is not a JSONException and so propagates out of this
                                // method before anything is posted.
                                valueJSON.put(key, Integer.parseInt(value));
                            }
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", serviceParamValue.getId());
                        jsonObject.put("value", valueJSON);
                        jsonArray.put(jsonObject);
                    }
                }
                // Same selection rule as styles: only selected device option ids are joined, and a
                // device param with none selected is left out.
                List<ServiceParamValue> device_service_param = serviceParam.getDevice();
                if (!BaseUtils.isEmptyList(device_service_param)) {
                    for (ServiceParamValue serviceParamValue : device_service_param) {
                        String text = "";
                        for (ServiceParamValueOption serviceParamValueOption : serviceParamValue.getOptions()) {
                            if (serviceParamValueOption.is_selected()) {
                                text += serviceParamValueOption.getId() + ",";
                            }
                        }
                        if (!TextUtils.isEmpty(text)) {
                            text = text.substring(0, text.length() - 1);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", serviceParamValue.getId());
                            jsonObject.put("value", text);
                            jsonArray.put(jsonObject);
                        }
                    }
                }
                List<ServiceParamValue> product_service_param = serviceParam.getProduct();
                if (!BaseUtils.isEmptyList(product_service_param)) {
                    for (ServiceParamValue serviceParamValue : product_service_param) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", serviceParamValue.getId());
                        jsonObject.put("value", serviceParamValue.getValue());
                        jsonArray.put(jsonObject);
                    }
                }
                // Added only after all six groups finish. A JSONException anywhere drops
                // params_json entirely, not just the entry that failed, and the request is still
                // posted.
                request.addParam("params_json", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only selected processes are joined. If none are selected, text stays empty, the cut
            // is skipped, and process_ids is sent as an empty string.
            List<ServiceProcess> processList = serviceInfo.getProcess();
            if (!BaseUtils.isEmptyList(processList)) {
                String text = "";
                for (ServiceProcess process : processList) {
                    if (process.is_selected()) {
                        text += process.getId() + ",";
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    text = text.substring(0, text.length() - 1);
                }
                request.addParam("process_ids", text);
            }
            // Only the first entry's value of each notice list is sent, and any further entries
            // are ignored.
            List<ServiceParamValue> notice_1 = serviceParam.getNotice1();
            if (!BaseUtils.isEmptyList(notice_1)) {
                request.addParam("notice1", notice_1.get(0).getValue());
            }
            List<ServiceParamValue> notice_2 = serviceParam.getNotice2();
            if (!BaseUtils.isEmptyList(notice_2)) {
                request.addParam("notice2", notice_2.get(0).getValue());
            }
        }
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                // Only a publish, meaning the id was empty at call time, copies the new id from
                // data into serviceInfo. A later call with the same object then routes to
                // /product/update. An update leaves the id as it was.
                if (TextUtils.isEmpty(serviceInfo.getId())) {
                    serviceInfo.setId(responseInfo.getDataObj().optString("id"));
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Posts the feedback text as content with no length check here, and forwards the reply
     * unparsed.
     */
    public void doFeedback(String content, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/feedback/submit");
        request.addParam("content", content);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends coordinates as double params and parses data into an Address on responseInfo. The
     * Address has no id, so passing it to doAddOrUpdateAddress would add a new one.
     */
    public void getAddressInfo(double lat, double lng, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/map/location");
        request.addParam("lat", lat);
        request.addParam("lng", lng);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setAddress(
                        JSON.parseObject(responseInfo.getDataObj().toString(), Address.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same routing rule as the other add-or-modify methods: an empty or null address id adds, and
     * any other id updates. poiInfo is passed through unchanged to either call.
     */
    public void doAddOrUpdateAddress(Address address, PoiInfo poiInfo, final NetRequestCallBack callBack) {
        if (TextUtils.isEmpty(address.getId())) {
            doAddAddress(address, poiInfo, callBack);
        } else {
            doUpdateAddress(address, poiInfo, callBack);
        }
    }

    /**
     * getTown must be non-null, because its id is read unconditionally. The reply is parsed into a
     * fresh Address on responseInfo rather than written into the caller's object, so the new id is
     * found there, not on address.
     */
    public void doAddAddress(Address address, PoiInfo poiInfo, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/address/add");
        request.addParam("town_id", address.getTown().getId());
        request.addParam("detail", address.getDetail());
        // Coordinates from the picked POI take priority. The address's own map coordinates are
        // used only when no POI or no POI location is given, and then getMap must be non-null.
        if (poiInfo != null && poiInfo.location != null) {
            request.addParam("map_lat", poiInfo.location.latitude);
            request.addParam("map_lng", poiInfo.location.longitude);
        } else {
            request.addParam("map_lat", address.getMap().getLat());
            request.addParam("map_lng", address.getMap().getLng());
        }
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setAddress(
                        JSON.parseObject(responseInfo.getDataObj().toString(), Address.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same fields and coordinate rule as doAddAddress, plus address_id. The server's updated copy
     * is parsed onto responseInfo, and the caller's object is not changed.
     */
    public void doUpdateAddress(Address address, PoiInfo poiInfo, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/address/update");
        request.addParam("address_id", address.getId());
        request.addParam("town_id", address.getTown().getId());
        request.addParam("detail", address.getDetail());
        if (poiInfo != null && poiInfo.location != null) {
            request.addParam("map_lat", poiInfo.location.latitude);
            request.addParam("map_lng", poiInfo.location.longitude);
        } else {
            request.addParam("map_lat", address.getMap().getLat());
            request.addParam("map_lng", address.getMap().getLng());
        }
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setAddress(
                        JSON.parseObject(responseInfo.getDataObj().toString(), Address.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Posts /area/open with no parameters and no parsing, so the caller reads the open areas from
     * the raw response.
     */
    public void getCityOpen(final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/area/open");
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the box size the templates are requested for, and parses the data array into
     * PhotoTemplate items.
     */
    public void getPhotoTemplateList(int box_width, int box_height, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/photo/templates");
        request.addParam("box_width", box_width);
        request.addParam("box_height", box_height);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setPhotoTemplateList(
                        JSON.parseArray(responseInfo.getDataArr().toString(), PhotoTemplate.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends box_width and parses the data array into PhotoSet items. Their ids are what
     * doSortPhotoSet and doDeletePhotoSet send.
     */
    public void getPhotoSetList(int box_width, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/photo/user/sets");
        request.addParam("box_width", box_width);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setPhotoSetList(
                        JSON.parseArray(responseInfo.getDataArr().toString(), PhotoSet.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the set's id as set_id to /photo/set/user/delete and forwards the reply unparsed.
     */
    public void doDeletePhotoSet(PhotoSet photoSet, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/photo/set/user/delete");
        request.addParam("set_id", photoSet.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Builds grids as a JSON object mapping each template grid id to the id of the photo placed in
     * it. The set needs a template, and every grid needs a photo, because both getters are
     * dereferenced without checks.
     */
    public void doSavePhotoSet(PhotoSet photoSet, int box_width, final NetRequestCallBack callBack) {
        PhotoTemplate photoTemplate = photoSet.getTemplate();
        List<PhotoTemplateGrid> photoTemplateGridList = photoTemplate.getGrids();
        JSONObject jsonObject = new JSONObject();
        for (PhotoTemplateGrid photoTemplateGrid : photoTemplateGridList) {
            // The try sits inside the loop, so a JSONException on one grid skips only that grid,
            // and the rest still go into grids.
            try {
                jsonObject.put(photoTemplateGrid.getId(), photoTemplateGrid.getPhoto().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String grids = jsonObject.toString();
        NetRequest request = new NetRequest("/photo/set/user/save");
        // A set without an id is sent as set_id "0", so the same endpoint handles both new and
        // existing sets. The parsed PhotoSet on responseInfo carries the resulting id.
        request.addParam("set_id", TextUtils.isEmpty(photoSet.getId()) ? "0" : photoSet.getId());
        request.addParam("template_id", photoTemplate.getId());
        // order is always sent as 0 from here; doSortPhotoSet is the call that sets the sequence.
        request.addParam("order", 0);
        request.addParam("grids", grids);
        request.addParam("box_width", box_width);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setPhotoSet(
                        JSON.parseObject(responseInfo.getDataObj().toString(), PhotoSet.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * The server receives the sets in list order as a comma-separated id string. For example, sets
     * 8, 3, 5 give "8,3,5". The list must hold at least one set, because trimming the trailing
     * comma cuts one character from whatever was built.
     */
    public void doSortPhotoSet(List<PhotoSet> photoSetList, final NetRequestCallBack callBack) {
        String set_ids = "";
        for (PhotoSet photoSet : photoSetList) {
            set_ids += photoSet.getId() + ",";
        }
        set_ids = set_ids.substring(0, set_ids.length() - 1);
        NetRequest request = new NetRequest("/photo/set/user/sort");
        request.addParam("set_ids", set_ids);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same as doDeletePhotoSet but on the product endpoint, with product_id always sent as 0.
     */
    public void doDeletePhotoSetProduct(PhotoSet photoSet, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/photo/set/product/delete");
        request.addParam("product_id", 0);
        request.addParam("set_id", photoSet.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same grid encoding and set_id rule as doSavePhotoSet, posted to the product endpoint with
     * product_id fixed at 0.
     */
    public void doSavePhotoSetProduct(PhotoSet photoSet, int box_width, final NetRequestCallBack callBack) {
        PhotoTemplate photoTemplate = photoSet.getTemplate();
        List<PhotoTemplateGrid> photoTemplateGridList = photoTemplate.getGrids();
        JSONObject jsonObject = new JSONObject();
        for (PhotoTemplateGrid photoTemplateGrid : photoTemplateGridList) {
            try {
                jsonObject.put(photoTemplateGrid.getId(), photoTemplateGrid.getPhoto().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String grids = jsonObject.toString();
        NetRequest request = new NetRequest("/photo/set/product/save");
        request.addParam("product_id", 0);
        request.addParam("set_id", TextUtils.isEmpty(photoSet.getId()) ? "0" : photoSet.getId());
        request.addParam("template_id", photoTemplate.getId());
        request.addParam("order", 0);
        request.addParam("grids", grids);
        request.addParam("box_width", box_width);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setPhotoSet(
                        JSON.parseObject(responseInfo.getDataObj().toString(), PhotoSet.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same ordering string and non-empty requirement as doSortPhotoSet, with product_id fixed at
     * 0.
     */
    public void doSortPhotoSetProduct(List<PhotoSet> photoSetList, final NetRequestCallBack callBack) {
        String set_ids = "";
        for (PhotoSet photoSet : photoSetList) {
            set_ids += photoSet.getId() + ",";
        }
        set_ids = set_ids.substring(0, set_ids.length() - 1);
        NetRequest request = new NetRequest("/photo/set/product/sort");
        request.addParam("product_id", 0);
        request.addParam("set_ids", set_ids);
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the audio file's id as file_id. The reply is parsed into a new MFile on responseInfo
     * rather than written into the one passed in.
     */
    public void doAddAudio(MFile audio, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/audios/put");
        request.addParam("file_id", audio.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setmFile(JSON.parseObject(responseInfo.getDataObj().toString(), MFile.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the audio's id under audio_id rather than file_id, the name that doAddAudio uses.
     */
    public void doDeleteAudio(MFile audio, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/audios/delete");
        request.addParam("audio_id", audio.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Same as doAddAudio for videos: it sends file_id and parses the reply into a new MFile on
     * responseInfo.
     */
    public void doAddVideo(MFile video, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/videos/put");
        request.addParam("file_id", video.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                responseInfo.setmFile(JSON.parseObject(responseInfo.getDataObj().toString(), MFile.class));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * Sends the video's id under video_id and forwards the reply unparsed.
     */
    public void doDeleteVideo(MFile video, final NetRequestCallBack callBack) {
        NetRequest request = new NetRequest("/shop/videos/delete");
        request.addParam("video_id", video.getId());
        request.post(new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.i("" + requestInfo.getUrl());
                LogUtil.i("" + responseInfo.getResult());
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                LogUtil.e("" + responseInfo.getResult());
                callBack.onError(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LogUtil.e("" + requestInfo.getUrl());
                LogUtil.e("" + responseInfo.getMessage());
                callBack.onFailure(requestInfo, responseInfo);
            }

        });
    }

    /**
     * 辅助类
     */
    private static class NetHelperHolder {
        /**
         * Built when NetHelperHolder is first initialized, which happens on the first getInstance
         * call, so no NetHelper exists before it is needed.
         */
        private static final NetHelper instance = new NetHelper();
    }

}
