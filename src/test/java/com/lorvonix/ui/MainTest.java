/*
 * Covers the main activity: its three tabs and their highlight colour, the back key, the options
 * menu, and what the settings form shows after closing and reopening. The form is tested when
 * filled from confirmed preferences, when nothing was saved, and when filled from a hand-written
 * data/text.json.
 */
package com.lorvonix.ui;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.resistivitydemo.R;
import com.lorvonix.AppHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainTest extends AppHost {

	private int color(int id) {
		return ((TextView) view(id)).getCurrentTextColor();
	}

	/** The settings form's site, point, spacing, coefficient, step and start depth. */
	private String form() {
		return text(R.id.edit_BuildingName) + " " + text(R.id.edit_TestNum) + " " + text(R.id.edit_DeviceStep)
				+ " " + text(R.id.edit_DeviceNum) + " " + text(R.id.edit_testStep) + " " + text(R.id.edit_StartDepth);
	}

	@Test
	public void startShowsTheSettingsScreenFilledWithDefaults() {
		assertEquals("设置 数据 更多", text(R.id.tv_setting) + " " + text(R.id.tv_data) + " " + text(R.id.tv_more));
		// The selected tab's label is drawn in #99CC32 and the others in white.
		assertEquals(Color.parseColor("#99CC32"), color(R.id.tv_setting));
		assertEquals(Color.WHITE, color(R.id.tv_data));
		assertEquals(Color.WHITE, color(R.id.tv_more));
		assertTrue(view(R.id.btn_Sure).isShown());
		// The defaults are spacing 0.3 with coefficient 1.8849555, step 0.3 and start depth 0.0.
		assertEquals("0.3 1.8849555 0.3 0.0", text(R.id.edit_DeviceStep) + " " + text(R.id.edit_DeviceNum)
				+ " " + text(R.id.edit_testStep) + " " + text(R.id.edit_StartDepth));
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void eachTabShowsItsScreenAndKeepsTheOthersState() {
		// Text typed before switching tabs must still be there on return, so switching tabs must
		// not clear the settings form.
		type(R.id.edit_BuildingName, "桥东");
		click(R.id.rl_data);
		assertTrue(view(R.id.btn_dataAdd).isShown());
		assertFalse(view(R.id.btn_Sure).isShown());
		assertEquals(Color.parseColor("#99CC32"), color(R.id.tv_data));
		assertEquals(Color.WHITE, color(R.id.tv_setting));
		click(R.id.rl_more);
		assertTrue(view(R.id.lv_more).isShown());
		assertFalse(view(R.id.btn_dataAdd).isShown());
		assertEquals(Color.parseColor("#99CC32"), color(R.id.tv_more));
		click(R.id.rl_setting);
		assertTrue(view(R.id.btn_Sure).isShown());
		assertFalse(view(R.id.lv_more).isShown());
		assertEquals("桥东", text(R.id.edit_BuildingName));
	}

	@Test
	public void backKeyOnceOnlyWarns() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void closingTheAppRestoresTheConfirmedSettings() {
		confirmSettings("桥东", "K7", "0.5", "0.25", "1");
		// The direction click is saved at once, yet after the restart the top-to-bottom button is
		// checked again, while the confirmed form values come back.
		click(R.id.rb_downtoup);
		assertEquals(1, prefs().getInt("directionChange", 0));
		restart();
		assertEquals("桥东 K7 0.5 3.1416 0.25 1.0", form());
		assertEquals(3.1416f, prefs().getFloat("deviceCoe", 0), 0);
		assertTrue(((RadioButton) view(R.id.rb_uptodown)).isChecked());
	}

	@Test
	public void closingWithoutSavedSettingsFallsBackToDefaults() {
		click(R.id.rb_downtoup);
		restart();
		assertEquals("0.3", text(R.id.edit_DeviceStep));
		// Reopening resets the stored direction to 0.
		assertEquals(0, prefs().getInt("directionChange", -1));
		assertTrue(((RadioButton) view(R.id.rb_uptodown)).isChecked());
	}

	@Test
	public void closingReadsTextJsonInAnyKeyOrder() throws Exception {
		file("data").mkdirs();
		// The keys are out of the usual order, there is an extra key, and the numbers are strings;
		// the step and coefficient have no keys, so they keep their defaults of 0.3 and 1.8849555.
		Files.write(file("data/text.json").toPath(), ("{\"testNum\":\"K7\",\"note\":\"x\",\"buildingName\":\"桥东\","
				+ "\"startDepth\":\"1\",\"deviceStep\":\"0.5\"}").getBytes(StandardCharsets.UTF_8));
		restart();
		assertEquals("桥东 K7 0.5 1.8849555 0.3 1.0", form());
	}
}
