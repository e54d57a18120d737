/*
 * Shows one user's stories as ViewPager pages, each a full-screen image with a progress indicator,
 * a status line and back and next controls. fetchStories requests the stories for userId with the
 * stored session token and, on success, clears and refills dataSet one story at a time.
 * instantiateItem inflates a page, loads its image with Picasso and, for stories whose ssnr is 1,
 * starts the timed progress. The timer's onNext and the next and back controls move the pager or,
 * past either end, report to OnStoryNavListener. A successful image load reports the story through
 * OnStoryShownListener and updates the HomeStoriesAdapter. setViewPager must be called before any
 * navigation, because goNext and the back control read the pager's current item.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.libraries.DonutProgress;
import wbon.live.socialfame.libraries.StoryProgressView;
import wbon.live.socialfame.model.StoryFeedViewParams;

/**
 * Pager of story pages. The view fields below hold the views of the most recently instantiated
 * page. ViewPager may instantiate a neighbouring page ahead of the visible one, so they are not
 * always the visible page's views; the image loads, retries and the hold pause use the page's own,
 * and storyView is the shown page's once the pager names it (setPrimaryItem).
 */
public class StoryPagerAdapter extends PagerAdapter {

        private OnStoryShownListener onStoryShownListener;
        private OnStoryNavListener onStoryNavListener;
        /**
         * Pages in pager order; page index i shows dataSet.get(i).
         */
        private List<StoryFeedViewParams> dataSet = new ArrayList<>();
        private DonutProgress donutProgress;
        private ImageView storyImage = null;
        private AppHelper prefs;
        private ApiConfig retrofitProvider;
        private Retrofit retrofit;
        private String SessionID = "X";
        private String userId = "X";
        private HomeStoriesAdapter mainAdapter;
        private Context context;
        /**
         * storyCount is the story_count of the last story handled; storyPosition is the last
         * instantiated page index plus one. goNext compares the two.
         */
        private int storyCount = 0;
        private int storyPosition = 0;
        private int pagePosition  = 0;
        private int pageCount  = 0;
        private ProgressBar progressBar;
        private CardView storyNext,storyBack;
        private MlBeTxVw4281 statusText,errorView;
        /**
         * counter holds the story_pos passed to the progress view; position is the last
         * instantiated page index and is reported by the back control and onComplete.
         */
        private int counter = 0,position =0;
        private StoryFeedViewParams currentStory;
        public StoryProgressView storyView;
        private ViewPager viewPager;
        /**
         * pressTime is when the last touch went down; limit is the hold threshold in milliseconds.
         */
        private long pressTime = 0L;
        private long limit = 500L;




        /**
         * Builds Retrofit and reads the session token once, so later fetchStories calls reuse this
         * token.
         */
        public StoryPagerAdapter(Context context,String userId){
            this.context = context;
            this.userId = userId;
            prefs = new AppHelper(this.context);
            retrofitProvider = new ApiConfig(this.context);
            retrofit = retrofitProvider.getRetrofit();
            SessionID = prefs.getString(ApiConfig.getSessionIdTokenKey());
        }


        public void setOnStoryShownListener(OnStoryShownListener onStoryShownListener) {
            this.onStoryShownListener = onStoryShownListener;

        }

        public void setOnStoryNavListener(OnStoryNavListener onStoryNavListener) {
            this.onStoryNavListener = onStoryNavListener;
        }



        public void setMainAdapter(HomeStoriesAdapter mainAdapter) {
            this.mainAdapter = mainAdapter;
        }

