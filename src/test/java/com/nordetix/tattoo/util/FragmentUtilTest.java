package com.nordetix.tattoo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nordetix.tattoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilTest {

	@Test
	public void replaceFragmentSwapsTheTabInTheContentWithItsArguments() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		FrameLayout content = new FrameLayout(activity);
		content.setId(R.id.layout_content);
		activity.setContentView(content);
		FragmentManager fm = activity.getSupportFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putString("tattpp_main_type", "tattoo");
		Fragment gallery = new Fragment();
		Fragment camera = new Fragment();

		FragmentUtil.replaceFragment(fm, gallery, null, bundle);
		FragmentUtil.replaceFragment(fm, camera, null, bundle);
		fm.executePendingTransactions();
		assertSame(camera, fm.findFragmentById(R.id.layout_content));
		assertFalse(gallery.isAdded());
		assertEquals("tattoo", camera.getArguments().getString("tattpp_main_type"));
	}
}
