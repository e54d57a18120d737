/*
 * Shows the signed-in user's archived posts in a three-column grid inside a ScrollView. On view
 * creation the adapter is reset and the first batch is requested with the session token, but only
 * when a network is available. Reaching the exact bottom of the scroll view asks for the next
 * batch, passing the loaded count and lastID from the last reply. Each reply element overwrites
 * the counters, updates the status text and is added to the adapter, while loadMore keeps bottom
 * scrolls from sending a second request while one is pending.
 */
package wbon.live.socialfame.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.OwnProfilePostsAdapter;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.SsnPostModel;

public class ArchivedPostsFragment extends Fragment {
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    View view;
    ScrollView scrollVw;
    /**
     * Holds the last element of the first-batch reply; loadMorePosts uses its own local instead.
     */
    SsnPostModel dataModel;
    OwnProfilePostsAdapter ssnFgPfOyPost;
    /**
     * Post counts arrive as strings and are parsed with Integer.valueOf. They stay null until a
     * response brings a post.
     */
    String loadPosts, allPosts, lastID;

    LinearLayout layoutLoading;
    TextView layoutLoadingText;

    /**
     * missingPosts is allPosts minus loadPosts, clamped at 0. loadMore is 1 while a next-batch
     * request is pending and 0 otherwise.
     */
    int loadPost = 1, missingPosts, loadMore = 0;

