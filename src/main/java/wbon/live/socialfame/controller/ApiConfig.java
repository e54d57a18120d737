/*
 * Holds the app's server addresses, endpoint path fragments, user-facing message texts and request
 * codes, together with the HTTP setup used to reach the server. Static getApiUrl builds a full
 * endpoint URL by joining a base address from AppHelper.apiBaseUrl with one of the relative path
 * constants, and the caller appends query values after the trailing '='. An instance created with
 * a Context builds its Retrofit objects on first use and keeps them: getDataService returns a
 * plain service, and getRetrofit returns one backed by an OkHttp client with a disk cache. In that
 * client, an application interceptor and a network interceptor rewrite Cache-Control so that
 * stored responses can be reused for up to seven days while AppController.hasNetwork() reports no
 * connection. Both paths resolve their base URL through the same AppHelper key.
 */
package wbon.live.socialfame.controller;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiConfig {
    private static final String HEADER_PRAGMA = "Pragma";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String MAIN_URL = "https://api.example/";

    /**
     * BASE_URL and BASE_URL1 hold the same value. URL_LOGIN and WEB_AD_URL are built on BASE_URL1
     * and the other absolute endpoints on BASE_URL, so changing only one of them splits the
     * endpoints across two hosts.
     */
    public static final String BASE_URL = "https://api.example/apis_andro_socialFame_V_00P1/";
    public static final String BASE_URL1 = "https://api.example/apis_andro_socialFame_V_00P1/";
    ///////////////////////////////////////////////////////////////////////////Login And Signup
    public static final String APP_REGISTER_DEVICE_URL = MAIN_URL + "apis_andro_socialFame_V_00P1/app_device_registration.php?sessionToken=";

    /**
     * Reads the whole bundled asset token.txt into a String using the platform default charset and
     * also stores it in the static token. If opening or reading throws IOException, the stack
     * trace is printed and the previous token is returned, which is "x" until a read succeeds.
     */
    public static String ReadFile(Context context) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open("token.txt");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            token = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Shared by all ReadFile calls. Java runs this static initializer when the class loads, even
     * though the field is declared below the method that assigns it.
     */
    private static String token = "x";
    /**
     * Each absolute endpoint ends with an open first query parameter such as "?username=", so the
     * first value is concatenated directly and any further parameters follow as '&name=value'
     * pairs.
     */
    public static final String URL_REGISTER = BASE_URL + "register_user.php?username=";
    public static final String URL_VERIFY_EMAIL = BASE_URL + "user_email_verify_link.php?email=";
    public static final String URL_RESET_PASS = BASE_URL + "user_email_reset_password.php?email=";
    public static final String URL_CHANGE_PASS = BASE_URL + "user_change_password.php?sessionToken=";
    public static final String URL_LOGIN = BASE_URL1 + "login_user.php?user_name_email=";
    public static final String SNACKBAR_ASK_DELETE_POST_CONFIRM = "Are You Sure For Delete";
    public static final String SNACKBAR_ASK_CONFIRM_FOR_ARCHIVE_POST = "Are You Sure For Archive This Post";
    public static final String SNACKBAR_ASK_RECOVER_DELETED_COMMENT = "Recover This Comment ?";
    public static final String SNACKBAR_ASK_RECOVER_DELETED_POST = "Recover This Post ?";
    /**
     * From here on the endpoint constants are relative paths with no host. getApiUrl prefixes them
     * with a base address, and like the absolute URLs most end in '=' and expect the first value
     * appended.
     */
    public static final String CkFhApEr = "ck_fh_ap_er.php?sessionToken=";
    public static final String CkNonLck = "ck_lc_mi_an.php?actVe=";
    public static final String EtSnPfIo = "edit_prof_info.php?full_name=";
    public static final String EtAeSnPt = "edit_a_session_post.php?id_fk=";
    /**
     * UplPfUrl, UplPtUrl and UplPtVue are resolved against the "MnApCeIv" base and the other paths
     * against "MnApLkCe". UplPfUrl already carries a complete parameter, so anything added after
     * it has to start with '&'.
     */
    public static final String UplPfUrl = "ChangeProfilePic.php?apicall=uploadpic";
    public static final String UplPtUrl = "UploadPost.php?apicall=uploadpic&name=";
    public static final String UplPtVue = "UploadPost.php?apicall=postDesc&description=";
    ///////////////////////////////////////////////////////////////////////////Push Notification Values
    public static final String PrefMsgNyVlue = "pref_msg_notify_status.php?sessionToken=";
    public static final String PrefPfNyVlue = "pref_prof_notify_status.php?sessionToken=";
    public static final String UpePushVlue = "update_push_settings.php?push_type=";
    public static final String SeFstMsgUr = "send_first_msg_to_user.php?sessionToken=";
    public static final String SeMsgCtID = "send_msg_with_chat_id.php?sessionToken=";
    public static final String SeTpingStatus = "send_msg_typing_status.php?sessionToken=";
    public static final String FolwoUnSmeUsr = "follow_unfollow_user_account.php?followType=";
    public static final String FolwUnfwHF = "follow_unfollow_hastag_ac.php?followType=";
    public static final String CnfrmRmveFlwr = "confirm_remove_followers_ac.php?actionType=";
    public static final String BlkUnbkVaId = "block_unblock_user_via_userid.php?block_id=";
    public static final String DlteSesnPt = "delete_a_session_post.php?post_idfk=";
    public static final String ArcvSesnPt = "archive_a_session_post.php?post_idfk=";
    public static final String FrUeVlOt = "feature_vlue_ue_ot.php?frTpe=";
    public static final String LkeUnlkPtSpnr = "like_unllke_for_post_spnsr.php?actionType=";
    public static final String VwsOnPtVos = "view_for_post_videos.php?postType=";
    public static final String LkeUlkeOnPt = "like_unllke_for_post.php?actionType=";
    public static final String LkUkOnCm = "lk_uk_onc.php?actionType=";
    public static final String LkUkOnCmRp = "lk_uk_on_rpcm.php?actionType=";
    public static final String EtSnCmnt = "ea_s_com.php?com_idfk=";
    public static final String EtSnRpCm = "ea_s_rcom.php?com_idfk=";
    public static final String RqMsgAon = "rq_msg_aon.php?ch_id=";
    public static final String RptUsrCmt = "rp_u_com.php?report_type=";
    public static final String DltPtCmt = "delete_a_session_comment.php?com_idfk=";
    public static final String DltCmtRp = "delete_a_session_cmt_rp.php?com_idfk=";
    public static final String EnbleCmFrPt = "comment_enable_for_post.php?post_idfk=";
    public static final String DsbleCmFrPt = "comment_disable_for_post.php?post_idfk=";
    public static final String SveUnsvPt = "save_unsave_post.php?actionType=";
    public static final String SntSyToUsr = "sent_story_to_user.php?actionType=";
    public static final String RpoPt = "report_a_user_post.php?actionType=";
    public static final String RprtCmnt = "report_a_user_post_comment.php?actionType=";
    public static final String RprtPfUsr = "report_a_user_prof.php?actionType=";
    public static final String VwPlusCt = "vo_vw_count.php?ueNr=";
    public static final String RprtAppFbk = "report_a_bug_issue_app.php?actionType=";
    public static final String AlowCmnt = "ssn_upe_allow_disallow_comments.php?actionType=";
    public static final String OnOfAlwCt = "ssn_upe_chat_status_allow_disallow.php?actionType=";
    public static final String ReportStory = "report_a_user_story.php?actionType=";
    public static final String DeleteSy = "delete_story.php?actionType=";
    public static final String AllowSyHL = "ssn_upe_allow_disallow_sy_hl.php?actionType=";
    public static final String RemoveHlSyPage = "add_remove_hl_sy_page.php?actionType=";
    public static final String AddRemoveHlSy = "add_remove_hl_sy.php?actionType=";
    public static final String blckCmUsr = "ssn_ir_block_com_user.php?actionType=";
    public static final String PtCom = "post_comment.php?p_id=";
    public static final String PtCmRply = "post_comment_reply.php?p_id=";
    public static final String UpePtLnkVlue = "UpdatePostLinkValues.php?linkType=";
    public static final String UpePtLnkMi = "UpePostMiLinkVlues.php?linkType=";
    public static final String UpeFhFmPe = "UpeFhFmVlues.php?linkType=";
 ///////////////////////////////////////////////////////////////////////////String
 public static final String TAG = "RtMr4859";
    public static final String BLOCK_VIA_U = "block_via_u";
    public static final String BLOCKED_U = "blocked_u";
    public static final String BLOCK_STATUS = "Blocked";
    public static final String BLOCK_VIA_U_UNBLOCK_TEXT = "UnBlock (BLOCKED)";
    public static final String BLOCKED_UNBLOCK_TEXT = "Follow";
    public static final String BLOCKED_TO_UNBLOCK_STATUS = "block";
    public static final String SELECT_IMAGE_ONLY_NOT_VIDEO = "Select Only Image. Video Is Not Possible Here";
    public static final String FOLLOW_TYPE_PRIVATE = "private";
    public static final String FOLLOW_TYPE_PUBLIC = "public";
    public static final String NO_INTERNET_CONNECTION_TEXT = "No Internet Connection. Check Your Wifi Or Internet";
    public static final String NO_INTERNET_OR_SOME_ERROR_IN_STRING_POST = "No Internet Connection. Some Error Found On Post Data";
    public static final String USER_FOLLOW_STATUS = "Follow";
    public static final String USER_FOLLOW_STATUS_ERROR = "Error Follow";
    public static final String USER_REQUEST_STATUS = "Requested";
    public static final String USER_RQ_CONFIRM_BTN = "Confirm";
    public static final String USER_FOLLOWING_STATUS = "Following";
    public static final String NO_MORE_POSTS = "No More Posts";
    public static final String NO_MORE_ACTIVITIES = "No More Activities";
    public static final String ENTER_CORRECT_EMAIL_FIRST = "Enter Your Correct Email";
    public static final String LOADED_ACTIVITY_0 = "Loaded Activity 0";
    public static final String SNACKBAR_AFTER_DELETE_POST = "This Post Was Deleted";
    public static final String SNACKBAR_AFTER_DELETE_COMMENT = "This Comment Was Deleted";
    public static final String SNACKBAR_AFTER_DELETE_REPLY = "This Reply Was Deleted";
    public static final String LOADING_WAITING = "WAITING....";
    public static final String LOADING_LIKES = "Loading Likes From Server....";
    public static final String LOADING_FOLLOWERS_SESSION = "Loading Your Folloers Id's....";
    public static final String LOADING_FOLLOWING_SESSION = "Loading Your Following Id's....";
    public static final String DIALOG_ASK_POST_DISABLE_COMMENT = "Are You Sure For Disable Comment";
    public static final String DIALOG_ASK_POST_ENABLE_COMMENT = "Are You Sure For Enable Comment";
    public static final String CHAT_REQUEST_INFO_TEXT = "These messages are from people you don't follow. They'll only know you've seen their request if choose Allow.";
    public static final String SELECT_A_FILE_FIRST = "Please Select A File First";
    /**
     * Three different int codes, so a returned result can be matched to the request that started
     * it. Reusing one value for two purposes would make them indistinguishable.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 240;
    public static final int  REQUEST_FILE_CODE = 200;
    public static final int READ_REQUEST_CODE = 300;
    public static final String NoInternetConnection = "Check Your Internet Connection";
    /**
     * Computed once, when the class is first initialized, from the external storage root at that
     * moment. Both files sit directly in that root.
     */
    public static final String tempVideoUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video.mp4";
    public static final String tempVideoApk = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app.apk";
    ///////////////////////////////////////////////////////////////////////////APP STRINGS
    public static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.insta.fame.social";
    public static final String INTERNET_CONNECTION_NOT_AVAILABLE = "Internet Connection Is Not Available. You Can't Open This Without Internet";
    public static final String SESSION_TOKEN_KEY = "sessionIdToken";
    public static final String FETCH_TYPE_HASHTAG = "hashtagID";
    public static final String FETCH_TYPE_USER_ID = "user_idfk";
    public static final String FETCH_TYPE_MENTION = "mentionID";
    public static final String fhVia = "ViaOwnWeb";
    public static final String install_on = "app_android";
    public static final String app_name = "socialFame";
    public static final String app_version = "2.0";
    /**
     * Replaces every dot in app_version with an underscore and puts app_name + "V_" in front, so
     * "2.0" gives "socialFameV_2_0". replaceAll takes a regex, which is why the dot is escaped; an
     * unescaped '.' would replace every character.
     */
    public static final String app_version_code = app_name + "V_" + app_version.replaceAll("\\.", "_");
    public static final String AppReffCode = "OwnReffCode";
    public static final String ReflCode = "OwnFvReff";
    /**
     * Starts with '&', so it only makes sense after a query that already has its first parameter.
     * With the values above it expands to
     * "&insOn=app_android&appVn=socialFameV_2_0&appRf=OwnReffCode&ReflCode=OwnFvReff&fhVia=ViaOwnWeb".
     */
    public static final String APP_INFO_PARAMS = "&insOn=" + install_on + "&appVn=" + app_version_code + "&appRf=" + AppReffCode + "&ReflCode=" + ReflCode + "&fhVia=" + fhVia;
    public static final String ReferralCode = "GooglePlayApp";
    public static final String WEB_AD_URL = BASE_URL1 + "app_web_view_ad_url.php";

    /**
     * Maps a constant's name, spelled exactly as the field, to a full URL. The result is the
     * string io.apiBaseUrl returns for a base key, followed by that constant. A name not listed here,
     * for example "DeleteSy", yields null. A null add throws NullPointerException
     * from the string switch.
     */
    public static String getApiUrl(Context context, String add) {
        // Stays null when no case label matches, and null is then returned as is.
        String apk = null;
        // A new AppHelper is created on every call and supplies the base address for whichever key
        // the chosen case passes.
        AppHelper io = new AppHelper(context);
        // The labels are compared as text, not against the fields, so a new endpoint needs both
        // its constant and a case spelled the same way. For example, "PtCom" yields
        // apiBaseUrl("MnApLkCe") followed by "post_comment.php?p_id=", and "UplPtUrl" yields
        // apiBaseUrl("MnApCeIv") followed by "UploadPost.php?apicall=uploadpic&name=".
        switch (add) {
            case "PtCom":
                apk = ((io.apiBaseUrl("MnApLkCe")) + PtCom);
                break;
            case "PtCmRply":
                apk = ((io.apiBaseUrl("MnApLkCe")) + PtCmRply);
                break;
            case "EtSnPfIo":
                apk = ((io.apiBaseUrl("MnApLkCe")) + EtSnPfIo);
                break;
            case "EtAeSnPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + EtAeSnPt);
                break;
            // The three upload endpoints are the only cases that use the "MnApCeIv" base key;
            // every other case uses "MnApLkCe".
            case "UplPfUrl":
                apk = ((io.apiBaseUrl("MnApCeIv")) + UplPfUrl);
                break;
            case "UplPtUrl":
                apk = ((io.apiBaseUrl("MnApCeIv")) + UplPtUrl);
                break;
            case "UplPtVue":
                apk = ((io.apiBaseUrl("MnApCeIv")) + UplPtVue);
                break;
            case "UpePtLnkVlue":
                apk = ((io.apiBaseUrl("MnApLkCe")) + UpePtLnkVlue);
                break;
            case "UpePtLnkMi":
                apk = ((io.apiBaseUrl("MnApLkCe")) + UpePtLnkMi);
                break;
            case "UpeFhFmPe":
                apk = ((io.apiBaseUrl("MnApLkCe")) + UpeFhFmPe);
                break;
            case "SeFstMsgUr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + SeFstMsgUr);
                break;
            case "SeMsgCtID":
                apk = ((io.apiBaseUrl("MnApLkCe")) + SeMsgCtID);
                break;
            case "SeTpingStatus":
                apk = ((io.apiBaseUrl("MnApLkCe")) + SeTpingStatus);
                break;
            case "PrefMsgNyVlue":
                apk = ((io.apiBaseUrl("MnApLkCe")) + PrefMsgNyVlue);
                break;
            case "PrefPfNyVlue":
                apk = ((io.apiBaseUrl("MnApLkCe")) + PrefPfNyVlue);
                break;
            case "UpePushVlue":
                apk = ((io.apiBaseUrl("MnApLkCe")) + UpePushVlue);
                break;
            case "FolwoUnSmeUsr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + FolwoUnSmeUsr);
                break;
            case "FolwUnfwHF":
                apk = ((io.apiBaseUrl("MnApLkCe")) + FolwUnfwHF);
                break;
            case "CnfrmRmveFlwr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + CnfrmRmveFlwr);
                break;
            case "DlteSesnPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + DlteSesnPt);
                break;
            case "ArcvSesnPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + ArcvSesnPt);
                break;
            case "ReportStory":
                apk = ((io.apiBaseUrl("MnApLkCe")) + ReportStory);
                break;
            case "BlkUnbkVaId":
                apk = ((io.apiBaseUrl("MnApLkCe")) + BlkUnbkVaId);
                break;
            case "FrUeVlOt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + FrUeVlOt);
                break;
            case "LkeUnlkPtSpnr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + LkeUnlkPtSpnr);
                break;
            case "VwsOnPtVos":
                apk = ((io.apiBaseUrl("MnApLkCe")) + VwsOnPtVos);
                break;
            case "LkeUlkeOnPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + LkeUlkeOnPt);
                break;
            case "LkUkOnCm":
                apk = ((io.apiBaseUrl("MnApLkCe")) + LkUkOnCm);
                break;
            case "LkUkOnCmRp":
                apk = ((io.apiBaseUrl("MnApLkCe")) + LkUkOnCmRp);
                break;
            case "EtSnCmnt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + EtSnCmnt);
                break;
            case "EtSnRpCm":
                apk = ((io.apiBaseUrl("MnApLkCe")) + EtSnRpCm);
                break;
            case "RqMsgAon":
                apk = ((io.apiBaseUrl("MnApLkCe")) + RqMsgAon);
                break;
            case "RptUsrCmt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + RptUsrCmt);
                break;
            case "DltPtCmt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + DltPtCmt);
                break;
            case "DltCmtRp":
                apk = ((io.apiBaseUrl("MnApLkCe")) + DltCmtRp);
                break;
            case "EnbleCmFrPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + EnbleCmFrPt);
                break;
            case "DsbleCmFrPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + DsbleCmFrPt);
                break;
            case "SveUnsvPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + SveUnsvPt);
                break;
            case "SntSyToUsr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + SntSyToUsr);
                break;
            case "RpoPt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + RpoPt);
                break;
            case "RprtCmnt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + RprtCmnt);
                break;
            case "RprtPfUsr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + RprtPfUsr);
                break;
            case "VwPlusCt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + VwPlusCt);
                break;
            case "RprtAppFbk":
                apk = ((io.apiBaseUrl("MnApLkCe")) + RprtAppFbk);
                break;
            case "AlowCmnt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + AlowCmnt);
                break;
            case "OnOfAlwCt":
                apk = ((io.apiBaseUrl("MnApLkCe")) + OnOfAlwCt);
                break;
            case "blckCmUsr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + blckCmUsr);
                break;
            case "CkFhApEr":
                apk = ((io.apiBaseUrl("MnApLkCe")) + CkFhApEr);
                break;
            case "CkNonLck":
                apk = ((io.apiBaseUrl("MnApLkCe")) + CkNonLck);
                break;
        }
        return apk;
    }

    /**
     * Built lazily by getDataService and kept for this instance.
     */
    private SocialApiService dataService;
    /**
     * Set on first use by getRetrofit and provideCache, then returned unchanged by later calls on
     * the same instance.
     */
    private Cache mCache;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    /**
     * Needed by buildBaseUrl and provideCache. Only the one-argument constructor sets it.
     */
    private Context mContext;

    /**
     * Leaves mContext null. buildBaseUrl, getDataService, getRetrofit and provideCache all read
     * mContext, so use the Context constructor before calling them.
     */
    public ApiConfig() {
    }

    /**
     * Keeps the given Context for the life of this instance, for AppHelper lookups and for the
     * cache directory.
     */
    public ApiConfig(Context context) {
        mContext = context;
    }

    /**
     * Both Retrofit builders call this, so getDataService and getRetrofit share the "MnApLkCe"
     * base. Each builder calls it only inside its null check, so at most once per instance.
     */
    private String buildBaseUrl() {
        return new AppHelper(mContext).apiBaseUrl("MnApLkCe");
    }

    /**
     * Built once per ApiConfig instance. Retrofit rejects a base URL that does not end in "/" by
     * throwing IllegalArgumentException. This service uses Retrofit's default client, so it does
     * not get the cache and interceptors set up in getRetrofit.
     */
    public SocialApiService getDataService() {
        if (dataService == null) {
            // GsonConverterFactory.create() uses a default Gson, the same configuration as the new
            // Gson() passed in getRetrofit, so both services parse responses the same way.
            dataService = new Retrofit.Builder().baseUrl(buildBaseUrl()).addConverterFactory(GsonConverterFactory.create()).build().create(SocialApiService.class);
        }
        return dataService;
    }

    /**
     * Builds the client and Retrofit once per instance. Connectivity is not fixed at build time:
     * both interceptors call AppController.hasNetwork() again on every request.
     */
    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            // Interceptor order matters. The application interceptor runs before OkHttp looks in
            // the cache, so its max-stale decides whether a stored response may be served. The
            // network interceptor runs only when a request actually goes to the server, and the
            // Cache-Control it writes is what gets stored with that response.
            mOkHttpClient = new OkHttpClient
                    .Builder()
                    .addInterceptor(provideOfflineCacheInterceptor())
                    .addNetworkInterceptor(provideCacheInterceptor())
                    .cache(provideCache()).build();
            mRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(buildBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(mOkHttpClient)
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Changes requests only when there is no network; with a connection the request passes through
     * untouched.
     */
    private Interceptor provideOfflineCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!AppController.hasNetwork()) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(7, TimeUnit.DAYS)
                            .build();
                    request = request.newBuilder()
                            .removeHeader(HEADER_PRAGMA)
                            .removeHeader(HEADER_CACHE_CONTROL)
                            .cacheControl(cacheControl)
                            .build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Static because it reads no instance state.
     */
    private static Interceptor provideCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The server's response is taken first, so the header rewrite below is applied
                // before OkHttp stores the response in the cache.
                Response response = chain.proceed(chain.request());

                CacheControl cacheControl;
                // Online, max-age=0 makes the stored copy stale at once, so a later online request
                // is not answered from the cache without checking the server. Offline, the
                // response carries max-stale=604800, the same seven-day window as the request
                // side.
                if (AppController.hasNetwork()) {
                    cacheControl = new CacheControl.Builder()
                            .maxAge(0, TimeUnit.SECONDS)
                            .build();
                } else {
                    cacheControl = new CacheControl.Builder()
                            .maxStale(7, TimeUnit.DAYS)
                            .build();
                }

                return response.newBuilder()
                        .removeHeader(HEADER_PRAGMA)
                        .removeHeader(HEADER_CACHE_CONTROL)
                        .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                        .build();
            }
        };
    }

    /**
     * Creates the cache until one attempt succeeds. On failure mCache stays null, an error is
     * logged under TAG and null is returned, so a later call tries again.
     */
    private Cache provideCache() {
        if (mCache == null) {
            try {
                // With a null mContext, getCacheDir throws NullPointerException; the catch below
                // turns that into a logged error and a null result.
                mCache = new Cache(new File(mContext.getCacheDir(), "http-cache"),
                        10 * 1024 * 1024 * 100);// 1000 MB cache
            } catch (Exception e) {
                Log.e(TAG, "Could not create Cache!");
            }
        }
        return mCache;
    }

    /**
     * Static accessor that returns SESSION_TOKEN_KEY, "sessionIdToken".
     */
    public static String getSessionIdTokenKey() {
        return SESSION_TOKEN_KEY;
    }


}
