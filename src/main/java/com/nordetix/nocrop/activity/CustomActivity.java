/*
 * Empty subclass of BaseActivity that adds no behavior.
 */
package com.nordetix.nocrop.activity;

import com.nordetix.tattoo.activity.BaseActivity;

public class CustomActivity extends BaseActivity {

}
