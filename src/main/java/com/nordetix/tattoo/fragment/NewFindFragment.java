/*
 * Shows a paged two-column feed of images from all users, each with the uploader's name, avatar
 * and a like button. A refresh resets the cursor mMinId and the list, then calls initData, which
 * sends the stored user id and token only when logintype is 6. onSuccess parses the reply on a
 * ZipThreadPool thread, saves it through DatabaseHelper, advances mMinId and hands the page to
 * mHandle. mHandle appends the page to mUserPics and rebuilds the adapter on the handler's thread.
 * A like tap updates the item, the server (through UserLikeTask) and the database together, and
 * EventBus messages trigger either a refresh (type 0) or a redraw (type 3).
 */
package com.nordetix.tattoo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.analytics.Event;
import com.nordetix.db.DatabaseHelper;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.PreViewActivity;
import com.nordetix.tattoo.bean.UserPicList;
import com.nordetix.tattoo.fragment.inf.MyItemClickListener;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.util.EvenBusUtils;
import com.nordetix.tattoo.util.JSONStringUtils;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.util.UserLikeTask;
import com.nordetix.tattoo.util.ZipThreadPool;
import com.nordetix.tattoo.view.CircleImageViewItem;
import com.nordetix.tattoo.volley.VolleyRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewFindFragment extends Fragment implements OnLoadMoreListener, MyItemClickListener, VolleyRequestListener, OnRefreshListener {
    private Context mContext;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private MyTattooFindAdapter mAdapter;
    private ImageView mAddImageView;
    /**
     * Holds all pages since the last refresh. Items are appended only inside mHandle.
     */
    private List<UserPicList> mUserPics = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    /**
     * logintype, id and token are filled by initData. The like handler reads id and token, so a
     * like is sent with whatever the last request loaded.
     */
    private int logintype;
    private int id;
    private String token;
    private Dialog dialog;
    private static final String EXPLORE = "Explore";


    private DatabaseHelper mDatabase;

    /**
     * Cursor for the next page. It is 0 on refresh, is then set from the first item of each
     * non-empty reply on the pool thread, and is read on the main thread by initData.
     */
    private int mMinId = 0;
    private static final int REQUESTCODE = 100;

    private static final int LOAD_SUCCESS = 10000;
    private static final int LOAD_FAILED = 10001;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. It is
     * the path by which parsed pages from the pool thread reach mUserPics and the adapter.
     */
    private Handler mHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only LOAD_SUCCESS is acted on; messages with any other what value are ignored.
            if (msg.what == LOAD_SUCCESS) {
                List<UserPicList> userpic = (List<UserPicList>) msg.obj;
                // Example: 20 pictures are shown and a page of 10 arrives. mUserPics then has 30,
                // and the adapter's copy is replaced with those 30.
                mUserPics.addAll(userpic);
                Log.e("mHandle", userpic.toString());
                mAdapter.OnRefreshData(mUserPics);

                // onSuccess may already have stopped the spinners, so each stop is guarded by a
                // state check.
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

        }
    };

    /**
     * Tags the feed request so onSuccess can tell its reply apart from others.
     */
    private static final int HTTP_FLAG = 10012;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setting the refresh state once the activity exists leads the layout to call onRefresh,
        // which performs the first load.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_find, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(rootView);
        return rootView;
    }

    public void onEventMainThread(EvenBusUtils event) {
        int type = event.getmType();

        // Type 0 sets the refresh state through post, which leads to onRefresh and a full reload.
        // Type 3 only rebinds the rows, and each rebind calls getExploreLikeInfo again for its
        // item.
        if (type == 0) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        } else if (type == 3) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEvent(EvenBusUtils event) {

    }


	private void initData() {
        Log.e("initData", String.valueOf(mMinId));
        // Settings are re-read for each request, so a login change applies to the next page.
        logintype = mSharedPreferences.getInt("logintype", 0);
        id = mSharedPreferences.getInt("id", 0);
        token = mSharedPreferences.getString("token", "");

        // 6 is the only login type sent with id and token. For any other type, user 0 and an empty
        // token are sent, and token is cleared so later like calls also use it empty.
        if (logintype == 6){
            RequestUtils.getInstance().setAllUserImgList(mContext, this,mMinId, id, token, 0, HTTP_FLAG);
        } else {
            token = "";
            RequestUtils.getInstance().setAllUserImgList(mContext, this,mMinId, 0, "",0, HTTP_FLAG);
        }

    }


    private void initView(View rootView) {
        mContext = getActivity();
        // Uses the same "score" preferences file that initData reads.
        mSharedPreferences = mContext.getSharedPreferences("score", getActivity().MODE_PRIVATE);
        mDatabase = DatabaseHelper.getInstance(getActivity());

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mAdapter = new  MyTattooFindAdapter(mContext);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);

        // When scrolling stops at the bottom, this turns on load-more. The layout answers with
        // onLoadMore, which requests the page after mMinId.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滚动到底部，view不可能在向下滚动了
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //上拉加载
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onLoadMore() {
        // Keeps the current mMinId, so paging continues from the last page received.
        initData();
    }

    @Override
    public void OnItemClick(View v, int position) {
        Intent intent = new Intent(mContext, PreViewActivity.class);
        // The item is looked up by position in the adapter's own copy and passed whole as the
        // extra.
        intent.putExtra("imageType", mAdapter.getAllCates(position));
        intent.putExtra("eventType", 3);
        startActivity(intent);
        Event.event(mContext, EXPLORE, "Explore_PhotoClick");


    }
    @Override
    public void onItemLongClick(View v, int position) {
    }

    @Override
    public void onSuccess(final String response, int httpFlag) {
        // Parsing and the database write run on a ZipThreadPool worker, so this method returns
        // before the page is shown.
        Log.e("onSuccess", "MainFindFragment"+response);
        if (response != null) {

            if (httpFlag == HTTP_FLAG){
                ZipThreadPool.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        List<UserPicList> userPics = JSONStringUtils.getInstance().getAllUserPic(response, 0);
                        // A null or empty parse sends no message, so mMinId and the list stay as
                        // they were.
                        if (userPics != null && userPics.size() > 0){
                            mDatabase.saveHotExplores(userPics);
                            // The next cursor comes from the first item of the page.
                            mMinId = userPics.get(0).getMinId();
                            Message message = new Message();
                            message.obj = userPics;
                            message.what = LOAD_SUCCESS;
                            // The list crosses to the handler's thread, where mUserPics is
                            // changed.
                            mHandle.sendMessage(message);
                        }
                    }
                });
            }
        }

        // These checks run right after the task is queued, so the spinners stop before the page
        // arrives. They also stop the spinners for a null response or another flag.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onFail(String response, int httpFlag) {
        // Only the spinners are reset. mMinId is kept, so the next load-more retries from the same
        // cursor.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    // 网络请求错误时调用
    @Override
    public void onError(VolleyError error, int httpFlag) {
        // Same reset as onFail, applied to Volley errors.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Zeroing the cursor and emptying the list make the request fetch the first page and
        // replace the whole feed.
        mMinId = 0;
        mUserPics.clear();
        initData();
    }

    public void setUpLoading() {

    }

    /**
     * Holds its own copy of the feed in mCates, replaced as a whole by OnRefreshData. Positions
     * reported by the holders index this copy.
     */
    public class MyTattooFindAdapter extends RecyclerView.Adapter<MyTattooFindAdapter.MyViewHolder>{

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            ImageView imageView;
            TextView tvUsername;
            CircleImageViewItem UsrIcon;
            RelativeLayout rlLike;
            TextView tvLike;
            ImageView ivLike;

            private MyItemClickListener clickListener;

            public MyViewHolder(View view, MyItemClickListener listener){
                super(view);
                imageView = (ImageView) view.findViewById(R.id.iv_pre);
                tvUsername = (TextView) view.findViewById(R.id.tv_find_username);
                UsrIcon = (CircleImageViewItem)view.findViewById(R.id.circle_user_icon);
                rlLike = (RelativeLayout) view.findViewById(R.id.rl_like);
                tvLike = (TextView) view.findViewById(R.id.tv_like);
                ivLike = (ImageView) view.findViewById(R.id.iv_like);

                view.setOnClickListener(this);
                clickListener = listener;
            }

            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // getPosition gives the holder's current adapter position, which the fragment
                    // passes to getAllCates.
                    clickListener.OnItemClick(v, getPosition());
                }
            }

        }

        private LayoutInflater mInflater;
        private MyItemClickListener clickListener;
        private List<UserPicList> mCates = new ArrayList<>();
        ImageLoaderHelper loaderHelper;
        LayoutInflater inflater;
        public MyTattooFindAdapter(Context context){
            mInflater = LayoutInflater.from(context);
            loaderHelper = ImageLoaderHelper.getInstance();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contaner = mInflater.inflate(R.layout.new_explore_item, parent, false);
            return new MyViewHolder(contaner, this.clickListener);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder,  int position) {
            final UserPicList explore = mCates.get(position);
            Log.e("onBindViewHolder", explore.toString());
            // This runs before setupLikeInfo, so whatever it sets on the item is what the like
            // views show.
            mDatabase.getExploreLikeInfo(explore);
            loaderHelper.displayNetWorkImageSelect(explore.getImgUrl(),holder.imageView);
            holder.tvUsername.setText(explore.getName());
            loaderHelper.displayNetWorkImageSelect(explore.getPic(),holder.UsrIcon);

            setupLikeInfo(holder, explore);

            // Each bind installs a new listener that captures this holder and item, replacing the
            // listener from the holder's previous item.
            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a liked item with 5 likes becomes unliked with 4, and sendLike
                    // receives action 1. An unliked item with 4 likes becomes liked with 5, and
                    // the action is 0.
                    boolean likeStatus = explore.isLikeState();
                    if (likeStatus) {
                        explore.setLikeState(false);
                        explore.setLikeCount(explore.getLikeCount()-1);
                        UserLikeTask.sendLike(getActivity(), explore.getImgId(), id, token, explore.getUid(), 1);
                    }else{
                        explore.setLikeState(true);
                        explore.setLikeCount(explore.getLikeCount()+1);
                        UserLikeTask.sendLike(getActivity(), explore.getImgId(),id, token, explore.getUid(), 0);
                    }
                    // Redraws the like views at once, then saves the new state through
                    // updateExploreLikeInfo and logs an Explore_Like analytics event.
                    setupLikeInfo(holder, explore);
                    mDatabase.updateExploreLikeInfo(explore);
                    Event.event(mContext, EXPLORE, "Explore_Like");

                }
            });
        }


        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they carry no identity across list changes.
            return position;
        }
        /**
         * Shows the count as plain text and picks the pressed or normal heart drawable from
         * isLikeState.
         */
        private  void setupLikeInfo(MyViewHolder holderView, UserPicList item){
                holderView.tvLike.setText(item.getLikeCount()+"");
			boolean likeStatus = item.isLikeState();
			if (likeStatus){
						holderView.ivLike.setImageResource(R.drawable.like_pressed_pre);
			}else {
					holderView.ivLike.setImageResource(R.drawable.like_normal_pre);
			}
        }
        /**
         * Copies the given list, so the fragment's mUserPics and the adapter's mCates stay
         * separate lists.
         */
        public void OnRefreshData(List<UserPicList> cates) {
            mCates.clear();
            mCates.addAll(cates);
            notifyDataSetChanged();
            Log.e("OnRefreshData", mCates.toString());
        }
        public UserPicList getAllCates(int position) {
            return mCates.get(position);
        }
        @Override
        public int getItemCount(){
            return mCates.size();
        }

        public void setItemClickListener(MyItemClickListener listener){
            this.clickListener = listener;
        }
    }



   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }


}