        public void setViewPager(ViewPager viewPager){
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        /**
         * Appends and refreshes, which makes the pager query getCount again.
         */
        public void addData(StoryFeedViewParams story,int pos){
            dataSet.add(story);
            notifyDataSetChanged();
        }

        public StoryFeedViewParams getItem(int index){
            return dataSet.get(index);
        }

        public void reset(){
            dataSet.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the inflated RelativeLayout root as the page key, so a
            // page's view and its key object are the same instance.
            return view == ((RelativeLayout) object);
        }


        public void setUserId(String userId){
            this.userId = userId;
        }

        public void fetchStories(int pos,int count){
            // pos and count are kept only for the page status text.
            this.pagePosition = pos;
            this.pageCount = count;
            retrofit.create(SocialApiService.class).fetchStoryById(SessionID,userId)
                    .enqueue(new Callback<List<StoryFeedViewParams>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Response<List<StoryFeedViewParams>> response) {
                            if(response.isSuccessful()){
                                List<StoryFeedViewParams> data = response.body();
                                for(int i =0;i<data.size();i++){
                                    // The first element triggers reset, so old pages are cleared
                                    // only when the response has at least one story; an empty list
                                    // keeps the current pages.
                                    if(i == 0) reset();
                                    currentStory = data.get(i);
                                    // After the loop storyCount holds the last story's count.
                                    storyCount = currentStory.story_count;
                                    addData(currentStory,i+1);
                                }

                            }
                        }

                        // Failures leave the pager showing what it already had.
                        @Override
                        public void onFailure(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Throwable t) {

                        }
                    });
        }






    // Pauses the stories while pressed; a press longer than the limit consumes the release.
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Checks currentStory, the story of the most recently instantiated page; when it
                // has no timer (ssnr not 1), returning true consumes the touch, so the image's
                // click listener gets nothing.
                if(currentStory.ssnr != 1) return true;
                // The progress of the touched page, a sibling of its image.
                StoryProgressView pageStories = (StoryProgressView) ((View) v.getParent()).findViewById(R.id.stories);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = System.currentTimeMillis();
                        pageStories.pause();
                        // Returning false on down lets the image's own click handling keep
                        // tracking the press.
                        return false;
                    case MotionEvent.ACTION_UP:
                        long now = System.currentTimeMillis();
                        pageStories.resume();
                        // Example: down at 1000 ms and up at 1700 ms gives 700, above the 500
                        // limit, so the release is consumed and no click fires; a 200 ms tap
                        // returns false and the click advances.
                        return limit < now - pressTime;
                }
                return false;
            }
        };





        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int index) {
            // Each instantiation overwrites these adapter-wide fields with this page's index,
            // story and views.
            this.position= index;
            this.currentStory =  dataSet.get(index);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rl = inflater.inflate(R.layout.adp_mn_pr_sy_sr, container, false);
            storyPosition = index+1;
            storyView = (StoryProgressView) rl.findViewById(R.id.stories);
            storyImage =  (ImageView) rl.findViewById(R.id.ivMnSyOwn);
            errorView = (MlBeTxVw4281) rl.findViewById(R.id.tpAeRePc);
            donutProgress = (DonutProgress) rl.findViewById(R.id.donut_progress);
            progressBar = (ProgressBar) rl.findViewById(R.id.presbr45);
            storyBack =  (CardView) rl.findViewById(R.id.syBack);
            storyNext =  (CardView) rl.findViewById(R.id.syNext);
            statusText = (MlBeTxVw4281) rl.findViewById(R.id.mBgeSyCt);
            Picasso picasso = Picasso.with(this.context);
            // This page's own story and views, for its retry taps and its image callback.
            final StoryFeedViewParams story = currentStory;
            final ImageView image = storyImage;
            final View spinner = progressBar, error = errorView;
            // The callback is bound to this index, story and views, so a late load still updates
            // the right page.
            storyCount = this.currentStory.story_count;
            picasso.load(this.currentStory.story_url).into(storyImage,new StoryImageCallback(index, story, error, spinner));
            // Example: index 2 of a 5-story user shows "3/5" followed by the page and fetch
            // values.
            statusText.setText(storyPosition+"/"+storyCount+" pos = "+index+" PosiP = "+pagePosition+" pCnt = "+pageCount);
            // Only stories with ssnr 1 get the timed progress and the hold-to-pause touch
            // listener.
            if(currentStory.ssnr == 1) startStories();
            // The first page hides its spinner at once; other pages keep it until their image load
            // ends.
            if(index == 0) progressBar.setVisibility(View.GONE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying shows the spinner again and reloads with a fresh callback for the
                    // same page.
                    spinner.setVisibility(View.VISIBLE);
                    picasso.load(story.story_url).into(image,new StoryImageCallback(index, story, error, spinner));
                }
            });
            storyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While the error view is showing, a tap on the image retries the load;
                    // otherwise it advances like the next control.
                    if(error.getVisibility() == View.VISIBLE){
                        spinner.setVisibility(View.VISIBLE);
                        picasso.load(story.story_url).into(image,new StoryImageCallback(index, story, error, spinner));
                    }else {
                        goNext(true);
                    }
                }
            });

            /*
              STORY PREVIOUS NAVIGATION
            */
            storyBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before the first page there is nothing to go back to, so type 0 goes to the
                    // nav listener with the last instantiated index instead of moving the pager.
                    int newIndex = viewPager.getCurrentItem() - 1;
                    if(newIndex < 0){
                        if(onStoryNavListener!=null) {
                            onStoryNavListener.onClik(0,currentStory.nxID,currentStory.pvID,currentStory,position);
                        }
                    }else {
                       viewPager.setCurrentItem(newIndex);
                    }
                    // reverse acts on storyView, which setPrimaryItem points at the shown page.
                    if(currentStory.ssnr == 1) storyView.reverse();
                }
            });
            /*
              STORY NEXT NAVIGATION
             */
            storyNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goNext(true);
                }
            });

            ((ViewPager) container).addView(rl);
            return  rl;
        }

        /**
         * Reports the page it was made for, with that page's zero-based index, story and views.
         */
        class StoryImageCallback implements com.squareup.picasso.Callback{
           /**
            * Captured at load time, so the callback reports the page it was made for even after
            * other pages have been instantiated.
            */
           private final int index;
           private final StoryFeedViewParams story;
           private final View error, spinner;

           StoryImageCallback(int index, StoryFeedViewParams story, View error, View spinner) {
                this.index = index;
                this.story = story;
                this.error = error;
                this.spinner = spinner;
           }

           @Override
           public void onSuccess() {
                 error.setVisibility(View.GONE);
                 spinner.setVisibility(View.GONE);
                 // The third argument and the main adapter's status are both "0", applied to this
                 // story's user.
                 if(onStoryShownListener != null) onStoryShownListener.onClik(index,story.userid,"0",story);
                 if(mainAdapter != null) mainAdapter.setUserLoadStatus("0",story.userid);
            }
           @Override
           public void onError() {
                // The error view doubles as the retry control, and the spinner is hidden so it
                // does not keep turning.
                error.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
            }
    }


    /**
     * isUser is true for taps and false when the progress timer advances.
     */
    private void goNext(boolean isUser){
        int aType , vCount = getCount();
        // aType is 2 when storyPosition equals storyCount, 1 below it, 0 above; e.g. position 3 of
        // 5 gives 1. It only appears in the status text.
        if(storyPosition == storyCount){
            aType = 2;
        }else if(storyPosition < storyCount){
            aType = 1;
        }else{
            aType = 0;
        }

        int newIndex = viewPager.getCurrentItem() + 1;
        // Past the last page, type 1 goes to the nav listener with storyPosition instead of moving
        // the pager.
        if(newIndex >= vCount ){
            if(onStoryNavListener!=null) {
                onStoryNavListener.onClik(1,currentStory.nxID,currentStory.pvID,currentStory,storyPosition);
            }
        }else{
            viewPager.setCurrentItem(newIndex);
        }
        // Hides the spinner of the last instantiated page.
        progressBar.setVisibility(View.GONE);
        String statusDetails = " aType = "+aType+" posi = "+position+" SyPos = "+storyPosition +" syCt = "+storyCount+" SyPos < syCt =  "+storyPosition+" "+storyCount;
        // Only user taps reverse the shown progress; timer-driven calls leave it as it is.
        if(isUser && currentStory.ssnr == 1) storyView.reverse();

        statusText.setText("N "+statusDetails);
    }

    private void startStories(){
        // Starts from this page's own story position.
        counter = currentStory.story_pos;
        storyView.startStories(counter);
        storyView.setStoryDuration(currentStory.syTe);
        storyView.setStoriesCount(currentStory.story_count);
        // The hold-to-pause listener is attached only here, so untimed pages never get it.
        storyImage.setOnTouchListener(onTouchListener);
        storyView.setStoriesListener(new StoryProgressView.StoriesListener() {
            @Override
            public void onNext() {
               // Timer advances call goNext with isUser false, so they move the pager without
               // reversing progress.
               goNext(false);
            }
            @Override
            public void onPrev() {
            }
            @Override
            public void onComplete() {
                // Type 2 tells the nav listener that the shown progress finished, with the last
                // instantiated page index.
                if(onStoryNavListener!=null) {
                    onStoryNavListener.onClik(2,currentStory.nxID,currentStory.pvID,currentStory,position);
                }
            }
        });
    }

        /**
         * The pager names its shown page here at the end of every layout pass, after any
         * preloading, so storyView is then the shown story's progress.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // object is the page root returned by instantiateItem; its stories view becomes the
            // one the back and next controls reverse.
            if(object != null) storyView = (StoryProgressView) ((View) object).findViewById(R.id.stories);
        }

        /**
         * Only removes the view; the adapter's view fields still hold whichever page was
         * instantiated last.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(((RelativeLayout)object));
        }


        /**
         * type is 0 for back past the first page, 1 for next past the last page and 2 for timer
         * completion; page is the last instantiated index for 0 and 2, and storyPosition for 1.
         */
        public interface OnStoryNavListener {
            void onClik(int type,int nxId, int postId,StoryFeedViewParams obj,int page);
        }

        /**
         * Called after a page's image loads, with the page index, the story's userid, the status
         * "0" and the story.
         */
        public interface OnStoryShownListener {
            void onClik(int position, String nxId, String postId, StoryFeedViewParams obj);
        }
    }
