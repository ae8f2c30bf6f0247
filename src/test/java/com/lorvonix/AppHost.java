package com.lorvonix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.resistivitydemo.R;
import com.lorvonix.ui.Main;

import java.io.File;
import java.util.Map;

import jxl.Cell;
import jxl.Workbook;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its launcher activity and drives it the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	protected ActivityController<Main> controller;
	protected Main main;

	@Before
	public void start() {
		// The sheets and text.json the tests read back sit under external storage. The state is
		// set before setup so the activity sees it mounted from its first lifecycle call.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup() runs create, start and resume, so every view exists when a test begins.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// Runs work the activity posted while starting. Without it, state set by posted tasks is
		// not there yet.
		idle();
	}

	/** Closes the app and opens it again. */
	protected void restart() {
		// Shared preferences and files persist within a test, so start() builds a fresh activity
		// over the same saved state.
		controller.pause().stop().destroy();
		start();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected View view(int id) {
		return main.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void type(int id, String value) {
		((EditText) view(id)).setText(value);
	}

	protected void click(int id) {
		view(id).performClick();
		idle();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. The app's settings are expected in the file named "test".
		return main.getSharedPreferences("test", 0);
	}

	protected AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected void confirm() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected File file(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	/** The contents of one row of the first sheet of an .xls file, joined by spaces. */
	protected String cells(String path, int row) throws Exception {
		Workbook book = Workbook.getWorkbook(file(path));
		try {
			StringBuilder contents = new StringBuilder();
			// jxl rows are zero-based, and the tests read the header from row 1.
			for (Cell cell : book.getSheet(0).getRow(row)) {
				// A space goes only between cells, so an empty row yields "".
				contents.append(contents.length() == 0 ? "" : " ").append(cell.getContents());
			}
			return contents.toString();
		} finally {
			book.close();
		}
	}

	/** Fills the settings form and taps 确定. */
	protected void confirmSettings(String site, String point, String spacing, String step, String depth) {
		type(R.id.edit_BuildingName, site);
		type(R.id.edit_TestNum, point);
		type(R.id.edit_DeviceStep, spacing);
		type(R.id.edit_testStep, step);
		type(R.id.edit_StartDepth, depth);
		click(R.id.btn_Sure);
	}

	/** Types a resistance on the data screen and taps add. */
	protected void add(String resistance) {
		type(R.id.edit_resistValues, resistance);
		click(R.id.btn_dataAdd);
	}

	protected ListView rows() {
		return (ListView) view(R.id.lv_dataList);
	}

	/** Row i of the data list as depth, resistance and resistivity. */
	protected String row(int i) {
		Map<?, ?> map = (Map<?, ?>) rows().getAdapter().getItem(i);
		return map.get("depth_name") + " " + map.get("resist_name") + " " + map.get("resistivity_name");
	}

	/** Long-presses row i of the data list and picks item 0 (删除) or 1 (修改) of its menu. */
	protected void rowMenu(int i, int item) {
		// The child index matches list position i only while the list is unscrolled.
		rows().getChildAt(i).performLongClick();
		idle();
		// Picks an item from the long-press menu. The following confirm() acts on the dialog that
		// item opens.
		shadowOf(dialog()).clickOnItem(item);
		idle();
	}
}
