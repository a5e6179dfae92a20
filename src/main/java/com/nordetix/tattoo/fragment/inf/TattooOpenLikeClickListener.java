package com.nordetix.tattoo.fragment.inf;

/**
 * The caller passes the state to switch to, not the current one.
 */
public interface TattooOpenLikeClickListener {

    /**
     * tattoo开启/取消点赞
     *
     * @param position
     *            tattoo 的tags
     * @param likeState
     *            相反的状态
     */
    public void onOpenLikeChange(int position, int likeState);

}
