/*
 * Shows the signed-in user's own uploaded images in a two-column grid, with pull-to-refresh and
 * load-more paging. setViewGoneVisible checks the stored login type. When that type is 6 it resets
 * the paging cursor mMinId and calls initData, which asks RequestUtils for one page. onSuccess
 * then appends the page to mImageList, copies the list into the adapter, stops the spinners and
 * reports image and like counts to an optional listener. Each load-more request reuses the mMinId
 * returned by the previous response. EventBus messages either restart the list or drop the item
 * last opened in MineEditActivity, which is found through mPosition.
 */
package com.nordetix.tattoo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.nordetix.db.TattooImageList;
import com.nordetix.tattoo.R;
import com.nordetix.tattoo.activity.MineEditActivity;
import com.nordetix.tattoo.bean.TattooImg;
import com.nordetix.tattoo.fragment.inf.MyItemClickListener;
import com.nordetix.tattoo.fragment.inf.TattooOpenLikeClickListener;
import com.nordetix.tattoo.imagepicker.ImageLoaderHelper;
import com.nordetix.tattoo.util.EvenBusUtils;
import com.nordetix.tattoo.util.JSONStringUtils;
import com.nordetix.tattoo.util.RequestUtils;
import com.nordetix.tattoo.volley.VolleyRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MineOpenFragment extends Fragment implements OnLoadMoreListener, VolleyRequestListener, MyItemClickListener, OnRefreshListener {
    private View mView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private View svLogin;
    private ImageView mNoPhoto;
    private RelativeLayout rvNoLogin;
    private TextView mNoCateTv;
    private Context mContext;
    private GridLayoutManager layoutManager;//布局管理器

    private MyOpenAdapter mAdatper;

    private static final int HTTPFLAG =10004;  //获取个人上传图片
    private static final int HTTP_FLAG =10009;
    private static final int DELETE_HTTP_FLAG =10010;

    /**
     * Holds every page received since the last clear. The adapter keeps its own copy, which is
     * replaced on each change.
     */
    private List<TattooImageList> mImageList = new ArrayList<>();
    /**
     * Paging cursor sent with each request. The value 0 asks for the first page, and each
     * successful response overwrites it with the server's minimum id, even when that page is
     * empty.
     */
    private int mMinId = 0;
    private SharedPreferences mSharedPreferences;

    /**
     * User id, read from preferences in initData and sent with the upload-list request.
     */
    private  int id;
    /**
     * Read from preferences in initData alongside id, although the upload-list request here is
     * sent without it.
     */
    private String mToken;
    /**
     * Index of the last clicked item. The event handler later removes the item the adapter shows at
     * this index from mImageList, so it must still be valid when the event arrives.
     */
    private int mPosition;
    private int mRecommendType;

    /**
     * Receives (image count, like count) after each page and after a delete. These calls are
     * skipped while it is null.
     */
    private TattooOpenLikeClickListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine_open, container, false);
        // The guard matters because onCreateView runs again whenever the view is recreated, while
        // the fragment instance and its registration survive. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // Both values are re-read on every request, so a login change between pages applies to the
        // next one. The id falls back to 0 when it is absent.
        id = mSharedPreferences.getInt("id", 0);
        mToken = mSharedPreferences.getString("token", "");
        // The reply comes back to onSuccess, onFail or onError tagged with HTTPFLAG, which
        // onSuccess uses to choose the parser.
        RequestUtils.getInstance().setUploadImageListTattoo(mContext, this, mMinId, id, HTTPFLAG);
    }

    private void initView() {
        // Clearing the list and zeroing mMinId make a recreated view start from the first page,
        // instead of appending to data kept from an earlier view.
        mImageList.clear();
        mMinId = 0;
        mContext = getActivity();
        rvNoLogin = (RelativeLayout) mView.findViewById(R.id.rv_mine_open_nologin);
        swipeToLoadLayout = (SwipeToLoadLayout) mView.findViewById(R.id.swipeToLoadLayout);
        mNoPhoto = (ImageView) mView.findViewById(R.id.cate_preview);
        mNoCateTv = (TextView) mView.findViewById(R.id.cate_tv);

        recyclerView = (RecyclerView) mView.findViewById(R.id.swipe_target);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        mAdatper = new MyOpenAdapter(mContext);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdatper);
        mAdatper.setItemClickListener(MineOpenFragment.this);
        svLogin = mView.findViewById(R.id.cate_include);
        // Preferences must be loaded before setViewGoneVisible below, because it reads logintype
        // from them.
        mSharedPreferences = getActivity().getSharedPreferences("score", getActivity().MODE_PRIVATE);
        // When scrolling stops and the list cannot move further down, this turns on the layout's
        // load-more state. The layout reports that back through onLoadMore, which fetches the next
        // page.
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
        // For a logged-in user this runs the first load at once; otherwise only the not-logged-in
        // panel is shown.
        setViewGoneVisible();

    }

    /**
     * Type 0 restarts the list, unless mRecommendType is negative. Type 1 (MineEditActivity's
     * delete) removes the item at mPosition and reports the image count less one, with the like
     * count unchanged. Example: 12 images and 30 likes become 11 and 30.
     */
    public void onEventMainThread(EvenBusUtils event) {
        int type = event.getmType();
        if (type == 0 && mRecommendType >= 0) {
            setRefreshCate();
        } else if (type == 1) {
            // Removal is by object, so the first element of mImageList equal to the adapter's
            // entry is removed, and then the adapter's copy is rebuilt from the shortened list.
            mImageList.remove(mAdatper.mCates.get(mPosition));
            mAdatper.setAllTattooStickers(mImageList);
            if (mListener != null) {
                // The pre-decrement both sends the reduced count and stores it, so a second delete
                // lowers it again.
                mListener.onOpenLikeChange(--mImgCount, mLikeCount);
            }
        }
    }

    /**
     * Background-thread counterpart of onEventMainThread. It does nothing, so only the main-thread
     * handler acts on these events.
     */
    public void onEvent(EvenBusUtils event) {

    }


        /**
         * A logintype of 6 is the only value treated as logged in. For any other value the refresh
         * spinner is stopped, because no request is made.
         */
        public void setViewGoneVisible(){
        if (mSharedPreferences.getInt("logintype", 0) == 6) {
            mMinId = 0;
            initData();
            rvNoLogin.setVisibility(View.GONE);
            svLogin.setVisibility(View.VISIBLE);
        } else {
            swipeToLoadLayout.setRefreshing(false);
            rvNoLogin.setVisibility(View.VISIBLE);
            svLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the list, then posts the refresh state so the layout sets it when the view's queue
     * runs the task. The layout then calls onRefresh, which reloads from the first page.
     */
    public void setRefreshCate() {
        mImageList.clear();
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    public void setOpenLikeListener(TattooOpenLikeClickListener listener) {
        mListener = listener;
    }
    @Override
    public void onLoadMore() {
        // Uses the current mMinId, so the request continues after the last page received rather
        // than restarting.
        initData();
    }

    @Override
    public void onSuccess(String response, int httpFlag) {
        Log.e("onSuccess==============", "changePicSort"+response);
        if (response != null) {
            // Only HTTPFLAG is handled. A null response or any other flag leaves the list and the
            // spinners unchanged.
            switch (httpFlag) {
                case HTTPFLAG :
                    TattooImg tattooImages = JSONStringUtils.getInstance().getTattooImages(response);
                    mMinId = tattooImages.getMinId();
                    if (tattooImages.getImageLists().size() > 0) {
                        List<TattooImageList> imageLists = tattooImages.getImageLists();
                        // Example: 20 items are shown and a page of 10 arrives. mImageList then
                        // holds 30, and the adapter's copy is replaced with all 30.
                        mImageList.addAll(imageLists);
                        mAdatper.setAllTattooStickers(mImageList);
                    }
                    if (swipeToLoadLayout.isRefreshing()) {
                        swipeToLoadLayout.setRefreshing(false);
                    }
                    if (swipeToLoadLayout.isLoadingMore()) {
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                    // The counts are stored only while a listener is set, so mImgCount and
                    // mLikeCount keep older values when it is null.
                    if (mListener != null) {
                        mLikeCount = tattooImages.getLikedCount();
                        mImgCount = tattooImages.getImgCount();
                        mListener.onOpenLikeChange(tattooImages.getImgCount(), tattooImages.getLikedCount());
                    }
                    break;
            }
        }
    }

    /**
     * Last counts from the server. The delete event lowers mImgCount and passes mLikeCount on
     * unchanged.
     */
    private int mLikeCount;
    private int mImgCount;

    @Override
    public void onFail(String response, int httpFlag) {
        // Only the spinners are reset. The list and mMinId keep their state, so a new pull or
        // scroll retries the same page.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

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
    public void OnItemClick(View v, int position) {
        // Kept for the type 1 event that arrives after a delete in MineEditActivity.
        mPosition = position;
        Intent intent = new Intent(getActivity(), MineEditActivity.class) ;
        intent.putExtra("uploadMessage", mAdatper.mCates.get(position));
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }

    /**
     * Checks the children in order. It returns the first child whose id matches; otherwise, at the
     * first child that is a ViewGroup, it returns whatever searching that child yields.
     */
    private View findViewInViewGroupById(ViewGroup vg,int id){
        for(int i=0;i<vg.getChildCount();i++){
            View v = vg.getChildAt(i);
            if(v.getId() == id ){
                return v;
            }
            if(v instanceof ViewGroup){
                return findViewInViewGroupById((ViewGroup) v,id );
            }
        }
        return  null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
        if(mImageList!=null) {
            mImageList.clear();
        }
    }

    @Override
    public void onRefresh() {
        // Emptying the list here, together with the mMinId reset inside setViewGoneVisible, makes
        // the reload start from the first page. A logged-out user is left with an empty list.
        mImageList.clear();
        setViewGoneVisible();
    }

    /**
     * Keeps its own mCates list, filled only by setAllTattooStickers. Positions reported by the
     * view holders index mCates, which is why the fragment reads mCates to find a clicked item.
     */
    private class MyOpenAdapter extends RecyclerView.Adapter<MyOpenAdapter.MyViewHolder>{
        private List<TattooImageList> mCates = new ArrayList<>();

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
            private ImageView iv;
            private MyItemClickListener clickListener;

            public MyViewHolder(View view, MyItemClickListener listener){
                super(view);
                iv = (ImageView) view.findViewById(R.id.tattoo_item_iv);
                iv.setTag(getPosition());
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
                clickListener = listener;
            }

            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // getPosition gives the holder's current adapter position, which the fragment
                    // uses to index mCates.
                    clickListener.OnItemClick(v, getPosition());
                }
            }

            @Override
            public boolean onLongClick(View v) {
                if(clickListener != null){
                    clickListener.onItemLongClick(v,getPosition());
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }


        }
        private LayoutInflater mInflater;
        private MyItemClickListener clickListener;
        private ImageLoaderHelper mLoader;

        public MyOpenAdapter(Context context){
            mInflater = LayoutInflater.from(context);
            mLoader = ImageLoaderHelper.getInstance();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contaner = LayoutInflater.from(mContext).inflate(R.layout.listview_item_tattoo_cate, parent, false);
            return new MyViewHolder(contaner, this.clickListener);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            TattooImageList tattooSticker = mCates.get(position);
            mLoader.displayNetWorkImageSelect(tattooSticker.getImg_url(), holder.iv);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they carry no identity across list changes.
            return position;
        }

        @Override
        public int getItemCount(){
            return mCates.size();
        }

        public void setAllTattooStickers(List<TattooImageList> stickers) {
            // Copies the caller's list rather than keeping it, so later changes to mImageList
            // appear only after another call.
            mCates.clear();
            mCates.addAll(stickers);
            notifyDataSetChanged();
        }

        public void setItemClickListener(MyItemClickListener listener){
            this.clickListener = listener;
        }
    }
}
