package com.lorvonix.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import com.example.resistivitydemo.R;

/**
 * Shows the installed package's version name, parsed as a double, in a TextView. Because it is
 * parsed as a number, "1.10" displays as 1.1, and a name such as "1.0.2" fails to parse and leaves
 * modelVersion at 0.0.
 */
public class VersionActivity extends Activity{
	
	private double modelVersion;
	private TextView txt_versionName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_version);	
		try
		{
			PackageManager packageManager=this.getPackageManager();
			PackageInfo packageInfo=packageManager.getPackageInfo(getPackageName(), 0);
			modelVersion=Double.parseDouble(packageInfo.versionName);
			System.out.println("当前手机版本号："+modelVersion);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Runs after the try, so the label is set even when parsing fails, then showing 0.0.
		initView();
	}
	
	private void initView() 
	{
		txt_versionName=(TextView)findViewById(R.id.tv_versionName);
		txt_versionName.setText("当前版本号：" + modelVersion);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.version, menu);
		return true;
	}
}
