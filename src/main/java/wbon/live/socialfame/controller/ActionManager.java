/*
 * Builds request URLs for user actions and sends each one as a Volley POST through the Mysingleton
 * queue. The actions cover saving posts, following, blocking, comments, reports, settings, likes
 * and views. Most methods first re-read the session token from AppHelper, then pick an endpoint
 * from ApiConfig.getApiUrl by switching on an action-type string. They append query parameters,
 * usually including the token and ApiConfig.ReadFile's value as tken, and also send a few form
 * fields in the body. Responses go to one of two listeners set beforehand: OnImCkLr1 for actP1592,
 * actP1849 and the one-argument actP1549, and OnItemClickListener for the rest. ActionUrl and
 * sessionToken are fields that the action methods share and overwrite.
 */
package wbon.live.socialfame.controller;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import wbon.live.socialfame.helper.Mysingleton;

public class ActionManager {

    private Context mContext;
    private AppHelper pref_info;
    private OnItemClickListener mOnItemClickListener;
    /**
     * URL of the most recent request. StringRequest takes the string when it is constructed, so a
     * later call that overwrites this field does not change a request that is already queued.
     */
    private String ActionUrl;
    /**
     * Set in the constructor and re-read by most action methods. The getParams bodies read this
     * field only when Volley builds the request body, so they see whatever value it holds at that
     * moment.
     */
    private String sessionToken;
    /**
     * Receives raw responses from actP1592, actP1849 and the one-argument actP1549. If it is null,
     * their responses are dropped.
     */
    private OnImCkLr1 checkListener;

    public void sOnImCkLr1(OnImCkLr1 listener) {
        this.checkListener = listener;
    }

