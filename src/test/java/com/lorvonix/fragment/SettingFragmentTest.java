/*
 * Checks the settings form. Confirming writes the values to shared preferences, to an .xls
 * parameter sheet in external storage and to data/text.json, while an empty or unparsable field is
 * refused with a toast and nothing is stored. Other tests cover the coefficient dialog, the
 * three-electrode option, focus loss on the spacing field and the direction buttons, which save on
 * click.
 */
package com.lorvonix.fragment;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.example.resistivitydemo.R;
import com.lorvonix.AppHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

public class SettingFragmentTest extends AppHost {
	/**
	 * The sheet name joins site and point with &; the tests read its rows 1, 3 and 6.
	 */
	private static final String SHEET = "whctco/桥东&K7参数.xls";

	@Test
	public void confirmSavesPreferencesSheetAndTextJson() throws Exception {
		confirmSettings("桥东", "K7", "0.5", "0.25", "1");
		// A spacing of 0.5 shows the coefficient 3.1416, rounded to four decimals.
		assertEquals("3.1416", text(R.id.edit_DeviceNum));
		assertEquals("桥东", prefs().getString("buildingName", ""));
		assertEquals(3.1416f, prefs().getFloat("deviceCoe", 0), 0);
		assertEquals(0.25f, prefs().getFloat("testStep", 0), 0);
		assertEquals(1f, prefs().getFloat("startDepth", 0), 0);
		assertEquals("测试点号 K7", cells(SHEET, 1));
		assertEquals("装置系数 3.1416", cells(SHEET, 3));
		assertEquals("测试方向 从上往下", cells(SHEET, 6));
		JSONObject json = new JSONObject(new String(Files.readAllBytes(file("data/text.json").toPath()), StandardCharsets.UTF_8));
		assertEquals("桥东", json.getString("buildingName"));
		assertEquals("K7", json.getString("testNum"));
		assertEquals(0.5, json.getDouble("deviceStep"), 1e-6);
		assertEquals(3.1416, json.getDouble("deviceCoe"), 1e-6);
		assertEquals(0.25, json.getDouble("testStep"), 1e-6);
		assertEquals(1, json.getDouble("startDepth"), 1e-6);
		// Direction 0 is the top-to-bottom default, matching row 6 of the sheet.
		assertEquals(0, json.getInt("directionChange"));
	}

	@Test
	public void eachEmptyFieldIsRefusedWithItsOwnToast() {
		int[] fields = { R.id.edit_BuildingName, R.id.edit_TestNum, R.id.edit_DeviceStep, R.id.edit_DeviceNum,
				R.id.edit_testStep, R.id.edit_StartDepth };
		String[] names = { "工地名称", "检测点号", "装置间距", "装置系数", "测试间距", "开始深度" };
		for (int i = 0; i < fields.length; i++) {
			// confirmSettings never types the coefficient, so it is refilled here in case an
			// earlier pass emptied it.
			type(R.id.edit_DeviceNum, "3.1416");
			confirmSettings("桥东", "K7", "0.5", "0.25", "1");
			// Clearing the preferences after a valid confirm means the refused confirm below shows
			// up as buildingName being absent.
			prefs().edit().clear().commit();
			type(fields[i], "");
			click(R.id.btn_Sure);
			assertEquals(names[i] + "不能为空，请填写！！", toast());
			assertFalse(prefs().contains("buildingName"));
		}
		confirmSettings("桥东", "K7", ".", "0.25", "1");
		assertEquals("请填写正确的数字！！", toast());
		assertFalse(prefs().contains("buildingName"));
	}

	@Test
	public void threeElectrodesKeepTheCoefficientFromTheDialog() {
		confirmSettings("桥东", "K7", "0.5", "0.25", "1");
		click(R.id.rb_three);
		// With three electrodes chosen, the coefficient typed in the dialog is kept on confirm
		// instead of being recomputed, and the stored spacing is the 0.4 that the dialog derived
		// from 2.5.
		click(R.id.edit_DeviceNum);
		((EditText) dialog().findViewById(R.id.new_edit_deviceNum)).setText("2.5");
		confirm();
		click(R.id.btn_Sure);
		assertEquals(2.5f, prefs().getFloat("deviceCoe", 0), 0);
		assertEquals(0.4f, prefs().getFloat("deviceStep", 0), 0);
	}

	@Test
	public void directionIsSavedAtOnce() {
		click(R.id.rb_downtoup);
		assertEquals(1, prefs().getInt("directionChange", -1));
		click(R.id.rb_uptodown);
		assertEquals(0, prefs().getInt("directionChange", -1));
	}

	@Test
	public void leavingTheSpacingRecomputesTheCoefficient() {
		EditText spacing = (EditText) view(R.id.edit_DeviceStep);
		spacing.setText("0.5");
		// Calls the focus listener directly to stand for leaving the field.
		spacing.getOnFocusChangeListener().onFocusChange(spacing, false);
		assertEquals("3.1416", text(R.id.edit_DeviceNum));
		spacing.setText("");
		spacing.getOnFocusChangeListener().onFocusChange(spacing, false);
		assertEquals("装置间距不能为空，请填写！！", toast());
		spacing.setText(".");
		spacing.getOnFocusChangeListener().onFocusChange(spacing, false);
		assertEquals("请填写正确的数字！！", toast());
		assertEquals("3.1416", text(R.id.edit_DeviceNum));
	}

	@Test
	public void coefficientDialogSetsCoefficientAndSpacing() {
		click(R.id.edit_DeviceNum);
		assertEquals("1.8849555", ((EditText) dialog().findViewById(R.id.old_edit_deviceNum)).getText().toString());
		((EditText) dialog().findViewById(R.id.new_edit_deviceNum)).setText("2.5");
		confirm();
		assertEquals("2.5 0.4", text(R.id.edit_DeviceNum) + " " + text(R.id.edit_DeviceStep));
		click(R.id.edit_DeviceNum);
		confirm();
		assertEquals("要修改的装置系数值不能为空，请重新填写！！", toast());
		click(R.id.edit_DeviceNum);
		((EditText) dialog().findViewById(R.id.new_edit_deviceNum)).setText(".");
		confirm();
		assertEquals("请填写正确的数字！！", toast());
		assertEquals("1.8849555", text(R.id.edit_DeviceNum));
	}
}
