/*
 * Shows a chat thread in a RecyclerView from a list of MsgsListModel rows. Each row's int type
 * picks a layout and a holder class. getItemViewType passes a type from 0 to 10 through unchanged,
 * onCreateViewHolder inflates the layout for that number, and onBindViewHolder fills text, Picasso
 * images and the reply panel for types 1 to 6. Each holder's constructor wires its buttons once.
 * Those listeners find the current row with getAdapterPosition and pass it to the clipboard, the
 * profile navigator or one of the two caller-set listeners. All holders share dataSet, mContext
 * and navigator, and the listener fields are read at click time, so they can be set before or
 * after rows appear.
 */
package wbon.live.socialfame.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.model.MsgsListModel;

/**
 * The row type number links three places: getItemViewType, the cases in onCreateViewHolder and the
 * holder casts in onBindViewHolder. Adding a type means extending all three together, and a row's
 * type must not change in place without a notify call, because the bind casts the holder by the
 * item's current type.
 */
public class ConversationAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the rows in display order and is read directly by every listener and by getItemCount.
     * With the three-argument constructor this is the caller's own list object, so changes made
     * through either reference are seen by both.
     */
    List<MsgsListModel> dataSet;

    /**
     * Stays null until setOnMessageReplyListener is called. Every reply-button listener checks it
     * for null before use, so taps before it is set do nothing.
     */
    private OnMessageReplyListener mOnMsgRplyListener;

    /**
     * Used to start Picasso loads, to get the clipboard system service and as the context passed
     * to navigator.openUserProfile.
     */
    private Context mContext;

    /**
     * Supplies the link handling applied to AutoLinkTextView fields in holder constructors, and
     * opens a user's profile from the type 1 avatar.
     */
    private ProfileNavigator navigator;
    /**
     * Only the long-press listeners of types 1, 2, 3 and 5 read this listener, and they read it
     * when pressed. Setting it after holders exist still takes effect, and rows of other types
     * never call it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The reply button of every holder except the type 0 one reads this field at tap time. What
     * each type passes in the five arguments is set out on the interface method.
     */
    public void setOnMessageReplyListener(OnMessageReplyListener onMsgRplyListener){
        this.mOnMsgRplyListener = onMsgRplyListener;
    }

    /**
     * Null until setOnItemClickListener is called; each long-press listener checks for null before
     * calling it.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * navigator is used by setupLinkHandling in every holder constructor except EmpMsgVHolder's
     * and StoryMentionVHolder's, and by the avatar click in UserMsgViewHolder.
     */
    public ConversationAdapter(List<MsgsListModel> request_item , Context mContext , ProfileNavigator navigator){
        // Only the reference is stored. reset, addDataMsgList, addItem and setMsgList therefore
        // change the caller's list too, and changes the caller makes directly need their own
        // notify call before the RecyclerView sees them.
        this.dataSet  = request_item;
        this.mContext = mContext;
        this.navigator = navigator;

    }

    /**
     * With this constructor navigator is built on mContext, as ExploreSearchAdapter builds its own.
     */
    public ConversationAdapter(Context mContext){
        // This constructor leaves both listener fields null, so taps and long presses do nothing
        // until the setters are called.
        this.mContext = mContext;
        this.navigator = new ProfileNavigator(mContext);

        // Starts empty, so getItemCount returns 0 until rows are added through addDataMsgList or
        // addItem.
        this.dataSet = new ArrayList<>();
    }

    // Reset all listview data
    public void reset() {
        // Empties the shared list and redraws everything; on an already empty list it still
        // notifies, which is harmless.
        dataSet.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends at the end, then asks for a full refresh. Every visible row is rebound, not only the
     * new one.
     */
    public void addDataMsgList(MsgsListModel requestModel){
         this.dataSet.add(requestModel);
        notifyDataSetChanged();
    }



    /**
     * position must be from 0 to the current size inclusive, or the list add throws
     * IndexOutOfBoundsException. Example: with 3 rows, addItem(1, m) puts m at index 1, calls
     * notifyItemInserted(1) and then notifyItemRangeChanged(1, 4). Rows from index 1 onward are
     * rebound, so the listPosition captured in their copy listeners is refreshed to their shifted
     * index.
     */
    public void addItem(int position , MsgsListModel requestModel){
        dataSet.add(position , requestModel);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, dataSet.size());
    }


    /**
     * Replaces the row at an existing index, from 0 to size minus 1, and redraws everything. The
     * replacement may have a different type, because the full refresh makes the RecyclerView ask
     * for view types again.
     */
    public void setMsgList(int position , MsgsListModel requestModel){
        dataSet.set(position , requestModel);
        notifyDataSetChanged();
    }

    /**
     * Called only from holder constructors, so each text view gets its link handling once per
     * holder and keeps it across rebinds.
     */
    private void setupLinkHandling(AutoLinkTextView textView) {
        navigator.linkifyAutoLinkText(textView);
    }

    /**
     * Its only caller is the type 1 avatar click, which passes the row's userid_fk as the target.
     */
    private void openLinkTarget(String linkTarget) {
        navigator.openUserProfile(mContext, linkTarget);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // The viewType numbers here must match getItemViewType and the casts in onBindViewHolder.
        // Only 0–10 have a layout; 7 and 8 use the story layouts of 9 and 10. Any other value,
        // including -1, falls to default and the method returns null.
        switch (viewType){

            case 0:
                // Inflation uses the parent's context with attachToRoot false, because
                // RecyclerView attaches the row view itself once the holder is returned.
                View empty_view_com = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_layout_com,parent,false);
                return new EmpMsgVHolder(empty_view_com);
            case 1:
                View user_msgs = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_user, parent, false);
                return new UserMsgViewHolder(user_msgs);
            case 2:
                View session_msgs = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_session, parent, false);
                return new SessionMsgViewHolder(session_msgs);
            case 3:
                View user_msgs_prof = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_user_prof, parent, false);
                return new UserMsgProfVHolder(user_msgs_prof);
            case 4 :
                View user_msgs_post = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_user_post, parent, false);
                return new UserMsgPostVHolder(user_msgs_post);
            case 5:
                View sn_msgs_prof = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_sn_prof, parent, false);
                return new SnMsgProfVHolder(sn_msgs_prof);
            case 6:
                View sn_msgs_post = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_sn_post, parent, false);
                return new SnMsgPostVHolder(sn_msgs_post);
            // Types 7 and 9 inflate the same layout, and so do 8 and 10; the holder class makes
            // the difference. StoryMentionVHolder wires only the reply button, while the reply
            // holders also wire a row tap and link handling on the post text.
            case 7:
                View sn_msgs_mentn = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_sy_reply_sn, parent, false);
                return new StoryMentionVHolder(sn_msgs_mentn);
            case 8:
                View ur_msgs_mentn = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_sy_reply_ur, parent, false);
                return new StoryMentionVHolder(ur_msgs_mentn);
            case 9:
                View sn_msgs_reply = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_sy_reply_sn, parent, false);
                return new SnMsgReplyVHolder(sn_msgs_reply);

            case 10:
                View ur_msgs_reply = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_msgs_sy_reply_ur, parent, false);
                return new UrMsgReplyVHolder(ur_msgs_reply);
            default:
                break;
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Identity mapping: a row with type 4 yields view type 4. Any type outside 0 to 10 reaches
        // the final return.
        switch (dataSet.get(position).type){
            case 0 :
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7 :
                return  7;
            case 8 :
                return 8;
            case 9 :
                return 9;
            case 10 :
                return 10;
        }
        // -1 marks a type with no layout; onCreateViewHolder's default case handles it.
        return -1;
    }

    /**
     * The holder passed in was created for the view type of the same position, so each cast below
     * matches as long as the row's type number still equals the view type it had when the holder
     * was made.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {


        // A null row skips binding altogether, leaving the recycled holder showing whatever it
        // showed before.
        MsgsListModel item_mt = dataSet.get(listPosition);

        if(item_mt != null) {
           // Only types 1–6 are bound. Holders for types 0 and 7–10 get no content from the item
           // and keep what their layout or an earlier bind left.
           switch (item_mt.type){
               case 1 :
                   // Picasso loads the avatar asynchronously into the rounded image; the text
                   // fields below are set at once and don't wait for the image.
                   Picasso.with(mContext)
                           .load(item_mt.prof_url)
                           .into(((UserMsgViewHolder)holder).msgProfRoundView);
                   ((UserMsgViewHolder)holder).userChatMsgValue.setText(item_mt.msg_value);
                   ((UserMsgViewHolder)holder).userChatMsgTime.setText(item_mt.msg_time);

                   // msg_type is dereferenced here, so rows of types 1 and 3 to 6 need a non-null
                   // msg_type or this throws NullPointerException. The else branch hides the panel
                   // again; without it a recycled holder that once showed a reply would keep
                   // showing it on a plain message.
                   if(item_mt.msg_type.equals("ReplyMsg")){
                       ((UserMsgViewHolder)holder).layoutReply.setVisibility(View.VISIBLE);
                       ((UserMsgViewHolder)holder).ussnChMsgRepTxt.setText(item_mt.reply_value);

                       ((UserMsgViewHolder)holder).chRplyCopyMsg.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);
                               // The clipboard is fetched on each tap instead of being cached, so
                               // only mContext has to outlive the holder.
                               ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                               ClipData clip = ClipData.newPlainText("@", msgsListModel.reply_value);
                               clipboard.setPrimaryClip(clip);
                           }
                       });

                       ((UserMsgViewHolder)holder).replyOfMsgsAgain.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);


                           }
                       });
                   }else {
                       ((UserMsgViewHolder)holder).layoutReply.setVisibility(View.GONE);
                   }



                   break;
               // The type 2 bind sets message text, time and status icon only. It never touches
               // layoutReply, ussnChMsgRepTxt or chRplyCopyMsg, so they keep their layout state.
               case 2:
                   ((SessionMsgViewHolder)holder).userChatMsgValue.setText(item_mt.msg_value);
                   ((SessionMsgViewHolder)holder).userChatMsgTime.setText(item_mt.msg_time);
                   // A switch on a String throws NullPointerException when msg_status is null, so
                   // type 2 rows need a status. An unmatched status leaves the icon unchanged.
                   switch (item_mt.msg_status){
                       case "msg_sent" :
                           ((SessionMsgViewHolder)holder).userMsgStatus.setImageResource(R.drawable.msg_sent);
                           break;
                       case "msg_deliverd":

                           // Delivered messages choose their icon from seen_status. Example:
                           // msg_status "msg_deliverd" with seen_status "msg_seen" gives
                           // R.drawable.msg_seen, while "msg_unseen" gives
                           // R.drawable.msg_deliverd. Any other seen value keeps the previous
                           // icon, and seen_status must also be non-null.
                           switch (item_mt.seen_status){
                               case  "msg_unseen":
                                   ((SessionMsgViewHolder)holder).userMsgStatus.setImageResource(R.drawable.msg_deliverd);
                                   break;
                               case  "msg_seen" :
                                   ((SessionMsgViewHolder)holder).userMsgStatus.setImageResource(R.drawable.msg_seen);
                                   break;
                           }
                           break;
                   }
                   break;
               case 3 :
                   // The profile card's avatar comes from mt_prof_url, not prof_url. The reply
                   // button of this holder still passes prof_url to the reply listener.
                   Picasso.with(mContext)
                           .load(item_mt.mt_prof_url)
                           .into(((UserMsgProfVHolder)holder).userChMsgProf);
                   ((UserMsgProfVHolder)holder).userChMsgUsername.setText(item_mt.username_prof);
                   ((UserMsgProfVHolder)holder).userChMsgUser_name.setText(item_mt.UserNameProf);
                   ((UserMsgProfVHolder)holder).userChatMsgTime.setText(item_mt.msg_time);

                   // Every one of the six image slots is loaded on each bind, from image_url_1 to
                   // image_url_6 in order, whatever the row holds.
                   Picasso.with(mContext)
                           .load(item_mt.image_url_1)
                           .into(((UserMsgProfVHolder)holder).msgProfImageOne);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_2)
                           .into(((UserMsgProfVHolder)holder).msgProfImageTwo);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_3)
                           .into(((UserMsgProfVHolder)holder).msgProfImageThree);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_4)
                           .into(((UserMsgProfVHolder)holder).msgProfImageFour);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_5)
                           .into(((UserMsgProfVHolder)holder).msgProfImageFive);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_6)
                           .into(((UserMsgProfVHolder)holder).msgProfImageSix);


                   // Same reply-panel handling as type 1: show and fill the panel and wire its
                   // copy button when msg_type is "ReplyMsg", hide it otherwise.
                   if(item_mt.msg_type.equals("ReplyMsg")){
                       ((UserMsgProfVHolder)holder).layoutReply.setVisibility(View.VISIBLE);
                       ((UserMsgProfVHolder)holder).ussnChMsgRepTxt.setText(item_mt.reply_value);

                       ((UserMsgProfVHolder)holder).chRplyCopyMsg.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);
                               ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                               ClipData clip = ClipData.newPlainText("@", msgsListModel.reply_value);
                               clipboard.setPrimaryClip(clip);
                           }
                       });

                       ((UserMsgProfVHolder)holder).replyOfMsgsAgain.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);


                           }
                       });
                   }else {
                       ((UserMsgProfVHolder)holder).layoutReply.setVisibility(View.GONE);
                   }
                   break;
               case 4 :
                   // Type 4 shows one post image from image_url_1 plus the post text in msgValue,
                   // on top of the avatar, the two name fields and the time.
                   Picasso.with(mContext)
                           .load(item_mt.mt_prof_url)
                           .into(((UserMsgPostVHolder)holder).userChMsgProf);
                   ((UserMsgPostVHolder)holder).userChMsgUsername.setText(item_mt.username_prof);
                   ((UserMsgPostVHolder)holder).userChMsgUser_name.setText(item_mt.UserNameProf);
                   ((UserMsgPostVHolder)holder).userChatMsgTime.setText(item_mt.msg_time);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_1)
                           .into(((UserMsgPostVHolder)holder).msgProfImageOne);
                   ((UserMsgPostVHolder)holder).msgValue.setText(item_mt.msg_value);

                   // Same reply-panel rule as types 1 and 3, applied to the post holder's own
                   // panel views.
                   if(item_mt.msg_type.equals("ReplyMsg")){
                       ((UserMsgPostVHolder)holder).layoutReply.setVisibility(View.VISIBLE);
                       ((UserMsgPostVHolder)holder).ussnChMsgRepTxt.setText(item_mt.reply_value);

                       ((UserMsgPostVHolder)holder).chRplyCopyMsg.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);
                               ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                               ClipData clip = ClipData.newPlainText("@", msgsListModel.reply_value);
                               clipboard.setPrimaryClip(clip);
                           }
                       });

                       ((UserMsgPostVHolder)holder).replyOfMsgsAgain.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);


                           }
                       });
                   }else {
                       ((UserMsgPostVHolder)holder).layoutReply.setVisibility(View.GONE);
                   }




                   break;
               case 5 :
                   // Type 5 binds exactly the fields type 3 does, from the same model fields, into
                   // SnMsgProfVHolder's views.
                   Picasso.with(mContext)
                           .load(item_mt.mt_prof_url)
                           .into(((SnMsgProfVHolder)holder).userChMsgProf);
                   ((SnMsgProfVHolder)holder).userChMsgUsername.setText(item_mt.username_prof);
                   ((SnMsgProfVHolder)holder).userChMsgUser_name.setText(item_mt.UserNameProf);
                   ((SnMsgProfVHolder)holder).userChatMsgTime.setText(item_mt.msg_time);

                   Picasso.with(mContext)
                           .load(item_mt.image_url_1)
                           .into(((SnMsgProfVHolder)holder).msgProfImageOne);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_2)
                           .into(((SnMsgProfVHolder)holder).msgProfImageTwo);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_3)
                           .into(((SnMsgProfVHolder)holder).msgProfImageThree);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_4)
                           .into(((SnMsgProfVHolder)holder).msgProfImageFour);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_5)
                           .into(((SnMsgProfVHolder)holder).msgProfImageFive);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_6)
                           .into(((SnMsgProfVHolder)holder).msgProfImageSix);


                   // Same show-or-hide reply panel as the other bound types, so the panel resets
                   // correctly when this holder is recycled.
                   if(item_mt.msg_type.equals("ReplyMsg")){
                       ((SnMsgProfVHolder)holder).layoutReply.setVisibility(View.VISIBLE);
                       ((SnMsgProfVHolder)holder).ussnChMsgRepTxt.setText(item_mt.reply_value);

                       ((SnMsgProfVHolder)holder).chRplyCopyMsg.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);
                               ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                               ClipData clip = ClipData.newPlainText("@", msgsListModel.reply_value);
                               clipboard.setPrimaryClip(clip);
                           }
                       });

                       ((SnMsgProfVHolder)holder).replyOfMsgsAgain.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);


                           }
                       });
                   }else {
                       ((SnMsgProfVHolder)holder).layoutReply.setVisibility(View.GONE);
                   }
                   break;
               case 6 :
                   // Type 6 mirrors type 4: avatar, names, time, one image and post text, bound
                   // into SnMsgPostVHolder.
                   Picasso.with(mContext)
                           .load(item_mt.mt_prof_url)
                           .into(((SnMsgPostVHolder)holder).userChMsgProf);
                   ((SnMsgPostVHolder)holder).userChMsgUsername.setText(item_mt.username_prof);
                   ((SnMsgPostVHolder)holder).userChMsgUser_name.setText(item_mt.UserNameProf);
                   ((SnMsgPostVHolder)holder).userChatMsgTime.setText(item_mt.msg_time);
                   Picasso.with(mContext)
                           .load(item_mt.image_url_1)
                           .into(((SnMsgPostVHolder)holder).msgProfImageOne);
                   ((SnMsgPostVHolder)holder).msgValue.setText(item_mt.msg_value);

                   // Reply-panel handling repeated for type 6; its copy listener also reads the
                   // row at the bind-time listPosition.
                   if(item_mt.msg_type.equals("ReplyMsg")){
                       ((SnMsgPostVHolder)holder).layoutReply.setVisibility(View.VISIBLE);
                       ((SnMsgPostVHolder)holder).ussnChMsgRepTxt.setText(item_mt.reply_value);

                       ((SnMsgPostVHolder)holder).chRplyCopyMsg.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);
                               ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                               ClipData clip = ClipData.newPlainText("@", msgsListModel.reply_value);
                               clipboard.setPrimaryClip(clip);
                           }
                       });

                       ((SnMsgPostVHolder)holder).replyOfMsgsAgain.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               MsgsListModel msgsListModel = dataSet.get(listPosition);


                           }
                       });
                   }else {
                       ((SnMsgPostVHolder)holder).layoutReply.setVisibility(View.GONE);
                   }
                   break;

           }
        }

    }

    @Override
    public int getItemCount() {
        // Counts every element of dataSet, null elements included, since they still occupy a
        // position.
        return dataSet.size();
    }

    /**
     * Implemented by the caller and fired only by long presses on types 1, 2, 3 and 5, with the
     * pressed view, its row and that row's current adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view ,MsgsListModel msgsListModel , int index);
    }

    /**
     * Implemented by the caller and fired when a holder's reply button is tapped. Types 1 to 10
     * all have such a button; only the type 0 holder lacks one.
     */
    public interface OnMessageReplyListener{
        /**
         * type is String.valueOf(item.type), so a type 3 row sends "3". Each holder fills the
         * prof_url slot differently: types 1 and 2 send a fixed string, types 3 and 5 send
         * prof_url, and types 4, 6, 9 and 10 send image_url_1. id carries msg_id from types 1, 2
         * and 3; every other holder sends "".
         */
        void onItemClick(View view , String prof_url, String type, String value, String id);
    }

    // Tapping an item currently triggers no action.
    private void handleAction(String actionId) {

    }


    /**
     * Holder for type 0. It has no bound fields and no listeners, and it does not touch
     * navigator.
     */
    private class EmpMsgVHolder extends RecyclerView.ViewHolder{



        private EmpMsgVHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 1 rows: avatar, linkified message text, time, reply and copy buttons, and a
     * reply panel. Its listeners are attached once here and use getAdapterPosition when they run,
     * so they follow the holder when it is recycled for another row.
     */
    public class UserMsgViewHolder extends RecyclerView.ViewHolder{
        CardView cViewMsgItem ;
        RoundedImageView msgProfRoundView;
        AutoLinkTextView userChatMsgValue;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        ImageView chMsgCopyText;
        CardView layoutReply;
        ImageView replyOfMsgsAgain;
        AutoLinkTextView ussnChMsgRepTxt;
        ImageView chRplyCopyMsg;

        private UserMsgViewHolder(View itemView) {
            super(itemView);
            this.cViewMsgItem = itemView.findViewById(R.id.cViewMsgLayout);
            this.msgProfRoundView = itemView.findViewById(R.id.userChatMsgProf);
            this.userChatMsgValue = itemView.findViewById(R.id.userChatMsgValue);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            this.chReplyToMsg = itemView.findViewById(R.id.usnChMsgRplyMsg);
            this.chMsgCopyText = itemView.findViewById(R.id.chMsgCopyText);
            this.layoutReply = itemView.findViewById(R.id.layoutReply);
            this.replyOfMsgsAgain = itemView.findViewById(R.id.replyOfMsgsAgain);
            this.ussnChMsgRepTxt = itemView.findViewById(R.id.ussnChMsgRepTxt);
            this.chRplyCopyMsg = itemView.findViewById(R.id.chRplyCopyMsg);

            // Only the main message text gets link handling in this holder; the reply panel text
            // is filled in bind but not linkified.
            setupLinkHandling(userChatMsgValue);

            // Tapping the avatar opens the profile whose target is the row's userid_fk, through
            // navigator.
            msgProfRoundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index_get = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while a row is being removed or a
                    // layout is pending. Returning here keeps dataSet.get from being called with
                    // -1, which would throw IndexOutOfBoundsException.
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    openLinkTarget(item.userid_fk);
                }
            });

            // A tap on the whole row passes the row's action_id to handleAction.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    handleAction(item.action_id);
                }
            });
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        // Sends a fixed string as prof_url and the message's id.
                        mOnMsgRplyListener.onItemClick(v , "https://social.example/" , String.valueOf(item.type) ,item.msg_value ,item.msg_id);
                    }
                }
            });

            // Copies the row's msg_value to the clipboard under the label "@", replacing whatever
            // was there.
            chMsgCopyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("@", item.msg_value);
                    clipboard.setPrimaryClip(clip);
                }
            });


            // Passes the row and its current position to the caller's listener, then returns
            // false, reporting the long click as not consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return false;
                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v , item , index_get);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Holder for type 2 rows. It has no avatar but has a status icon, and its reply button comes
     * from a different view id, chSsnReplyToMsg.
     */
    public class SessionMsgViewHolder extends RecyclerView.ViewHolder{
        CardView cViewMsgLayout;
        AutoLinkTextView userChatMsgValue;
        ImageView userMsgStatus;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        ImageView chMsgCopyText;
        CardView layoutReply;
        ImageView replyOfMsgsAgain;
        AutoLinkTextView ussnChMsgRepTxt;
        ImageView chRplyCopyMsg;
        private SessionMsgViewHolder(View itemView) {
            super(itemView);

            this.cViewMsgLayout = itemView.findViewById(R.id.cViewMsgLayout);
            this.userChatMsgValue = itemView.findViewById(R.id.userChatMsgValue);
            this.userMsgStatus = itemView.findViewById(R.id.userMsgStatus);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            this.chReplyToMsg = itemView.findViewById(R.id.chSsnReplyToMsg);
            this.chMsgCopyText = itemView.findViewById(R.id.chMsgCopyText);
            this.layoutReply = itemView.findViewById(R.id.layoutReply);
            this.replyOfMsgsAgain = itemView.findViewById(R.id.replyOfMsgsAgain);
            this.ussnChMsgRepTxt = itemView.findViewById(R.id.ussnChMsgRepTxt);
            this.chRplyCopyMsg = itemView.findViewById(R.id.chRplyCopyMsg);

            // Row tap forwards action_id to handleAction, the same as in type 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    handleAction(item.action_id);
                }
            });
            // Sends the same arguments as type 1's reply button: a fixed string as prof_url, the
            // type as text, msg_value and msg_id.
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        mOnMsgRplyListener.onItemClick(v , "https://social.example/" , String.valueOf(item.type) ,item.msg_value ,item.msg_id);
                    }
                }
            });

            // Copies msg_value under the label "@", like type 1's copy button.
            chMsgCopyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("@", item.msg_value);
                    clipboard.setPrimaryClip(clip);
                }
            });

            // Long press reaches the caller's OnItemClickListener when one is set, and reports the
            // event as not consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return false;
                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v , item , index_get);
                    }
                    return false;
                }
            });
            // Both the message text and the reply text are linkified here. The order relative to
            // the listener setup above has no effect, since the bind happens later.
            setupLinkHandling(userChatMsgValue);
            setupLinkHandling(ussnChMsgRepTxt);
        }
    }

    /**
     * Holder for type 3 rows: a profile card with avatar, two name fields, six images, time, copy
     * and reply buttons, and a reply panel.
     */
    public class UserMsgProfVHolder extends RecyclerView.ViewHolder{
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        TextView userChMsgUser_name;
        ImageView msgProfImageOne;
        ImageView msgProfImageTwo;
        ImageView msgProfImageThree;
        ImageView msgProfImageFour;
        ImageView msgProfImageFive;
        ImageView msgProfImageSix;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        ImageView chMsgCopyText;
        CardView layoutReply;
        ImageView replyOfMsgsAgain;
        AutoLinkTextView ussnChMsgRepTxt;
        ImageView chRplyCopyMsg;

        private UserMsgProfVHolder(View itemView) {
            super(itemView);

            this.userChMsgProf = itemView.findViewById(R.id.userChMsgProf);
            this.userChMsgUsername = itemView.findViewById(R.id.userChMsgUsername);
            this.userChMsgUser_name = itemView.findViewById(R.id.userChMsgUser_name);
            this.msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            this.msgProfImageTwo = itemView.findViewById(R.id.msgProfImageTwo);
            this.msgProfImageThree = itemView.findViewById(R.id.msgProfImageThree);
            this.msgProfImageFour = itemView.findViewById(R.id.msgProfImageFour);
            this.msgProfImageFive = itemView.findViewById(R.id.msgProfImageFive);
            this.msgProfImageSix = itemView.findViewById(R.id.msgProfImageSix);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            this.chReplyToMsg = itemView.findViewById(R.id.chReplyToMsg);
            this.chMsgCopyText = itemView.findViewById(R.id.chMsgCopyText);
            this.layoutReply = itemView.findViewById(R.id.layoutReply);
            this.replyOfMsgsAgain = itemView.findViewById(R.id.replyOfMsgsAgain);
            this.ussnChMsgRepTxt = itemView.findViewById(R.id.ussnChMsgRepTxt);
            this.chRplyCopyMsg = itemView.findViewById(R.id.chRplyCopyMsg);


            // Row tap forwards action_id to handleAction.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    handleAction(item.action_id);
                }
            });

            // Unlike types 1 and 2, this copy button copies an @-prefixed username. Example:
            // username_prof "sample" puts "@sample" on the clipboard. A null username_prof becomes
            // "@null" through string concatenation.
            chMsgCopyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("@", "@"+item.username_prof);
                    clipboard.setPrimaryClip(clip);
                }
            });


            // Passes prof_url, the type as text, msg_value and msg_id to the reply listener when
            // one is set.
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        // The text and profile holders send msg_id to the reply listener.
                        mOnMsgRplyListener.onItemClick(v , item.prof_url , String.valueOf(item.type) ,item.msg_value , item.msg_id);
                    }
                }
            });

            // Long press reaches OnItemClickListener when it is set; returns false.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return false;
                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v , item , index_get);
                    }
                    return false;
                }
            });
            // Only the reply panel text is linkified; this layout's holder has no main message
            // text field.
            setupLinkHandling(ussnChMsgRepTxt);
        }
    }

    /**
     * Holder for type 4 rows: a post card with avatar, names, one image, post text, time, reply
     * button and reply panel. It has no copy button and no long-press listener, so
     * OnItemClickListener never fires for type 4.
     */
    public class UserMsgPostVHolder extends RecyclerView.ViewHolder{
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        TextView userChMsgUser_name;
        ImageView msgProfImageOne;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        AutoLinkTextView msgValue;
        CardView layoutReply;
        ImageView replyOfMsgsAgain;
        AutoLinkTextView ussnChMsgRepTxt;
        ImageView chRplyCopyMsg;

        private UserMsgPostVHolder(View itemView) {
               super(itemView);

               // The ids here differ from the type 3 layout's (userChatMsgProf,
               // userChatMsgUsername, uChMsgUserName), so each post holder must look its views up
               // under its own layout's ids.
               this.userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
               this.userChMsgUsername = itemView.findViewById(R.id.userChatMsgUsername);
               this.userChMsgUser_name = itemView.findViewById(R.id.uChMsgUserName);
               this.msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
               this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
               this.chReplyToMsg = itemView.findViewById(R.id.usnChMsgRplyMsg);
               this.msgValue = itemView.findViewById(R.id.userChatMsgPostText);
               this.layoutReply = itemView.findViewById(R.id.layoutReply);
               this.replyOfMsgsAgain = itemView.findViewById(R.id.replyOfMsgsAgain);
               this.ussnChMsgRepTxt = itemView.findViewById(R.id.ussnChMsgRepTxt);
               this.chRplyCopyMsg = itemView.findViewById(R.id.chRplyCopyMsg);


               // Row tap forwards action_id to handleAction.
               itemView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       int index_get = getAdapterPosition();
                       if (index_get == RecyclerView.NO_POSITION) return;

                       MsgsListModel item = dataSet.get(index_get);

                       handleAction(item.action_id);
                   }
               });
               // For post rows the reply listener gets image_url_1 in the prof_url slot and an
               // empty id.
               chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       int index_get = getAdapterPosition();
                       if (index_get == RecyclerView.NO_POSITION) return;

                       MsgsListModel item = dataSet.get(index_get);
                       if (mOnMsgRplyListener != null){
                           mOnMsgRplyListener.onItemClick(v , item.image_url_1, String.valueOf(item.type) ,item.msg_value ,"");
                       }
                   }
               });


               // Both the post text and the reply panel text get link handling once, at holder
               // creation.
               setupLinkHandling(msgValue);
            setupLinkHandling(ussnChMsgRepTxt);
        }
    }

    /**
     * Holder for type 5 rows, with the same fields as type 3 but its avatar is found under
     * userChatMsgProf. Its reply button passes an empty id where type 3 passes msg_id.
     */
    public class SnMsgProfVHolder extends RecyclerView.ViewHolder{
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        TextView userChMsgUser_name;
        ImageView msgProfImageOne;
        ImageView msgProfImageTwo;
        ImageView msgProfImageThree;
        ImageView msgProfImageFour;
        ImageView msgProfImageFive;
        ImageView msgProfImageSix;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        ImageView chMsgCopyText;
        CardView layoutReply;
        ImageView replyOfMsgsAgain;
        AutoLinkTextView ussnChMsgRepTxt;
        ImageView chRplyCopyMsg;

        private SnMsgProfVHolder(View itemView) {
            super(itemView);

            this.userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            this.userChMsgUsername = itemView.findViewById(R.id.userChMsgUsername);
            this.userChMsgUser_name = itemView.findViewById(R.id.userChMsgUser_name);
            this.msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            this.msgProfImageTwo = itemView.findViewById(R.id.msgProfImageTwo);
            this.msgProfImageThree = itemView.findViewById(R.id.msgProfImageThree);
            this.msgProfImageFour = itemView.findViewById(R.id.msgProfImageFour);
            this.msgProfImageFive = itemView.findViewById(R.id.msgProfImageFive);
            this.msgProfImageSix = itemView.findViewById(R.id.msgProfImageSix);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            this.chReplyToMsg = itemView.findViewById(R.id.chReplyToMsg);
            this.chMsgCopyText = itemView.findViewById(R.id.chMsgCopyText);
            this.layoutReply = itemView.findViewById(R.id.layoutReply);
            this.replyOfMsgsAgain = itemView.findViewById(R.id.replyOfMsgsAgain);
            this.ussnChMsgRepTxt = itemView.findViewById(R.id.ussnChMsgRepTxt);
            this.chRplyCopyMsg = itemView.findViewById(R.id.chRplyCopyMsg);

            // Row tap forwards action_id to handleAction.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    handleAction(item.action_id);
                }
            });

            // Copies "@" plus username_prof, the same as type 3.
            chMsgCopyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("@", "@"+item.username_prof);
                    clipboard.setPrimaryClip(clip);
                }
            });

            // Sends prof_url, the type as text, msg_value and an empty id.
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        mOnMsgRplyListener.onItemClick(v , item.prof_url , String.valueOf(item.type) ,item.msg_value , "");
                    }
                }
            });

            // Long press reaches OnItemClickListener when it is set; returns false.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return false;
                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v , item , index_get);
                    }
                    return false;
                }
            });
            // Only the reply panel text is linkified for type 5.
            setupLinkHandling(ussnChMsgRepTxt);
        }
    }

    /**
     * Holder for type 6 rows, laid out like type 4. It has no copy button and no long-press
     * listener.
     */
    public class SnMsgPostVHolder extends RecyclerView.ViewHolder{
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        TextView userChMsgUser_name;
        ImageView msgProfImageOne;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        AutoLinkTextView msgValue;
        CardView layoutReply;
        ImageView replyOfMsgsAgain;
        AutoLinkTextView ussnChMsgRepTxt;
        ImageView chRplyCopyMsg;



        /**
         * Views are looked up under the same ids the type 4 holder uses, so both post layouts must
         * define them.
         */
        private SnMsgPostVHolder(View itemView) {
            super(itemView);
            this.userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            this.userChMsgUsername = itemView.findViewById(R.id.userChatMsgUsername);
            this.userChMsgUser_name = itemView.findViewById(R.id.uChMsgUserName);
            this.msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            this.chReplyToMsg = itemView.findViewById(R.id.usnChMsgRplyMsg);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            this.msgValue = itemView.findViewById(R.id.userChatMsgPostText);
            this.layoutReply = itemView.findViewById(R.id.layoutReply);
            this.replyOfMsgsAgain = itemView.findViewById(R.id.replyOfMsgsAgain);
            this.ussnChMsgRepTxt = itemView.findViewById(R.id.ussnChMsgRepTxt);
            this.chRplyCopyMsg = itemView.findViewById(R.id.chRplyCopyMsg);

            // Row tap forwards action_id to handleAction.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    handleAction(item.action_id);
                }
            });
            // Sends image_url_1, the type as text, msg_value and an empty id, the same as type 4.
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        mOnMsgRplyListener.onItemClick(v , item.image_url_1, String.valueOf(item.type) ,item.msg_value ,"");
                    }
                }
            });


            // Link handling on the post text and the reply panel text, set once per holder.
            setupLinkHandling(msgValue);
            setupLinkHandling(ussnChMsgRepTxt);

        }
    }

    /**
     * Holder for type 9 rows. onBindViewHolder sets none of its fields, so they show only what the
     * layout or an earlier bind left. Its listeners still read the live row.
     */
    public class SnMsgReplyVHolder extends RecyclerView.ViewHolder{
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        ImageView msgProfImageOne;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        AutoLinkTextView msgValue;

        /**
         * Uses the same layout as type 7 but, unlike StoryMentionVHolder, also looks up a post
         * text field and wires a row tap.
         */
        private SnMsgReplyVHolder(View itemView) {
            super(itemView);
            this.userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            this.userChMsgUsername = itemView.findViewById(R.id.userChatMsgUsername);
            this.msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            this.chReplyToMsg = itemView.findViewById(R.id.chReplyToMsg);
            this.msgValue = itemView.findViewById(R.id.userChatMsgPostText);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    handleAction(item.action_id);
                }
            });
            // Sends image_url_1, the type as text ("9"), msg_value and an empty id.
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        mOnMsgRplyListener.onItemClick(v , item.image_url_1, String.valueOf(item.type) ,item.msg_value ,"");
                    }
                }
            });

            // The post text is linkified even though no bind writes to it.
            setupLinkHandling(msgValue);

        }
    }

    /**
     * Holder for type 10 rows; same fields and listeners as type 9, built on the layout type 8
     * also uses.
     */
    public class UrMsgReplyVHolder extends RecyclerView.ViewHolder{
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        ImageView msgProfImageOne;
        TextView userChatMsgTime ;
        ImageView chReplyToMsg;
        AutoLinkTextView msgValue;

        private UrMsgReplyVHolder(View itemView) {
            super(itemView);
            this.userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            this.userChMsgUsername = itemView.findViewById(R.id.userChatMsgUsername);
            this.msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            this.chReplyToMsg = itemView.findViewById(R.id.chReplyToMsg);
            this.msgValue = itemView.findViewById(R.id.userChatMsgPostText);

            // Row tap forwards action_id to handleAction.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);

                    handleAction(item.action_id);
                }
            });
            // Sends image_url_1, the type as text ("10"), msg_value and an empty id.
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        mOnMsgRplyListener.onItemClick(v , item.image_url_1, String.valueOf(item.type) ,item.msg_value , "");
                    }
                }
            });

            // Link handling on the post text, set once per holder.
            setupLinkHandling(msgValue);

        }
    }

    /**
     * Holder for types 7 and 8. Like types 9 and 10, onBindViewHolder sets none of its fields.
     */
    public class StoryMentionVHolder extends RecyclerView.ViewHolder{

        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        ImageView msgProfImageOne;
        ImageView chReplyToMsg;
        TextView userChatMsgTime ;

        /**
         * Only the reply button gets a listener: there is no row tap, no long press and no link
         * handling. Types 7 and 8 tap only through that button.
         */
        private StoryMentionVHolder(View itemView) {
            super(itemView);
            this.userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            this.userChMsgUsername = itemView.findViewById(R.id.userChatMsgUsername);
            this.msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            this.chReplyToMsg = itemView.findViewById(R.id.chReplyToMsg);
            this.userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);

            // The reply button checks NO_POSITION like the other holders, then reads the live row,
            // so it reports the row's own type, 7 or 8.
            chReplyToMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index_get = getAdapterPosition();
                    if (index_get == RecyclerView.NO_POSITION) return;

                    MsgsListModel item = dataSet.get(index_get);
                    if (mOnMsgRplyListener != null){
                        // Sends image_url_1, the type as text, msg_value and an empty id, the same
                        // arguments as types 9 and 10.
                        mOnMsgRplyListener.onItemClick(v , item.image_url_1, String.valueOf(item.type) ,item.msg_value ,"");
                    }
                }
            });
        }
    }



}
