/*
 * Receives list item clicks and long presses, each with the tapped view and position.
 */
package com.nordetix.tattoo.fragment.inf;

import android.view.View;

/**
 * 带action和长按事件的列表点击事件监听器
 *
 */
public interface MyItemClickListener {

    public void OnItemClick(View v, int position);

    public void onItemLongClick(View v, int position);
}
