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

public class Amds1590 {

    private Context mContext;
    private PfIo2489 pref_info;
    private OnItemClickListener mOnItemClickListener;
    private String ActionUrl;
    private String sessionToken;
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

    public Amds1590(Context mContext) {
        this.mContext = mContext;
        pref_info = new PfIo2489(this.mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
    }

    public void amds1550(String actType, String target, String value) {

        pref_info = new PfIo2489(this.mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
        switch (actType) {
            case "SavePost":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "SveUnsvPt") + value + "&actionID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "SentSyToUser":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "SntSyToUsr") + value + "&actionID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "fuUser":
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
                switch (ack) {
                    case 0:
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "FolwoUnSmeUsr") + "Follow&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case 1:
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "FolwoUnSmeUsr") + "UnFollow&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case 2:
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "FolwoUnSmeUsr") + "FollowRequest&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case 3:
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "FolwoUnSmeUsr") + "UnFollowing&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case 4:
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "FolwoUnSmeUsr") + "UnRequest&friendID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case 5:
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "BlkUnbkVaId") + target + "&block_type=Block" + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case 6:
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "BlkUnbkVaId") + target + "&block_type=Un_Block" + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case -1:
                        break;
                }

                break;
            case "fuHf":
                switch (value) {
                    case "Follow":
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "FolwUnfwHF") + "Follow&hastagID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                    case "UnFollow":
                        ActionUrl = RtMr4859.FhCeVlus(mContext, "FolwUnfwHF") + "UnFollow&hastagID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                        break;
                }
                break;
            case "addBLinks":
                ActionUrl = value;
                break;
            case "Block":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "BlkUnbkVaId") + target + "&block_type=Block" + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "Un_Block":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "BlkUnbkVaId") + target + "&block_type=Un_Block" + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "addPostValue":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "UplPtVue") + value + "&lastID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "RqMsgAoN":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "RqMsgAon") + target + "&actionType=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "pushNotyFy":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "UpePushVlue") + target + "&push_status=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "eCom":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "EtSnCmnt") + target + "&com_v=" + Uri.encode(value) + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "rpCom":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "EtSnRpCm") + target + "&com_v=" + Uri.encode(value) + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "apRqFlwr":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "CnfrmRmveFlwr") + value + "&followerID=" + target + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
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

                params.put("sessionToken", sessionToken);
                params.put("description", value);
                params.put("postValue", value);
                params.put("id_fk", target);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);

    }
    public void amds1551(String pushType, boolean enabled) {
        ActionUrl = RtMr4859.FhCeVlus(mContext, "UpePushVlue") + pushType + "&push_status=" + enabled + "&sessionToken=" + sessionToken;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActionUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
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

    public void actP1592(String pstId, String usId, String val) {
        PfIo2489 pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
        String andid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        ActionUrl = RtMr4859.FhCeVlus(mContext, "CkNonLck") + pstId + "&peNr=" + usId + "&ceUq=" + val + "&sessionToken=" + sessionToken;
        ActionUrl += "&insOn=app_android&appVn=socialFameV_2_0&appRf=OwnReffCode&ReflCode=OwnFvReff&fhVia=ViaOwnWeb&app_code=" + andid + "&tken=" + RtMr4859.ReadFile(mContext);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("peNr", usId);
                params.put("actVe", pstId);
                return params;
            }
        };

        Mysingleton.getInstance((mContext)).addTorequestque(stringRequest);

    }

    public void actP1849(String eric) {
        pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
        ActionUrl = "https://backend.example/apis/ck_fh_ap_er1.php?sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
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

    public void actC1548(String actType, String itemId, String parentId, String ownerOrPostId) {


        pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
        switch (actType) {

            case "like_comment":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkUkOnCm") + "at_lc&com_idfk=" + itemId + "&post_idfk=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "unlike_comment":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkUkOnCm") + "at_ulc&com_idfk=" + itemId + "&post_idfk=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "like_reply":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkUkOnCmRp") + "at_lc&rpNr=" + itemId + "&psNr=" + ownerOrPostId + "&comNr=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "unlike_reply":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkUkOnCmRp") + "at_ulc&rpNr=" + itemId + "&psNr=" + ownerOrPostId + "&comNr=" + parentId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "edit_comment":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "EtSnCmnt") + itemId + "&com_v=c" + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "delete_comment":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "DltPtCmt") + itemId + "&post_idfk=" + parentId + "&friendID=" + ownerOrPostId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "delete_reply":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "DltCmtRp") + itemId + "&post_idfk=" + parentId + "&friendID=" + ownerOrPostId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "report_comment":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "RptUsrCmt") + "abusing&com_idfk=" + itemId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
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

                params.put("com_idfk", itemId);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
    }


    public void amds1553(String actType, String target, String value) {

        pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
        switch (actType) {

            case "OnOffChat":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "OnOfAlwCt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "blockComUser":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "blckCmUsr") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "RepoPost":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "RpoPt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "RepoComment":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "RprtCmnt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "RepoPfUser":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "RprtPfUsr") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "RepoStory":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "ReportStory") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "RepoAppSF":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "RprtAppFbk") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "EditLinks":
                ActionUrl = value + "&postID=" + target + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "AllowCom":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "AlowCmnt") + target + "&actValue=" + value + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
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

                params.put("sessionToken", sessionToken);
                params.put("actionType", target);
                params.put("actValue", value);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);

    }

    public void amds1595(String actValue) {
        pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
        ActionUrl = RtMr4859.FhCeVlus(mContext, "UpeFhFmPe") + "wl_eb&sessionToken=" + sessionToken;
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

    public void actP1549(String dats, String checker) {
        pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());
        ActionUrl = RtMr4859.FhCeVlus(mContext, "FrUeVlOt") + dats + "&post_idfk=" + checker +  "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);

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
    public void actP1549(String conf) {
        pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());

        String andid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        ActionUrl = RtMr4859.FhCeVlus(mContext, "CkFhApEr") + sessionToken;
        ActionUrl += "&insOn=app_android&appVn=socialFameV_2_0&appRf=OwnReffCode&ReflCode=OwnFvReff&fhVia=ViaOwnWeb&app_code=" + andid + "&tken=" + RtMr4859.ReadFile(mContext);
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
    public void actP1548(String actType, String postId) {

        pref_info = new PfIo2489(mContext);
        sessionToken = pref_info.getString(RtMr4859.enTk4158());

        switch (actType) {

            case "like_sponser_post":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkeUnlkPtSpnr") + "like&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "unlike_sponser_post":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkeUnlkPtSpnr") + "unlike&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "view_post_video":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "VwsOnPtVos") + "PostVideo&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "view_spnsr_video":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "VwsOnPtVos") + "SpnsrVideo&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "vo_vw_count":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "VwPlusCt") + "vo_vw_count&voNr=" + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "like_post":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkeUlkeOnPt") + "like&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "unlike_post":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "LkeUlkeOnPt") + "unlike&post_idfk=" + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "comment_disable":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "DsbleCmFrPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;

            case "comment_enable":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "EnbleCmFrPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "delete_post":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "DlteSesnPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
                break;
            case "arcv_post":
                ActionUrl = RtMr4859.FhCeVlus(mContext, "ArcvSesnPt") + postId + "&sessionToken=" + sessionToken + "&tken=" + RtMr4859.ReadFile(mContext);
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

                params.put("post_idfk", postId);


                return params;
            }
        };
        Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
    }


    public interface OnItemClickListener {
        void onItemClick(String response);
    }

}
