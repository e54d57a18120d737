/*
 * Supplies the rows of a RecyclerView of comment replies from an in-memory list of
 * CommentModelType, choosing one of three layouts from each model's type. Type 0 gives an empty
 * row, and types 1 and 2 give reply rows with like, reply and delete controls; type 2 also routes
 * s_edit_comment clicks. Callers fill the list with addData, setData or reset, and each of these
 * triggers a full rebind. Binding copies text, like state and images into the holder and sends
 * reply-control clicks to an optional OnRowClickListener. Like, unlike and delete are handled
 * inside the holders: they find the model by adapter position at click time, send the action
 * through the holder's own ActionManager, update the model in place and react to the returned
 * result string.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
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
 * Outside the views, the only row state is dataSet, which getItemCount, getItemViewType and every
 * holder listener read, so any change to it must go through the methods that notify the
 * RecyclerView.
 */
public class CommentRepliesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed label written into the reply control of both reply layouts on every bind.
     */
    private String RepliedBy = "Reply";
    private int replyC;
    /**
     * Scratch text for the like count, shared by all binds; each bind computes it from the model
     * just before setting the like-count text.
     */
    private String LikesByV;
    /**
     * Scratch copy of the parsed like count, used only to choose between the singular and plural
     * label.
     */
    private int likec;
    private Context mContext;
    /**
     * Rows in display order; an index into this list is the adapter position that
     * getAdapterPosition returns inside the holders.
     */
    private List<CommentModelType> dataSet;
    /**
     * Optional: every call site checks it for null, so rows still bind, and reply clicks do
     * nothing, before setOnRowClickListener is called.
     */
    private OnRowClickListener mOnReplyClickListener;
    private ActionManager replyActionApi;
    /**
     * Shared by all holders: it linkifies comment text when a holder is created and opens a user
     * profile when an avatar is tapped.
     */
    private ProfileNavigator commentHelper;

    public interface OnRowClickListener {
        /**
         * Receives the clicked view itself, so one implementation can tell the reply, like-count
         * and edit controls apart; listPosition is the position the row had when it was bound.
         */
        void oIck(View view, CommentModelType veCon, int listPosition);
    }

    /**
     * The same context feeds ActionManager, ProfileNavigator and Picasso; fe is handed to the ProfileNavigator helper.
     */
    public CommentRepliesAdapter(Context mContext, ProfileClickListener fe) {
        // Stored first because the ActionManager and ProfileNavigator built next take it, and each
        // holder later builds its own ActionManager from this field.
        this.mContext = mContext;
        replyActionApi = new ActionManager(this.mContext);
        // Starts empty, so getItemCount is 0 until addData is called.
        dataSet = new ArrayList<>();
        commentHelper = new ProfileNavigator(mContext, fe);
    }

    /**
     * Bound rows read this field when clicked, not when bound, so a listener set or replaced later
     * takes effect without a rebind.
     */
    public void setOnRowClickListener(OnRowClickListener onReplyClickListener) {
        mOnReplyClickListener = onReplyClickListener;
    }

    /**
     * Empties the list and tells the RecyclerView the whole data set changed, leaving zero rows.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Used only by the type 1 holder; the type 2 holder calls linkifyText on commentHelper
     * directly.
     */
    private void setupLinkText(AutoLinkTextView textView) {
        commentHelper.linkifyAutoLinkText(textView);
    }

    /**
     * Appends at the end and rebinds all visible rows rather than only the new one, which also
     * refreshes the position captured by each row's reply listener.
     */
    public void addData(CommentModelType contact) {
        dataSet.add(contact);
        notifyDataSetChanged();
    }

    /**
     * Replaces the model at index i, which must already exist; ArrayList.set throws
     * IndexOutOfBoundsException otherwise, and nothing is appended.
     */
    public void setData(int i, CommentModelType contact) {
        dataSet.set(i, contact);
        notifyDataSetChanged();
    }

    /**
     * Maps the type from getItemViewType to a layout: 0 inflates the empty layout with a holder
     * that binds nothing, 1 the user-reply layout and 2 the second reply layout. Inflating with
     * attachToRoot false leaves attaching the view to the RecyclerView.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_layout_com, parent, false);
                viewHolder = new E_ComVHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_vw_post_com_user_reply, parent, false);
                viewHolder = new UeCmtVwHr(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_vw_post_com_ssn_reply, parent, false);
                viewHolder = new SnCmtVwHr(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Passes model types 0, 1 and 2 through unchanged and maps anything else to -1.
        switch (dataSet.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int listPosition) {
        // This final model and listPosition are captured by the click listeners created below, so
        // each listener reports the row as it was at this bind.
        final CommentModelType veCon = dataSet.get(listPosition);
        // Type 0 has no case below, so the empty row shows its inflated layout without any data.
        if (veCon != null) {
            switch (veCon.type) {
                case 1:
                    // The cast holds because getItemViewType returned the same type that made
                    // onCreateViewHolder build a UeCmtVwHr for this holder.
                    final UeCmtVwHr hr = (UeCmtVwHr) holder;
                    // A new listener is set on every bind and replaces the one from the holder's
                    // previous row, so a tap reports the model bound now, not a recycled row's.
                    hr.f_reply_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnReplyClickListener != null) {
                                mOnReplyClickListener.oIck(v, veCon, listPosition);
                            }
                        }
                    });


                    //Like System
                    if (veCon.ownP == 1) {
                        // This is the only place the delete box is made visible, for replies whose
                        // ownP is 1; any other reply hides it.
                        hr.deleteCardView.setVisibility(View.VISIBLE);
                    } else {
                        hr.deleteCardView.setVisibility(View.GONE);
                    }
                    // A recycled holder may come from a deleted reply: its delete box comes back.
                    hr.deleteCardView.setEnabled(true);
                    hr.f_dlte_cm.setText("Delete");
                    // Only the exact strings "unlike" and "like" set the button; equals is called
                    // on like_status, so it must not be null.
                    if (veCon.like_status.equals("unlike")) {
                        hr.likeButton.setLiked(false);
                    } else if (veCon.like_status.equals("like")) {
                        hr.likeButton.setLiked(true);
                    }

                    //Others
                    hr.f_comment_username.setText(veCon.comment_user_name);
                    hr.f_comment_value.setText(veCon.comment_value);
                    hr.com_time.setText(veCon.cTime);
                    // Integer.valueOf throws NumberFormatException if like_count is not a decimal
                    // integer. Example: "0" gives "0 Like", "1" gives "1 Like" and "12" gives "12
                    // Likes".
                    likec = Integer.valueOf(veCon.like_count);
                    if (likec == 0) {
                        LikesByV = "0 Like";
                    } else if (likec == 1) {
                        LikesByV = veCon.like_count + " Like";
                    } else if (likec > 1) {
                        LikesByV = veCon.like_count + " Likes";
                    }

                    hr.f_like_comment.setText(LikesByV);
                    hr.f_reply_comment.setText(RepliedBy);

                    // Both images load asynchronously through Picasso: comment_url fills the
                    // avatar that opens the profile on tap, and comment_vprof fills
                    // comViewUserVprof.
                    Picasso.with(mContext).load(veCon.comment_url).into(hr.f_up_image);
                    Picasso.with(mContext).load(veCon.comment_vprof).into(hr.comViewUserVprof);

                    break;
                case 2:
                    // Type 2 rows send three controls to the same OnRowClickListener, which tells
                    // them apart by the view it receives.
                    final SnCmtVwHr sessionHolder = (SnCmtVwHr) holder;
                    sessionHolder.likeCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnReplyClickListener != null) {
                                mOnReplyClickListener.oIck(v, veCon, listPosition);
                            }
                        }
                    });
                    sessionHolder.replyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnReplyClickListener != null) {
                                mOnReplyClickListener.oIck(v, veCon, listPosition);
                            }
                        }
                    });
                    // Edit clicks go only to the row listener; this adapter holds no edit logic of
                    // its own.
                    sessionHolder.s_edit_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnReplyClickListener != null) {
                                mOnReplyClickListener.oIck(v, veCon, listPosition);
                            }
                        }
                    });

                    //Like
                    if (veCon.like_status.equals("unlike")) {
                        sessionHolder.likeButton.setLiked(false);
                    } else if (veCon.like_status.equals("like")) {
                        sessionHolder.likeButton.setLiked(true);
                    }


                    //Others
                    sessionHolder.s_comment_username.setText(veCon.comment_user_name);
                    sessionHolder.s_comment_value.setText(veCon.comment_value);
                    sessionHolder.com_time.setText(veCon.cTime);
                    // Re-enabled and relabelled on each bind because a recycled holder may still
                    // show the disabled "Deleted" state set by a previous row's delete result.
                    sessionHolder.s_delete_comment.setEnabled(true);
                    sessionHolder.s_delete_comment.setText("Delete");
                    Picasso.with(mContext).load(veCon.comment_url).into(sessionHolder.s_up_image);
                    Picasso.with(mContext).load(veCon.comment_vprof).into(sessionHolder.sc_vprof);

                    // Same count-to-label rule as the type 1 branch, written into likeCountText,
                    // which is also a click target for the row listener.
                    likec = Integer.valueOf(veCon.like_count);
                    if (likec == 0) {
                        LikesByV = "0 Like";
                    } else if (likec == 1) {
                        LikesByV = veCon.like_count + " Like";
                    } else if (likec > 1) {
                        LikesByV = veCon.like_count + " Likes";
                    }
                    sessionHolder.likeCountText.setText(LikesByV);
                    sessionHolder.replyText.setText(RepliedBy);

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Holder for type 0 rows; it keeps no view references since nothing is bound into it.
     */
    private class E_ComVHolder extends RecyclerView.ViewHolder {
        private E_ComVHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for type 1 rows. Its likec, LikesByV and replyActionApi shadow the adapter fields, so the
     * like listeners write only this holder's copies and a delete result reaches this row alone.
     */
    public class UeCmtVwHr extends RecyclerView.ViewHolder {

        int likec;
        String LikesByV = "x";
        /**
         * Built with the adapter's context when the holder is created; its result listener is
         * registered once in the constructor below and stays for the life of the holder.
         */
        ActionManager replyActionApi = new ActionManager(mContext);
        TextView f_comment_username;
        AutoLinkTextView f_comment_value;
        TextView f_like_comment;
        TextView f_reply_comment;
        CardView cViewReplyBx;
        CardView deleteCardView;
        LikeButton likeButton;
        TextView replyCountText;
        TextView f_dlte_cm;
        RoundedImageView f_up_image;
        MlBeTxVw4281 com_time;
        ImageView comViewUserVprof;

        /**
         * Looks up each view once and registers every listener that does not depend on the bound
         * row. Those listeners find their model later through getAdapterPosition, so the holder
         * can be recycled between rows without rewiring them.
         */
        private UeCmtVwHr(View itemView) {
            super(itemView);
            this.f_comment_username = itemView.findViewById(R.id.post_view_friend_comment_username);
            this.f_comment_value = itemView.findViewById(R.id.post_view_friend_comment_value);
            this.f_like_comment = itemView.findViewById(R.id.postViewUserLkeCtComm);
            this.f_reply_comment = itemView.findViewById(R.id.postViewUserRepCtComm);
            this.cViewReplyBx = itemView.findViewById(R.id.cViewReplyBx);
            this.deleteCardView = itemView.findViewById(R.id.cVwDleCmBx);
            this.likeButton = itemView.findViewById(R.id.cvliu1005);
            this.replyCountText = itemView.findViewById(R.id.rpcu1002);
            this.f_dlte_cm = itemView.findViewById(R.id.f_dlte_cm);
            this.f_up_image = itemView.findViewById(R.id.ptVwUePfIe);
            this.com_time = itemView.findViewById(R.id.com_time);

            this.comViewUserVprof = itemView.findViewById(R.id.comViewUserVprof);


            // Linkifies the comment text view once per holder, before any text is bound into it.
            setupLinkText(f_comment_value);
            f_up_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile opens only when Utility reports a network; otherwise a short
                    // toast explains why nothing happens.
                    if (Utility.isNetworkAvailable(mContext)){
                        // Position is read at tap time rather than captured at bind time, so it
                        // follows changes announced by later notifications.
                        int position = getAdapterPosition();
                        final CommentModelType model = dataSet.get(position);
                        commentHelper.openUserProfile(v.getContext(), model.comment_user_id);
                    }else {
                        Toast.makeText(mContext, "Internet Connection Is Not Available. You Can't Open This Without Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // Offline, the button is set back to unliked, undoing the tap, and neither a
                    // request nor a model change is made.
                    if (!Utility.isNetworkAvailable(mContext)){
                        UeCmtVwHr.this.likeButton.setLiked(false);
                        ProfileNavigator.toastNoInternet(mContext, 0);
                    }else {
                        // The request is sent first and the label changes right after, without
                        // waiting for the ActionManager result.
                        int position = getAdapterPosition();
                        final CommentModelType model = dataSet.get(position);
                        replyActionApi.postCommentAction("like_reply", model.reply_id, model.comment_id, model.post_idfk);
                        // The model takes the new state, so a rebind shows it. A reply shown as
                        // "unlike" shows like_count_p once liked, which becomes like_count; the
                        // count before moves to like_count_m for an unlike. Example: like_count "4"
                        // and like_count_p "5" show "5 Likes" for a reply loaded unliked.
                        if (model.like_status.equals("unlike")) {
                            likec = Integer.valueOf(model.like_count_p);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count_p + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count_p + " Likes";
                            }
                            model.like_count_m = model.like_count;
                            model.like_count = model.like_count_p;
                            model.setLike_status("like");
                        } else {
                            // A reply already marked "like" keeps its counts, and the label is
                            // only redrawn from like_count.
                            likec = Integer.valueOf(model.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count + " Likes";
                            }
                        }
                        // Writes into this holder's own count text; because the model changed too,
                        // the next onBindViewHolder shows the same value.
                        f_like_comment.setText(LikesByV);
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Offline, the button is put back to liked and a no-internet toast is shown,
                    // with no request and no model change.
                    if (!Utility.isNetworkAvailable(mContext)){
                        UeCmtVwHr.this.likeButton.setLiked(true);
                        ProfileNavigator.toastNoInternet(mContext, 0);
                    }else {
                        int position = getAdapterPosition();
                        final CommentModelType model = dataSet.get(position);
                        replyActionApi.postCommentAction("unlike_reply", model.reply_id, model.comment_id, model.post_idfk);
                        // Mirror of the liked branch. A reply shown as "like" shows like_count_m
                        // once unliked, and the model keeps it; liking it again shows the count
                        // before.
                        if (model.like_status.equals("like")) {
                            likec = Integer.valueOf(model.like_count_m);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count_m + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count_m + " Likes";
                            }
                            model.like_count_p = model.like_count;
                            model.like_count = model.like_count_m;
                            model.setLike_status("unlike");
                        } else {
                            // A reply not marked "like" keeps its counts, and only the label is
                            // redrawn from like_count.
                            likec = Integer.valueOf(model.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count + " Likes";
                            }
                        }
                        f_like_comment.setText(LikesByV);
                    }
                }
            });
            // Delete asks for confirmation first; the negative button's handler is empty, so
            // choosing it only closes the dialog.
            deleteCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built from the root view's context, not from mContext.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(v.getRootView().getContext());
                    builder.setMessage("Are You Sure For Delete");
                    builder.setTitle("CONFIRM");
                    builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text and model change before the request is sent, and the delete
                            // control is disabled only when the result listener receives
                            // "RpDltScy".
                            int position = getAdapterPosition();
                            final CommentModelType model = dataSet.get(position);
                            f_comment_value.setText("This Reply Was Deleted");
                            // Storing the text in the model keeps the deleted text when the row is
                            // bound again.
                            model.setComment_value("This Reply Was Deleted");
                            replyActionApi.postCommentAction("delete_reply", model.reply_id, model.comment_id, model.post_idfk);

                        }
                    });
                    builder.show();

                }
            });
            // Registered once per holder, so results from this holder's like, unlike and delete
            // requests all arrive here, whatever row the holder shows when they come.
            replyActionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String result) {
                    ProfileNavigator.showToast(CommentRepliesAdapter.this.mContext, result, 0);
                    // Every result is first passed to showToast, and only "RpDltScy" disables the
                    // delete control.
                    if (result.equals("RpDltScy")) {
                        deleteCardView.setEnabled(false);
                        f_dlte_cm.setText("Deleted");
                    }

                }
            });
        }
    }

    /**
     * Holder for type 2 rows, which add edit and delete controls. Its likec, LikesByV and replyActionApi
     * also shadow the adapter fields.
     */
    public class SnCmtVwHr extends RecyclerView.ViewHolder {


        int likec;
        String LikesByV;
        ActionManager replyActionApi = new ActionManager(mContext);
        Snackbar rSnackCom;
        TextView s_comment_username;
        LkVwTx1598 s_comment_value;
        TextView s_delete_comment;
        LikeButton likeButton;
        TextView likeCountText;
        TextView replyText;
        TextView s_edit_comment;
        RoundedImageView s_up_image;
        MlBeTxVw4281 com_time;
        ImageView sc_vprof;

        RelativeLayout mRelativeLayout;
        /**
         * Same wiring as the type 1 holder, with an extra edit control whose click listener is set
         * during binding.
         */
        private SnCmtVwHr(View itemView) {
            super(itemView);
            this.s_comment_username = itemView.findViewById(R.id.post_one_comment_username);
            this.s_comment_value = itemView.findViewById(R.id.post_one_comment_value);
            this.likeButton = itemView.findViewById(R.id.cvli1005);
            this.likeCountText = itemView.findViewById(R.id.lcps1000);
            this.replyText = itemView.findViewById(R.id.rcps1001);
            this.s_edit_comment = itemView.findViewById(R.id.ecps1002);
            this.s_delete_comment = itemView.findViewById(R.id.dcps1003);
            this.s_up_image = itemView.findViewById(R.id.post_one_prof_image);
            this.sc_vprof=itemView.findViewById(R.id.comViewSessionVprof);

            this.com_time = itemView.findViewById(R.id.com_time);
            this.mRelativeLayout = itemView.findViewById(R.id.comment_rl);
            // Calls linkifyText with a null second argument instead of setupLinkText, since
            // s_comment_value is a LkVwTx1598 and not an AutoLinkTextView.
            commentHelper.linkifyText(s_comment_value, null);
            s_up_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isNetworkAvailable(mContext)){
                        int position = getAdapterPosition();
                        final CommentModelType model = dataSet.get(position);
                        commentHelper.openUserProfile(v.getContext(), model.comment_user_id);
                    }else {
                        Toast.makeText(mContext, "Internet Connection Is Not Available. You Can't Open This Without Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Like and unlike swap like_count, like_count_p and like_count_m exactly as in the
            // type 1 holder, writing the label into likeCountText.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (!Utility.isNetworkAvailable(mContext)){
                        SnCmtVwHr.this.likeButton.setLiked(false);
                        ProfileNavigator.toastNoInternet(mContext, 0);
                    }else {
                        int position = getAdapterPosition();
                        final CommentModelType model = dataSet.get(position);
                        replyActionApi.postCommentAction("like_reply", model.reply_id, model.comment_id, model.post_idfk);
                        //Update value Here
                        if (model.like_status.equals("unlike")) {
                            likec = Integer.valueOf(model.like_count_p);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count_p + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count_p + " Likes";
                            }
                            model.like_count_m = model.like_count;
                            model.like_count = model.like_count_p;
                            model.setLike_status("like");
                        } else {
                            likec = Integer.valueOf(model.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count + " Likes";
                            }
                        }
                        likeCountText.setText(LikesByV);
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (!Utility.isNetworkAvailable(mContext)){
                        SnCmtVwHr.this.likeButton.setLiked(true);
                        ProfileNavigator.toastNoInternet(mContext, 0);
                    }else {
                        int position = getAdapterPosition();
                        final CommentModelType model = dataSet.get(position);
                        replyActionApi.postCommentAction("unlike_reply", model.reply_id, model.comment_id, model.post_idfk);
                        //Update value Here
                        if (model.like_status.equals("like")) {
                            likec = Integer.valueOf(model.like_count_m);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count_m + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count_m + " Likes";
                            }
                            model.like_count_p = model.like_count;
                            model.like_count = model.like_count_m;
                            model.setLike_status("unlike");
                        } else {
                            likec = Integer.valueOf(model.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = model.like_count + " Like";
                            } else if (likec > 1) {
                                LikesByV = model.like_count + " Likes";
                            }
                        }
                        likeCountText.setText(LikesByV);
                    }
                }
            });
            // Same confirm-then-delete flow as the type 1 holder, but the deleted text goes into
            // s_comment_value, and the result disables s_delete_comment itself.
            s_delete_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(v.getRootView().getContext());
                    builder.setMessage("Are You Sure For Delete");
                    builder.setTitle("CONFIRM");
                    builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read only after DELETE is pressed, so the model
                            // changed is the one the row shows at that moment.
                            int position = getAdapterPosition();
                            final CommentModelType model = dataSet.get(position);
                            s_comment_value.setText("This Reply Was Deleted");
                            model.setComment_value("This Reply Was Deleted");
                            replyActionApi.postCommentAction("delete_reply", model.reply_id, model.comment_id, model.post_idfk);

                        }
                    });
                    builder.show();

                }
            });
            replyActionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String result) {
                    ProfileNavigator.showToast(CommentRepliesAdapter.this.mContext, result, 0);
                    // Only "RpDltScy" disables and relabels the delete control; any other result
                    // is just passed to showToast.
                    if (result.equals("RpDltScy")) {
                        s_delete_comment.setEnabled(false);
                        s_delete_comment.setText("Deleted");
                    }
                }
            });


        }
    }
}
