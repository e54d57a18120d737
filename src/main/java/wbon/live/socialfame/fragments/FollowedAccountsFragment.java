/*
 * Lists the accounts followed either by the signed-in session or by the account whose id is passed
 * in the arguments, and pages in more of them when a button is tapped. initView reads the argument
 * bundle, starts the first fetch for the chosen mode, wires the button and builds the adapter.
 * Each reply is added to the adapter and sets lastId and morePages from its last item, and the
 * session reply also sets loadPosts from the item count. loadMoreFollowing sends these values back
 * as cursor and offset, with loadMore keeping page requests from overlapping. A row tap posts an
 * unfollow action, and a profile tap opens the page through ProfileNavigator.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.FollowListAdapter;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.model.FloweringLikesModel;

public class FollowedAccountsFragment extends Fragment {
    Context context;
    ImageView prevActionsView;
    FollowListAdapter sessionAdapter;
    AppHelper pref_info;
    View view;
    private ApiConfig restManager;
    Call<List<FloweringLikesModel>> listCall;
    /**
     * followType picks the mode ("SessionID" or "UserID"), actId names the account for the user
     * mode, and lastId holds the f_id of the last item received, which is used as the paging
     * cursor.
     */
    String sessionToken, followType, actId, lastId;
    /**
     * Mirrors the more_p flag of the last item read; "0" means the server has no further page.
     */
    String morePages = "0";
    /**
     * loadPosts is the adapter's item count after the session fetch and is sent as the offset;
     * loadMore is 1 while a page request is running and 0 otherwise.
     */
    int loadPosts = 0, loadMore = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_av_follow_hastag, container, false);
        initView();
        return view;
    }

    public void initView() {
        context = getContext();
        RecyclerView recyclerView = view.findViewById(R.id.reViewFH);
        prevActionsView = view.findViewById(R.id.FloringPrevAcvs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        pref_info = new AppHelper(context);
        restManager = new ApiConfig(context);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        // The host must supply an arguments bundle; either key may be absent, and a null
        // followType skips both the first load and paging.
        followType = getArguments().getString("fwHfIDssn");
        actId = getArguments().getString("fwHfID");
        if (null != followType) {
            if (followType.equals("SessionID")) {
                // This fetch is enqueued before sessionAdapter exists, but Retrofit posts the
                // reply to the main thread after initView returns, so the adapter is assigned by
                // the time the callback uses it.
                startSessionFollowing();
            } else if (followType.equals("UserID")) {
                startUserFollowing();
            }
        }
        prevActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != followType) {
                    if (loadMore == 0) {
                        loadMoreFollowing(followType);
                    }
                }
            }
        });
        sessionAdapter = new FollowListAdapter(context);
        sessionAdapter.setOnRowClickListener(new FollowListAdapter.OnRowClickListener() {
            @Override
            public void onItemClick(View view, FloweringLikesModel model, int pos) {
                // Posts the "UnFollowing" action for the row's user id through ActionManager.
                new ActionManager(context).postAction("fuUser", model.userid, "UnFollowing");
            }

            @Override
            public void onPf(String action, String key, String userId) {
                new ProfileNavigator(context).openPage(action, key, userId);
            }
        });
        recyclerView.setAdapter(sessionAdapter);
    }

    private void startSessionFollowing() {
        // Checks connectivity first; when offline, only a short toast is shown and the list stays
        // empty.
        if (Utility.isNetworkAvailable(context)) {
            fetchSessionFollowing();
        } else {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void startUserFollowing() {
        if (Utility.isNetworkAvailable(context)) {
            fetchUserFollowing();
        } else {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchUserFollowing() {
        listCall = restManager.getDataService().fetchUserFollowing(sessionToken, actId);
        listCall.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> modelList = response.body();
                    for (int i = 0; i < modelList.size(); i++) {
                        // The adapter is cleared only when the reply has items, so an empty reply
                        // keeps earlier rows; five items give one reset, then five adds, and
                        // lastId ends as the fifth item's f_id.
                        if (i == 0) {
                            sessionAdapter.reset();
                        }
                        FloweringLikesModel list1 = modelList.get(i);
                        lastId = list1.f_id;
                        morePages = list1.more_p;
                        sessionAdapter.addEntry(list1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fetchSessionFollowing() {
        listCall = restManager.getDataService().fetchSessionFollowing(sessionToken);
        listCall.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> modelList = response.body();
                    for (int i = 0; i < modelList.size(); i++) {
                        if (i == 0) {
                            sessionAdapter.reset();
                        }
                        FloweringLikesModel list1 = modelList.get(i);
                        lastId = list1.f_id;
                        morePages = list1.more_p;
                        sessionAdapter.addEntry(list1);
                    }
                }
                // Runs after any reply, successful or not, so a 20-row list gives loadPosts 20,
                // which is sent as "20" with the next page request; only the session mode updates
                // it here.
                loadPosts = sessionAdapter.getItemCount();
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    private void loadMoreFollowing(String fwHf) {
        if (fwHf.equals("SessionID")) {
            // Marks a page request as running. The click handler only calls in while this is 0, so
            // repeated taps do not enqueue another page until the reply to this one has arrived.
            if (loadMore == 0) {
                loadMore = 1;
                listCall = restManager.getDataService().fetchMoreSessionFollowing(sessionToken, String.valueOf(loadPosts), lastId);
            } else {
                listCall = restManager.getDataService().fetchMoreSessionFollowing("", "", "");
            }
        } else if (fwHf.equals("UserID")) {
            if (loadMore == 0) {
                loadMore = 1;
                listCall = restManager.getDataService().fetchMoreUserFollowing(sessionToken, actId, String.valueOf(loadPosts), lastId);
            } else {
                listCall = restManager.getDataService().fetchMoreUserFollowing("", "", "", "");
            }
        }

        listCall.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful()) {
                    List<FloweringLikesModel> modelList = response.body();
                    // Page items are appended without a reset, each moving lastId and morePages
                    // forward so the next tap continues after this page.
                    for (int i = 0; i < modelList.size(); i++) {
                        FloweringLikesModel list1 = modelList.get(i);
                        lastId = list1.f_id;
                        morePages = list1.more_p;
                        // loading stays blocked until the last item of the page, or the reply
                        // itself when it brings none, has arrived
                        if (i == modelList.size() - 1) {
                            loadMore = 0;
                            sessionAdapter.addEntry(list1);
                        } else {
                            loadMore = 1;
                            sessionAdapter.addEntry(list1);
                        }
                        // Once any item reports a more_p of "0", the button is disabled and no
                        // further pages can be requested by tapping.
                        if (morePages.equals("0")) {
                            prevActionsView.setEnabled(false);
                        }
                    }
                }
                // Clears the flag after every reply, including an unsuccessful one, so the button
                // can start another request.
                loadMore = 0;
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t) {
                // A failed page also frees the flag, so a tap retries with the same lastId.
                Toast.makeText(context, "NMCML " + t.toString(), Toast.LENGTH_SHORT).show();
                loadMore = 0;
            }
        });
    }
}
