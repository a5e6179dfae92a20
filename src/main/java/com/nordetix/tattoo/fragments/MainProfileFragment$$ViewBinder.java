/*
 * Wires the profile fragment's views to its fields and click handlers. bind looks up each view in
 * source by id, casts it into the matching field of target, and for clickable views attaches a
 * listener that forwards to target.onClick or target.onClickSetting. unbind clears the same fields
 * so the fragment no longer holds the views.
 */
package com.nordetix.tattoo.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class MainProfileFragment$$ViewBinder<T extends MainProfileFragment> implements ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call. Every lookup is a required one, so a layout lacking any
   * of these ids fails here rather than leaving a field null.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the failure message, to name the field or method the
    // missing view was needed for.
    view = finder.findRequiredView(source, 2131624448, "field 'mPrevew'");
    target.mPrevew = finder.castView(view, 2131624448, "field 'mPrevew'");
    view = finder.findRequiredView(source, 2131624449, "field 'mMyPhoto' and method 'onClick'");
    target.mMyPhoto = finder.castView(view, 2131624449, "field 'mMyPhoto'");
    // Each clickable view gets its own DebouncingOnClickListener, which drops rapid repeat clicks
    // before forwarding the view to the fragment's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624458, "field 'mPrompt'");
    target.mPrompt = finder.castView(view, 2131624458, "field 'mPrompt'");
    view = finder.findRequiredView(source, 2131624450, "field 'mUserIcon' and method 'onClick'");
    target.mUserIcon = finder.castView(view, 2131624450, "field 'mUserIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624288, "field 'mUserName'");
    target.mUserName = finder.castView(view, 2131624288, "field 'mUserName'");
    view = finder.findRequiredView(source, 2131624452, "field 'mLikeNumber'");
    target.mLikeNumber = finder.castView(view, 2131624452, "field 'mLikeNumber'");
    view = finder.findRequiredView(source, 2131624453, "field 'mMineSignIn' and method 'onClick'");
    target.mMineSignIn = finder.castView(view, 2131624453, "field 'mMineSignIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624455, "field 'mCoinsNumber'");
    target.mCoinsNumber = finder.castView(view, 2131624455, "field 'mCoinsNumber'");
    // This view and the next two have no field in the fragment; they are looked up only to attach
    // a click listener.
    view = finder.findRequiredView(source, 2131624456, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624459, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Unlike the others, this click goes to onClickSetting rather than onClick.
    view = finder.findRequiredView(source, 2131624461, "method 'onClickSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSetting(p0);
        }
      });
  }

  /**
   * Clears only the eight view fields; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mPrevew = null;
    target.mMyPhoto = null;
    target.mPrompt = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mLikeNumber = null;
    target.mMineSignIn = null;
    target.mCoinsNumber = null;
  }
}
