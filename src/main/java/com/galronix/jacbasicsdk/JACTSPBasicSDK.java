/*
 * Wraps a remote vehicle-service HTTP API. Each request method builds a JSON POST, sends it
 * asynchronously with OkHttp, and passes the outcome to a listener registered beforehand through
 * the matching setter; -200 stands for a network failure. Account, reporting, binding and message
 * calls go to the base in url, while package and flow calls go to url_M. The calls share state:
 * login stores the server token, which later requests send as the Cookie header and put into
 * requestid; userBinding stores third-party credentials that later callbacks hand back;
 * registerMsg keeps a repeating poll alive in msgCall until unregisterMsg cancels it. Results
 * arrive on OkHttp background threads.
 */
package com.galronix.jacbasicsdk;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galronix.jacbasicsdk.bean.ActionInfo;
import com.galronix.jacbasicsdk.bean.ApnList;
import com.galronix.jacbasicsdk.bean.FlowPackageList;
import com.galronix.jacbasicsdk.bean.GprsList;
import com.galronix.jacbasicsdk.bean.LoginInfo;
import com.galronix.jacbasicsdk.bean.LoginResult;
import com.galronix.jacbasicsdk.bean.PackageList;
import com.galronix.jacbasicsdk.bean.PurchaseResult;
import com.galronix.jacbasicsdk.bean.TokenUser;
import com.galronix.jacbasicsdk.bean.UserReportResult;
import com.galronix.jacbasicsdk.callback.OnActionReportListener;
import com.galronix.jacbasicsdk.callback.OnGetOtherTokenListener;
import com.galronix.jacbasicsdk.callback.OnLoginListener;
import com.galronix.jacbasicsdk.callback.OnLoginOutListener;
import com.galronix.jacbasicsdk.callback.OnMsgReceiveListener;
import com.galronix.jacbasicsdk.callback.OnPurchaseCpPackageListener;
import com.galronix.jacbasicsdk.callback.OnQueryAPNFlowListener;
import com.galronix.jacbasicsdk.callback.OnQueryCpPackageListener;
import com.galronix.jacbasicsdk.callback.OnQueryFlowPackageListener;
import com.galronix.jacbasicsdk.callback.OnQueryGPRSFlowListener;
import com.galronix.jacbasicsdk.callback.OnUnbindPlateListener;
import com.galronix.jacbasicsdk.callback.OnUserBindingListener;
import com.galronix.jacbasicsdk.callback.OnUserReportListener;
import com.galronix.jacbasicsdk.callback.OnUserUnBindingListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 说明:JACTSPBasicSDK与TSP交互所有接口
 */
public class JACTSPBasicSDK {

    private final String TAG = "JACTSPBasicSDK";

    /**
     * Base for login, logout, plate, report, binding and message requests; each method appends a
     * path such as /base/login. The field is read when a request is built, so setUrl must run
     * before the first call it should affect.
     */
    private String url = "https://www.xxxxx.com/cp-pool/";
    /**
     * Base for package and flow requests. queryCpPackage and purchaseCpPackage append a path,
     * while queryGPRSFlow, queryAPNFlow and queryFlowPackage post to this value itself with no
     * path added.
     */
    private String url_M = "https://10.10.92.92:8989/trafficServer";

    /**
     * Starts as an empty string, so requests sent before login carry an empty Cookie header. login
     * replaces it with the server token, or with "" when the reply has none. loginOut leaves it
     * unchanged, so later requests still send the old value.
     */
    private String token = "";         //登录后保存的token
    /**
     * userBinding writes these three fields before its request is sent, so they hold the last
     * values passed in even if binding fails. They stay null until userBinding is first called on
     * this instance, and userUnbinding does not clear them.
     */
    private String OtherAppid = null;        //第三方用户绑定过程保存的 OtherAppid
    private String OtherAccessToken = null;       //第三方用户绑定过程保存的 OtherAccessToken
    private String OtherUserid = null;       //第三方用户绑定过程保存的 OtherUserid

