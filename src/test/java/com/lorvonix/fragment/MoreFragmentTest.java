/*
 * Opens the more tab, taps each of its four entries and checks the intent each one starts.
 * Position 0 views a web address, 1 opens the version screen, 2 wraps a plain-text send in a
 * chooser, and 3 asks before finishing the activity.
 */
package com.lorvonix.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.resistivitydemo.R;
import com.lorvonix.AppHost;
import com.lorvonix.ui.VersionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class MoreFragmentTest extends AppHost {

	/**
	 * Gets the row view from the adapter so performItemClick has a view to pass on, then returns
	 * the next intent the activity started.
	 */
	private Intent tap(int position) {
		click(R.id.rl_more);
		ListView list = (ListView) view(R.id.lv_more);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void websiteOpensTheCompanyUrl() {
		Intent intent = tap(0);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.vendor.example", intent.getDataString());
	}

	@Test
	public void aboutShowsTheVersion() {
		Intent intent = tap(1);
		assertEquals(VersionActivity.class.getName(), intent.getComponent().getClassName());
		VersionActivity about = Robolectric.buildActivity(VersionActivity.class, intent).setup().get();
		assertEquals("当前版本号：1.0", ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString());
		RoboMenu menu = new RoboMenu(about);
		assertTrue(about.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void shareOffersTheCompanyUrlAsText() {
		Intent chooser = tap(2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("http://www.vendor.example/", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitFinishesAfterConfirm() {
		// Tapping exit only shows a dialog; the activity finishes once its positive button is
		// pressed.
		tap(3);
		assertFalse(main.isFinishing());
		confirm();
		assertTrue(main.isFinishing());
	}
}
