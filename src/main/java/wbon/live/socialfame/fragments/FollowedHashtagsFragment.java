/*
 * Lists the hashtags followed either by the signed-in session or by the account whose id comes in
 * the arguments, with a button that pages in more. initView reads the arguments, starts the first
 * fetch, wires the button and builds two adapters for two lists that share one row listener. In
 * both modes the first fetch fills the first list through sessionAdapter, while each later page
 * goes to the second list through userAdapter. lastId and morePages carry the paging cursor from
 * each reply to the next request, and loadMore keeps taps from overlapping a running page request.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.model.FloweringLikesModel;

public class FollowedHashtagsFragment extends Fragment {
    private Context context;
    private ImageView prevActionsView;
    private View view;
    private AppHelper pref_info;
    private ApiConfig restManager;

    /**
     * lastId holds the f_id of the last item received and is sent as the cursor; morePages holds
     * that item's more_p, where "0" means there is no further page.
     */
    private String sessionToken, followType, actId, lastId,
            morePages = "0";
    private FollowListAdapter sessionAdapter, userAdapter;
    private Call<List<FloweringLikesModel>> listCall;
    /**
     * loadMore is 1 while a page request runs; loadPosts is sent as the offset string and starts
     * at 0.
     */
    private int loadMore = 0,
            loadPosts = 0;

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
        RecyclerView recyclerView1 = view.findViewById(R.id.recyclerViewFH1);
        prevActionsView = view.findViewById(R.id.FloringPrevAcvs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Both lists scroll vertically from top to bottom, each with its own recycled view pool.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        pref_info = new AppHelper(context);
        restManager = new ApiConfig(context);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        followType = getArguments().getString("fwHfIDssn");
        actId = getArguments().getString("fwHfID");
        // A null followType, as when the key is missing from the arguments bundle, skips the first
        // fetch and makes button taps do nothing.
        if (null != followType) {
            if (followType.equals("SessionID")) {
                startSessionFollowingFH();
            } else {
                startUserFollowingFH();
            }
        }
        prevActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != followType) {
                    if (loadMore == 0) {
                        loadMoreFollowingFH(followType);
                    }
                }
            }
        });
        // The adapters are created after the first fetch is enqueued, but Retrofit posts the reply
        // to the main thread after initView returns, so sessionAdapter is set by then.
        sessionAdapter = new FollowListAdapter(context);
        userAdapter = new FollowListAdapter(context);
        // A hashtag row opens that hashtag's page; hashtag rows have no private unfollow.
        FollowListAdapter.OnRowClickListener hashtagListener = new FollowListAdapter.OnRowClickListener() {
            @Override
            public void onItemClick(View view, FloweringLikesModel model, int pos) {
            }

            @Override
            public void onPf(String action, String key, String tagId) {
                // The tag id fills both the key and id arguments, and the fetch type is fixed to
                // the hashtag constant whatever action the row reports.
                new ProfileNavigator(context).openPage(ApiConfig.FETCH_TYPE_HASHTAG, tagId, tagId);
            }
        };
        sessionAdapter.setOnRowClickListener(hashtagListener);
        userAdapter.setOnRowClickListener(hashtagListener);
        recyclerView.setAdapter(sessionAdapter);
        recyclerView1.setAdapter(userAdapter);
    }

    private void startUserFollowingFH() {
        // When offline, a toast is shown and nothing is fetched.
        if (Utility.isNetworkAvailable(context)) {
            fetchUserFollowingFH();
        } else {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void startSessionFollowingFH() {
        if (Utility.isNetworkAvailable(context)) {
            fetchSessionFollowingFH();
        } else {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchUserFollowingFH() {
        listCall = restManager.getDataService().fetchUserFollowingHashtags(sessionToken, actId);
        listCall.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> modelList = response.body();
                    // No reset runs, so a reply is appended after any rows already shown; a 4-item
                    // reply leaves lastId as the fourth item's f_id and morePages as its more_p.
                    for (int i = 0; i < modelList.size(); i++) {
                        FloweringLikesModel lis = modelList.get(i);
                        lastId = lis.f_id;
                        morePages = lis.more_p;
                        sessionAdapter.addEntry(lis);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    private void fetchSessionFollowingFH() {
        listCall = restManager.getDataService().fetchSessionFollowingHashtags(sessionToken);
        listCall.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> modelList = response.body();
                    // Handled the same way as the user-mode reply: items go to the first list and
                    // the cursor follows the last one.
                    for (int i = 0; i < modelList.size(); i++) {
                        FloweringLikesModel lis = modelList.get(i);
                        lastId = lis.f_id;
                        morePages = lis.more_p;
                        sessionAdapter.addEntry(lis);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    private void loadMoreFollowingFH(final String fwHf) {
        if (fwHf.equals("SessionID")) {
            // Marks a page request as running; the click handler skips further requests until the
            // reply to this page resets the flag.
            if (loadMore == 0) {
                loadMore = 1;
                // Sends loadPosts as a string offset together with lastId, for example "0" and the
                // last f_id seen.
                listCall = restManager.getDataService().fetchMoreSessionFollowingHashtags(sessionToken, String.valueOf(loadPosts), lastId);
            } else {
                listCall = restManager.getDataService().fetchMoreSessionFollowingHashtags("", "", "");
            }
        } else if (fwHf.equals("UserID")) {
            if (loadMore == 0) {
                loadMore = 1;
                // The user mode adds actId so the server pages that account's hashtags.
                listCall = restManager.getDataService().fetchMoreUserFollowingHashtags(sessionToken, actId, String.valueOf(loadPosts), lastId);
            } else {
                listCall = restManager.getDataService().fetchMoreUserFollowingHashtags("", "", "", "");
            }
        }

        listCall.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful()) {
                    List<FloweringLikesModel> modelList = response.body();
                    for (int i = 0; i < modelList.size(); i++) {
                        FloweringLikesModel list1 = modelList.get(i);
                        lastId = list1.f_id;
                        morePages = list1.more_p;
                        // loading stays blocked until the last item of the page, or the reply
                        // itself when it brings none, has arrived
                        if (i == modelList.size() - 1) {
                            loadMore = 0;
                            // Pages are added to userAdapter, so they appear in the second list,
                            // not in the one the first fetch filled.
                            userAdapter.addEntry(list1);
                        } else {
                            loadMore = 1;
                            userAdapter.addEntry(list1);
                        }
                        // Checked for every item; any item with a more_p of "0" disables the
                        // button, which ends paging by tap.
                        if (morePages.equals("0")) {
                            prevActionsView.setEnabled(false);
                        }
                    }
                }
                // Resets after every reply, successful or not, so the next tap can send a new
                // request.
                loadMore = 0;
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t) {
                // A failed request also frees the flag; no message is shown, and lastId is
                // unchanged, so a retry asks for the same page.
                loadMore = 0;
            }
        });
    }
}
