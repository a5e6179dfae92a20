package com.nordetix.tattoo.fragments;

import com.nordetix.tattoo.fragment.BaseFragment;

/**
 * The colour tool: no tool button of the editor asks for it and ColorListener tells nothing,
 * so it shows nothing.
 */
public class RgbFragment extends BaseFragment {
}
