/*
 * Drives a RecyclerView of feature rows from one in-memory list of FeatureModel. Callers fill the
 * list with addData and empty it with reset, and each change redraws every row. Binding copies
 * each model's fields into the row's text, switch state and visibility. The view holder's
 * listeners look up the model by adapter position when the event fires, so they always read the
 * current list. Taps on the icon, or on the container while feSs is false, pass the model's feIo
 * to the registered OnInfoClickListener, and switch flips go to the ActionManager built in the
 * constructor.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.model.FeatureModel;

/**
 * Lists feature rows, each with a name, a labelled switch, an action icon and an optional enable
 * hint. Switch changes are reported through ActionManager.
 */
public class FeatureListAdapter extends RecyclerView.Adapter<FeatureListAdapter.ViewHolder> {
    private Context mContext;
    private ActionManager actionHelper;

    /**
     * Stays null until setOnInfoClickListener is called, and every use checks it first, so taps
     * before registration do nothing.
     */
    private OnInfoClickListener onFeedClickListener;

    /**
     * Indexes match adapter positions, and the view holder listeners read it directly by
     * getAdapterPosition.
     */
    List<FeatureModel> models;

    public FeatureListAdapter(Context mContext) {
        this.mContext = mContext;
        this.actionHelper = new ActionManager(this.mContext);

        this.models = new ArrayList<>();

        // An empty item from the helper is ignored. Any other value goes to ProfileNavigator.showToast with
        // the argument 1.
        actionHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                if (!item.equals("")) {
                    ProfileNavigator.showToast(FeatureListAdapter.this.mContext, item, 1);
                }
            }
        });
    }

    public void setOnInfoClickListener(OnInfoClickListener onFeedClickListener) {
        this.onFeedClickListener = onFeedClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the layout_ attributes on the root of the row layout are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_mn_ap_fe, null, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        FeatureModel model = models.get(i);

        viewHolder.nameText.setText(model.feNme);
        // The switch can only be used when feSs is true. When it is false, the toggle container
        // becomes the tap target instead; otherwise it is hidden, as a recycled row may show it.
        viewHolder.toggleSwitch.setEnabled(model.feSs);
        viewHolder.toggleSwitch.setLabelOff(model.feOf);
        viewHolder.toggleSwitch.setLabelOn(model.feOn);
        // The switch is on only when feEb is exactly "Enabled". Any other text, including an empty
        // string, shows it off.
        viewHolder.toggleSwitch.setOn(model.feEb.equals("Enabled"));

        if (!model.feSs) {
            viewHolder.toggleContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.toggleContainer.setVisibility(View.GONE);
        }

        // An empty feEb hides the hint text and any other value shows it. feEb must not be null,
        // or equals throws.
        if (model.feEb.equals("")) {
            viewHolder.enableText.setVisibility(View.GONE);
        } else {
            viewHolder.enableText.setVisibility(View.VISIBLE);
        }

        // The text is set even when the hint is hidden, so a recycled row never keeps an older
        // item's hint.
        viewHolder.enableText.setText(model.feEb);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void reset() {
        models.clear();

        // notifyDataSetChanged rebinds every visible row, and addData below does the same, even
        // though only one item changes.
        notifyDataSetChanged();
    }

    public void addData(FeatureModel model) {
        this.models.add(model);

        notifyDataSetChanged();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {
        TextView nameText;
        LabeledSwitch toggleSwitch;
        ImageView actionIcon;
        TextView enableText;
        LinearLayout toggleContainer;
        /**
         * Starts as "x", but each toggle overwrites it with "true" or "false" before it is sent.
         */
        String switchState = "x";

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.feNeTl45);
            toggleSwitch = itemView.findViewById(R.id.swchFe45);
            actionIcon = itemView.findViewById(R.id.actIo);
            enableText = itemView.findViewById(R.id.frEnblTs);
            toggleContainer = itemView.findViewById(R.id.onOff);

            actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is no longer tied to an item, for example during a
                    // pending data change, so models.get would fail. The same guard protects the
                    // two listeners below.
                    if (position == RecyclerView.NO_POSITION) return;
                    FeatureModel item = models.get(position);

                    if (onFeedClickListener != null) onFeedClickListener.onClik(item.feIo);
                }
            });

            toggleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    FeatureModel item = models.get(position);

                    // This repeats the bind rule, because the container is only visible while feSs
                    // is false.
                    if (!item.feSs) {
                        if (onFeedClickListener != null)
                            onFeedClickListener.onClik(item.feIo);
                    }
                }
            });

            toggleSwitch.setOnToggledListener(new OnToggledListener() {
                @Override
                public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    FeatureModel item = models.get(position);
                    switchState = String.valueOf(isOn);

                    if (!isOn) {
                        switchState = String.valueOf(isOn);
                    }

                    // For example, turning the switch off sends "false" and the row's feNr.
                    actionHelper.actP1549(switchState, item.feNr);
                }
            });
        }
    }

    /**
     * Receives the tapped model's feIo, from either the action icon or the toggle container.
     */
    public interface OnInfoClickListener {
        void onClik(String value);
    }
}
