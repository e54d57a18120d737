/*
 * Feeds a RecyclerView from dataSet, a list of ChatListModel items whose type field selects either
 * a chat row or an empty-state card. Callers change the list through reset, addChat, fhCtN,
 * insertChat and setChatList, and each call notifies the RecyclerView. Binding fills a row with
 * avatars, name, last message, time, a read-state icon or unread badge, and online status. A tap
 * on a row calls ProfileClickListener.onPf with "vwMs", the chat id and the user id. A long press
 * passes the item and its position to OnChatLongClickListener.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ChatListModel;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants equal the ChatListModel.type values 0 and 1, so onBindViewHolder can switch
     * on chatItem.type directly against them.
     */
    private final static int TYPE_CHAT_LIST_ITEM = 0;
    private final static int TYPE_EMPTY_CHAT = 1;
    private ProfileClickListener itemClickListener;
    private OnChatLongClickListener chatLongClickListener;

    public interface OnChatLongClickListener {
        void onChatLongClick(ChatListModel chat, int index);
    }

    private Context mContext;
    /**
     * Package-private; the inner view holders read items from it by adapter position.
     */
    List<ChatListModel> dataSet;

    public ChatListAdapter(Context context, ProfileClickListener clickListener) {
        this.mContext = context;
        this.itemClickListener = clickListener;
        dataSet = new ArrayList<>();
    }

    public void setOnChatLongClickListener(OnChatLongClickListener longClickListener) {
        this.chatLongClickListener = longClickListener;
    }

    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and refreshes the whole list; fhCtN does the same.
     */
    public void addChat(ChatListModel item) {
        dataSet.add(item);
        notifyDataSetChanged();
    }


    /**
     * index must lie in 0..size. Example: with 3 items, inserting at 1 moves the old items 1 and 2
     * to positions 2 and 3. notifyItemRangeChanged then receives start 1 and the new size 4 as its
     * count.
     */
    public void insertChat(int index, ChatListModel item) {
        dataSet.add(index, item);
        notifyItemInserted(index);
        notifyItemRangeChanged(index, dataSet.size());
    }

    public void fhCtN(ChatListModel item) {
        dataSet.add(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces an existing item; an index outside 0..size-1 throws IndexOutOfBoundsException from
     * List.set.
     */
    public void setChatList(int index, ChatListModel item) {
        dataSet.set(index, item);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both inflations pass attachToRoot false, so RecyclerView attaches the row itself.
        switch (viewType) {
            case TYPE_CHAT_LIST_ITEM:
                View chatView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_list_users, parent, false);
                return new ChatListViewHolder(chatView);
            case TYPE_EMPTY_CHAT:
                View emptyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_chat_list_empty, parent, false);
                return new EmptyChatViewHolder(emptyView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // ChatListModel.type 0 maps to a chat row, 1 to the empty card, and any other value to -1.
        int type = dataSet.get(position).type;
        switch (type) {
            case 0:
                return TYPE_CHAT_LIST_ITEM;
            case 1:
                return TYPE_EMPTY_CHAT;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatListModel chatItem = dataSet.get(position);
        // The loader is initialized with AppHelper.getConfig on every bind, before the null check.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(mContext));
        // A null item returns before any view is touched, so a recycled holder keeps its previous
        // content.
        if (chatItem == null) {
            return;
        }
        switch (chatItem.type) {
            case TYPE_CHAT_LIST_ITEM:
                ChatListViewHolder chat_holder = (ChatListViewHolder) holder;
                imageLoader.displayImage(chatItem.prof_url, chat_holder.chatProfImageRound);
                imageLoader.displayImage(chatItem.v_prof_url, chat_holder.v_prof_image);
                chat_holder.chatUsername.setText(chatItem.username);

                chat_holder.chatMsgValue.setText(chatItem.msg_value);
                chat_holder.chatMsgTimeAgo.setText(chatItem.msg_time);
                // A count of 0 shows the read-state icon with normal text. A positive count shows
                // the badge, for example 3 as "3", with bold text. A negative count changes
                // neither.
                if (chatItem.msg_count == 0) {
                    chat_holder.chatMsgStatus.setVisibility(View.VISIBLE);
                    chat_holder.chatListMsgBadge.setVisibility(View.GONE);
                    chat_holder.chatUsername.setTypeface(null, Typeface.NORMAL);
                    chat_holder.chatMsgValue.setTypeface(null, Typeface.NORMAL);
                    // "msg_sent" shows the sent icon. "msg_deliverd" with "msg_unseen" shows the
                    // delivered icon, and with "msg_seen" Picasso loads seen_url into the icon.
                    // Other values leave the icon as it was.
                    switch (chatItem.msg_status) {
                        case "msg_sent":
                            chat_holder.chatMsgStatus.setImageResource(R.drawable.msg_sent);
                            break;
                        case "msg_deliverd":
                            switch (chatItem.seen_status) {
                                case "msg_unseen":
                                    chat_holder.chatMsgStatus.setImageResource(R.drawable.msg_deliverd);
                                    break;
                                case "msg_seen":
                                    Picasso.with(mContext)
                                            .load(chatItem.seen_url)
                                            .into(chat_holder.chatMsgStatus);
                                    break;
                            }
                            break;
                    }
                } else if (chatItem.msg_count > 0) {
                    chat_holder.chatMsgStatus.setVisibility(View.GONE);
                    chat_holder.chatListMsgBadge.setVisibility(View.VISIBLE);
                    String unseenMsgCount = String.valueOf(chatItem.msg_count);
                    chat_holder.chatListMsgBadge.setText(unseenMsgCount);
                    chat_holder.chatUsername.setTypeface(null, Typeface.ITALIC);
                    // Each setTypeface call replaces the style, so this BOLD call sets the final
                    // style and the ITALIC call before it has no lasting effect.
                    chat_holder.chatUsername.setTypeface(null, Typeface.BOLD);
                    chat_holder.chatMsgValue.setTypeface(null, Typeface.BOLD);
                }
                // on_off must not be null. With "Is_On", "online" shows a green badge with a blank
                // label and "offline" shows offl_ago on color2Light. Any other on_off value hides
                // the badge.
                if (chatItem.on_off.equals("Is_On")) {
                    switch (chatItem.online_status) {
                        case "online":
                            chat_holder.mBvChOeStatus.setBackgroundColor(
                                    mContext.getResources().getColor(R.color.green));
                            chat_holder.mBvChOeStatus.setVisibility(View.VISIBLE);
                            chat_holder.mBvChOeStatus.setText(" ");
                            break;
                        case "offline":
                            chat_holder.mBvChOeStatus.setBackgroundColor(
                                    mContext.getResources().getColor(R.color.color2Light));
                            chat_holder.mBvChOeStatus.setVisibility(View.VISIBLE);
                            chat_holder.mBvChOeStatus.setText(chatItem.offl_ago);
                            break;
                    }
                } else {
                    chat_holder.mBvChOeStatus.setVisibility(View.GONE);
                }
                break;
            case TYPE_EMPTY_CHAT:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Holder for type-1 rows inflated from adp_chat_list_empty.
     */
    public class EmptyChatViewHolder extends RecyclerView.ViewHolder {
        CardView cViewEmptyCard;

        public EmptyChatViewHolder(View v) {
            super(v);
            cViewEmptyCard = (CardView) v.findViewById(R.id.cViewChatLayoutEmpty);
            cViewEmptyCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder's item was removed or a layout is pending, so
                    // there is no valid index to read.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ChatListModel chat = dataSet.get(position);
                }
            });
        }
    }

    /**
     * Holder for type-0 rows; the views are looked up once here and reused on every bind.
     */
    public class ChatListViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView chatProfImageRound, chatMsgStatus;
        ImageView v_prof_image;
        ImageView chatOnlineOffline;
        TextView chatUsername, chatMsgValue;
        CardView cViewChatItem;
        MlBeTxVw4281 chatMsgTimeAgo, chatListMsgBadge;
        MlBeTxVw4281 mBvChOeStatus;

        public ChatListViewHolder(View v) {
            super(v);
            cViewChatItem = (CardView) v.findViewById(R.id.cViewChatLayout);
            chatProfImageRound = (RoundedImageView) v.findViewById(R.id.chatListRoundProf);
            v_prof_image = (ImageView) v.findViewById(R.id.chatList_V_Prof);

            chatMsgStatus = (RoundedImageView) v.findViewById(R.id.chatListMsgStatus);
            chatOnlineOffline = (ImageView) v.findViewById(R.id.chatListOnlineOffline);
            chatUsername = (TextView) v.findViewById(R.id.chatListUsername);
            mBvChOeStatus = (MlBeTxVw4281) v.findViewById(R.id.mBvChOeStatus);

            chatMsgValue = (TextView) v.findViewById(R.id.chatListMsgValue);
            chatMsgTimeAgo = (MlBeTxVw4281) v.findViewById(R.id.chatListMsgTimeAgo);
            chatListMsgBadge = (MlBeTxVw4281) v.findViewById(R.id.chatListMsgBadge);

            cViewChatItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the tap when the holder has no valid adapter position.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ChatListModel chat = dataSet.get(position);
                    if (itemClickListener != null) {
                        // Passes "vwMs" with the chat's ch_id and userid_fk; the tap is ignored
                        // when no listener was supplied.
                        itemClickListener.onPf("vwMs", chat.ch_id, chat.userid_fk);
                    }
                }
            });
            // The long press is attached to the whole row view rather than the card. Returning
            // true consumes the event even when no listener is set.
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return true;
                    ChatListModel chat = dataSet.get(position);
                    if (chatLongClickListener != null) {
                        chatLongClickListener.onChatLongClick(chat, position);
                    }
                    return true;
                }
            });
        }
    }
}
