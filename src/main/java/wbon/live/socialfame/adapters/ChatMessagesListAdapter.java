/*
 * Renders a chat conversation as a RecyclerView list, choosing one of seven row layouts from each
 * MsgsListModel entry's type field. getItemViewType passes that type through unchanged,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back by the same type to fill in text and Picasso images. Taps on shared-profile and
 * shared-post rows go to a ProfileNavigator, and long clicks on plain-message and shared-profile
 * rows go to an optional listener. Callers grow or clear the caller-supplied list through
 * addDataMsgList and reset, and both redraw every row.
 */
package wbon.live.socialfame.adapters;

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

import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.model.MsgsListModel;

public class ChatMessagesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference as given to the constructor, so reset and addDataMsgList change the
     * caller's own list. The holders' listeners also index into this list by adapter position when
     * an event arrives.
     */
    List<MsgsListModel> dataSet;
    private Context mContext;

    /**
     * Set once in the constructor and used for link handling on message text and for profile and
     * post navigation.
     */
    private ProfileNavigator profileNavigator;
    /**
     * Stays null until setOnMessageLongClickListener is called, and each long-click handler below
     * checks it for null before forwarding.
     */
    private OnMessageLongClickListener onMessageLongClickListener;


    public ChatMessagesListAdapter(List<MsgsListModel> data, Context context, ProfileNavigator profileNavigator) {
        this.dataSet = data;
        this.mContext = context;
        this.profileNavigator = profileNavigator;
    }

    /**
     * Can be set or replaced at any time, because holders read this field when the long click
     * happens rather than capturing it when the holder is created.
     */
    public void setOnMessageLongClickListener(OnMessageLongClickListener onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    /**
     * Clears the shared list in place, so the caller's reference is emptied too, then redraws
     * every row.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one entry at the end and then refreshes the whole list, not just the new row; with n
     * entries already shown, the new one takes position n.
     */
    public void addDataMsgList(MsgsListModel msgsListModel) {
        dataSet.add(msgsListModel);
        notifyDataSetChanged();
    }

    /**
     * Called only from holder constructors, so each link-capable text view is handed to
     * linkifyAutoLinkText once per holder and not on every bind.
     */
    private void applyAutoLink(AutoLinkTextView msgTextView) {
        profileNavigator.linkifyAutoLinkText(msgTextView);
    }

    /**
     * Used by the shared-profile rows, which pass the entry's action_id as profileId.
     */
    private void openProfile(String profileId) {
        profileNavigator.openUserProfile(mContext, profileId);
    }

    /**
     * Opens the page keyed "vwPt" with a null second argument and the post id third; unlike
     * openProfile, no Context is passed.
     */
    private void openPost(String postId) {
        profileNavigator.openPage("vwPt", null, postId);

    }


    // View types: 0 empty, 1 user message, 2 session message, 3 user profile,
    // 4 user post, 5 session profile, 6 session post
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch inflates with attachToRoot false because RecyclerView attaches the row
        // itself, while passing parent still lets the layout's root LayoutParams be resolved.
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_layout_com, parent, false);
                return new EmpMsgVHolder(view);

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_chat_msgs_user, parent, false);
                return new UserMsgViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_chat_msgs_session, parent, false);
                return new SessionMsgViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_chat_msgs_user_prof, parent, false);
                return new UserMsgProfVHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_chat_msgs_user_post, parent, false);
                return new UserMsgPostVHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_chat_msgs_sn_prof, parent, false);
                return new SnMsgProfVHolder(view);
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_chat_msgs_sn_post, parent, false);
                return new SnMsgPostVHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        MsgsListModel dataModel = dataSet.get(position);
        // Maps each entry's type one-to-one onto the view type, so the same number chooses both
        // the layout in onCreateViewHolder and the cast in onBindViewHolder. For example, an entry
        // with type 4 gets view type 4 and a UserMsgPostVHolder, and any type outside 0 to 6
        // yields -1.
        switch (dataModel.type) {
            case 0:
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
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same type field as getItemViewType, so each cast below matches the
        // holder that was created for this position. Type 0 rows have nothing to bind and fall
        // through the switch.
        MsgsListModel dataModel = dataSet.get(position);
        if (dataModel != null) {
            switch (dataModel.type) {
                case 1:
                    UserMsgViewHolder userChHolder = (UserMsgViewHolder) holder;
                    // Picasso loads the sender's avatar asynchronously and cancels any earlier
                    // load into the same recycled image view.
                    Picasso.with(mContext).load(dataModel.prof_url).into(userChHolder.msgProfRoundView);
                    userChHolder.userChatMsgValue.setText(dataModel.msg_value);
                    userChHolder.userChatMsgTime.setText(dataModel.msg_time);
                    break;
                case 2:
                    SessionMsgViewHolder sessionChHolder = (SessionMsgViewHolder) holder;
                    sessionChHolder.userChatMsgValue.setText(dataModel.msg_value);
                    sessionChHolder.userChatMsgTime.setText(dataModel.msg_time);
                    // Picks the status icon: msg_sent shows the sent image, and msg_deliverd is
                    // then split by seen_status into the delivered or the seen image. Any other
                    // status or seen value sets no image, so a recycled view keeps the icon from
                    // the row it showed before.
                    switch (dataModel.msg_status) {
                        case "msg_sent":
                            sessionChHolder.userMsgStatus.setImageResource(R.drawable.msg_sent);
                            break;
                        case "msg_deliverd":
                            switch (dataModel.seen_status) {
                                case "msg_unseen":
                                    sessionChHolder.userMsgStatus.setImageResource(R.drawable.msg_deliverd);
                                    break;
                                case "msg_seen":
                                    sessionChHolder.userMsgStatus.setImageResource(R.drawable.msg_seen);
                                    break;
                            }
                    }

                    break;

                case 3:
                    UserMsgProfVHolder userChProfHolder = (UserMsgProfVHolder) holder;
                    // Shared-profile rows show the shared account's avatar and name from
                    // mt_prof_url and username_prof rather than the sender's prof_url. They also
                    // show six preview images, taken in order from image_url_1 to image_url_6.
                    Picasso.with(mContext).load(dataModel.mt_prof_url).into(userChProfHolder.userChMsgProf);
                    userChProfHolder.userChMsgUsername.setText(dataModel.username_prof);
                    userChProfHolder.userChatMsgTime.setText(dataModel.msg_time);
                    Picasso.with(mContext).load(dataModel.image_url_1).into(userChProfHolder.msgProfImageOne);
                    Picasso.with(mContext).load(dataModel.image_url_2).into(userChProfHolder.msgProfImageTwo);
                    Picasso.with(mContext).load(dataModel.image_url_3).into(userChProfHolder.msgProfImageThree);
                    Picasso.with(mContext).load(dataModel.image_url_4).into(userChProfHolder.msgProfImageFour);
                    Picasso.with(mContext).load(dataModel.image_url_5).into(userChProfHolder.msgProfImageFive);
                    Picasso.with(mContext).load(dataModel.image_url_6).into(userChProfHolder.msgProfImageSix);
                    break;
                case 4:
                    UserMsgPostVHolder userChPostHolder = (UserMsgPostVHolder) holder;
                    // Shared-post rows use only image_url_1 as the preview image and msg_value as
                    // the post text.
                    Picasso.with(mContext).load(dataModel.mt_prof_url).into(userChPostHolder.userChMsgProf);
                    userChPostHolder.userChMsgUsername.setText(dataModel.username_prof);
                    userChPostHolder.userChatMsgTime.setText(dataModel.msg_time);
                    Picasso.with(mContext).load(dataModel.image_url_1).into(userChPostHolder.msgProfImageOne);
                    userChPostHolder.msgValue.setText(dataModel.msg_value);
                    break;
                case 5:
                    SnMsgProfVHolder snChProfHolder = (SnMsgProfVHolder) holder;
                    // Same binding as type 3, applied to the session-side profile layout.
                    Picasso.with(mContext).load(dataModel.mt_prof_url).into(snChProfHolder.userChMsgProf);
                    snChProfHolder.userChMsgUsername.setText(dataModel.username_prof);
                    snChProfHolder.userChatMsgTime.setText(dataModel.msg_time);
                    Picasso.with(mContext).load(dataModel.image_url_1).into(snChProfHolder.msgProfImageOne);
                    Picasso.with(mContext).load(dataModel.image_url_2).into(snChProfHolder.msgProfImageTwo);
                    Picasso.with(mContext).load(dataModel.image_url_3).into(snChProfHolder.msgProfImageThree);
                    Picasso.with(mContext).load(dataModel.image_url_4).into(snChProfHolder.msgProfImageFour);
                    Picasso.with(mContext).load(dataModel.image_url_5).into(snChProfHolder.msgProfImageFive);
                    Picasso.with(mContext).load(dataModel.image_url_6).into(snChProfHolder.msgProfImageSix);
                    break;
                case 6:
                    SnMsgPostVHolder snChPostHolder = (SnMsgPostVHolder) holder;
                    // Same binding as type 4, applied to the session-side post layout.
                    Picasso.with(mContext).load(dataModel.mt_prof_url).into(snChPostHolder.userChMsgProf);
                    snChPostHolder.userChMsgUsername.setText(dataModel.username_prof);
                    snChPostHolder.userChatMsgTime.setText(dataModel.msg_time);
                    Picasso.with(mContext).load(dataModel.image_url_1).into(snChPostHolder.msgProfImageOne);
                    snChPostHolder.msgValue.setText(dataModel.msg_value);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including type 0 rows.
        return dataSet.size();
    }

    /**
     * Receives the pressed row's view, the model at that moment and its adapter position; the
     * position reflects the list as it was when the long click happened.
     */
    public interface OnMessageLongClickListener {
        public void onMessageLongClick(View view, MsgsListModel dataModel, int position);
    }


    /**
     * Holder for type 1 rows. Its listeners are attached once here and look up the model through
     * getAdapterPosition when each event arrives, so they stay correct after the holder is rebound
     * to other entries.
     */
    public class UserMsgViewHolder extends RecyclerView.ViewHolder {
        CardView cViewMsgItem;
        RoundedImageView msgProfRoundView;
        AutoLinkTextView userChatMsgValue;
        TextView userChatMsgTime;

        private UserMsgViewHolder(View itemView) {
            super(itemView);
            cViewMsgItem = itemView.findViewById(R.id.cViewMsgLayout);
            msgProfRoundView = itemView.findViewById(R.id.userChatMsgProf);
            userChatMsgValue = itemView.findViewById(R.id.userChatMsgValue);
            userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is being removed or the data changed before the
                    // next layout pass; indexing the list with it would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    MsgsListModel dataModel = dataSet.get(position);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return false;
                    MsgsListModel dataModel = dataSet.get(position);
                    if (onMessageLongClickListener != null) {
                        onMessageLongClickListener.onMessageLongClick(v, dataModel, position);
                    }
                    // Returning false leaves the long press unconsumed, so Android may also
                    // deliver the ordinary click when the finger lifts; type 3 and 5 rows return
                    // true instead.
                    return false;
                }
            });

            // Runs only at creation, so each later text bound into this view relies on the setup
            // done here.
            applyAutoLink(userChatMsgValue);

        }
    }

    /**
     * Holder for type 2 rows. It is wired like UserMsgViewHolder and adds the status image that
     * onBindViewHolder sets from msg_status and seen_status.
     */
    public class SessionMsgViewHolder extends RecyclerView.ViewHolder {
        CardView cViewMsgLayout;
        AutoLinkTextView userChatMsgValue;
        ImageView userMsgStatus;
        TextView userChatMsgTime;

        private SessionMsgViewHolder(View itemView) {
            super(itemView);
            cViewMsgLayout = itemView.findViewById(R.id.cViewMsgLayout);
            userChatMsgValue = itemView.findViewById(R.id.userChatMsgValue);
            userMsgStatus = itemView.findViewById(R.id.userMsgStatus);
            userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    MsgsListModel dataModel = dataSet.get(position);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return false;
                    MsgsListModel dataModel = dataSet.get(position);
                    if (onMessageLongClickListener != null) {
                        onMessageLongClickListener.onMessageLongClick(v, dataModel, position);
                    }
                    return false;
                }
            });

            applyAutoLink(userChatMsgValue);
        }
    }

    /**
     * Holder for type 3. A tap opens a profile. A long click is forwarded and consumed, so no tap
     * follows it.
     */
    public class UserMsgProfVHolder extends RecyclerView.ViewHolder {
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        ImageView msgProfImageOne, msgProfImageTwo, msgProfImageThree, msgProfImageFour, msgProfImageFive, msgProfImageSix;
        TextView userChatMsgTime;

        private UserMsgProfVHolder(View itemView) {
            super(itemView);
            // Looks up R.id.userChMsgProf, whereas the other holders with a userChMsgProf field
            // look up R.id.userChatMsgProf, so each layout must define the id its own holder
            // expects.
            userChMsgProf = itemView.findViewById(R.id.userChMsgProf);
            userChMsgUsername = itemView.findViewById(R.id.userChMsgUsername);
            msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            msgProfImageTwo = itemView.findViewById(R.id.msgProfImageTwo);
            msgProfImageThree = itemView.findViewById(R.id.msgProfImageThree);
            msgProfImageFour = itemView.findViewById(R.id.msgProfImageFour);
            msgProfImageFive = itemView.findViewById(R.id.msgProfImageFive);
            msgProfImageSix = itemView.findViewById(R.id.msgProfImageSix);
            userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    MsgsListModel dataModel = dataSet.get(position);
                    // The entry's action_id is passed on as the id of the profile to open.
                    openProfile(dataModel.action_id);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    // Returns true even when the position is stale, so the press is still consumed
                    // and no tap follows it.
                    if (position == RecyclerView.NO_POSITION) return true;
                    MsgsListModel dataModel = dataSet.get(position);
                    if (onMessageLongClickListener != null) {
                        onMessageLongClickListener.onMessageLongClick(v, dataModel, position);
                    }
                    return true;
                }
            });
        }

    }


    /**
     * Holder for type 4 rows. A tap opens the post whose id is the entry's action_id, and because
     * no long-click listener is set, long presses are not forwarded.
     */
    public class UserMsgPostVHolder extends RecyclerView.ViewHolder {
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        ImageView msgProfImageOne;
        TextView userChatMsgTime;
        AutoLinkTextView msgValue;

        private UserMsgPostVHolder(View itemView) {
            super(itemView);
            userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            userChMsgUsername = itemView.findViewById(R.id.userChatMsgUsername);
            msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            // The post text uses the id userChatMsgPostText, unlike the message rows, which use
            // userChatMsgValue.
            msgValue = itemView.findViewById(R.id.userChatMsgPostText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) return;
                    MsgsListModel dataModel = dataSet.get(p);
                    openPost(dataModel.action_id);
                }
            });

            applyAutoLink(msgValue);
        }

    }

    /**
     * Holder for type 5 rows. It is wired like UserMsgProfVHolder, with a profile tap and a
     * consumed long click, but it looks up the avatar by R.id.userChatMsgProf.
     */
    public class SnMsgProfVHolder extends RecyclerView.ViewHolder {
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        ImageView msgProfImageOne, msgProfImageTwo, msgProfImageThree, msgProfImageFour, msgProfImageFive, msgProfImageSix;
        TextView userChatMsgTime;

        private SnMsgProfVHolder(View itemView) {
            super(itemView);
            userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            userChMsgUsername = itemView.findViewById(R.id.userChMsgUsername);
            msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            msgProfImageTwo = itemView.findViewById(R.id.msgProfImageTwo);
            msgProfImageThree = itemView.findViewById(R.id.msgProfImageThree);
            msgProfImageFour = itemView.findViewById(R.id.msgProfImageFour);
            msgProfImageFive = itemView.findViewById(R.id.msgProfImageFive);
            msgProfImageSix = itemView.findViewById(R.id.msgProfImageSix);
            userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) return;
                    MsgsListModel dataModel = dataSet.get(p);
                    openProfile(dataModel.action_id);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return true;
                    MsgsListModel dataModel = dataSet.get(position);
                    if (onMessageLongClickListener != null) {
                        onMessageLongClickListener.onMessageLongClick(v, dataModel, position);
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Holder for type 6 rows, wired like UserMsgPostVHolder: a tap opens the post, long presses
     * are not forwarded, and the post text gets link handling once at creation.
     */
    public class SnMsgPostVHolder extends RecyclerView.ViewHolder {
        RoundedImageView userChMsgProf;
        TextView userChMsgUsername;
        ImageView msgProfImageOne;
        TextView userChatMsgTime;
        AutoLinkTextView msgValue;

        private SnMsgPostVHolder(View itemView) {
            super(itemView);
            userChMsgProf = itemView.findViewById(R.id.userChatMsgProf);
            userChMsgUsername = itemView.findViewById(R.id.userChatMsgUsername);
            msgProfImageOne = itemView.findViewById(R.id.msgProfImageOne);
            userChatMsgTime = itemView.findViewById(R.id.userChatMsgTime);
            msgValue = itemView.findViewById(R.id.userChatMsgPostText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) return;
                    MsgsListModel dataModel = dataSet.get(p);
                    openPost(dataModel.action_id);
                }
            });

            applyAutoLink(msgValue);
        }

    }

    /**
     * Holder for type 0 rows; it keeps no view references because onBindViewHolder binds nothing
     * for that type.
     */
    private class EmpMsgVHolder extends RecyclerView.ViewHolder {
        private EmpMsgVHolder(View itemView) {
            super(itemView);
        }
    }
}
