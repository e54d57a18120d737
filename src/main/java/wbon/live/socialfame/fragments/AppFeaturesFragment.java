/*
 * Shows a one-column list of features fetched from the server for the stored session token, plus
 * an info card that a row can reveal with its own text. onCreateView builds the API client,
 * preference helper, adapter and views, then starts the fetch, and the asynchronous reply fills
 * the adapter. The card stays as laid out until the adapter reports an info click. A host can read
 * the card's visibility and hide it through the two public methods, which need onCreateView to
 * have run first because the card is looked up there.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.FeatureListAdapter;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.model.FeatureModel;

public class AppFeaturesFragment extends Fragment {
    Context context;
    Retrofit retrofit;
    AppHelper pref_info;
    FeatureListAdapter feedAdapter;
    View view;
    ApiConfig restManager;
    CardView cViewIfo;
    TextView txtIfo;
    String sessionToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.av_mn_app_fe, container, false);
        context = getContext();
        restManager = new ApiConfig(context);
        retrofit = restManager.getRetrofit();
        pref_info = new AppHelper(context);
        feedAdapter = new FeatureListAdapter(context);
        // The token is read from local preferences under the key ApiConfig supplies and is sent
        // with the feature request.
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        cViewIfo = view.findViewById(R.id.cViewIfo);
        txtIfo = view.findViewById(R.id.txtIfo);
        RecyclerView recyclerView = view.findViewById(R.id.rViewFeMn);
        // A grid with a span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setAdapter(feedAdapter);
        // A click reported by the adapter reveals the info card and fills it with the given text;
        // hideInfoCard hides it again.
        feedAdapter.setOnInfoClickListener(new FeatureListAdapter.OnInfoClickListener() {
            @Override
            public void onClik(String v) {
                cViewIfo.setVisibility(View.VISIBLE);
                txtIfo.setText(v);
            }
        });
        // Called last, once the token and adapter are in place, since the request carries the
        // token and the reply fills the adapter.
        fetchMainFeed();
        return view;
    }

    private void fetchMainFeed() {
        // Retrofit runs the request in the background and calls back later; an unsuccessful reply
        // or a failed call leaves the list as it was.
        retrofit.create(SocialApiService.class).fetchMainFeatures(sessionToken).enqueue(new Callback<List<FeatureModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FeatureModel>> call, @NonNull Response<List<FeatureModel>> response) {
                if (response.isSuccessful()) {
                    List<FeatureModel> modelList = response.body();
                    for (int i = 0; i < modelList.size(); i++) {
                        // The adapter is cleared only when the reply holds at least one item, so
                        // an empty list keeps the earlier rows; three items give one reset, then
                        // three adds.
                        if (i == 0) {
                            feedAdapter.reset();
                        }
                        FeatureModel list = modelList.get(i);
                        feedAdapter.addData(list);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FeatureModel>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Returns the card's current visibility constant, letting a host check whether it is showing
     * before calling hideInfoCard.
     */
    public int getInfoCardVisibility() {
        return cViewIfo.getVisibility();
    }

    public void hideInfoCard() {
        cViewIfo.setVisibility(View.GONE);
    }
}
