package wbon.live.socialfame.controller;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wbon.live.socialfame.R;
import wbon.live.socialfame.activitys.LkesVwAv;
import wbon.live.socialfame.activitys.PtCmVwAv;
import wbon.live.socialfame.adapters.PostComRepVwAdp;
import wbon.live.socialfame.adapters.PostComVwAdp;
import wbon.live.socialfame.adapters.PostVwInfoAdp;
import wbon.live.socialfame.adapters.SsnFlwringInfoAP;
import wbon.live.socialfame.adapters.UnSvPtAp;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkMode;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.CommentModelType;
import wbon.live.socialfame.model.FloweringLikesModel;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.PostViewModel;
import wbon.live.socialfame.model.ProfInfoModel;

/**
 * Builds and navigates the app's screens. SqLteIoPref keeps the signed-in user's row.
 */
public class MiNwIaFe {

    private static final Pattern LINKS = Pattern.compile("[@#][\\p{L}0-9._]+|https?://\\S+");

    private final Context context;
    private OnMiCkLrFe clickListener;

    public MiNwIaFe(Context context) {
        this.context = context;
    }

    /** Mention and hashtag taps go to the listener when one is given. */
    public MiNwIaFe(Context context, OnMiCkLrFe clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public static void TwCvlItCn(Context context, int duration) {
        Toast.makeText(context, RtMr4859.NO_INTERNET_CONNECTION_TEXT, duration).show();
    }

    public static void TwCVL(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** The language buttons: the tapped one shows as chosen. */
    public void IaFe(final MlBeTxVw4281 eng, final MlBeTxVw4281 hin, final MlBeTxVw4281 pubi) {
        final MlBeTxVw4281[] buttons = {eng, hin, pubi};
        for (final MlBeTxVw4281 button : buttons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (MlBeTxVw4281 b : buttons) {
                        b.setBackgroundColor(context.getResources().getColor(b == button ? R.color.color2 : R.color.color2Light));
                    }
                }
            });
        }
    }

    /** Makes the mentions, hashtags and web links in a text (and in an optional link line) tappable, now and whenever it is set again. */
    public void spPfVw4891(TextView text, TextView link) {
        TextWatcher linker = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Matcher m = LINKS.matcher(editable);
                while (m.find()) {
                    final String value = m.group();
                    editable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openLink(value);
                        }
                    }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        };
        for (TextView view : new TextView[]{text, link}) {
            if (view == null) continue;
            view.addTextChangedListener(linker);
            view.setText(view.getText());
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void openLink(String value) {
        if (value.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (clickListener != null) {
            clickListener.onPf(value.startsWith("@") ? RtMr4859.fetchTypeMention : RtMr4859.fTpeHash, value.substring(1), null);
        } else if (value.startsWith("@")) {
            open(context, "PfUnIoAv", RtMr4859.fetchTypeMention, value.substring(1));
        } else {
            open(context, "PfIoAvFH", RtMr4859.fTpeHash, value);
        }
    }

    /** Opens the profile of a user. */
    public void stAvPfVwMe(Context from, String userId) {
        open(from, "PfUnIoAv", RtMr4859.fetchTypeID, userId);
    }

    /** The chat shortcut card opens the chat list. */
    public void bindClickListener(CardView card) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(screen(v.getContext(), "ChLtUsrAv"));
            }
        });
    }

    private static Intent screen(Context from, String name) {
        return new Intent().setClassName(from, "wbon.live.socialfame.activitys." + name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void open(Context from, String name, String fetchType, String id) {
        from.startActivity(screen(from, name).putExtra("fetchType", fetchType).putExtra("action_id", id));
    }

    /** The row adapters' listener: mention and hashtag taps then go to it instead of opening their pages. */
    public void sOnMiCkLr(OnMiCkLrFe clickListener) {
        this.clickListener = clickListener;
    }

    /** Mentions, hashtags and web links of the text are coloured and open their pages when tapped. */
    public void spPfVw48951(AutoLinkTextView text) {
        text.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_URL);
        spPfVw4891(text, null);
    }

    /** A tap on a post's like count opens who liked the post. */
    public void spCvVw4891(CardView likeCard, final String fetchType, final String postId) {
        likeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pages().onPf("lkVw", fetchType, postId);
            }
        });
    }

    /** Slides a panel in ("Show") or out ("Hide"); a hidden panel ends GONE. */
    public static void cVwSeRslt(Context context, String event, final View view) {
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, event.equals("Show") ? R.anim.slid_up : R.anim.slid_down);
        if (event.equals("Hide")) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        view.startAnimation(anim);
    }

    /** Where the pages' rows lead: the listener if one is set, else the matching screen. */
    private OnMiCkLrFe pages() {
        if (clickListener != null) return clickListener;
        return new OnMiCkLrFe() {
            @Override
            public void onPf(String type, String key, String id) {
                if (type.equals("vwPt")) {
                    context.startActivity(new Intent(context, PtCmVwAv.class).putExtra("action_id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("lkVw")) {
                    context.startActivity(new Intent(context, LkesVwAv.class).putExtra("action_id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("pfIo")) {
                    stAvPfVwMe(context, id);
                } else {
                    openLink((type.equals(RtMr4859.fetchTypeMention) ? "@" : "#") + key);
                }
            }

            @Override
            public void onCK(View itemView, ProfInfoModel model, int click) {
            }
        };
    }

    // ---- a post with its comments (itVwUePt), a comment's replies (itRpCmVw) ----

    public View cViewReplies, cViewLikes, ec_opn_cview;
    private View postView;
    private String postId, commentId, sessionToken;
    private String startComID = "0", lastComID = "0", lastReplyID = "0";
    private PostVwInfoAdp postAdapter;
    private PostComVwAdp commentAdapter;
    private PostComRepVwAdp replyAdapter;
    private RecyclerView commentList, replyList;
    private TextView previousComments;
    private EditText commentInput, replyInput, editInput;
    private MlBeTxVw4281 commentSend, replySend, editSave;
    private CommentModelType editing;
    private int editPosition;

    private VeIoSe5894 api() {
        return new RtMr4859(context).ftchUlSvc();
    }

    private String token() {
        return new PfIo2489(context).getString(RtMr4859.enTk4158());
    }

    /** Shows the post, its last comments and the comment box. */
    public void itVwUePt(String postId) {
        this.postId = postId;
        buildPostView();
        api().fhFlVwPt(sessionToken, postId).enqueue(new Callback<List<PostViewModel>>() {
            @Override
            public void onResponse(Call<List<PostViewModel>> call, Response<List<PostViewModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (PostViewModel post : response.body()) {
                        postAdapter.fhPt(post);
                        swCmSts(post.comment_status);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PostViewModel>> call, Throwable t) {
                TwCvlItCn(context, Toast.LENGTH_SHORT);
            }
        });
        fhCmts();
    }

    public View fhVwPtIo() {
        return postView;
    }

    /** Shows the replies of a comment with the reply box, on their own. */
    public void itRpCmVw(String commentId, String postId, CardView card) {
        this.postId = postId;
        buildPostView();
        postView.findViewById(R.id.vwPtScl).setVisibility(View.GONE);
        postView.findViewById(R.id.vwPtCmBx).setVisibility(View.GONE);
        fhRpls(commentId);
    }

    public View fhCmRpVw() {
        return postView;
    }

    private void buildPostView() {
        sessionToken = token();
        postView = LayoutInflater.from(context).inflate(R.layout.av_vw_pt_io, null);
        cViewReplies = postView.findViewById(R.id.cViewReplies);
        cViewLikes = postView.findViewById(R.id.cViewLikes);
        ec_opn_cview = postView.findViewById(R.id.ec_opn_cview);
        previousComments = postView.findViewById(R.id.vwPtPvCm);
        commentInput = postView.findViewById(R.id.cmtValue);
        commentSend = postView.findViewById(R.id.cmtSendBtn);
        replyInput = postView.findViewById(R.id.rpValue);
        replySend = postView.findViewById(R.id.cmRpSvBtn);
        editInput = postView.findViewById(R.id.ecValue);
        editSave = postView.findViewById(R.id.ecSvBtn);

        postAdapter = new PostVwInfoAdp(context, null, null, null);
        postAdapter.sOnMiCkLr(pages());
        // A link saved from the post's link box shows at once.
        postAdapter.sOnImCkLr4(new PostVwInfoAdp.OnImCkLr4() {
            @Override
            public void oIck4(String savedPostId) {
                fhPtRow();
            }
        });
        list(R.id.vwPtRv, postAdapter);

        commentAdapter = new PostComVwAdp(context, pages());
        commentAdapter.setOnItemClickListener(new PostComVwAdp.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommentModelType comment, int pos) {
                int id = view.getId();
                if (id == R.id.rcps1001 || id == R.id.cViewReplyBx) {
                    fhRpls(comment.comment_id);
                } else if (id == R.id.lcps1000 || id == R.id.cViewLikeBx) {
                    swLks(comment.comment_id, 0);
                } else if (id == R.id.ecps1002) {
                    swEt(comment, pos);
                }
            }
        });
        commentAdapter.setOnRepoListener(new PostComVwAdp.OnRepoListener() {
            @Override
            public void onItemClick(String type, String id) {
                swRpDg(id);
            }
        });
        commentList = list(R.id.vwPtCmRv, commentAdapter);

        replyAdapter = new PostComRepVwAdp(context, pages());
        replyAdapter.setOnImCkLr(new PostComRepVwAdp.OnImCkLr() {
            @Override
            public void oIck(View view, CommentModelType reply, int pos) {
                int id = view.getId();
                if (id == R.id.rcps1001 || id == R.id.postViewUserRepCtComm) {
                    replyInput.setText("@" + reply.comment_user_name + " ");
                    replyInput.setSelection(replyInput.length());
                } else if (id == R.id.lcps1000) {
                    swLks(reply.reply_id, 1);
                } else if (id == R.id.ecps1002) {
                    swEt(reply, pos);
                }
            }
        });
        replyList = list(R.id.vwRpRv, replyAdapter);

        previousComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fhPvCmts();
            }
        });
        sendOnText(commentInput, commentSend);
        sendOnText(replyInput, replySend);
        sendOnText(editInput, editSave);
        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ptCmt(RtMr4859.FhCeVlus(context, "PtCom") + postId + "&comment_value=check&l_c_u_id=" + lastComID
                        + "&sessionToken=" + sessionToken, commentInput, commentSend);
            }
        });
        replySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ptCmt(RtMr4859.FhCeVlus(context, "PtCmRply") + postId + "&comment_value=replyValue&comID=" + commentId
                        + "&l_c_u_id=" + lastReplyID + "&sessionToken=" + sessionToken, replyInput, replySend);
            }
        });
        editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svEt();
            }
        });
    }

    private RecyclerView list(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = postView.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    /** A send button is enabled only while its box holds some text. */
    private void sendOnText(final EditText input, final MlBeTxVw4281 button) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean any = s.toString().trim().length() > 0;
                button.setEnabled(any);
                button.setBackgroundColor(context.getResources().getColor(any ? R.color.color2 : R.color.color2Light));
            }
        });
    }

    private void swCmSts(String commentStatus) {
        if ("comment_off".equals(commentStatus)) {
            commentInput.setText("");
            commentInput.setEnabled(false);
            commentInput.setHint("Comment Disable For This Posts");
        }
    }

    /** The post's row again, after a change made on it. */
    private void fhPtRow() {
        api().fhUpePfNwVlue(sessionToken, postId).enqueue(new Callback<List<PostViewModel>>() {
            @Override
            public void onResponse(Call<List<PostViewModel>> call, Response<List<PostViewModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty() && postAdapter.getItemCount() > 0) {
                    postAdapter.setData(0, response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<List<PostViewModel>> call, Throwable t) {
            }
        });
    }

    /** The last comments; startCom tells where the earlier ones begin, moreComs whether there are any. */
    private void fhCmts() {
        api().fhVwFlCmt(sessionToken, postId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    commentAdapter.reset();
                    for (CommentModelType comment : response.body()) {
                        commentAdapter.addDataComment(comment);
                        startComID = comment.startCom;
                        lastComID = comment.lastComID;
                        previousComments.setVisibility(comment.moreComs == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    private void fhPvCmts() {
        api().ftchVwComPvMr(sessionToken, postId, startComID).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<CommentModelType> earlier = response.body();
                    for (int i = 0; i < earlier.size(); i++) {
                        commentAdapter.addItem(i, earlier.get(i));
                        startComID = earlier.get(i).startCom;
                        previousComments.setVisibility(earlier.get(i).moreComs == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    /** The comments written after the last one shown. */
    private void fhNwCmts() {
        api().ftchNewSsnComInfoVe(sessionToken, postId, lastComID).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (CommentModelType comment : response.body()) {
                        commentAdapter.addDataComment(comment);
                        lastComID = comment.comment_id;
                    }
                    commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    /** Opens the replies panel on the comment's replies. */
    private void fhRpls(String commentId) {
        this.commentId = commentId;
        replyAdapter.reset();
        lastReplyID = "0";
        cVwSeRslt(context, "Show", cViewReplies);
        api().fchVwComRep(sessionToken, postId, commentId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (CommentModelType reply : response.body()) {
                        replyAdapter.fhRpCmIo(reply);
                        lastReplyID = reply.reply_id;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    private void fhNwRpls() {
        api().ftchNewSsnReplyVe(sessionToken, postId, commentId, lastReplyID).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (CommentModelType reply : response.body()) {
                        replyAdapter.fhRpCmIo(reply);
                        lastReplyID = reply.reply_id;
                    }
                    replyList.scrollToPosition(replyAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    /** Sends a comment or a reply; the text goes in the body, the ids in the URL. */
    private void ptCmt(String url, final EditText input, final MlBeTxVw4281 button) {
        final String value = input.getText().toString();
        button.setEnabled(false);
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("Successfully")) {
                    input.setText("");
                    if (input == replyInput) {
                        fhNwRpls();
                        fhCmts();
                    } else {
                        fhNwCmts();
                        fhPtRow();
                    }
                } else if (response.equals("comment_off")) {
                    button.setVisibility(View.GONE);
                    swCmSts(response);
                } else {
                    button.setEnabled(true);
                    TwCVL(context, response, Toast.LENGTH_SHORT);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                button.setEnabled(true);
                TwCvlItCn(context, Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("comment_value", value);
                params.put("sessionToken", sessionToken);
                return params;
            }
        };
        Mysingleton.getInstance(context).addTorequestque(request);
    }

    /** Opens the edit box on an own comment (type 2) or reply (its reply_id set). */
    private void swEt(CommentModelType comment, int position) {
        editing = comment;
        editPosition = position;
        editInput.setText(comment.comment_value);
        cVwSeRslt(context, "Show", ec_opn_cview);
    }

    private void svEt() {
        final CommentModelType comment = editing;
        final boolean reply = cViewReplies.getVisibility() == View.VISIBLE;
        final String value = editInput.getText().toString();
        Amds1590 action = new Amds1590(context);
        action.setOnItemClickListener(new Amds1590.OnItemClickListener() {
            @Override
            public void onItemClick(String result) {
                if (result.equals("Successfully")) {
                    comment.comment_value = value;
                    if (reply) {
                        replyAdapter.setData(editPosition, comment);
                    } else {
                        commentAdapter.setData(editPosition, comment);
                    }
                    cVwSeRslt(context, "Hide", ec_opn_cview);
                } else {
                    TwCVL(context, result, Toast.LENGTH_SHORT);
                }
            }
        });
        action.amds1550(reply ? "rpCom" : "eCom", reply ? comment.reply_id : comment.comment_id, value);
    }

    /** Opens the likes panel on who liked a comment (0) or a reply (1). */
    private void swLks(String id, int type) {
        MiNwIaFe likes = new MiNwIaFe(context, clickListener);
        likes.itLkCmVw(id, (CardView) cViewLikes, type);
        ((CardView) cViewLikes).removeAllViews();
        ((CardView) cViewLikes).addView(likes.fhCmLkVw());
        cVwSeRslt(context, "Show", cViewLikes);
    }

    /** Asks for a reason, then reports the comment. */
    private void swRpDg(final String commentId) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pswlt_ue_anmu_repo_all, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ((TextView) view.findViewById(R.id.rptTxRsn)).setText("Choose a reason for Reporting this Comment:-");
        final Amds1590 action = new Amds1590(context);
        action.setOnItemClickListener(new Amds1590.OnItemClickListener() {
            @Override
            public void onItemClick(String result) {
                if (result.equals("Successfully")) {
                    dialog.hide();
                    TwCVL(context, "Comment Reported", Toast.LENGTH_SHORT);
                } else {
                    TwCVL(context, "Some Error " + result, Toast.LENGTH_SHORT);
                }
            }
        });
        for (final int reason : new int[]{R.id.repSFM, R.id.repoAM, R.id.repoASNP}) {
            view.findViewById(reason).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.amds1553("RepoComment", context.getResources().getResourceEntryName(reason), commentId);
                }
            });
        }
        dialog.show();
    }

    // ---- who liked a post (itSwLkVw), a comment or a reply (itLkCmVw) ----

    private View likesView;

    /** Who liked the post; the card given is where a liker's own page would open, unused here. */
    public void itSwLkVw(String postId, CardView card) {
        Call<List<FloweringLikesModel>> call = api().ftchLksVP(token(), postId);
        swLkLt("Liked By", call);
    }

    public View fhMnLkVw() {
        return likesView;
    }

    /** Who liked a comment (type 0) or a reply (type 1, found by its own id). */
    public void itLkCmVw(String id, CardView card, int type) {
        Call<List<FloweringLikesModel>> call = type == 1 ? api().fhReplyIo(token(), id, id) : api().fchLksCV(token(), id);
        swLkLt(type == 1 ? "Reply Liked By" : "Comment Liked By", call);
    }

    public View fhCmLkVw() {
        return likesView;
    }

    private void swLkLt(String title, Call<List<FloweringLikesModel>> call) {
        likesView = LayoutInflater.from(context).inflate(R.layout.av_vw_lk_io, null);
        ((TextView) likesView.findViewById(R.id.vwLkTtl)).setText(title);
        final TextView empty = likesView.findViewById(R.id.vwLkEy);
        RecyclerView list = likesView.findViewById(R.id.vwLkRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        final SsnFlwringInfoAP adapter = new SsnFlwringInfoAP(context);
        adapter.sOnIckLr(new SsnFlwringInfoAP.OnImCkLr() {
            @Override
            public void onPf(String type, String key, String userId) {
                stAvPfVwMe(context, userId);
            }

            @Override
            public void onItemClick(View v, FloweringLikesModel model, int position) {
                new Amds1590(context).amds1550("fuUser", model.userid, "UnFollowing");
            }
        });
        list.setAdapter(adapter);
        call.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(Call<List<FloweringLikesModel>> call, Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (FloweringLikesModel liker : response.body()) {
                        adapter.fhIoFlorwing(liker);
                    }
                    empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<FloweringLikesModel>> call, Throwable t) {
                TwCvlItCn(context, Toast.LENGTH_SHORT);
            }
        });
    }

    // ---- the saved posts (itSwSvPt) ----

    private View savedView;
    private UnSvPtAp savedAdapter;
    private String savedLoaded = "0", savedLastID = "0";

    /** The first page of saved posts; "Load More" asks for the next while some are left. */
    public void itSwSvPt() {
        savedView = LayoutInflater.from(context).inflate(R.layout.av_vw_sv_pt, null);
        RecyclerView list = savedView.findViewById(R.id.vwSvRv);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        savedAdapter = new UnSvPtAp(context, pages());
        list.setAdapter(savedAdapter);
        final String token = token();
        savedView.findViewById(R.id.vwSvMr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                fhSvPts(api().ftchSsnSvPostsMe(token, savedLoaded, savedLastID));
            }
        });
        fhSvPts(api().ftchSsnSvPosts(token));
    }

    public View fhVwSvPt() {
        return savedView;
    }

    private void fhSvPts(Call<List<MainPostsModel>> call) {
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(Call<List<MainPostsModel>> call, Response<List<MainPostsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    boolean more = false;
                    for (MainPostsModel post : response.body()) {
                        savedAdapter.fhSv(post);
                        savedLoaded = post.loadPosts;
                        savedLastID = post.lastID;
                        more = Integer.parseInt(post.loadPosts) < Integer.parseInt(post.allPosts);
                    }
                    savedView.findViewById(R.id.vwSvMr).setVisibility(more ? View.VISIBLE : View.GONE);
                    savedView.findViewById(R.id.vwSvEy).setVisibility(savedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<MainPostsModel>> call, Throwable t) {
                TwCvlItCn(context, Toast.LENGTH_SHORT);
            }
        });
    }

    /** Shows a server's answer on the row's snackbar. */
    public void swSb4(Snackbar snackbar, String message) {
        snackbar.setText(message);
        snackbar.show();
    }

    public static class SqLteIoPref extends SQLiteOpenHelper {

        private static final String DB_NAME = "socialFameUsers";
        private static final String TABLE_USER = "user";

        public SqLteIoPref(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY, session_token TEXT, username TEXT,"
                    + " email TEXT UNIQUE, uid TEXT, created_at TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
            onCreate(db);
        }

        public void addUser(String sessionToken, String username, String email, String uid, String createdAt) {
            ContentValues values = new ContentValues();
            values.put("session_token", sessionToken);
            values.put("username", username);
            values.put("email", email);
            values.put("uid", uid);
            values.put("created_at", createdAt);
            SQLiteDatabase db = getWritableDatabase();
            db.insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.close();
        }

        public void deleteUsers() {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_USER, null, null);
            db.close();
        }
    }
}