    AppHelper pref_info;
    ApiConfig restManager;
    String sessionToken;
    MlBeTxVw4281 layoutLoadedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.av_arcv_layout_posts, container, false);
        initView();
        // Must follow initView, which creates restManager, the adapter and sessionToken that the
        // fetch uses.
        getSessionFragment();
        return view;
    }

    public void initView(){
        restManager = new ApiConfig(getContext());
        // Both callbacks are empty, so profile and item taps coming through this listener do
        // nothing in this fragment.
        ssnFgPfOyPost = new OwnProfilePostsAdapter(getActivity(), new ProfileNavigator(getContext()), new ProfileClickListener() {
            @Override
            public void onPf(String item, String owner, String sessionID) {

            }

            @Override
            public void onCK(View view, ProfInfoModel post, int id) {

            }
        });
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        scrollVw = view.findViewById(R.id.arcvPtScrollVw);

        recyclerView = view.findViewById(R.id.recycle_view_comment);
        layoutLoading = view.findViewById(R.id.layoutLoading);
        layoutLoadingText = view.findViewById(R.id.layoutLoadingText);
        layoutLoadedText = view.findViewById(R.id.layoutLoadedText);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setAdapter(ssnFgPfOyPost);

        scrollVw.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Measures from the scroll view's last child: diff is that child's bottom minus
                // the visible bottom. For example, a bottom of 2400 with a height of 800 and
                // scrollY 1600 gives 0, which means the end has been reached.
                View view = scrollVw.getChildAt(scrollVw.getChildCount() - 1);

                int diff = (view.getBottom() - (scrollVw.getHeight() + scrollVw.getScrollY()));

                //Scrolled to the bottom: load the next page if posts remain
                // Until a response has set allPosts and loadPosts there is no page to ask for.
                if (diff == 0 && loadPosts != null) {
                    int allPost = Integer.valueOf(allPosts);
                    int loadedPosts = Integer.valueOf(loadPosts);
                    if (allPost == loadedPosts) {
                        layoutLoading.setVisibility(View.GONE);
                        layoutLoadingText.setText("No More Posts");
                    } else {
                        // Whether exactly one post remains or more, the loader shows and a request
                        // starts only while loadMore is 0, so repeated scroll events at the bottom
                        // send one request.
                        int availPost = loadedPosts + 1;
                        if (allPost == availPost) {
                            layoutLoading.setVisibility(View.VISIBLE);
                            if (loadMore == 0) {
                                loadMorePosts();
                            }
                        } else {
                            layoutLoading.setVisibility(View.VISIBLE);
                            if (loadMore == 0) {
                                loadMorePosts();
                            }
                        }
                    }
                }
            }
        });


        pref_info = new AppHelper(getContext());
        // The token is read once here and sent with every request in this fragment.
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
    }

    private void getSessionFragment() {
        // The grid is emptied before fetching; with no network a toast shows and the grid stays
        // empty.
        ssnFgPfOyPost.reset();
        if (Utility.isNetworkAvailable(getContext())) {
            getProfilePosts();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection. Check Your Wifi Or Internet",
                    Toast.LENGTH_SHORT).show();
        }


    }

    private void getProfilePosts() {

        Call<List<SsnPostModel>> call = restManager.getDataService().getSsnPfArcvPosts(sessionToken);

        call.enqueue(new Callback<List<SsnPostModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SsnPostModel>> call, @NonNull Response<List<SsnPostModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<SsnPostModel> dataLoad = response.body();

                    // The counters are overwritten for each element, so the last element decides
                    // the status text and the cursor for the next request. For example, allPosts
                    // "30" and loadPosts "12" give missingPosts 18 and the text "Loaded Posts 12
                    // Pending More 18".
                    for (int i = 0; i < dataLoad.size(); i++) {

                        dataModel  = dataLoad.get(i);
                        allPosts = dataModel.allPosts;
                        loadPosts = dataModel.loadPosts;
                        lastID = dataModel.lastID;

                        // Integer.valueOf throws NumberFormatException when a count is null or not
                        // numeric.
                        int allPost = Integer.valueOf(allPosts);
                        int loadedPosts = Integer.valueOf(loadPosts);
                        if (allPost == loadedPosts) {
                            missingPosts = 0;
                        } else {
                            // A loaded count above the total is treated as nothing missing rather
                            // than as a negative number.
                            if (loadedPosts < allPost) {
                                missingPosts = allPost - loadedPosts;
                            } else {
                                missingPosts = 0;
                            }
                        }

                        if (missingPosts == 0) {
                            layoutLoading.setVisibility(View.GONE);
                            layoutLoadedText.setText("No More Post");


                        } else {
                            layoutLoadedText.setText("Loaded Posts " + loadPosts + " Pending More " + missingPosts);
                        }

                        ssnFgPfOyPost.addData(dataModel);
                        loadPost = 1;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SsnPostModel>> call, @NonNull Throwable t) {
            }
        });
    }


    private void loadMorePosts() {

        Call<List<SsnPostModel>> call;

        // The flag is set before the request is queued, so scroll events that arrive while it is
        // pending skip loadMorePosts; the request carries the loaded count and lastID as the
        // paging cursor.
        if (loadMore == 0) {
            loadMore = 1;
            call = restManager.getDataService().fetchMoreArchivedPosts(sessionToken, loadPosts, lastID);
        }else{
            call = restManager.getDataService().fetchMoreArchivedPosts("", "", "");
        }

        call.enqueue(new Callback<List<SsnPostModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SsnPostModel>> call, @NonNull Response<List<SsnPostModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");

                    List<SsnPostModel> dataLoad = response.body();
                    // Same counter and status handling as the first batch; each element is
                    // appended to the grid after the posts already there.
                    for (int i = 0; i < dataLoad.size(); i++) {
                        SsnPostModel dataModel  = dataLoad.get(i);
                        allPosts = dataModel.allPosts;
                        loadPosts = dataModel.loadPosts;
                        lastID = dataModel.lastID;

                        int allPost = Integer.valueOf(allPosts);
                        int loadedPosts = Integer.valueOf(loadPosts);
                        if (allPost == loadedPosts) {
                            missingPosts = 0;
                        } else {
                            if (loadedPosts < allPost) {
                                missingPosts = allPost - loadedPosts;
                            } else {
                                missingPosts = 0;
                            }
                        }

                        if (missingPosts == 0) {
                            layoutLoading.setVisibility(View.GONE);
                            layoutLoadedText.setText("No More Post");


                        } else {
                            layoutLoadedText.setText("Loaded Posts " + loadPosts + " Pending More " + missingPosts);
                        }

                        // loadMore returns to 0 on the last element, and after the reply too, so an
                        // empty body, an unsuccessful response or a failure allows another request.
                        if (i == dataLoad.size() - 1) {
                            loadMore = 0;
                            ssnFgPfOyPost.addData(dataModel);
                        } else {
                            loadMore = 1;
                            ssnFgPfOyPost.addData(dataModel);
                        }
                    }
                    layoutLoading.setVisibility(View.GONE);

                }
                // Runs for every reply, successful or not, so the loader always goes away and the
                // next bottom scroll can request again.
                layoutLoading.setVisibility(View.GONE);
                loadMore = 0;
            }

            @Override
            public void onFailure(@NonNull Call<List<SsnPostModel>> call, @NonNull Throwable t) {
                // The toast is skipped when the fragment is no longer attached, because
                // getActivity then returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Call = " + call.toString() + " T = " + t.toString(), Toast.LENGTH_SHORT).show();
                }
                layoutLoading.setVisibility(View.GONE);
                loadMore = 0;
            }
        });
    }

    public void scrollUp() {

    }

}
