/*
 * Shows a list of chat requests in a RecyclerView, one row per ChatRequestModel in a list the
 * adapter creates itself. Callers fill the list with addChatRequest and clear it with reset, and
 * both redraw all rows. Each bind loads two images through the singleton Universal Image Loader
 * and sets the username, message, time and unread count, and a tap hands the row's ch_id and ueId
 * to an optional listener.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ChatRequestModel;

public class ChatRequestListAdapter extends RecyclerView.Adapter<ChatRequestListAdapter.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor; within this class it changes only through reset and
     * addChatRequest.
     */
    List<ChatRequestModel> dataModels;
    /**
     * Null until setChatRequestListener is called; the tap handler checks it before use.
     */
    OnChatRequestClickListener chatRequestListener;

    public ChatRequestListAdapter(Context mContext) {
        this.context = mContext;
        dataModels = new ArrayList<>();
    }

    public void setChatRequestListener(OnChatRequestClickListener chatRequestListener) {
        this.chatRequestListener = chatRequestListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_chat_list_requests, null, false);
        return new ChatRequestListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatRequestModel dataModel = dataModels.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // displayImage needs the singleton to be initialized first, so init runs with AppHelper's
        // configuration before the two loads below.
        imageLoader.init(AppHelper.getConfig(context));
        // The avatar comes from prof_url and the second image view from v_prof_url.
        imageLoader.displayImage(dataModel.prof_url, holder.profileImage);
        imageLoader.displayImage(dataModel.v_prof_url, holder.verifiedProfileImage);

        holder.usernameText.setText(dataModel.username);
        holder.messageValueText.setText(dataModel.msg_value);
        holder.messageTimeText.setText(dataModel.msg_time);
        holder.unreadCountView.setText(dataModel.unread_count);
    }

    public void reset() {
        dataModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and refreshes every row, so rows appear in the order they were added.
     */
    public void addChatRequest(ChatRequestModel dataModel) {
        dataModels.add(dataModel);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView profileImage;
        ImageView verifiedProfileImage;
        TextView usernameText;
        TextView messageValueText;
        TextView messageTimeText;
        MlBeTxVw4281 unreadCountView;

        public ViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.chLtRqPf);
            verifiedProfileImage = itemView.findViewById(R.id.chRqLtVyPf);
            usernameText = itemView.findViewById(R.id.chRqLtUne);
            messageValueText = itemView.findViewById(R.id.chRqLtMsVe);
            messageTimeText = itemView.findViewById(R.id.chRqLtMsTme);
            unreadCountView = itemView.findViewById(R.id.chRqLtMsCnt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    ChatRequestModel dataModel = dataModels.get(position);
                    if (chatRequestListener != null) {
                        // The listener receives the request's ch_id as session_id and its ueId as
                        // receiver.
                        chatRequestListener.onRequestClick(dataModel.ch_id, dataModel.ueId);
                    }
                }
            });
        }
    }


    public interface OnChatRequestClickListener {
        public void onRequestClick(String session_id, String receiver);
    }
}
