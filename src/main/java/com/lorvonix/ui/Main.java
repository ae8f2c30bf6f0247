/*
 * Hosts three tab fragments (setting, data, more) in one container and swaps them when a bottom
 * bar entry is tapped, recoloring the tab labels to match. selectFragment hides every fragment
 * already created, then adds the chosen one on first use or shows it again, all in one
 * transaction. Pressing back twice within two seconds ends the process. On destroy, fields are
 * loaded from a JSON file on external storage and written to the "test" shared preferences.
 */
package com.lorvonix.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.JsonReader;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvonix.fragment.DataFragment;
import com.lorvonix.fragment.MoreFragment;
import com.lorvonix.fragment.SettingFragment;
import com.example.resistivitydemo.R;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends FragmentActivity
{
	private FragmentManager manager;
	private View rl_data;
	private View rl_setting;
	private View rl_more;
	private TextView tv_setting;
	private TextView tv_data;
	private TextView tv_more;
	private SettingFragment settingFragment;
	private DataFragment dataFragment;
	private MoreFragment moreFragment;
	/**
	 * Static and volatile because the Timer thread clears it while the UI thread reads it.
	 */
	private static volatile boolean isExit=false;
	private String buildingName="";
	private String testNum="";
	/**
	 * These initial values match the defaults restored in readerJsonData's catch block, so a
	 * missing file yields the same preferences as a fresh instance.
	 */
	private float deviceStep=0.3f;
	private float testStep=0.3f;
	private float startDepth;
	private int directionChange;
	private String filePath;
	private FileInputStream fileInputStream;
	/**
	 * Stored under the JSON and preference key "deviceCoe", not under its own field name.
	 */
	private float deviceNum=1.8849555f;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		manager=getSupportFragmentManager();
		initView();
		// Index 1 makes the setting tab the one shown at launch.
		selectFragment(1);
	}

	private void initView() 
	{
		rl_setting=findViewById(R.id.rl_setting);
		rl_data=findViewById(R.id.rl_data);
		rl_more=findViewById(R.id.rl_more);
		
		tv_setting=(TextView) findViewById(R.id.tv_setting);
		tv_data=(TextView) findViewById(R.id.tv_data);
		tv_more=(TextView) findViewById(R.id.tv_more);
		
		rl_setting.setOnClickListener(FragmentClick);
		rl_data.setOnClickListener(FragmentClick);
		rl_more.setOnClickListener(FragmentClick);
	}
	
	/**
	 * A field initializer, so it is set during construction and is non-null by the time initView
	 * registers it.
	 */
	View.OnClickListener FragmentClick=new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			if(v.getId()==R.id.rl_setting)
			{
				selectFragment(1);
			}
			if(v.getId()==R.id.rl_data)
			{
				selectFragment(2);
			}
			if(v.getId()==R.id.rl_more)
			{
				selectFragment(3);
			}
		}
	};
	
	/**
	 * Fragments are created lazily and kept in fields, so each tab's state survives switching; for
	 * example, the first tap on data hides settingFragment and adds a new DataFragment, and a
	 * later tap only shows it. An index other than 1 to 3 hides all fragments and highlights no
	 * label.
	 */
	public void selectFragment(int index)
	{
		FragmentTransaction f_transaction=manager.beginTransaction();
		// Hiding runs before any new fragment is created, so a fragment added in this same
		// transaction is never hidden by it.
		cleanFragment(f_transaction);
		
		// All labels return to white first, so only the selected one keeps the highlight color.
		cleanOldColor();
		if(index==1)
		{
			tv_setting.setTextColor(Color.parseColor("#99CC32"));
			if(settingFragment==null)
			{
				settingFragment=new SettingFragment();
				f_transaction.add(R.id.mycontent, settingFragment);
			}
		else
		{
			f_transaction.show(settingFragment);
		}
		}
		if(index==2)
		{
			tv_data.setTextColor(Color.parseColor("#99CC32"));
			if(dataFragment==null)
			{
				dataFragment=new DataFragment();
				f_transaction.add(R.id.mycontent, dataFragment);
			}
			else
			{
				f_transaction.show(dataFragment);
			}
		}
		if(index==3)
		{
			tv_more.setTextColor(Color.parseColor("#99CC32"));
			if(moreFragment==null)
			{
				moreFragment=new MoreFragment();
				f_transaction.add(R.id.mycontent, moreFragment);
			}
			else
			{
				f_transaction.show(moreFragment);
			}
		}
		f_transaction.commit();
	}
	
	public void cleanOldColor()
	{
		tv_setting.setTextColor(Color.parseColor("#FFFFFF"));
		tv_data.setTextColor(Color.parseColor("#FFFFFF"));
		tv_more.setTextColor(Color.parseColor("#FFFFFF"));
	}
	
	public void cleanFragment(FragmentTransaction ft)
	{
		if(settingFragment!=null)
		{
			ft.hide(settingFragment);
		}
		if(dataFragment!=null)
		{
			ft.hide(dataFragment);
		}
		if(moreFragment!=null)
		{
			ft.hide(moreFragment);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			exitBy2Click();
		}
		// Every key, back included, returns false and the superclass handler is not called.
		return false;
	}

	/**
	 * The first press sets the flag and schedules a reset after 2000 ms on a new Timer thread;
	 * only a second press inside that window finishes the activity.
	 */
	private void exitBy2Click() 
	{
	    if (!isExit) 
	    {
	    	isExit = true; // 准备退出
	    	Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	    	Timer tExit = new Timer();
	    	tExit.schedule(new TimerTask() {
	    		@Override
	    		public void run() {
	    			isExit = false; // 取消退出
	    		}
	    	}, 2000); // 2秒后重置退出标志
	    } else 
	    {
	    	finish();
	    	System.exit(0);
	    }
	}
	
	@SuppressLint("NewApi")
	public void readerJsonData()
	{
		// Expects a single JSON object whose values can be read as strings; keys it does not
		// recognize are skipped.
		filePath=Environment.getExternalStorageDirectory ().toString()+"/data/text.json";
		try
		{
			fileInputStream=new FileInputStream(filePath);
			JsonReader jsonReader=new JsonReader(new InputStreamReader(fileInputStream, "utf-8"));
			jsonReader.beginObject();
			while(jsonReader.hasNext())
			{
				String name=jsonReader.nextName();
				if(name.equals("buildingName"))
				{
					buildingName=jsonReader.nextString();
				}
				else if(name.equals("testNum"))
				{
					testNum=jsonReader.nextString();
				}
				else if(name.equals("deviceStep"))
				{
					// Numbers are parsed as double from the string form and narrowed to float, so
					// "0.5" gives 0.5f.
					deviceStep=(float) Double.parseDouble(jsonReader.nextString());
				}
				else if(name.equals("deviceCoe"))
				{
					deviceNum=(float) Double.parseDouble(jsonReader.nextString());
				}
				else if(name.equals("testStep"))
				{
					testStep=(float) Double.parseDouble(jsonReader.nextString());
				}
				else if(name.equals("startDepth"))
				{
					startDepth=(float) Double.parseDouble(jsonReader.nextString());
				}
				else if(name.equals("directionChange"))
				{
					directionChange=Integer.parseInt(jsonReader.nextString());
				}
				else
				{
					jsonReader.skipValue();
				}
			}
			jsonReader.endObject();
			jsonReader.close();
		}catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("文件不存在");
			buildingName="";
			testNum="";
			deviceStep=0.3f;
			deviceNum=1.8849555f;
			testStep=0.3f;
			startDepth=0.0f;
			directionChange=0;
		}finally
		{
			try
			{
				// The stream is a field and is closed here whether or not parsing succeeded.
				if(fileInputStream!=null)
				{
					fileInputStream.close();
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The file is read on destroy so its values, or the defaults, land in the "test"
		// preferences; commit writes synchronously.
		readerJsonData();
		// Preference keys reuse the JSON names, so the two stay aligned.
		SharedPreferences sp=Main.this.getSharedPreferences("test", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("buildingName", buildingName);
		editor.putString("testNum", testNum);
		editor.putFloat("deviceStep", deviceStep);
		editor.putFloat("deviceCoe", deviceNum);
		editor.putFloat("testStep", testStep);
		editor.putFloat("startDepth", startDepth);
		editor.putInt("directionChange", directionChange);
		editor.commit();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning true makes the inflated menu visible.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
