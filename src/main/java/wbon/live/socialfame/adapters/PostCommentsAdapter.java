/*
 * Feeds a RecyclerView with a post's comments and draws each CommentModelType as one of three rows
 * chosen by its type field: 0 is an empty placeholder, 1 is another user's comment and 2 is the
 * session user's own comment. The adapter owns the dataSet list, and callers change it through
 * reset, addItem, addDataComment and setData, each of which notifies the view. Binding writes the
 * like state, the pluralised like and reply counts, the text, the time and two images into the
 * holder. Each comment holder keeps its own ActionManager, and its like, unlike and delete taps
 * change the row and the model in place while sending the action. Taps that the hosting screen
 * must handle leave through OnItemClickListener or OnRepoListener.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.CommentModelType;

/**
 * The adapter never creates items itself, so a placeholder row appears only when a caller adds a
 * model whose type is 0.
 */
public class PostCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Package-private backing list that every holder reads through getAdapterPosition at tap time.
     * Changing it outside the methods below skips the notify calls the RecyclerView needs to stay
     * in step.
     */
    List<CommentModelType> dataSet;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Scratch label strings shared by the binding code and by every holder's like listeners. They
     * are written just before being shown, so for counts of zero or more a row's label comes from
     * its own counts.
     */
    private String RepliedBy,LikesByV;
    /**
     * Parsed copies of the current row's counts, which are also shared scratch. Integer.valueOf
     * throws NumberFormatException when like_count or repl_count is not a decimal integer.
     */
    private int likec,replyC;
    /**
     * Built once from the context and the caller's ProfileClickListener, and used both to linkify
     * comment text and to open a commenter's profile.
     */
    private ProfileNavigator presenter;
    private OnRepoListener mOnRepoListener;


    /**
     * Starts with an empty list, so nothing shows until a caller adds items.
     */
    public PostCommentsAdapter(Context context, ProfileClickListener presenter) {
        this.mContext = context;
        dataSet = new ArrayList<>();
        this.presenter = new ProfileNavigator(mContext,presenter);
    }

    /**
     * Receives taps on the like and reply areas of both row kinds and on the session row's edit
     * button. While it is unset, those taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * Receives report taps from other users' comments as the pair ("Comment", comment_id). While
     * it is unset, reporting does nothing.
     */
    public void setOnRepoListener(OnRepoListener onRepoListener){
        this.mOnRepoListener = onRepoListener;
    }

    /**
     * Empties the list, and notifyDataSetChanged makes the RecyclerView drop every row.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Inserts at position, which must lie between 0 and size inclusive, or ArrayList throws
     * IndexOutOfBoundsException. The insert notice animates the new row, and the range notice
     * rebinds the rows from position onward, which also refreshes the listPosition captured by
     * session-row click listeners. Example: with 3 items, addItem(0, m) shifts the old items to
     * 1..3 and rebinds them all.
     */
    public void addItem(int position,CommentModelType model) {
        dataSet.add(position, model);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, dataSet.size());
    }

    /**
     * Hands an other-user comment view to ProfileNavigator for link detection. It is called once
     * per holder from the constructor, not on every bind.
     */
    private void setupLinkView(AutoLinkTextView f_comment_value) {
        presenter.linkifyAutoLinkText(f_comment_value);
    }

    /**
     * Appends at the end, and notifyDataSetChanged rebinds every row rather than only the new one.
     */
    public void addDataComment(CommentModelType model) {
        dataSet.add(model);
        notifyDataSetChanged();
    }

    /**
     * Replaces the model at an existing index, from 0 to size-1, or ArrayList throws
     * IndexOutOfBoundsException. All rows are then rebound, so this row shows the new counts and
     * like state.
     */
    public void setData(int position,CommentModelType model) {
        dataSet.set(position,model);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (i ){
            case 0:
                View emptyView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emp_layout_com,viewGroup,false);
                 viewHolder = new EmpComVHolder(emptyView);
                break;
            case 1:
                View view1 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.adp_view_post_comment_user, viewGroup, false);
                viewHolder = new UserCommentViewHolder(view1);
                break;

            case 2:
                View view2 = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.adp_view_post_comment_session, viewGroup, false);
                viewHolder = new SessionCommentViewHolder(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position){
        switch (dataSet.get(position).type){
            case 0 :
                return 0;
            case 1 :
                return 1;
            case 2 :
                return 2;
            default:
                return -1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int listPosition) {

        CommentModelType veCon = dataSet.get(listPosition);
        if (veCon == null) {
            return;
        }
        switch (veCon.type) {

            case 1: //for user comment
                final UserCommentViewHolder hr = (UserCommentViewHolder) viewHolder;

                // A like_status other than "unlike" or "like" leaves the button in whatever state
                // the recycled holder last had.
                if (veCon.like_status.equals("unlike")) {
                    hr.likeButton.setLiked(false);
                } else if (veCon.like_status.equals("like")) {
                    hr.likeButton.setLiked(true);
                }
                // Both counts are strings in the model, so parsing throws on empty or non-numeric
                // text.
                likec = Integer.valueOf(veCon.like_count);
                replyC = Integer.valueOf(veCon.repl_count);

                // The label reuses the raw string rather than the parsed number. Example:
                // like_count "12" parses to 12, which is above 1, so the label is "12 Likes".
                if (likec == 0) {
                    LikesByV = "0" + " Like";
                } else if (likec == 1) {
                    LikesByV = veCon.like_count + " Like";
                } else if (likec > 1) {
                    LikesByV = veCon.like_count + " Likes";
                }

                // Same rule for replies: "0 Reply", "1 Reply", or for example "4 Replies".
                if (replyC == 0) {
                    RepliedBy = "0" + " Reply";
                } else if (replyC == 1) {
                    RepliedBy = veCon.repl_count + " Reply";
                } else if (replyC > 1) {
                    RepliedBy = veCon.repl_count + " Replies";
                }

                hr.f_like_comment.setText(LikesByV);
                hr.f_reply_comment.setText(RepliedBy);
                hr.f_comment_username.setText(veCon.comment_user_name);
                hr.f_comment_value.setText(veCon.comment_value);
                hr.com_time.setText(veCon.cTime);
                // A recycled holder may come from a deleted comment: its delete box comes back.
                hr.cVwDleCmBx.setEnabled(true);
                hr.f_dlte_com.setText("Delete");
                // Picasso loads both images asynchronously. The first goes into the picture that
                // opens the commenter's profile when tapped.
                Picasso.with(mContext).load(veCon.comment_url).into(hr.f_up_image);
                Picasso.with(mContext).load(veCon.comment_vprof).into(hr.comViewUserVprof);
                break;

            case 2: //for session user comment
                final SessionCommentViewHolder hro = (SessionCommentViewHolder) viewHolder;
                // These listeners are set on every bind, so each one captures this bind's model
                // and listPosition. All three pass on the tapped view, the model and listPosition.
                hro.likeCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, veCon, listPosition);
                        }
                    }
                });
                hro.replyCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, veCon, listPosition);
                        }
                    }
                });

                // The edit tap goes to the same listener as the count taps, and only the tapped
                // view tells them apart.
                hro.s_edit_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, veCon, listPosition);
                        }
                    }
                });

                // Same like-state rule as the other-user case.
                if (veCon.like_status.equals("unlike")) {
                    hro.likeButton.setLiked(false);
                } else if (veCon.like_status.equals("like")) {
                    hro.likeButton.setLiked(true);
                }
                // Same parsing and label rules as the other-user case, drawn into the session
                // row's count texts.
                likec = Integer.valueOf(veCon.like_count);
                replyC = Integer.valueOf(veCon.repl_count);

                if (likec == 0) {
                    LikesByV = "0" + " Like";
                } else if (likec == 1) {
                    LikesByV = veCon.like_count + " Like";
                } else if (likec > 1) {
                    LikesByV = veCon.like_count + " Likes";
                }

                if (replyC == 0) {
                    RepliedBy = "0" + " Reply";
                } else if (replyC == 1) {
                    RepliedBy = veCon.repl_count + " Reply";
                } else if (replyC > 1) {
                    RepliedBy = veCon.repl_count + " Replies";
                }

                hro.likeCountText.setText(LikesByV);
                hro.replyCountText.setText(RepliedBy);
                hro.s_comment_username.setText(veCon.comment_user_name);
                hro.s_comment_value.setText(veCon.comment_value);
                hro.com_time.setText(veCon.cTime);
                // The other-user case re-enables its delete CardView, but here the delete text
                // itself is re-enabled and relabelled, so a holder recycled from a deleted comment
                // accepts taps again.
                hro.s_delete_comment.setEnabled(true);
                hro.s_delete_comment.setText("Delete");
                Picasso.with(mContext).load(veCon.comment_url).into(hro.s_up_image);
                Picasso.with(mContext).load(veCon.comment_vprof).into(hro.sc_vprof);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Holder for the session user's own comment. Besides like and reply counts it has edit and
     * delete actions. Each holder owns a ActionManager, so server results update only this
     * row's views.
     */
    public class SessionCommentViewHolder extends RecyclerView.ViewHolder {

        TextView s_comment_username;
        LkVwTx1598 s_comment_value;
        Snackbar snackbar, rSnackCom;
        LikeButton likeButton;
        TextView likeCountText;
        TextView replyCountText, s_edit_comment,s_delete_comment;
        MlBeTxVw4281 com_time;
        RoundedImageView s_up_image;
        ImageView sc_vprof;
        RelativeLayout mRelativeLayout;
        ActionManager commentAction;

        /**
         * Looks up the views once and installs listeners that read the model through
         * getAdapterPosition at tap time, so they follow the row's current position. This runs
         * only when onCreateViewHolder makes a holder, never on a rebind.
         */
        private SessionCommentViewHolder(View itemView) {
            super(itemView);

            s_comment_username = (TextView) itemView.findViewById(R.id.post_one_comment_username);
            s_comment_value = (LkVwTx1598) itemView.findViewById(R.id.post_one_comment_value);
            likeButton = (LikeButton) itemView.findViewById(R.id.cvli1005);
            likeCountText = (TextView) itemView.findViewById(R.id.lcps1000);
            replyCountText = (TextView) itemView.findViewById(R.id.rcps1001);
            s_edit_comment = (TextView) itemView.findViewById(R.id.ecps1002);
            s_delete_comment = (TextView) itemView.findViewById(R.id.dcps1003);
            s_up_image = (RoundedImageView) itemView.findViewById(R.id.post_one_prof_image);
            sc_vprof = (ImageView) itemView.findViewById(R.id.comViewSessionVprof);
            com_time = (MlBeTxVw4281) itemView.findViewById(R.id.com_time);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.comment_rl);
            commentAction = new ActionManager(mContext);
            presenter.linkifyText(s_comment_value, null);

            s_delete_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is built from the root view's context. The negative button's
                    // empty handler just lets the dialog close with nothing changed.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(v.getRootView().getContext());
                    alert.setMessage("Are You Sure For Delete");
                    alert.setTitle("CONFIRM");
                    alert.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row text and the model change first and the server call comes
                            // last, so the row reads "This Comment Was Deleted" at once and a
                            // rebind from the model shows the same text. The label turns to
                            // "Deleted" here before any reply, and it is set again, with the text
                            // disabled, when the server answers "CmDltScly".
                            int position = getAdapterPosition();
                            CommentModelType comment = dataSet.get(position);
                            s_comment_value.setText("This Comment Was Deleted");
                            comment.setComment_value("This Comment Was Deleted");
                            s_delete_comment.setText("Deleted");
                            commentAction.postCommentAction("delete_comment",comment.comment_id,comment.post_idfk,comment.comment_user_id);
                        }
                    });

                    alert.show();
                }
            });
            // Opening a profile needs the network. When offline, a short toast explains and
            // nothing opens.
            s_up_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isNetworkAvailable(mContext)) {
                        int position = getAdapterPosition();
                        CommentModelType comment = dataSet.get(position);
                        presenter.openUserProfile(v.getContext(), comment.comment_user_id);
                    } else {
                        Toast.makeText(mContext, "Internet Connection Is Not Available." +
                                " You Can't Open This Without Internet", Toast.LENGTH_SHORT).show();
                    }

                }

            });

            // The network is checked at each tap. Offline, the tap is undone and nothing is sent.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (!Utility.isNetworkAvailable(mContext)) {
                        SessionCommentViewHolder.this.likeButton.setLiked(false);
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int position = getAdapterPosition();
                    CommentModelType comment = dataSet.get(position);
                    // The action is sent first, and the row then updates without waiting for the
                    // server's answer.
                    commentAction.postCommentAction("like_comment",comment.comment_id,comment.post_idfk,comment.comment_user_id);

                    // The model takes the new state, so a rebind shows it. Example: the row loads
                    // as "unlike" with like_count "3". Liking shows like_count_p, which becomes
                    // like_count, and "3" moves to like_count_m, which an unlike shows again.
                    if (comment.like_status.equals("unlike")) {
                        likec = Integer.valueOf(comment.like_count_p);
                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count_p + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count_p + " Likes";
                        }
                        comment.like_count_m = comment.like_count;
                        comment.like_count = comment.like_count_p;
                        comment.setLike_status("like");

                    } else {
                        // A row whose status is already "like", or any status but "unlike", keeps
                        // its count: like_count is shown unchanged and the model is left as it is.
                        likec = Integer.valueOf(comment.like_count);

                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count + " Likes";
                        }

                    }
                    likeCountText.setText(LikesByV);

                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (!Utility.isNetworkAvailable(mContext)) {
                        SessionCommentViewHolder.this.likeButton.setLiked(true);
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int position = getAdapterPosition();
                    CommentModelType comment = dataSet.get(position);
                    commentAction.postCommentAction("unlike_comment",comment.comment_id,comment.post_idfk,comment.comment_user_id);

                    // Mirror of liked(). A row shown as "like" shows like_count_m after an
                    // unlike, and the model keeps it; liking it again shows the count before.
                    if (comment.like_status.equals("like")) {
                        likec = Integer.valueOf(comment.like_count_m);

                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count_m + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count_m + " Likes";
                        }
                        comment.like_count_p = comment.like_count;
                        comment.like_count = comment.like_count_m;
                        comment.setLike_status("unlike");

                    } else {
                        // A status that is already "unlike", or anything but "like", reshows the
                        // current like_count and leaves the model untouched.
                        likec = Integer.valueOf(comment.like_count);

                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count + " Likes";
                        }

                    }
                    likeCountText.setText(LikesByV);
                }
            });

            // Every server result is shown as a toast. The result "CmDltScly" also disables the
            // delete text and labels it "Deleted", and the next bind of this holder undoes both.
            commentAction.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String value) {
                    ProfileNavigator.showToast(mContext,value,0);
                    if (value.equals("CmDltScly")){
                        s_delete_comment.setEnabled(false);
                        s_delete_comment.setText("Deleted");
                    }
                }
            });
        }
    }

    /**
     * Holder for another user's comment. The like, reply and report boxes go through onClick
     * below, the picture opens the profile, and the like button and delete box act directly
     * through this holder's ActionManager.
     */
    public class UserCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView f_comment_username;
        AutoLinkTextView f_comment_value;
        TextView f_like_comment;
        TextView f_reply_comment;
        TextView f_dlte_com;
        MlBeTxVw4281 com_time;
        RoundedImageView f_up_image;
        Snackbar snackbar;
        LikeButton likeButton;
        TextView replyCountText;
        /**
         * Tappable card boxes: the first three share this holder's onClick, and the delete box has
         * its own listener.
         */
        CardView cViewLikeBx,cViewReplyBx,cViewReportComBx,cVwDleCmBx;
        ImageView comViewUserVprof;
        RelativeLayout mRelativeLayout;
        ActionManager commentAction;

        /**
         * Looks up the views and installs the listeners once. Each tap finds its model through
         * getAdapterPosition at the moment of the tap.
         */
        private UserCommentViewHolder(View itemView) {
            super(itemView);

            f_comment_username = (TextView) itemView.findViewById(R.id.post_view_friend_comment_username);
            f_comment_value = (AutoLinkTextView) itemView.findViewById(R.id.post_view_friend_comment_value);
            cViewLikeBx = (CardView) itemView.findViewById(R.id.cViewLikeBx);
            f_like_comment = (TextView) itemView.findViewById(R.id.postViewUserLkeCtComm);
            cViewReplyBx = (CardView) itemView.findViewById(R.id.cViewReplyBx);
            f_reply_comment = (TextView) itemView.findViewById(R.id.postViewUserRepCtComm);
            cViewReportComBx = (CardView) itemView.findViewById(R.id.cViewReportComBx);
            likeButton = (LikeButton) itemView.findViewById(R.id.cvliu1005);
            replyCountText = (TextView) itemView.findViewById(R.id.rpcu1002);
            cVwDleCmBx = (CardView) itemView.findViewById(R.id.cVwDleCmBx);
            f_dlte_com = (TextView) itemView.findViewById(R.id.f_dlte_com);
            f_up_image = (RoundedImageView) itemView.findViewById(R.id.ptVwUePfIe);
            com_time = (MlBeTxVw4281) itemView.findViewById(R.id.com_time);
            comViewUserVprof = (ImageView)itemView.findViewById(R.id.comViewUserVprof);
            mRelativeLayout = (RelativeLayout)itemView.findViewById(R.id.comment_rl);

            // These three boxes route to onClick, which switches on the view id.
            cViewLikeBx.setOnClickListener(this);
            cViewReplyBx.setOnClickListener(this);
            cViewReportComBx.setOnClickListener(this);
            commentAction = new ActionManager(mContext);

            // Same network rule as the session row's picture: an offline tap shows a toast and
            // opens nothing.
            f_up_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isNetworkAvailable(mContext)) {
                        int position = getAdapterPosition();
                        CommentModelType comment = dataSet.get(position);
                        presenter.openUserProfile(v.getContext(), comment.comment_user_id);
                    } else {
                        Toast.makeText(mContext, "Internet Connection Is Not Available." +
                                " You Can't Open This Without Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Like and unlike follow the same rules as in SessionCommentViewHolder, the network
            // check at each tap included.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (!Utility.isNetworkAvailable(mContext)) {
                        UserCommentViewHolder.this.likeButton.setLiked(false);
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                        return;
                    }
                  int position = getAdapterPosition();
                    CommentModelType comment = dataSet.get(position);
                    commentAction.postCommentAction("like_comment",comment.comment_id,comment.post_idfk,comment.comment_user_id);

                    // The count shown after a tap depends on the model's like_status:
                    // like_count_p after liking a row shown as "unlike", and like_count for any
                    // other status; the model then takes the new state, as in the session row.
                    // Every one of these strings must parse as an integer.
                    if (comment.like_status.equals("unlike")) {
                        likec = Integer.valueOf(comment.like_count_p);
                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count_p + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count_p + " Likes";
                        }
                        comment.like_count_m = comment.like_count;
                        comment.like_count = comment.like_count_p;
                        comment.setLike_status("like");

                    } else {
                        likec = Integer.valueOf(comment.like_count);
                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count + " Likes";
                        }

                    }
                    f_like_comment.setText(LikesByV);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (!Utility.isNetworkAvailable(mContext)) {
                        UserCommentViewHolder.this.likeButton.setLiked(true);
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int position = getAdapterPosition();
                    CommentModelType comment = dataSet.get(position);
                    commentAction.postCommentAction("unlike_comment",comment.comment_id,comment.post_idfk,comment.comment_user_id);

                    // Mirrors liked(): a row shown as "like" falls back to like_count_m and keeps
                    // the old like_count in like_count_p for the next like. Any other status
                    // reshows like_count.
                    if (comment.like_status.equals("like")) {
                        likec = Integer.valueOf(comment.like_count_m);

                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count_m + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count_m + " Likes";
                        }
                        comment.like_count_p = comment.like_count;
                        comment.like_count = comment.like_count_m;
                        comment.setLike_status("unlike");

                    } else {
                        likec = Integer.valueOf(comment.like_count);
                        if (likec == 0) {
                            LikesByV = "0" + " Like";
                        } else if (likec == 1) {
                            LikesByV = comment.like_count + " Like";
                        } else if (likec > 1) {
                            LikesByV = comment.like_count + " Likes";
                        }

                    }
                    f_like_comment.setText(LikesByV);
                }
            });


            // Link handling is applied here once per holder, not on each bind.
            setupLinkView(f_comment_value);
            // Unlike the session row, server results show no toast here. Only "CmDltScly" changes
            // the row, disabling the delete box and labelling it "Deleted".
            commentAction.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String value) {
                    if (value.equals("CmDltScly")){
                        cVwDleCmBx.setEnabled(false);
                        f_dlte_com.setText("Deleted");
                    }
                }
            });
            // Asks for confirmation before deleting. The positive button changes the shown text
            // and the model, then sends the delete, and the "Deleted" label waits for the server's
            // "CmDltScly" answer, whereas the session row sets it at once.
            cVwDleCmBx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final AlertDialog.Builder alert = new AlertDialog.Builder(v.getRootView().getContext());
                    alert.setMessage("Are You Sure For Delete");
                    alert.setTitle("CONFIRM");
                    alert.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int position = getAdapterPosition();
                            CommentModelType comment = dataSet.get(position);
                            f_comment_value.setText("This Comment Was Deleted");
                            comment.setComment_value("This Comment Was Deleted");
                            commentAction.postCommentAction("delete_comment",comment.comment_id,comment.post_idfk,comment.comment_user_id);
                        }
                    });
                    alert.show();
                }
            });
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            CommentModelType comment = dataSet.get(position);
            switch (v.getId()) {
                case R.id.cViewLikeBx:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, comment, position);
                    }
                    break;
                case R.id.cViewReplyBx:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, comment, position);
                    }
                    break;
                case R.id.cViewReportComBx:
                    if (mOnRepoListener != null){
                        mOnRepoListener.onItemClick("Comment",comment.comment_id);
                    }
                    break;
            }
        }
    }



    /**
     * Holder for type-0 items. It has no views to fill, and onBindViewHolder has no case for it.
     */
    private class EmpComVHolder extends RecyclerView.ViewHolder{

        private EmpComVHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * The receiver gets the tapped view to tell like, reply and edit taps apart. pos is the
     * adapter position at tap time for other-user rows and the bound listPosition for session
     * rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view,CommentModelType session ,int pos);
    }
    /**
     * Within this adapter, Type is always "Comment", and commentId is the reported comment's
     * comment_id.
     */
    public interface OnRepoListener{
        void onItemClick(String Type,String commentId);
    }
}
