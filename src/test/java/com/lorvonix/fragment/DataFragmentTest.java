/*
 * Drives the data screen through the shared host. Each test confirms the settings with spacing
 * 0.5, step 0.25 and a chosen start depth, opens the data tab, then adds, deletes or edits
 * readings. Rows are checked as depth, resistance and resistivity. The expected resistivity is the
 * resistance times the coefficient 3.1416 from those settings, so 10 gives 31.42 and 2.5 gives
 * 7.85.
 */
package com.lorvonix.fragment;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.example.resistivitydemo.R;
import com.lorvonix.AppHost;

import java.util.Locale;

import org.junit.Test;

public class DataFragmentTest extends AppHost {

	/**
	 * Confirms the settings first, because the data screen takes its coefficient, step and start
	 * depth from them.
	 */
	private void openData(String depth) {
		confirmSettings("桥东", "K7", "0.5", "0.25", depth);
		click(R.id.rl_data);
	}

	private EditText field(int id) {
		return (EditText) dialog().findViewById(id);
	}

	@Test
	public void addComputesResistivityAndStepsTheDepth() {
		openData("1");
		add("10");
		add("2.5");
		assertEquals(2, rows().getAdapter().getCount());
		assertEquals("1.0 10.0 31.42", row(0));
		assertEquals("1.25 2.5 7.85", row(1));
		assertEquals("", text(R.id.edit_resistValues));
	}

	@Test
	public void addRefusesAnEmptyResistanceAndADepthBelowZero() {
		// With bottom-to-top chosen before confirming, each add lowers the depth. From 0.25 the
		// second row sits at 0.0, and a third at -0.25 is refused, which leaves two rows.
		click(R.id.rb_downtoup);
		openData("0.25");
		add("");
		assertEquals("你还没有填写电阻测试的结果，请填写", toast());
		add(".");
		assertEquals("请填写正确的数字！！", toast());
		add("10");
		add("10");
		assertEquals("0.0 10.0 31.42", row(1));
		add("10");
		assertEquals("当前已是最小值！！", toast());
		assertEquals(2, rows().getAdapter().getCount());
	}

	@Test
	public void saveWritesEveryReadingToTheSheet() throws Exception {
		openData("1");
		add("10");
		add("2.5");
		click(R.id.btn_dataSave);
		String sheet = "surveydata/桥东&K7.xls";
		assertEquals("深度 电阻 电阻率", cells(sheet, 1));
		assertEquals("1.00 10.00 31.42", cells(sheet, 2));
		assertEquals("1.25 2.50 7.85", cells(sheet, 3));
	}

	@Test
	public void newTestClearsEveryRow() {
		openData("1");
		add("10");
		add("20");
		click(R.id.btn_newTry);
		confirm();
		assertEquals(0, rows().getAdapter().getCount());
	}

	@Test
	public void deleteRemovesTheChosenRow() {
		openData("1");
		add("10");
		add("20");
		// Item 0 deletes row 0 once confirmed, and the remaining row keeps its own depth of 1.25
		// rather than being renumbered.
		rowMenu(0, 0);
		confirm();
		assertEquals(1, rows().getAdapter().getCount());
		assertEquals("1.25 20.0 62.83", row(0));
	}

	@Test
	public void modifyRecomputesResistivityWithTheCurrentCoefficient() {
		openData("1");
		add("10");
		rowMenu(0, 1);
		assertEquals("10.0 1.0", field(R.id.old_edit_resistValues).getText() + " " + field(R.id.old_edit_startDepth).getText());
		field(R.id.new_edit_resistValues).setText("20");
		field(R.id.new_edit_startDepth).setText("3");
		confirm();
		// The new resistance 20 times 3.1416 gives 62.83, and the typed depth 3 replaces the old
		// one.
		assertEquals("3.0 20.0 62.83", row(0));
	}

	@Test
	public void modifyRefusesAnEmptyResistanceOrDepth() {
		openData("1");
		add("10");
		rowMenu(0, 1);
		field(R.id.new_edit_resistValues).setText("");
		confirm();
		assertEquals("要修改的电阻值不能为空，请填写！！", toast());
		rowMenu(0, 1);
		field(R.id.new_edit_startDepth).setText("");
		confirm();
		assertEquals("要修改的深度不能为空，请填写！！", toast());
		rowMenu(0, 1);
		field(R.id.new_edit_resistValues).setText(".");
		confirm();
		assertEquals("请填写正确的数字！！", toast());
		assertEquals("1.0 10.0 31.42", row(0));
	}

	@Test
	public void aReopenedTestContinuesFromTheLastRow() {
		openData("1");
		add("10");
		add("20");
		// Rows survive the restart, so the next add steps from the last depth 1.25 to 1.5, with 30
		// × 3.1416 ≈ 94.25.
		restart();
		click(R.id.rl_data);
		add("30");
		assertEquals("1.5 30.0 94.25", row(2));
	}

	@Test
	public void aReopenedTestClearedStepsFromItsNewFirstRow() {
		openData("1");
		add("10");
		add("20");
		restart();
		click(R.id.rl_data);
		click(R.id.btn_newTry);
		confirm();
		add("10");
		add("20");
		assertEquals("1.0 10.0 31.42", row(0));
		assertEquals("1.25 20.0 62.83", row(1));
	}

	@Test
	public void addAndModifyWorkWhereTheDecimalSeparatorIsAComma() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			// Rebuilds the activity under the German default locale, where the decimal separator
			// is a comma; the rows must still show a dot.
			restart();
			openData("1");
			add("10");
			assertEquals("1.0 10.0 31.42", row(0));
			rowMenu(0, 1);
			field(R.id.new_edit_resistValues).setText("20");
			confirm();
			assertEquals("1.0 20.0 62.83", row(0));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