    /**
     * Every network callback checks its listener for null before calling it, so a request made
     * with no listener set still runs, but its result is dropped.
     */
    private OnLoginListener sdkLoginListener = null;
    private OnLoginOutListener sdkLoginOutListener = null;
    private OnActionReportListener sdkActionReportListener = null;
    private OnMsgReceiveListener sdkMsgReceiveListener = null;
    private OnUnbindPlateListener sdkUnbindPlateListener = null;
    private OnUserReportListener sdkUserReportListener = null;
    private OnUserBindingListener sdkUserBindingListener = null;
    private OnUserUnBindingListener sdkUserUnBindingListener = null;
    private OnGetOtherTokenListener sdkGetOtherTokenListener = null;

    /**
     * Listeners for the package and flow requests on url_M. Unlike the group above, some of these
     * receive the result code as their first argument.
     */
    private OnQueryCpPackageListener onQueryCpPackageListener = null;
    private OnQueryGPRSFlowListener onQueryGPRSFlowListener = null;
    private OnQueryAPNFlowListener onQueryAPNFlowListener = null;
    private OnQueryFlowPackageListener onQueryFlowPackageListener = null;
    private OnPurchaseCpPackageListener onPurchaseCpPackageListener;

    /**
     * Holds the most recent message poll. It is read and written only while holding this
     * instance's lock (registerMsg, unregisterMsg and the synchronized block in onResponse), and
     * its identity decides whether a finished poll is re-issued.
     */
    private Call msgCall = null;       //registerMsg 等待消息的请求，unregisterMsg 时取消

    //获取当前访问的requestId
    public String getRequestId() {
        // String concatenation runs left to right, so both the millisecond time and the 1 are
        // appended as text, not added. Example: token "abc" and time 1234 give "abc12341". Before
        // login, the id is just the time followed by 1.
        return token + (new Date()).getTime() + 1;
    }

