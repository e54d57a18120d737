/*
 * Builds a self-contained panel view that lists app features fetched from a web service and shows
 * an info card holding an item's text when that item asks for it. The constructor inflates the
 * layout, reads the session token from preferences, wires the click handlers and starts the
 * asynchronous fetch. The list and header texts fill in later, when the response arrives. Clicking
 * the back image closes an open info card first, and otherwise passes the click to the owner's
 * listener. The owner gets the view through getView and can check or close the card through the
 * two methods at the end.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.FeatureListAdapter;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.model.FeatureModel;

public class AppFeaturesPanel {

    private View view;

    private Context context;

    private ApiConfig apiConfig;

    private Retrofit retrofit;

    private AppHelper prefInfo;

    private FeatureListAdapter feedAdapter;

    private TextView successView;

    private TextView feedTitle;

    private CardView infoCard;

    private TextView infoText;

    private OnInfoClickListener onInfoClickListener;

    String token;

    public void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }

    /**
     * The token must be read before fetchMenus runs, because the request sends it. The fetch is
     * started last and finishes asynchronously, so the list is still empty when the constructor
     * returns. Inflating with a null parent means the root's layout params take effect only once
     * the owner attaches the view.
     */
    public AppFeaturesPanel(Context context) {

        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.av_mn_app_fe, null);

        apiConfig = new ApiConfig(context);

        retrofit = apiConfig.getRetrofit();

        prefInfo = new AppHelper(context);

        feedAdapter = new FeatureListAdapter(context);

        token = prefInfo.getString(ApiConfig.getSessionIdTokenKey());

        ImageView bkCvFe = view.findViewById(R.id.bkCvFe);

        feedTitle = view.findViewById(R.id.apFeNe);

        successView = view.findViewById(R.id.txtScsRfl);

        infoCard = view.findViewById(R.id.cViewIfo);

        infoText = view.findViewById(R.id.txtIfo);

        RecyclerView rViewFe = view.findViewById(R.id.rViewFeMn);

        // A span count of 1 lays the features out as a single column.
        rViewFe.setLayoutManager(new GridLayoutManager(context, 1));

        rViewFe.setHasFixedSize(true);

        rViewFe.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        rViewFe.setAdapter(feedAdapter);

        bkCvFe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open info card is closed first; otherwise the click is passed on
                if (infoCard.getVisibility() == View.VISIBLE) {
                    infoCard.setVisibility(View.GONE);
                } else {
                    if (onInfoClickListener != null) {
                        onInfoClickListener.onClik("");
                    }
                }
            }
        });

        infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 infoCard.setVisibility(View.GONE);
            }
        });

        // An adapter item can open the card with its own text. The card then stays until the card
        // itself, the back image or hideInfoCard closes it.
        feedAdapter.setOnInfoClickListener(new FeatureListAdapter.OnInfoClickListener() {
                    @Override
                    public void onClik(String text) {
                        infoCard.setVisibility(View.VISIBLE);
                        infoText.setText(text);
                    }
                });
        fetchMenus();
    }

    public View getView() {
        return view;
    }

    /**
     * The callback runs on the main thread under Retrofit on Android, so it can touch the views
     * directly. A non-successful response or a failure leaves the list and headers as they were.
     */
    private void fetchMenus() {

        SocialApiService apiService = retrofit.create(SocialApiService.class);

        apiService.fetchMainFeatures(token).enqueue(new Callback<List<FeatureModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FeatureModel>> call, @NonNull Response<List<FeatureModel>> response) {
                if (response.isSuccessful()) {

                    List<FeatureModel> feedModels = response.body();

                    for (int k = 0; k < feedModels.size(); k++) {

                        FeatureModel feature  = feedModels.get(k);

                        // The first item also carries the header texts
                        if (k==0) {
                            // The reset happens only when at least one item arrives, so an empty
                            // list keeps the old content. For example, with three items the
                            // adapter is reset at k=0 and then receives all three, and the titles
                            // come from item 0.
                            feedAdapter.reset();
                            feedTitle.setText(feature.tlMn);
                            successView.setText(feature.scsRl);
                        }

                        feedAdapter.addData(feature);
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<List<FeatureModel>> call, @NonNull Throwable t) {

            }
        });

    }


    /**
     * The back image calls onClik with an empty string, so implementations cannot rely on the
     * text.
     */
    public interface OnInfoClickListener {
        void onClik(String quote);
    }

    /**
     * Returns a View visibility constant, so the owner can check whether the info card is open and
     * close it with hideInfoCard.
     */
    public int getInfoCardVisibility() {
        return infoCard.getVisibility();
    }

    /**
     * Has the same effect as clicking the open card.
     */
    public void hideInfoCard() {
        infoCard.setVisibility(View.GONE);
    }
}
