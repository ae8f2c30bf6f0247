/*
 * Presents a form of survey parameters, restores it from the private preferences file "test" when
 * the view is created, and on confirmation validates, rounds and stores the values. The confirm
 * handler writes the same values to three places in turn: the preferences, a JSON file on external
 * storage and, when external storage is mounted, an .xls workbook named after the building and
 * test number. The device spacing and the device coefficient are tied together. Leaving the
 * spacing field recomputes the coefficient as 2π times the spacing, and the coefficient dialog
 * derives the spacing back as the coefficient over 2π. The direction choice is persisted as soon
 * as it changes, while the electrode method lives only in a field of this instance.
 */
package com.lorvonix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.JsonWriter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.lorvonix.dao.DataDAO;
import com.example.resistivitydemo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class SettingFragment extends Fragment{

	private View view;

	private DataDAO datadao;

	private EditText edit_BuildingName;
	private EditText edit_TestNum;
	private EditText edit_DeviceStep;
	private EditText edit_DeviceNum;
	private EditText edit_TestStep;
	private EditText edit_StartDepth;
	private Button btn_Sure;
	
	/**
	 * Compared with equals against mCurrentTestMethod to choose how the coefficient is derived on
	 * confirm; neither string is written to storage.
	 */
	private static String THREE_ELETRODES = "三极";
    private static String FOUR_ELETRODES = "四极";
	
	private RadioGroup mRgTestMethod;
	private RadioButton mRbThree;
	private RadioButton mRbFour;
	
	private RadioGroup rg_direction;
	private RadioButton rb_uptodown;
	private RadioButton rb_downtoup;
	/**
	 * Coefficient that is actually stored on confirm and shown back in the coefficient field; it
	 * is set by the confirm handler and by the spacing focus listener.
	 */
	private float values_DeviceNum;
	
	/**
	 * Defaults used by backGetData when a key is absent; the coefficient 1.8849555 is about
	 * 6.2831852 × 0.3, the four-electrode value for the default spacing of 0.3.
	 */
	private float new_deviceStep=0.3f;
	private float new_deviceNum=1.8849555f;
	private float new_testStep=0.3f;
	private float new_startDepth=0f;
	
	float deviceStep;
	float deviceCoe;
	float testStep;
	float startDepth;
	/**
	 * 0 means the top-down button and 1 the bottom-up one; this value goes to preferences, JSON
	 * and the workbook.
	 */
	private int directionChange;
	private String objValues;
	
	private String filePath;
	private FileOutputStream fileOutputStream;
	private String directionTemp;
	
	/**
	 * Filled by backGetData and read by the coefficient dialog to show the currently stored
	 * coefficient in its "old" box.
	 */
	float var_deviceStep;
	float var_deviceNum;
	
	/**
	 * Locale.US fixes the decimal separator as a dot, so the formatted text can go straight back
	 * through Float.parseFloat. The pattern has no integer digit, so 0.5 formats as ".50", which
	 * still parses to 0.5. DecimalFormat rounds half-even by default.
	 */
	DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
	/**
	 * Four-decimal pattern used for the spacing and the coefficient; for example 1.88495556
	 * formats as "1.8850" and parses back as 1.885.
	 */
	DecimalFormat decimalFormat1 = new DecimalFormat(".0000", new DecimalFormatSymbols(Locale.US));
	DecimalFormat decimalFormat2 = new DecimalFormat(".0000", new DecimalFormatSymbols(Locale.US));
	
	
	/**
	 * Starts as four-electrode to match mRbFour being checked in initView.
	 */
	private String mCurrentTestMethod = FOUR_ELETRODES;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before backGetData, because backGetData writes into the widgets that
		// initView looks up.
		view = inflater.inflate(R.layout.mysetting, null);
	    datadao = new DataDAO(getActivity());

		initView();
		backGetData();
		return view;
	}
	/**
	 * Copies the stored parameters into the form; it runs on view creation and again each time the
	 * coefficient field is clicked.
	 */
	public void backGetData(){
		
		// Missing keys fall back to empty strings and the new_* defaults, so a first launch shows
		// spacing 0.3, a coefficient of about 1.885, test spacing 0.3 and depth 0.0.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
		String var_buildingName=sharedPreferences.getString("buildingName", "");
		String var_testNum=sharedPreferences.getString("testNum", "");
		var_deviceStep=sharedPreferences.getFloat("deviceStep", new_deviceStep);
		var_deviceNum=sharedPreferences.getFloat("deviceCoe", new_deviceNum);
		float var_testStep=sharedPreferences.getFloat("testStep", new_testStep);
		float var_startDepth=sharedPreferences.getFloat("startDepth", new_startDepth);
		int var_directionChange=sharedPreferences.getInt("directionChange", 0);
		
		edit_BuildingName.setText(var_buildingName);
		edit_TestNum.setText(var_testNum);
		edit_DeviceStep.setText(""+var_deviceStep);
		edit_DeviceNum.setText(""+var_deviceNum);
		edit_TestStep.setText(""+var_testStep);
		edit_StartDepth.setText(""+var_startDepth);
		// DirectionClick is already registered by initView, so checking a button here also fires
		// it when the check actually changes, which sets directionChange and rewrites the same
		// key. A stored value other than 0 or 1 leaves the group as the layout set it.
		if(var_directionChange==0){
			rb_uptodown.setChecked(true);
		}
	    if(var_directionChange==1){
	    	rb_downtoup.setChecked(true);
		}	
	}
	
		private void initView() {

			edit_BuildingName=(EditText) view.findViewById(R.id.edit_BuildingName);
			edit_TestNum=(EditText) view.findViewById(R.id.edit_TestNum);
			edit_DeviceStep=(EditText) view.findViewById(R.id.edit_DeviceStep);
			edit_DeviceNum=(EditText) view.findViewById(R.id.edit_DeviceNum);
			edit_TestStep=(EditText)view.findViewById(R.id.edit_testStep);
			edit_StartDepth=(EditText)view.findViewById(R.id.edit_StartDepth);
			btn_Sure=(Button) view.findViewById(R.id.btn_Sure);
			
			mRgTestMethod = (RadioGroup)view.findViewById(R.id.rg_test_method);
			mRbThree = (RadioButton)view.findViewById(R.id.rb_three);
			mRbFour = (RadioButton)view.findViewById(R.id.rb_four);
			// The form always opens on four electrodes; the method is not restored from
			// preferences.
			mRbThree.setChecked(false);
			mRbFour.setChecked(true);
			mRgTestMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId==mRbThree.getId()){
						mCurrentTestMethod = THREE_ELETRODES;
                    }else if(checkedId == mRbFour.getId()){
                    	mCurrentTestMethod = FOUR_ELETRODES;
                    }
				}
				
			});

			// Clicking the coefficient field opens an edit dialog, while leaving the spacing field
			// recomputes the coefficient.
			edit_DeviceNum.setOnClickListener(editClickListener);
			edit_DeviceStep.setOnFocusChangeListener(editClickChange);
			
			btn_Sure.setOnClickListener(btnClick);
			
			rg_direction = (RadioGroup) view.findViewById(R.id.rg_direction);
			rb_uptodown = (RadioButton) view.findViewById(R.id.rb_uptodown);
			rb_downtoup = (RadioButton) view.findViewById(R.id.rb_downtoup);
			
			// Reads the layout's initial check before backGetData restores the saved direction;
			// after that, only DirectionClick keeps directionChange in step with the buttons.
			if (rb_uptodown.isChecked()) {
				directionChange = 0;
			} else {
				directionChange = 1;
			}
			rg_direction.setOnCheckedChangeListener(DirectionClick);
			
			
		}

		/**
		 * Confirm handler. Fields are checked for emptiness in form order, only the first empty
		 * one is reported, and in that case nothing is saved.
		 */
		OnClickListener btnClick = new OnClickListener() {

			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				if (v.getId() == R.id.btn_Sure) {
					String buildingName = edit_BuildingName.getText().toString();
					String testNum = edit_TestNum.getText().toString();
					String str_deviceStep = edit_DeviceStep.getText().toString();
					String str_deviceNum = edit_DeviceNum.getText().toString();
					String str_testStep = edit_TestStep.getText().toString();
					String str_startDepth = edit_StartDepth.getText().toString();
					if(buildingName.equals("")){
						Toast.makeText(getActivity(), "工地名称不能为空，请填写！！", 200).show();
					}else if(testNum.equals("")){
						Toast.makeText(getActivity(), "检测点号不能为空，请填写！！", 200).show();
					}else if(str_deviceStep.equals("")){
						Toast.makeText(getActivity(), "装置间距不能为空，请填写！！", 200).show();
					}else if(str_deviceNum.equals("")){
						Toast.makeText(getActivity(), "装置系数不能为空，请填写！！", 200).show();
					}else if(str_testStep.equals("")){
						Toast.makeText(getActivity(), "测试间距不能为空，请填写！！", 200).show();
					}else if(str_startDepth.equals("")){
						Toast.makeText(getActivity(), "开始深度不能为空，请填写！！", 200).show();
					}else {
						// Both the step and the coefficient keep four decimals, while testStep and
						// startDepth keep two.
						try {
							// Each value is parsed, formatted to fixed decimals and parsed again
							// to round it. Any unparsable field shows a toast and returns before
							// anything is stored.
							deviceStep=Float.parseFloat(decimalFormat1.format(Float.parseFloat(str_deviceStep)));
							deviceCoe=Float.parseFloat(decimalFormat2.format(Float.parseFloat(str_deviceNum)));
							testStep=Float.parseFloat(decimalFormat.format(Float.parseFloat(str_testStep)));
							startDepth=Float.parseFloat(decimalFormat.format(Float.parseFloat(str_startDepth)));
						} catch (NumberFormatException e) {
							Toast.makeText(getActivity(), "请填写正确的数字！！", 200).show();
							return;
						}
                        // For four electrodes the typed coefficient is ignored and replaced by 2π
                        // × spacing: spacing 0.3 gives 1.88495556, formatted "1.8850" and stored
                        // as 1.885. For three electrodes the typed text is taken unrounded; it
                        // already parsed in the try above, so it cannot throw here.
                        if(FOUR_ELETRODES.equals(mCurrentTestMethod)){
                        	values_DeviceNum=Float.parseFloat(decimalFormat2.format((float) (6.2831852 * deviceStep)));
                        }else if(THREE_ELETRODES.equals(mCurrentTestMethod)){
                        	values_DeviceNum=Float.parseFloat(edit_DeviceNum.getText().toString());
                        }
						// Shows the coefficient that is about to be saved, so the field matches
						// the stored value.
						edit_DeviceNum.setText(""+values_DeviceNum);
						SharedPreferences sp = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
						Editor editor = sp.edit();
						editor.putString("buildingName", buildingName);
						editor.putString("testNum", testNum);
						editor.putFloat("deviceStep", deviceStep);
						editor.putFloat("deviceCoe", values_DeviceNum);
						editor.putFloat("testStep", testStep);
						editor.putFloat("startDepth", startDepth);
						editor.putInt("directionChange", directionChange);
						// commit writes synchronously, so the preferences are on disk before the
						// files below are produced.
						editor.commit();
						
						
						// The JSON copy is overwritten on every confirm. A failure is only printed
						// and does not stop the workbook export, and closing the JsonWriter also
						// closes the underlying stream.
						filePath = Environment.getExternalStorageDirectory().toString()+"/data/text.json";
						try {
							new File(filePath).getParentFile().mkdirs();
							fileOutputStream = new FileOutputStream(filePath);
							JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
							jsonWriter.beginObject();
							jsonWriter.name("buildingName").value(buildingName);
							jsonWriter.name("testNum").value(testNum);
							jsonWriter.name("deviceStep").value(deviceStep);
							jsonWriter.name("deviceCoe").value(values_DeviceNum);
							jsonWriter.name("testStep").value(testStep);
							jsonWriter.name("startDepth").value(startDepth);
							jsonWriter.name("directionChange").value(directionChange);
							jsonWriter.endObject();
							jsonWriter.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						String state = Environment.getExternalStorageState(); 
						// The workbook is skipped when external storage is not mounted, although
						// the preferences and JSON steps above have already run.
						if (Environment.MEDIA_MOUNTED.equals(state)) { 
							
							// Saving twice with the same building name and test number targets the
							// same file.
							String fileName = buildingName+"&"+testNum + "参数.xls";
						    /*创建Excel工作表*/
							File sdCardDir = Environment.getExternalStorageDirectory();
							File BuildDir = new File(sdCardDir,"/whctco");
							if(!BuildDir.exists()){
								BuildDir.mkdirs();
							}
							File saveFile = new File(BuildDir,fileName);
							// For a new file, a first workbook is written with every number in the
							// 0.00 format. The block after this one then runs regardless and
							// recreates the file.
							if(!saveFile.exists()){
								try {
									saveFile.createNewFile();
									WritableWorkbook wwb = Workbook.createWorkbook(saveFile);
                                    WritableSheet ws = wwb.createSheet(fileName,1);
                                    NumberFormat wf_percent_float = new NumberFormat("0.00");
                                    WritableCellFormat wcfN  = new WritableCellFormat(wf_percent_float);
                                    NumberFormat wf_percent_float1 = new NumberFormat("0.0000");
                                    WritableCellFormat wcfN1  = new WritableCellFormat(wf_percent_float1);
	                                
									ws.addCell(new Label(0,0,"工地名称"));
									ws.addCell(new Label(1,0,buildingName));
									ws.addCell(new Label(0,1,"测试点号"));
									ws.addCell(new Label(1,1,testNum));
									ws.addCell(new Label(0,2,"装置间距"));
									jxl.write.Number nDeviceStep = new jxl.write.Number(1,2,deviceStep,wcfN);
									ws.addCell(nDeviceStep);
									ws.addCell(new Label(0,3,"装置系数"));
									jxl.write.Number nDeviceNum = new jxl.write.Number(1,3,values_DeviceNum,wcfN);
									ws.addCell(nDeviceNum);
									ws.addCell(new Label(0,4,"测试间距"));
									jxl.write.Number ntestStep = new jxl.write.Number(1,4,testStep,wcfN);
									ws.addCell(ntestStep);
									ws.addCell(new Label(0,5,"开始深度"));
									jxl.write.Number nstartDepth = new jxl.write.Number(1,5,startDepth,wcfN);
									ws.addCell(nstartDepth);
									if (directionChange == 0) {
										directionTemp = "从上往下";
									}
									if (directionChange == 1) {
										directionTemp = "从下往上";
									}
									ws.addCell(new Label(0,6,"测试方向"));
									ws.addCell(new Label(1,6,directionTemp));
									wwb.write();
									wwb.close();
									Toast.makeText(getActivity(),"已成功存储到"+saveFile+"文件夹下。。。",50).show();
									
							} catch (IOException e) {
								e.printStackTrace();
							} catch (RowsExceededException e) { 
								e.printStackTrace();
							} catch (WriteException e) {
								e.printStackTrace();
							}
							}
							// This block runs every time and replaces the file's contents. After a
							// successful confirm the file holds this layout: spacing and
							// coefficient in 0.0000, test spacing and depth in 0.00, labels in
							// column 0 and values in column 1 on rows 0 to 6. For a new file, two
							// toasts therefore appear.
							try {
							WritableWorkbook wwb = Workbook.createWorkbook(saveFile);
                            WritableSheet ws = wwb.createSheet(fileName,0);
                          //先定义格式，然后根据这种格式才能写入到excel单元格中  
                            NumberFormat wf_percent_float = new NumberFormat("0.00");
                            WritableCellFormat wcfN  = new WritableCellFormat(wf_percent_float);
                            NumberFormat wf_percent_float1 = new NumberFormat("0.0000");
                            WritableCellFormat wcfN1  = new WritableCellFormat(wf_percent_float1);
							ws.addCell(new Label(0,0,"工地名称"));
							ws.addCell(new Label(1,0,buildingName));
							ws.addCell(new Label(0,1,"测试点号"));
							ws.addCell(new Label(1,1,testNum));
							ws.addCell(new Label(0,2,"装置间距"));
							jxl.write.Number nDeviceStep = new jxl.write.Number(1,2,deviceStep,wcfN1);
							ws.addCell(nDeviceStep);
							ws.addCell(new Label(0,3,"装置系数"));
							jxl.write.Number nDeviceNum = new jxl.write.Number(1,3,values_DeviceNum,wcfN1);
							ws.addCell(nDeviceNum);
							ws.addCell(new Label(0,4,"测试间距"));
							jxl.write.Number ntestStep = new jxl.write.Number(1,4,testStep,wcfN);
							ws.addCell(ntestStep);
							ws.addCell(new Label(0,5,"开始深度"));
							jxl.write.Number nstartDepth = new jxl.write.Number(1,5,startDepth,wcfN);
							ws.addCell(nstartDepth);
							// directionChange is only ever 0 or 1, so one of these branches always
							// sets the text.
							if (directionChange == 0) {
								directionTemp = "从上往下";
							}
							if (directionChange == 1) {
								directionTemp = "从下往上";
							}
							ws.addCell(new Label(0,6,"测试方向"));
							ws.addCell(new Label(1,6,directionTemp));
							wwb.write();
							wwb.close();
							Toast.makeText(getActivity(),"已成功存储到"+saveFile+"文件夹下。。。",50).show();
						
					   } catch (IOException e) {
						   e.printStackTrace();
					   } catch (RowsExceededException e) {
						   e.printStackTrace();
					   } catch (WriteException e) {
						   e.printStackTrace();}
					   }
					}
				}
			}
		};
		/**
		 * Persists the direction the moment it changes, independently of the confirm button, so
		 * the stored direction can differ from the other saved fields until the next confirm.
		 */
		OnCheckedChangeListener DirectionClick = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (rb_uptodown.getId() == checkedId) {
					directionChange = 0;
					
					SharedPreferences sp = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
					Editor editor = sp.edit();
					editor.putInt("directionChange", directionChange);
					editor.commit();
					
				} else if (rb_downtoup.getId() == checkedId) {
					directionChange = 1;

					SharedPreferences sp = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
					Editor editor = sp.edit();
					editor.putInt("directionChange", directionChange);
					editor.commit();

				}

			}
		};
		
		/**
		 * Recomputes the coefficient whenever the spacing field loses focus, whatever electrode
		 * method is selected; for example, spacing 0.5 gives 3.1415926, shown as 3.1416. Nothing
		 * is stored here.
		 */
		OnFocusChangeListener editClickChange=new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String str_edit_DeviceStep = edit_DeviceStep.getText().toString();
					if(str_edit_DeviceStep.equals("")){
						Toast.makeText(getActivity(), "装置间距不能为空，请填写！！", 200).show();
					}else{
						float newDeviceStep;
						try {
							newDeviceStep=Float.parseFloat(decimalFormat1.format(Float.parseFloat(str_edit_DeviceStep)));
						} catch (NumberFormatException e) {
							Toast.makeText(getActivity(), "请填写正确的数字！！", 200).show();
							return;
						}
						values_DeviceNum=Float.parseFloat(decimalFormat2.format((float) (6.2831852*newDeviceStep)));
						edit_DeviceNum.setText(""+values_DeviceNum);
				   }	
				}
			}
		};
		
		/**
		 * backGetData first reloads every field from preferences, replacing any unsaved text in
		 * the form, and refreshes var_deviceNum for the "old" box.
		 */
		OnClickListener editClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				backGetData();
			    LayoutInflater factory_deviceNum = getActivity().getLayoutInflater();
			    final View deviceDialog = factory_deviceNum.inflate(R.layout.devicenum_item, null);
			    final EditText old_edit_deviceNum = (EditText) deviceDialog.findViewById(R.id.old_edit_deviceNum);
			    final EditText new_edit_deviceNum = (EditText) deviceDialog.findViewById(R.id.new_edit_deviceNum);
			    old_edit_deviceNum.setText(""+var_deviceNum);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("修改装置系数的操作");
				builder.setView(deviceDialog);
				builder.setIcon(R.drawable.login_error_icon);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String str_new_edit_deviceNum=new_edit_deviceNum.getText().toString();
						if(str_new_edit_deviceNum.equals("")){
							Toast.makeText(getActivity(), "要修改的装置系数值不能为空，请重新填写！！", 200).show();
						}else{
							float newDeviceNum;
							try {
								newDeviceNum=Float.parseFloat(decimalFormat2.format(Float.parseFloat(str_new_edit_deviceNum)));
							} catch (NumberFormatException e) {
								Toast.makeText(getActivity(), "请填写正确的数字！！", 200).show();
								return;
							}
		 					// Inverse of the four-electrode formula, rounded to two decimals:
		 					// 1.885 / 3.1415926 / 2 ≈ 0.30001, formatted as ".30" and shown as
		 					// 0.3.
		 					float newDeviceStep=Float.parseFloat(decimalFormat.format((float) (newDeviceNum/3.1415926/2)));
		 					edit_DeviceNum.setText(""+newDeviceNum);
		 					edit_DeviceStep.setText(""+newDeviceStep);
							// These only update the fields and this instance. The new values reach
							// storage only through the confirm button, which recomputes them from
							// the text fields.
							deviceCoe=newDeviceNum;
							deviceStep=newDeviceStep;
							
			 			}							
					}
			     });
				builder.setNegativeButton("取消", null);
				builder.show();						
			}
		};

}