    public interface OnImCkLr1 {
        void oIck(String result);
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The token read here is the one postPushSetting uses, because that method does not read it
     * again.
     */
    public ActionManager(Context mContext) {
        this.mContext = mContext;
        pref_info = new AppHelper(this.mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
    }

    /**
     * Here actType picks the endpoint, target is usually the id of the object acted on, and value
     * is either an action word or a raw query fragment. For SavePost and SentSyToUser, value is
     * placed directly after the endpoint base and target goes in as actionID. The response string
     * goes unchanged to mOnItemClickListener.
     */
    public void postAction(String actType, String target, String value) {

        // Reloading the token on each call means a session saved after this object was built is
        // still used.
        pref_info = new AppHelper(this.mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        switch (actType) {
            case "SavePost":
                ActionUrl = ApiConfig.getApiUrl(mContext, "SveUnsvPt") + value + "&actionID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "SentSyToUser":
                ActionUrl = ApiConfig.getApiUrl(mContext, "SntSyToUsr") + value + "&actionID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "fuUser":
                // The value string is first mapped to a number, and the second switch then builds
                // the URL from that number. For example, "UnRequest" gives 4, which produces the
                // FolwoUnSmeUsr endpoint followed by "UnRequest&friendID=" and the target.
                int ack = 0;
                switch (value) {
                    case "Follow":
                        ack = 0;
                        break;
                    case "UnFollow":
                        ack = 1;
                        break;
                    case "FollowRequest":
                        ack = 2;
                        break;
                    case "UnFollowing":
                        ack = 3;
                        break;
                    case "UnRequest":
                        ack = 4;
                        break;
                    case "Block":
                        ack = 5;
                        break;
                    case "Un_Block":
                        ack = 6;
                        break;
                    default:
                        ack = -1;
                }
                // Cases 0 to 4 share one endpoint and differ only in the action word placed before
                // friendID. Cases 5 and 6 use the block endpoint, with target right after the base
                // and block_type set to Block or Un_Block.
                switch (ack) {
                    case 0:
                        ActionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "Follow&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case 1:
                        ActionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "UnFollow&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case 2:
                        ActionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "FollowRequest&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case 3:
                        ActionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "UnFollowing&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case 4:
                        ActionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "UnRequest&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case 5:
                        ActionUrl = ApiConfig.getApiUrl(mContext, "BlkUnbkVaId") + target + "&block_type=Block" + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case 6:
                        ActionUrl = ApiConfig.getApiUrl(mContext, "BlkUnbkVaId") + target + "&block_type=Un_Block" + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case -1:
                        break;
                }

                break;
            // Hashtag follow. Only "Follow" and "UnFollow" build a URL, and the target is sent as
            // hastagID.
            case "fuHf":
                switch (value) {
                    case "Follow":
                        ActionUrl = ApiConfig.getApiUrl(mContext, "FolwUnfwHF") + "Follow&hastagID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                    case "UnFollow":
                        ActionUrl = ApiConfig.getApiUrl(mContext, "FolwUnfwHF") + "UnFollow&hastagID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                        break;
                }
                break;
            // The caller passes the complete URL in value. Nothing is appended, so no session
            // token or tken is added here.
            case "addBLinks":
                ActionUrl = value;
                break;
            // Produces the same URLs as fuUser with the values "Block" and "Un_Block".
            case "Block":
                ActionUrl = ApiConfig.getApiUrl(mContext, "BlkUnbkVaId") + target + "&block_type=Block" + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "Un_Block":
                ActionUrl = ApiConfig.getApiUrl(mContext, "BlkUnbkVaId") + target + "&block_type=Un_Block" + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "addPostValue":
                ActionUrl = ApiConfig.getApiUrl(mContext, "UplPtVue") + value + "&lastID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "RqMsgAoN":
                ActionUrl = ApiConfig.getApiUrl(mContext, "RqMsgAon") + target + "&actionType=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "pushNotyFy":
                ActionUrl = ApiConfig.getApiUrl(mContext, "UpePushVlue") + target + "&push_status=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            // Comment text is passed through Uri.encode so that spaces or '&' cannot break the
            // query string; for example, "a b&c" becomes "a%20b%26c". All other cases append value
            // without encoding.
            case "eCom":
                ActionUrl = ApiConfig.getApiUrl(mContext, "EtSnCmnt") + target + "&com_v=" + Uri.encode(value) + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "rpCom":
                ActionUrl = ApiConfig.getApiUrl(mContext, "EtSnRpCm") + target + "&com_v=" + Uri.encode(value) + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "apRqFlwr":
                ActionUrl = ApiConfig.getApiUrl(mContext, "CnfrmRmveFlwr") + value + "&followerID=" + target + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
        }


        // All cases share this request. The response string goes unchanged to mOnItemClickListener
        // if one is set.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(response);

                        }

                    }
                },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any Volley failure the user sees a short toast that includes the
                        // error text, and the listener is not called.
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data error " + error.toString(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();

                    }
                })

        {
            // The same value is sent twice in the body, as description and as postValue, and
            // target is sent as id_fk. These fields come in addition to whatever the URL already
            // carries.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("sessionToken", sessionToken);
                params.put("description", value);
                params.put("postValue", value);
                params.put("id_fk", target);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);

    }
    /**
     * Uses the sessionToken field as it stands, without re-reading prefs, and adds no tken. The
     * boolean is concatenated as "true" or "false" into push_status.
     */
    public void postPushSetting(String pushType, boolean enabled) {
        ActionUrl = ApiConfig.getApiUrl(mContext, "UpePushVlue") + pushType + "&push_status=" + enabled + "&sessionToken=" + sessionToken;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Only the exact body "Successfully" reaches the listener, and any other
                        // successful response is dropped. Errors are also forwarded as
                        // error.toString(), so the listener has to tell the two kinds of string
                        // apart.
                        if (response.equals("Successfully")) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(response);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(error.toString());

                        }
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("push_type", pushType);
                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
    }

    /**
     * Sends pstId, usId and val together with the device's ANDROID_ID and a fixed set of install
     * parameters. The response goes to checkListener. Failures are only printed, with no toast.
     */
    public void actP1592(String pstId, String usId, String val) {
        // This local pref_info hides the field of the same name, so the field keeps its earlier
        // AppHelper.
        AppHelper pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        // The Settings.Secure ANDROID_ID is appended to the URL as app_code.
        String andid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        ActionUrl = ApiConfig.getApiUrl(mContext, "CkNonLck") + pstId + "&peNr=" + usId + "&ceUq=" + val + "&sessionToken=" + sessionToken;
        // These query values are constant, so only app_code and tken vary from one device to
        // another.
        ActionUrl += "&insOn=app_android&appVn=socialFameV_2_0&appRf=OwnReffCode&ReflCode=OwnFvReff&fhVia=ViaOwnWeb&app_code=" + andid + "&tken=" + ApiConfig.ReadFile(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (checkListener != null) {
                            checkListener.oIck(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The body repeats usId as peNr and pstId as actVe, in addition to the same values
                // in the query.
                Map<String, String> params = new HashMap<String, String>();
                params.put("peNr", usId);
                params.put("actVe", pstId);
                return params;
            }
        };

        Mysingleton.getInstance((mContext)).addTorequestque(stringRequest);

    }

    /**
     * Posts to a fixed endpoint with the session token and tken, and the body holds only check=x.
     * The one-argument actP1549 calls this from its error handler, and the response goes to
     * checkListener.
     */
    public void actP1849(String eric) {
        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        ActionUrl = "https://backend.example/apis/ck_fh_ap_er1.php?sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (checkListener != null) {
                            checkListener.oIck(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("check", "x");
                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
    }

    /**
     * The meaning of each id depends on actType. itemId is the comment or reply id. parentId is
     * the post id for comment actions but the comment id for reply likes. ownerOrPostId is
     * friendID for deletes and the post id (psNr) for reply likes. For example, like_reply builds
     * rpNr=itemId, psNr=ownerOrPostId and comNr=parentId.
     */
    public void postCommentAction(String actType, String itemId, String parentId, String ownerOrPostId) {


        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        switch (actType) {

            // like_comment and unlike_comment share the LkUkOnCm endpoint and differ only in the
            // leading word, at_lc or at_ulc.
            case "like_comment":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkUkOnCm") + "at_lc&com_idfk=" + itemId + "&post_idfk=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "unlike_comment":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkUkOnCm") + "at_ulc&com_idfk=" + itemId + "&post_idfk=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "like_reply":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkUkOnCmRp") + "at_lc&rpNr=" + itemId + "&psNr=" + ownerOrPostId + "&comNr=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "unlike_reply":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkUkOnCmRp") + "at_ulc&rpNr=" + itemId + "&psNr=" + ownerOrPostId + "&comNr=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "edit_comment":
                ActionUrl = ApiConfig.getApiUrl(mContext, "EtSnCmnt") + itemId + "&com_v=c" + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "delete_comment":
                // Deleting a comment or a reply sends the same three ids, parentId as post_idfk
                // and ownerOrPostId as friendID, each to its own endpoint.
                ActionUrl = ApiConfig.getApiUrl(mContext, "DltPtCmt") + itemId + "&post_idfk=" + parentId + "&friendID=" + ownerOrPostId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "delete_reply":
                ActionUrl = ApiConfig.getApiUrl(mContext, "DltCmtRp") + itemId + "&post_idfk=" + parentId + "&friendID=" + ownerOrPostId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "report_comment":
                ActionUrl = ApiConfig.getApiUrl(mContext, "RptUsrCmt") + "abusing&com_idfk=" + itemId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
        }
        // The response goes unchanged to mOnItemClickListener. A failure only shows a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(response);

                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The body carries only itemId as com_idfk, whatever actType is.
                params.put("com_idfk", itemId);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
    }


    /**
     * In most cases target is placed right after the endpoint base and value becomes actValue. For
     * EditLinks, value is the base URL itself and target is appended as postID, with no session
     * token in the query.
     */
    public void postSettingAction(String actType, String target, String value) {

        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        switch (actType) {

            case "OnOffChat":
                ActionUrl = ApiConfig.getApiUrl(mContext, "OnOfAlwCt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "blockComUser":
                ActionUrl = ApiConfig.getApiUrl(mContext, "blckCmUsr") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "RepoPost":
                ActionUrl = ApiConfig.getApiUrl(mContext, "RpoPt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "RepoComment":
                ActionUrl = ApiConfig.getApiUrl(mContext, "RprtCmnt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "RepoPfUser":
                ActionUrl = ApiConfig.getApiUrl(mContext, "RprtPfUsr") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "RepoStory":
                ActionUrl = ApiConfig.getApiUrl(mContext, "ReportStory") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "RepoAppSF":
                ActionUrl = ApiConfig.getApiUrl(mContext, "RprtAppFbk") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            // No session token is added to this URL. The body still sends sessionToken through
            // getParams.
            case "EditLinks":
                ActionUrl = value + "&postID=" + target + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "AllowCom":
                ActionUrl = ApiConfig.getApiUrl(mContext, "AlowCmnt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(response);

                        }

                    }
                },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data error " + error.toString(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();

                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The body repeats target under the name actionType, next to sessionToken and
                // actValue.
                params.put("sessionToken", sessionToken);
                params.put("actionType", target);
                params.put("actValue", value);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);

    }

    /**
     * The action word in the URL is fixed to wl_eb, and actValue travels only in the body. Unlike
     * most methods, no tken is appended.
     */
    public void postFeatureLinkValue(String actValue) {
        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        ActionUrl = ApiConfig.getApiUrl(mContext, "UpeFhFmPe") + "wl_eb&sessionToken=" + sessionToken;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(response);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data error " + error.toString(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionToken", sessionToken);
                params.put("actValue", actValue);
                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
    }

    /**
     * dats is placed directly after the endpoint base, and checker is sent both as post_idfk in
     * the query and as feNr in the body.
     */
    public void actP1549(String dats, String checker) {
        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        ActionUrl = ApiConfig.getApiUrl(mContext, "FrUeVlOt") + dats + "&post_idfk=" + checker +  "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);

        StringRequest sr = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String sesnToken) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(sesnToken);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("feNr", checker);

                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(sr);
    }
    /**
     * The session token is placed right after the endpoint base, and then the same fixed install
     * parameters and ANDROID_ID as in actP1592 are added. conf is sent in the body as value. On
     * success the raw response goes to checkListener.
     */
    public void actP1549(String conf) {
        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());

        String andid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        ActionUrl = ApiConfig.getApiUrl(mContext, "CkFhApEr") + sessionToken;
        ActionUrl += "&insOn=app_android&appVn=socialFameV_2_0&appRf=OwnReffCode&ReflCode=OwnFvReff&fhVia=ViaOwnWeb&app_code=" + andid + "&tken=" + ApiConfig.ReadFile(mContext);
        StringRequest sr = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String sesnToken) {
                        if (checkListener != null) {
                            checkListener.oIck(sesnToken);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure sets off a second request through actP1849 with a description
                        // of the error. The response to that request also reaches checkListener,
                        // so the listener can receive a reply even though this request failed.
                        actP1849("error P = " + error.getMessage() + " error = " + error.toString());
                        error.printStackTrace();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionToken", sessionToken);
                params.put("value", conf);
                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(sr);
    }
    /**
     * Every case sends one postId, and the cases differ in endpoint and leading action word. For
     * example, like_post and unlike_post share LkeUlkeOnPt with like or unlike before post_idfk.
     */
    public void postPostAction(String actType, String postId) {

        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());

        switch (actType) {

            case "like_sponser_post":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkeUnlkPtSpnr") + "like&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "unlike_sponser_post":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkeUnlkPtSpnr") + "unlike&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            // Both video-view cases use VwsOnPtVos and differ only in the word PostVideo or
            // SpnsrVideo.
            case "view_post_video":
                ActionUrl = ApiConfig.getApiUrl(mContext, "VwsOnPtVos") + "PostVideo&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "view_spnsr_video":
                ActionUrl = ApiConfig.getApiUrl(mContext, "VwsOnPtVos") + "SpnsrVideo&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            // This case names the id voNr instead of post_idfk in the query, although the body
            // still sends it as post_idfk.
            case "vo_vw_count":
                ActionUrl = ApiConfig.getApiUrl(mContext, "VwPlusCt") + "vo_vw_count&voNr=" + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "like_post":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkeUlkeOnPt") + "like&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "unlike_post":
                ActionUrl = ApiConfig.getApiUrl(mContext, "LkeUlkeOnPt") + "unlike&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            // The comment-toggle, delete and archive cases place postId directly after the
            // endpoint base with no key of its own.
            case "comment_disable":
                ActionUrl = ApiConfig.getApiUrl(mContext, "DsbleCmFrPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;

            case "comment_enable":
                ActionUrl = ApiConfig.getApiUrl(mContext, "EnbleCmFrPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "delete_post":
                ActionUrl = ApiConfig.getApiUrl(mContext, "DlteSesnPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
            case "arcv_post":
                ActionUrl = ApiConfig.getApiUrl(mContext, "ArcvSesnPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + ApiConfig.ReadFile(mContext);
                break;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(response);

                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The body always carries postId as post_idfk, whichever case built the URL.
                params.put("post_idfk", postId);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
    }


    /**
     * Receives the raw server response string. In postPushSetting it also receives
     * error.toString() when a request fails.
     */
    public interface OnItemClickListener {
        void onItemClick(String response);
    }

}
