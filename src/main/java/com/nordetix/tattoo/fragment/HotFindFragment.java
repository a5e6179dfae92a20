/*
 * Shows a two-column grid of user pictures that is loaded page by page from a server, with
 * pull-to-refresh and load-more when the list reaches its bottom. A refresh resets mMinId and
 * clears mUserPics, then initData requests a page using the stored login fields. onSuccess parses
 * the response on a pool thread, saves it to the database, stores the next mMinId and posts the
 * page to mHandle. The handler appends the page on the handler's thread and hands the whole list
 * to the inner adapter. The adapter reads and writes like state through the database and sends
 * like toggles to the server. The fragment registers with EventBus in onCreateView and unregisters
 * in onDestroy.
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

public class HotFindFragment extends Fragment implements OnLoadMoreListener, MyItemClickListener, VolleyRequestListener, OnRefreshListener {
    private RecyclerView recyclerView;
    private MyTattooFindAdapter mAdapter;
    /**
     * Holds every page received since the last refresh. The adapter keeps its own copy, so
     * changing this list alone does not change what is shown.
     */
    private List<UserPicList> mUserPics = new ArrayList<UserPicList>();
    private Context mContext;
    private DatabaseHelper mDatabase;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ImageView mAddImageView;
    private SharedPreferences mSharedPreferences;
    private Dialog dialog;
    private int id;
    private String token;
    private int logintype;
    /**
     * Paging cursor passed to each request. It is 0 after a refresh and is set from getMinId of
     * the first item of each parsed page.
     */
    private int mMinId = 0;
    /**
     * Tags requests from this fragment so onSuccess only parses responses it asked for.
     */
    private static final int HTTP_FLAG = 10011;
    private static final String EXPLORE = "Explore";

    /**
     * 更新列表
     */
    private static final int LOAD_SUCCESS = 10000;
    private static final int LOAD_FAILED = 10001;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage runs there and can touch the list and views that the pool thread must not
     * touch.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_SUCCESS) {
                List<UserPicList> userpic =  (List<UserPicList>) msg.obj;
                // Appends first and then passes the full list, because OnRefreshData replaces the
                // adapter contents rather than adding to them.
                mUserPics.addAll(userpic);
                Log.e("mHandle",userpic.toString());
                mAdapter.OnRefreshData(mUserPics);
                // Stops whichever indicator is active once the new page is shown.
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        }

    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so it runs after the layout is attached. Nothing else in the fragment starts the
        // first load, so the first page depends on this refreshing state leading to onRefresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids a second registration when the view is recreated while the same
        // fragment instance is still registered, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View rootView = inflater.inflate(R.layout.fragment_main_find, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Re-reads the login fields on every call, so a login that finishes between pages applies to
     * the next request. It also refreshes the id and token fields that the like clicks send.
     */
    private void initData() {
        Log.e("initData", mMinId + "");
        logintype = mSharedPreferences.getInt("logintype", 0);
        id = mSharedPreferences.getInt("id", 0);
        token = mSharedPreferences.getString("token", "");
        // With logintype 6 the stored id and token are sent. Otherwise the id is sent as 0 and the
        // token field is blanked, so like requests also carry an empty token.
        if (logintype == 6) {
            RequestUtils.getInstance().setAllUserImgList(mContext, this, mMinId, id, token, 1, HTTP_FLAG);
        } else {
            token = "";
            RequestUtils.getInstance().setAllUserImgList(mContext, this, mMinId, 0, token, 1, HTTP_FLAG);
        }

    }

    /**
     * mContext and the preferences are set first because initData and the adapter depend on them.
     */
    private void initView(View rootView) {
        mContext = getActivity();
        mSharedPreferences = mContext.getSharedPreferences("score", Context.MODE_PRIVATE);
        mDatabase = DatabaseHelper.getInstance(getActivity());
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mAdapter = new MyTattooFindAdapter(mContext);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward. When scrolling stops and the list cannot move
                // further down, the load-more state is switched on, and that state leads to
                // onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onEvent(EvenBusUtils event) {
    }

    /**
     * Events of type 4 rebind every row. Each bind reloads like info from the database, so likes
     * changed elsewhere become visible here. Type 4 is also the eventType passed to
     * PreViewActivity.
     */
    public void onEventMainThread(EvenBusUtils event) {
        if (event.getmType() == 4) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Keeps mMinId and mUserPics as they are, so the next page is appended after the current ones.
     */
    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Passes the clicked UserPicList object itself to the preview screen.
     */
    @Override
    public void OnItemClick(View v, int position) {
        Intent intent = new Intent(mContext,PreViewActivity.class);
        intent.putExtra("imageType",mAdapter.getAllCates(position));
        intent.putExtra("eventType", 4);
        startActivity(intent);
        Event.event(mContext, EXPLORE, "Explore_PhotoClick");
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    /**
     * Parsing and the database write run off the calling thread. An empty or null page posts
     * nothing and leaves mMinId unchanged, so the next load-more asks for the same cursor again.
     */
    @Override
    public void onSuccess(final String response, int httpFlag) {
        Log.e("onSuccess","MainFindFragment"+response);
        if (response != null && httpFlag == HTTP_FLAG) {
            ZipThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    List<UserPicList> allUserPic = JSONStringUtils.getInstance().getAllUserPic(response,0);
                    if (allUserPic != null && allUserPic.size() > 0) {
                        mDatabase.saveHotExplores(allUserPic);
                        mMinId = allUserPic.get(0).getMinId();
                        Message message = new Message();
                        message.obj = allUserPic;
                        message.what = LOAD_SUCCESS;
                        mHandle.sendMessage(message);
                    }
                }
            });
        }
        // The indicators are cleared here as soon as the response arrives, before the background
        // parse finishes. The handler clears them again if they are still active.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * A failure only stops the indicators. The list and mMinId stay as they are, so a retry
     * resumes from the same page.
     */
    @Override
    public void onFail(String response, int httpFlag) {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onError(VolleyError error, int httpFlag) {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Resets the cursor and the accumulated list before requesting. Old rows stay visible until
     * the new page reaches the handler and replaces the adapter contents.
     */
    @Override
    public void onRefresh() {
        mMinId = 0;
        mUserPics.clear();
        initData();
    }

    /**
     * Row adapter whose own list mCates is replaced wholesale by OnRefreshData. Item clicks go to
     * the listener set with setItemClickListener, and the like area has a separate listener per
     * row.
     */
    public class MyTattooFindAdapter extends RecyclerView.Adapter<MyTattooFindAdapter.MyViewHolder> {
        LayoutInflater inflater;
        private List<UserPicList> mCates = new ArrayList<UserPicList>();
        private LayoutInflater mInflater;
        ImageLoaderHelper loaderHelper;

        private MyItemClickListener clickListener;

        public MyTattooFindAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            loaderHelper = ImageLoaderHelper.getInstance();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contaner = mInflater.inflate(R.layout.new_explore_item, parent, false);
            return new MyViewHolder(contaner, clickListener);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final UserPicList explore = mCates.get(position);
            Log.e("onBindViewHolder", explore.toString());
            // Runs before setupLikeInfo reads the like fields, so any like info it loads for this
            // item is what the row shows.
            mDatabase.getExploreLikeInfo(explore);
            holder.tvUsername.setText(explore.getName());
            loaderHelper.displayNetWorkImageSelect(explore.getPic(), holder.UsrIcon);
            loaderHelper.displayNetWorkImageSelect(explore.getImgUrl(), holder.imageView);
            setupLikeInfo(holder, explore);
            // Toggles the like locally, sends it, and then saves it. For example, a liked item
            // with count 5 becomes unliked with count 4 and is sent with a final argument of 1,
            // while liking it sends 0. The id and token come from the last initData.
            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean likeState = explore.isLikeState();
                    if (likeState) {
                        explore.setLikeState(false);
                        explore.setLikeCount(explore.getLikeCount() - 1);
                        UserLikeTask.sendLike(getActivity(), explore.getImgId(), id, token, explore.getUid(), 1);
                    } else {
                        explore.setLikeState(true);
                        explore.setLikeCount(explore.getLikeCount() + 1);
                        UserLikeTask.sendLike(getActivity(), explore.getImgId(), id, token, explore.getUid(), 0);
                    }
                    setupLikeInfo(holder, explore);
                    mDatabase.updateExploreLikeInfo(explore);
                    Event.event(mContext, EXPLORE, "Explore_Like");
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Writes the count as text and picks the pressed or normal icon from the like state. It is
         * shared by binding and the like click so both draw the same way.
         */
        private void setupLikeInfo(MyViewHolder holderView, UserPicList explore) {
            holderView.tvLike.setText(explore.getLikeCount() + "");
            boolean likeState = explore.isLikeState();
            if (likeState) {
                holderView.ivLike.setImageResource(R.drawable.like_pressed_pre);
            } else {
                holderView.ivLike.setImageResource(R.drawable.like_normal_pre);
            }
        }

        /**
         * Clears and copies the given list, so later changes to the caller's list do not reach the
         * adapter until the next call. Every row is then rebound.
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
        public int getItemCount() {
            return mCates.size();
        }

        public void setItemClickListener(MyItemClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * The whole item view reports clicks with the holder's current position. The like area
         * inside it is handled separately in onBindViewHolder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;
            TextView tvUsername;
            CircleImageViewItem UsrIcon;
            RelativeLayout rlLike;
            TextView tvLike;
            ImageView ivLike;

            private MyItemClickListener clickListener;

            public MyViewHolder(View view, MyItemClickListener listener) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.iv_pre);
                tvUsername = (TextView) view.findViewById(R.id.tv_find_username);
                UsrIcon = (CircleImageViewItem) view.findViewById(R.id.circle_user_icon);
                rlLike = (RelativeLayout) view.findViewById(R.id.rl_like);
                tvLike = (TextView) view.findViewById(R.id.tv_like);
                ivLike = (ImageView) view.findViewById(R.id.iv_like);
                view.setOnClickListener(this);
                this.clickListener = listener;
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.OnItemClick(v, getPosition());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