    /***登录接口
     * @param userName    用户名
     * @param password    密码（发送前做MD5）
     * @param vin         车辆识别码
     * @param sn          物理ID
     */
    public void login(final String userName, final String password,
                      final String vin, final String sn) {
        Log.i(TAG, "start login: 用户名 = " + userName + " VIN = " + vin + " SN = " + sn);
        final Gson gson = new Gson();
        LoginInfo info = new LoginInfo();
        info.setUserName(userName);
        // The password never leaves in plain form: getMD5 turns it into a lowercase hex digest, or
        // into "" if the digest cannot be computed.
        info.setPassWord(getMD5(password));
        info.setVin(vin);
        info.setSn(sn);
        // Gson takes the JSON keys from the LoginInfo field names, so renaming those fields
        // changes what the server receives.
        String json = gson.toJson(info);
        Log.i(TAG, "login json: " + json);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // No Cookie or requestid header is sent here, because login is the request that produces
        // the token.
        Request request = new Request.Builder().post(body)
                .url(url + "/base/login")
                .build();
        // enqueue returns at once, so login returns before token is updated. Any request made
        // right after login, before onResponse runs, still sends the previous token.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An IOException can carry a null message, so it is checked first to keep the log
                // line from printing "null".
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "login fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "login fail: ");
                }
                if (null != sdkLoginListener) {
                    // -200 marks a transport failure, such as no connection or a timeout, rather
                    // than a code from the server.
                    sdkLoginListener.onLogin(null, -200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so the text is kept in info and used
                // for both parses below.
                String info = response.body().string();
                // The reply is an envelope with a common object and a body field. body must be a
                // JSON string that itself holds the LoginResult JSON, so it is parsed a second
                // time. A nested object there would fail the String cast.
                HashMap<String, Object> result = gson.fromJson(info, new TypeToken<HashMap<String, Object>>(){}.getType());
                Map<String, Object> common = (Map<String, Object>) result.get("common");
                LoginResult returninfo = gson.fromJson((String)result.get("body"), LoginResult.class);

                // The null check turns a missing token into "", so later Cookie headers and
                // request ids never contain the text "null".
                token = returninfo.getToken();
                if (token == null)
                    token = "";
                Log.i(TAG, "login success: " + info);
                if (null != sdkLoginListener) {
                    // The code comes from common.code and must be sent as a string, for example
                    // "0", which becomes 0. Gson reads a bare JSON number in an Object map as a
                    // Double, which would fail the String cast.
                    sdkLoginListener.onLogin(returninfo, Integer.valueOf((String)common.get("code")));
                }
            }
        });
    }

    /***退出登录接口
     */
    public void loginOut() {
        Log.i(TAG, "loginOut onstart");
        OkHttpClient client = new OkHttpClient();
        // OkHttp requires a body for POST, so an empty string is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        // The Cookie header carries the raw token value with no name= prefix, the same as in every
        // other request that sends it.
        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/loginOut")
                .addHeader("Cookie", token)
                .addHeader("requestid", getRequestId())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "loginOut fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "loginOut fail: ");
                }
                if (null != sdkLoginOutListener) {
                    sdkLoginOutListener.onLoginOut(-200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.i(TAG, "loginOut success: " + info);
                if (null != sdkLoginOutListener) {
                    // Unlike login, this passes the HTTP status (for example 200), not a server
                    // result code, and the body is only logged.
                    sdkLoginOutListener.onLoginOut(response.code());
                }
            }
        });
    }

    /***解绑车牌接口
     * @param vin         车辆识别码
     * @param plateNo     车牌号
     */
    public void unbindPlate(final String vin, final String plateNo) {
        Log.i(TAG, "unbindPlate onstart");
        OkHttpClient client = new OkHttpClient();
        // The JSON is written by hand instead of with Gson. It produces {"vin":"…","plateNo":"…"},
        // and the line breaks and spaces inside are insignificant under the JSON grammar.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{\n" +
                        "   \"vin\":" + "\"" + vin + "\"," +
                        "        \"plateNo\":" + "\"" + plateNo + "\"" +
                        "}");
        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/unbindplate")
                .addHeader("Cookie", token)
                .addHeader("requestid", getRequestId())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "loginOut fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "loginOut fail: ");
                }
                if (null != sdkUnbindPlateListener) {
                    sdkUnbindPlateListener.onUnbindPlate(-200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.i(TAG, "loginOut success: " + info);
                if (null != sdkUnbindPlateListener) {
                    // The listener gets the HTTP status; the reply body is only logged.
                    sdkUnbindPlateListener.onUnbindPlate(response.code());
                }
            }
        });
    }

    /*** 上报车机TSP SDK上线消息
     */
    public void userReport(final String appId) {
        Log.i(TAG, "userReport onstart");
        Gson gson = new Gson();
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"appId\":" + "\"" + appId + "\"" + "}");
        // No Cookie header is added, so this report can be sent before login. requestid is still
        // derived from whatever token holds at that moment.
        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/user-report")
                .addHeader("requestid", getRequestId())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "login fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "login fail: ");
                }
                if (null != sdkUserReportListener) {
                    sdkUserReportListener.onUserReport(null, -200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                // The whole body maps straight onto UserReportResult. There is no common/body
                // envelope here, unlike login.
                UserReportResult userReportResult = gson.fromJson(info, UserReportResult.class);

                if (null != sdkUserReportListener) {
                    sdkUserReportListener.onUserReport(userReportResult, response.code());
                }
            }
        });
    }

    /*** 上报用户操作状态的信息
     */
    public void actionReport(List<ActionInfo> actionList) {
        Log.i(TAG, "actionReport start");
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        // The list is sent as a JSON array, so an empty list posts "[]", and Gson writes a null
        // list as the text "null".
        String json = gson.toJson(actionList);
        Log.i(TAG, "actionReport data: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/action-report")
                .addHeader("requestid", getRequestId())
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != sdkActionReportListener) {
                    sdkActionReportListener.onActionReport(-200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.i(TAG, "actionReport success: " + info);
                if (null != sdkActionReportListener) {
                    // Only the HTTP status reaches the listener.
                    sdkActionReportListener.onActionReport(response.code());
                }
            }
        });
    }

    //第三方用户绑定
    public void userBinding(final String appId, final String accessToken, final String openUserid) {
        Log.i(TAG, "userBinding start");
        // The credentials are stored before the request is sent, so userUnbinding and
        // getOtherToken later report these values whatever the server answered.
        OtherAppid = appId;
        OtherAccessToken = accessToken;
        OtherUserid = openUserid;
        OkHttpClient client = new OkHttpClient();
        // The keys use snake_case (access_token, open_userid), while appId uses camelCase, to
        // match what the server expects.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"appId\":" + "\"" + appId + "\"," +
                        "\"access_token\":" + "\"" + accessToken + "\"," +
                        "\"open_userid\":" + "\"" + openUserid + "\"" + "}");


        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/user-binding")
                .addHeader("requestid", getRequestId())
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != sdkUserBindingListener) {
                    sdkUserBindingListener.onUserBinding(-200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.i(TAG, "actionReport success: " + info);
                if (null != sdkUserBindingListener) {
                    // Only the HTTP status is reported; the body is only logged.
                    sdkUserBindingListener.onUserBinding(response.code());
                }
            }
        });
    }

    //第三方用户解绑
    public void userUnbinding(final String appId) {
        Log.i(TAG, "userUnbinding start");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"appId\":" + "\"" + appId + "\"" + "}");


        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/user-unbinding")
                .addHeader("requestid", getRequestId())
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != sdkUserUnBindingListener) {
                    // The token and user id come from the last userBinding call on this instance,
                    // not from the server, and are null if userBinding never ran.
                    sdkUserUnBindingListener.onUserUnBinding(OtherAccessToken, OtherUserid, -200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.i(TAG, "actionReport success: " + info);
                if (null != sdkUserUnBindingListener) {
                    // A successful reply is also reported with the stored binding values, and
                    // these fields are not cleared afterwards.
                    sdkUserUnBindingListener.onUserUnBinding(OtherAccessToken, OtherUserid, response.code());
                }
            }
        });
    }

    //获取用户绑定的第三方用户信息
    public void getOtherToken(final String appId) {
        Log.i(TAG, "getOtherToken start");
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"appId\":" + "\"" + appId + "\"" + "}");


        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/user-get3rdtoken")
                .addHeader("requestid", getRequestId())
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != sdkGetOtherTokenListener) {
                    // On transport failure, the last values stored by userBinding are passed on,
                    // so the listener may get nulls.
                    sdkGetOtherTokenListener.onGetOtherToken(OtherAccessToken, OtherUserid, -200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                // On success, the values come from the server reply instead: its access_token and
                // open_userid fields parsed into TokenUser.
                TokenUser tokenUser = gson.fromJson(info, TokenUser.class);
                Log.i(TAG, "actionReport success: " + info);
                if (null != sdkGetOtherTokenListener) {
                    sdkGetOtherTokenListener.onGetOtherToken(tokenUser.getAccess_token(), tokenUser.getOpen_userid(), response.code());
                }
            }
        });
    }

    /**
     * 注册接收消息监听
     */
    public synchronized void registerMsg(final int AppId) {
        Log.i(TAG, "registerMsg start");
        OkHttpClient client = new OkHttpClient();
        // The int AppId is sent as a JSON string. For example, 5 is sent as {"appId":"5"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{\"appId\":" + "\"" + AppId + "\"" + "}");

        Request request = new Request.Builder().post(body)
                .url(this.url + "/base/msg-receive")
                .addHeader("requestid", getRequestId())
                .addHeader("Cookie", token)
                .build();
        // Storing the call lets unregisterMsg cancel it. Each new poll replaces the previous one,
        // so a second registerMsg makes the first poll's reply fail the identity check below, and
        // only one loop keeps going.
        msgCall = client.newCall(request);
        msgCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "registerMsg fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "registerMsg fail: ");
                }
                // OkHttp reports a cancelled call through onFailure, so cancelled polls are
                // skipped. Otherwise unregisterMsg would deliver a spurious -200. A real failure
                // ends the loop without re-polling.
                if (!call.isCanceled() && null != sdkMsgReceiveListener) {
                    sdkMsgReceiveListener.OnMsgReceive(null, -200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                Log.i(TAG, "registerMsg success: " + info);
                // An empty reply produces no callback but still leads to the next poll if the
                // status is successful.
                if (!info.isEmpty() && null != sdkMsgReceiveListener) {
                    sdkMsgReceiveListener.OnMsgReceive(info, response.code());
                }
                // Locks the same monitor as the synchronized methods, so checking msgCall and
                // re-issuing cannot interleave with unregisterMsg setting it to null.
                synchronized (JACTSPBasicSDK.this) {
                    // Polls again only for a 2xx status and only if this call is still the current
                    // one. A non-2xx reply, or unregisterMsg having cleared msgCall, ends the loop
                    // until registerMsg is called again.
                    if (response.isSuccessful() && msgCall == call) {
                        registerMsg(AppId);
                    }
                }
            }
        });
    }

    /**
     * 注销接收消息监听
     */
    public synchronized void unregisterMsg(int AppId) {
        // With nothing registered this does nothing. Setting msgCall to null also stops a poll
        // whose reply is already being handled, since its identity check then fails.
        if (null != msgCall) {
            msgCall.cancel();
            msgCall = null;
        }
    }

    /** 启动流量订购查询
     * 功能：启动流量订购查询请求
     * 参数说明
     * appId     :int     SDK内部支持的流量业务用户获取订购信息的AppId
     */
    public void queryCpPackage(int AppId){
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"appId\":" + "\"" + AppId + "\"" + "}");


        // Unlike the url-based requests, no requestid header is sent; only the token goes along as
        // Cookie.
        Request request = new Request.Builder().post(body)
                .url(this.url_M + "/base/cp-package-query")
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != onQueryCpPackageListener) {
                    // The argument order is code first, then list, the reverse of the login and
                    // report listeners. A failure passes a null list.
                    onQueryCpPackageListener.onQueryCpPackage(-200, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                PackageList packageList = gson.fromJson(info, PackageList.class);
                Log.i(TAG, "actionReport success: " + info);
                if (null != onQueryCpPackageListener) {
                    // The body is parsed directly into PackageList, and only its gprs list is
                    // passed on, together with the HTTP status.
                    onQueryCpPackageListener.onQueryCpPackage(response.code(), packageList.getGprs_list());
                }
            }
        });
    }

    /** APP订购流量包
     * 功能：订购流量包
     * 参数说明
     *      packageType    :String     订购的套餐类别
     *      packageId      :String     订购的套餐标识
     *      packageCnt     :String     订购的套餐数量
     *      totalCost      :String     此次购买的总费用
     */
    public void purchaseCpPackage(final String packageType, final String packageId, final String packageCnt, final String totalCost) {
        // This check is made on the caller's thread before any request, so in this branch the
        // listener runs synchronously.
        if (token == null) {
            onPurchaseCpPackageListener.onPurchaseCpPackage(null, -200);
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        // totalCost is inserted without quotes, so it goes out as a JSON number. For example,
        // "12.5" becomes "totalCost":12.5, which means it must hold numeric text. The other three
        // values are sent as strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"packageType\":" + "\"" + packageType + "\"," +
                        "\"packageId\":" + "\"" + packageId + "\"," +
                        "\"packageCnt\":" + "\"" + packageCnt + "\"," +
                        "\"totalCost\":" + totalCost + "}");


        Request request = new Request.Builder().post(body)
                .url(this.url_M + "/base/cp-package-pay")
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != onPurchaseCpPackageListener) {
                    onPurchaseCpPackageListener.onPurchaseCpPackage(null, -200);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                PurchaseResult purchaseResult = gson.fromJson(info, PurchaseResult.class);
                Log.i(TAG, "actionReport success: " + info);
                if (null != onPurchaseCpPackageListener) {
                    // The full PurchaseResult and the HTTP status reach the listener.
                    onPurchaseCpPackageListener.onPurchaseCpPackage(purchaseResult, response.code());
                }
            }
        });
    }

    /** 查询GPRS套餐剩余流量
     * 功能：查询剩余流量
     * 参数说明
     * serviceType    :String     业务类型
     * cardInfo       :String     卡信息
     * type           :String     查询类型
     */
    public void queryGPRSFlow(final String serviceType, final String cardInfo, final String type) {
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"serviceType\":" + "\"" + serviceType + "\"," +
                        "\"cardInfo\":" + "\"" + cardInfo + "\"," +
                        "\"type\":" + "\"" + type + "\"" + "}");


        // Posts to url_M itself with no path appended; queryAPNFlow and queryFlowPackage post to
        // the same address.
        Request request = new Request.Builder().post(body)
                .url(this.url_M)
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != onQueryGPRSFlowListener) {
                    // On failure, the service type is the literal text "null", and the list is
                    // whatever a newly built GprsList returns.
                    onQueryGPRSFlowListener.onQueryGPRSFlow(-200, "null", new GprsList().getGprs());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                // The body is parsed twice: once as a generic map to reach common, and once as
                // GprsList for the entries.
                HashMap<String, Object> result = gson.fromJson(info, new TypeToken<HashMap<String, Object>>(){}.getType());
                Map<String, Object> common = (Map<String, Object>) result.get("common");
                GprsList gprsList = gson.fromJson(info, GprsList.class);
                Log.i(TAG, "actionReport success: " + info);
                if (null != onQueryGPRSFlowListener) {
                    // The code is common.resultCode, which must be a digit string. The service
                    // type is echoed from the reply, not from the argument.
                    onQueryGPRSFlowListener.onQueryGPRSFlow(Integer.valueOf((String)common.get("resultCode")), (String)common.get("serviceType"), gprsList.getGprs());
                }
            }
        });
    }

    /** 查询APN套餐剩余流量
     * 功能：查询剩余流量
     * 参数说明
     * serviceType    :String     业务类型
     * msisdn         :String     用户号码
     * queryDate      :String     查询日期
     */
    public void queryAPNFlow(final String serviceType, final String msisdn, final String queryDate) {
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"serviceType\":" + "\"" + serviceType + "\"," +
                        "\"msisdn\":" + "\"" + msisdn + "\"," +
                        "\"queryDate\":" + "\"" + queryDate + "\"" + "}");


        Request request = new Request.Builder().post(body)
                .url(this.url_M)
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != onQueryAPNFlowListener) {
                    // Unlike queryGPRSFlow, the failure path passes the caller's serviceType
                    // argument.
                    onQueryAPNFlowListener.onQueryAPNFlow(-200, serviceType, new ApnList().getGprs_list());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                HashMap<String, Object> result = gson.fromJson(info, new TypeToken<HashMap<String, Object>>(){}.getType());
                Map<String, Object> common = (Map<String, Object>) result.get("common");
                // The flow entries are read through ApnList.getGprs_list from the same body parsed
                // for common.
                ApnList apnList = gson.fromJson(info, ApnList.class);
                Log.i(TAG, "actionReport success: " + info);
                if (null != onQueryAPNFlowListener) {
                    onQueryAPNFlowListener.onQueryAPNFlow(Integer.valueOf((String)common.get("resultCode")), (String)common.get("serviceType"), apnList.getGprs_list());
                }
            }
        });
    }

    /** 查询流量包
     * 功能：查询流量套餐
     * 参数说明
     * serviceType    :String     业务类型
     * msisdn         :String     用户号码
     */
    public void queryFlowPackage(final String serviceType, final String msisdn) {
        OkHttpClient client = new OkHttpClient();
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{        \"serviceType\":" + "\"" + serviceType + "\"," +
                        "\"msisdn\":" + "\"" + msisdn + "\"" + "}");


        Request request = new Request.Builder().post(body)
                .url(this.url_M)
                .addHeader("Cookie", token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(null != e && null != e.getMessage()) {
                    Log.i(TAG, "actionReport fail: " + e.getMessage());
                } else {
                    Log.i(TAG, "actionReport fail: ");
                }
                if (null != onQueryFlowPackageListener) {
                    onQueryFlowPackageListener.onQueryFlowPackage(-200, serviceType, new FlowPackageList().getPackage_list());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                HashMap<String, Object> result = gson.fromJson(info, new TypeToken<HashMap<String, Object>>(){}.getType());
                Map<String, Object> common = (Map<String, Object>) result.get("common");
                FlowPackageList flowPackageList = gson.fromJson(info, FlowPackageList.class);
                Log.i(TAG, "actionReport success: " + info);
                if (null != onQueryFlowPackageListener) {
                    // Unlike the GPRS and APN queries, this passes the HTTP status, and common is
                    // used only for its serviceType.
                    onQueryFlowPackageListener.onQueryFlowPackage(response.code(), (String)common.get("serviceType"), flowPackageList.getPackage_list());
                }
            }
        });
    }


    /***
     * Set 方法
     */
    public void setUrl(String url) {
        // Requests read the base URL when they are built, so a change affects only requests
        // started afterwards.
        this.url = url;
    }

    public void setUrl_M(String url_M) {
        this.url_M = url_M;
    }

    /**
     * Callbacks read the listener field when they fire, so a listener set after a request is
     * enqueued still receives that request's result. Passing null silences it.
     */
    public void setOnPurchaseCpPackageListener(OnPurchaseCpPackageListener onPurchaseCpPackageListener) {
        this.onPurchaseCpPackageListener = onPurchaseCpPackageListener;
    }

    public void setOnQueryFlowPackageListener(OnQueryFlowPackageListener onQueryFlowPackageListener) {
        this.onQueryFlowPackageListener = onQueryFlowPackageListener;
    }

    public void setOnQueryAPNFlowListener(OnQueryAPNFlowListener onQueryAPNFlowListener) {
        this.onQueryAPNFlowListener = onQueryAPNFlowListener;
    }

    public void setOnQueryCpPackageListener(OnQueryCpPackageListener onQueryCpPackageListener) {
        this.onQueryCpPackageListener = onQueryCpPackageListener;
    }

    public void setOnQueryGPRSFlowListener(OnQueryGPRSFlowListener onQueryGPRSFlowListener) {
        this.onQueryGPRSFlowListener = onQueryGPRSFlowListener;
    }

    //设置登入接口回包
    public void setOnLoginListener(OnLoginListener listener) {
        // Replaces any earlier listener; only one listener per request kind is held at a time.
        this.sdkLoginListener = listener;
    }

    //设置登出接口回包
    public void setOnLoginOutListener(OnLoginOutListener listener) {
        this.sdkLoginOutListener = listener;
    }

    //设置用户操作状态上报的回包
    public void setOnActionReportListener(OnActionReportListener listener) {
        this.sdkActionReportListener = listener;
    }

    //设置注册消息回包
    public void setOnMsgReceiveListener(OnMsgReceiveListener listener) {
        // Also applies to polls already in flight, because each poll callback reads the field when
        // the reply arrives.
        this.sdkMsgReceiveListener = listener;
    }

    //设置解除绑定车牌回包
    public void setOnUnbindPlateListener(OnUnbindPlateListener listener) {
        this.sdkUnbindPlateListener = listener;
    }

    //设置车机TSP SDK上线回包
    public void setOnUserReportListener(OnUserReportListener listener) {
        this.sdkUserReportListener = listener;
    }

    //设置绑定第三方用户回包
    public void setOnUserBindingListener(OnUserBindingListener listener) {
        this.sdkUserBindingListener = listener;
    }

    //设置解绑第三方用户回包
    public void setOnUserUnBindingListener(OnUserUnBindingListener listener) {
        this.sdkUserUnBindingListener = listener;
    }

    //设置获取绑定的第三方用户回包
    public void setOnGetOtherTokenListener(OnGetOtherTokenListener listener) {
        this.sdkGetOtherTokenListener = listener;
    }

    // 将原密码用MD5加密后返回md5后的字符串
    private String getMD5(String info){
        try
        {
            //获得MD5摘要算法的 MessageDigest 对象
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            //使用指定的字节更新摘要
            md5.update(info.getBytes("UTF-8"));
            //获得密文
            byte[] encryption = md5.digest();
            //把密文转换成十六进制的字符串形式
            StringBuffer strBuf = new StringBuffer();
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character
            // string.
            for (int i = 0; i < encryption.length; i++)
            {
                // 0xff & widens the signed byte without sign extension, so -1 becomes 255 ("ff").
                // toHexString drops leading zeros, so a byte of 10 gives "a" and is padded to
                // "0a".
                if (Integer.toHexString(0xff & encryption[i]).length() == 1)
                {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                }
                else
                {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }

            return strBuf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            // An empty result means login sends an empty password field rather than failing.
            return "";
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }
}
