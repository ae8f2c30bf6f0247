/*
 * Records resistance readings against depth. Each entered resistance is multiplied by the device
 * coefficient from the "test" preferences and stored through DataDAO at the current depth, and the
 * list is then reloaded from the database. The depth then moves by the test step in the direction
 * given by directionChange and is written back as startDepth. The depth of the last listed row is
 * saved to the "destorytxt" preferences in onDestroy and read back on creation, which decides how
 * the next depth is derived. A long-press menu deletes or edits rows, a button clears them all,
 * and another exports them to an .xls sheet on external storage.
 */
package com.lorvonix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvonix.adapter.DataBaseAdapter;
import com.lorvonix.dao.DataDAO;
import com.lorvonix.entity.DataEntity;
import com.example.resistivitydemo.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handlers use the parameters from the most recent backGetData call. onCreateView must run before
 * any click or menu handler, because they depend on view, datadao and data_ar being set there.
 */
public class DataFragment extends Fragment {
	private View view;
	private DataBaseAdapter dataAdapter;
	private ListView lv_dataList;
	/**
	 * Rows from the latest datadao.findAllData call, as Maps keyed dataid, depth_name, resist_name
	 * and resistivity_name. List positions match ListView positions, and each dataValues call
	 * replaces the list.
	 */
	private List data_ar;
	private EditText edit_resistValues;
	private Button btn_dataAdd,btn_datasave,btn_newTry;
	/**
	 * Starts as the depth saved in onDestroy and later tracks the last inserted depth. Exactly 0
	 * selects the first-entry branch of the add handler.
	 */
	private float destory_LastDepth;
	private float resistValues,resistivityValues;
	private DataEntity dataEntity;
	private String var_buildingName,var_testNum;//建筑场地名称，测试编号
	private float var_deviceNum,var_testStep,var_startDepth;
	private int var_directionChange;
	/**
	 * Depth, resistance and resistivity of the long-pressed row, used to prefill the modify
	 * dialog.
	 */
	private float CancelDepth,CancelResist,CancelResistivity;//长按取消操作
	/**
	 * Fallbacks used when the "test" preferences lack deviceCoe, testStep or startDepth; 0.00 also
	 * serves as the default last depth.
	 */
	private float new_deviceStep=0.3f,new_deviceNum=1.8849555f,new_testStep=0.3f,new_startDepth=0.00f;
	private DataDAO datadao;//创建DAO对象;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mydata, null);
		datadao = new DataDAO(getActivity());
		// initView must come before dataValues, which attaches the adapter to lv_dataList, and
		// backGetData loads the parameters before the first add.
		initView();
		backGetData();
		// With nothing saved this falls back to 0.00, the first-entry marker.
		destory_LastDepth=getActivity().getSharedPreferences("destorytxt", getActivity().MODE_PRIVATE).getFloat("LastDestoryDepth", new_startDepth);
		dataValues();
		// A long press on a row opens the delete/modify menu built in onCreateContextMenu.
		registerForContextMenu(lv_dataList);
		return view;
	}
	private void initView() {
		lv_dataList = (ListView) view.findViewById(R.id.lv_dataList);
		edit_resistValues=(EditText) view.findViewById(R.id.edit_resistValues);
		btn_dataAdd=(Button) view.findViewById(R.id.btn_dataAdd);
		btn_datasave=(Button) view.findViewById(R.id.btn_dataSave);
		btn_newTry=(Button) view.findViewById(R.id.btn_newTry);
		// All three buttons share one listener, which dispatches on the view id.
		btn_dataAdd.setOnClickListener(dataClick);
		btn_datasave.setOnClickListener(dataClick);
		btn_newTry.setOnClickListener(dataClick);
	}
	
	//点击事件
	View.OnClickListener dataClick=new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.btn_dataAdd) {
				// Rereads the parameters so that each add uses the startDepth, step, direction and
				// coefficient currently stored.
				backGetData();
				String str_resistValues=edit_resistValues.getText().toString();//获取输入的电阻值
				if (str_resistValues.equals("")) {
					Toast.makeText(getActivity(), "你还没有填写电阻测试的结果，请填写", 200).show();
				}else {
					// The ".00" pattern rounds to two decimals, and Locale.US keeps the dot
					// separator so Float.parseFloat can read the result back; for example 1.8
					// formats as "1.80" and 0.5 as ".50".
					DecimalFormat decimalFormat=new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
					try {
						resistValues=Float.parseFloat(str_resistValues);//换算成Float型
					} catch (NumberFormatException e) {
						Toast.makeText(getActivity(), "请填写正确的数字！！", 200).show();
						return;
					}
					// Example: resistance 10 times the default coefficient gives about 18.849555,
					// which is stored as 18.85 after formatting.
					resistivityValues=resistValues*var_deviceNum;//换算成电阻率的值
					// A last depth of exactly 0 (nothing saved, an empty list at destroy, or a
					// last row at depth 0) means the row goes straight at startDepth.
					if (destory_LastDepth==0.00f) {//首次添加数据
						if (var_startDepth<0) {
							Toast.makeText(getActivity(), "当前已是最小值！！", 200).show();
						} else {
							dataEntity=new DataEntity();
							dataEntity.setDepth_name(var_startDepth);
							dataEntity.setResist_name(resistValues);
							dataEntity.setResistivity_name(Float.parseFloat(decimalFormat.format(resistivityValues)));
							datadao.insertData(dataEntity);//往数据库部分存入数据
							Toast.makeText(getActivity(), "添加成功！！", 200).show();
							edit_resistValues.setText("");
							dataValues();
							// Direction 0 adds the step and 1 subtracts it, and the result is
							// saved as startDepth for backGetData to read on the next add. This
							// branch advances without touching destory_LastDepth; for example 0.00
							// with step 0.3 stores 0.3.
							if (var_directionChange==0) {//设置向上更改一次测试深度
								var_startDepth=var_startDepth+var_testStep;
								SharedPreferences sp=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
								SharedPreferences.Editor editor=sp.edit();
								editor.putFloat("startDepth", Float.parseFloat(decimalFormat.format(var_startDepth)));
								editor.commit();
							}
							if (var_directionChange==1) {//设置向下更改一次测试深度
								var_startDepth=var_startDepth-var_testStep;
								SharedPreferences sp=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
								SharedPreferences.Editor editor=sp.edit();
								editor.putFloat("startDepth", Float.parseFloat(decimalFormat.format(var_startDepth)));
								editor.commit();
							}
						
						}
					}else {//不是首次添加数据
						// A last depth is remembered but the list is empty, for example after
						// clearing. The row goes at startDepth, which becomes the last depth, so
						// later adds take the branch below.
						if (data_ar.size()==0) {//首次数据为0
							if (var_startDepth<0) {
								Toast.makeText(getActivity(), "当前已是最小值！！", 200).show();
							} else {
								dataEntity=new DataEntity();
								dataEntity.setDepth_name(var_startDepth);
								dataEntity.setResist_name(resistValues);
								dataEntity.setResistivity_name(Float.parseFloat(decimalFormat.format(resistivityValues)));
								datadao.insertData(dataEntity);//往数据库部分存入数据
								destory_LastDepth=var_startDepth;
								Toast.makeText(getActivity(), "添加成功！！", 200).show();
								edit_resistValues.setText("");
								dataValues();
								if (var_directionChange==0) {//设置向上更改一次测试深度
									var_startDepth=var_startDepth+var_testStep;
									SharedPreferences sp=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
									SharedPreferences.Editor editor=sp.edit();
									editor.putFloat("startDepth", Float.parseFloat(decimalFormat.format(var_startDepth)));
									editor.commit();
								}
								if (var_directionChange==1) {//设置向下更改一次测试深度
									var_startDepth=var_startDepth-var_testStep;
									SharedPreferences sp=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
									SharedPreferences.Editor editor=sp.edit();
									editor.putFloat("startDepth", Float.parseFloat(decimalFormat.format(var_startDepth)));
									editor.commit();
								}
							}
						}else {
							// When rows exist, the next depth is the last depth plus or minus the
							// step, rounded to two decimals; for example 1.5 + 0.3 gives 1.8. The
							// stored startDepth is updated before the range check below runs.
							if (var_directionChange==0) {//设置向上更改一次测试深度
								var_startDepth=Float.parseFloat(decimalFormat.format( destory_LastDepth+var_testStep));
								SharedPreferences sp=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
								SharedPreferences.Editor editor=sp.edit();
								editor.putFloat("startDepth", Float.parseFloat(decimalFormat.format(var_startDepth)));
								editor.commit();
							}
							if (var_directionChange==1) {//设置向下更改一次测试深度
								var_startDepth=Float.parseFloat(decimalFormat.format( destory_LastDepth-var_testStep));
								SharedPreferences sp=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
								SharedPreferences.Editor editor=sp.edit();
								editor.putFloat("startDepth", Float.parseFloat(decimalFormat.format(var_startDepth)));
								editor.commit();
							}
							// Example: last depth 0.2, step 0.3 and direction 1 give -0.1, so a
							// toast is shown and nothing is inserted.
							if (var_startDepth<0) {//深度小于0就遇到瓶颈了
								Toast.makeText(getActivity(), "当前已是最小值！！", 200).show();
							} else {//深度不小于0
								dataEntity=new DataEntity();
								dataEntity.setDepth_name(var_startDepth);
								dataEntity.setResist_name(resistValues);
								dataEntity.setResistivity_name(Float.parseFloat(decimalFormat.format(resistivityValues)));
								datadao.insertData(dataEntity);//往数据库部分存入数据
								Toast.makeText(getActivity(), "添加成功！！", 200).show();
								edit_resistValues.setText("");
								dataValues();
								// The inserted depth becomes the base for the next add. With a
								// direction other than 0 or 1, neither the depth nor this base
								// moves.
								if (var_directionChange==0) {//设置向上更改一次测试深度
									destory_LastDepth=var_startDepth;
								}
								if (var_directionChange==1) {//设置向下更改一次测试深度
									destory_LastDepth=var_startDepth;
								}
							}
						}
						
					}
					
				}
			}
			if (v.getId()==R.id.btn_dataSave) {
				SharedPreferences sharedPreferences=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
				var_buildingName=sharedPreferences.getString("buildingName", "");
				var_testNum=sharedPreferences.getString("testNum", "");
				// Joins building name and test number with "&", giving for example "siteA&01.xls",
				// or "&.xls" when both are missing.
				String str_FileName=var_buildingName+"&"+var_testNum+".xls";//excel文件命名
				// The boolean result is not used here.
				saveDataToExcel(str_FileName, data_ar);//将数据保存到excel文件
			}
			if (v.getId()==R.id.btn_newTry) {
				AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
				builder.setMessage("清空之后将无法恢复，你确定清空吗？");
				builder.setTitle("清空操作");
				builder.setIcon(R.drawable.login_error_icon);
				// Only the confirm button deletes; cancel just dismisses the dialog.
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// destory_LastDepth is not reset here, so if it is nonzero the next add
						// takes the empty-list branch.
						datadao.deleteDataAll();//删除所有数据
						dataValues();//刷新数据
						dataAdapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "清空成功！", 200).show();
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		}
	};
	//从SharedPreferences读取测试参数
	public void backGetData() {
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
		var_buildingName=sharedPreferences.getString("buildingName", "");//获取到 建筑场地名
		var_testNum=sharedPreferences.getString("testNum", "");//获取到 测试编号
		// Missing keys fall back to the new_* defaults, empty strings, and direction 0, which adds
		// the step.
		var_deviceNum=sharedPreferences.getFloat("deviceCoe", new_deviceNum);
		var_testStep=sharedPreferences.getFloat("testStep", new_testStep);
		var_startDepth=sharedPreferences.getFloat("startDepth", new_startDepth);
		var_directionChange=sharedPreferences.getInt("directionChange", 0);
	}
	
	
	//ListView刷新数据
	public void dataValues() {
		data_ar = datadao.findAllData();//返回数据表的所有数据
		// A new adapter is built on every call instead of updating the old one, and then the
		// ListView is resized to fit all rows.
		dataAdapter = new DataBaseAdapter(getActivity(), data_ar);
		lv_dataList.setAdapter(dataAdapter);
		setListViewHeightBasedOnChildren(lv_dataList);
		dataAdapter.notifyDataSetChanged();
	}
	
	
	//储存数据到excel
	@SuppressWarnings({ "rawtypes", "unused" })
	private boolean saveDataToExcel(String fileName,	List<HashMap<String, Object>> list) {
		// Returns true whenever external storage reports mounted, even if writing fails
		// afterwards.
		boolean isAvailable=false;
		char temp0 = '\t';
		String objStr="";
		JSONObject obj=null;
		List<String> cache=new ArrayList<>();
		for(int i=0;i<list.size();i++){
			obj=new JSONObject(list.get(i));
			try {
				objStr=obj.getString("depth_name")+temp0+obj.getString("resist_name")+temp0+obj.getString("resistivity_name");
				cache.add(objStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			WritableWorkbook wwb;
			isAvailable=true;
			int flag = 0;
			
			for (String s:cache) {

			}
			try {
				//获取SDcard的目录
				File sdCardDir = Environment.getExternalStorageDirectory();
				// Exports go to a surveydata folder on external storage, which is created along
				// with any missing parents.
				File BuildDir = new File(sdCardDir, "/surveydata");
				if(!BuildDir.exists()){   
					BuildDir.mkdirs();   
				}
				//先看文件是否存在，以决定是覆盖还是新建
				File saveFile = new File(BuildDir, fileName);
				// Both branches rebuild the workbook from scratch through createWorkbook, so a
				// file with the same name is replaced, not appended to.
				if (!saveFile.exists()) {
					saveFile.createNewFile();
					wwb = Workbook.createWorkbook(saveFile);
					// The single sheet, at index 0, is named after the file.
					WritableSheet ws = wwb
					.createSheet(fileName, flag);
					
					int startRowNum=0;
					int startColNum=0;
					
					// The pre-increment places the header in row 1 and leaves row 0 empty; columns
					// 0 to 2 hold depth, resistance and resistivity.
					ws.addCell(new Label(startColNum, ++startRowNum,"深度"));//一行三列:"深度"、"电阻"、"电阻率"
					ws.addCell(new Label(++startColNum, startRowNum,"电阻"));
					ws.addCell(new Label(++startColNum, startRowNum,"电阻率"));
					
					// Data rows start at row 2.
					startRowNum++;
					startColNum=0;
					
					// Rows are reread from the database here instead of taken from the list
					// parameter, so the sheet matches the table at the moment of the click.
					List allar = datadao.findAllData();
					for (int i = 0; i < allar.size(); i++) {
						Map all_map = (Map) allar.get(i);
						float idDepth = Float.parseFloat(all_map.get("depth_name").toString());
						float idResist = Float.parseFloat(all_map.get("resist_name").toString());
						float idResistivity = Float.parseFloat(all_map.get("resistivity_name").toString());
					    // Each value is written as a numeric cell displayed with two decimals, and
					    // a new format object is built for every row.
					    NumberFormat wf_percent_float = new NumberFormat("0.00");//小数点后保留2位小数  
					    WritableCellFormat wcfN = new WritableCellFormat(wf_percent_float);  
					    jxl.write.Number nDepth = new  jxl.write.Number(startColNum, startRowNum,idDepth, wcfN);  
					    ws.addCell(nDepth);
					    
					    ++startColNum;
					    jxl.write.Number nResist = new  jxl.write.Number(startColNum,startRowNum,idResist, wcfN);  
					    ws.addCell(nResist);  
					    
					    ++startColNum;
					    jxl.write.Number nResistivity = new  jxl.write.Number(startColNum, startRowNum,idResistivity, wcfN);  
					    ws.addCell(nResistivity);  
					    
					    startRowNum++;
					    // The column resets to 0 so the next record starts a fresh row.
					    startColNum=0;

					}
					// write flushes the cells to the file and close releases it. An exception
					// before this point is printed, and no success toast is shown.
					wwb.write();
					wwb.close();
					Toast.makeText(getActivity(), "已成功存储到"+saveFile+"文件夹下。。。", 50).show();
				} else {
					wwb = Workbook.createWorkbook(saveFile);
					WritableSheet ws = wwb
					.createSheet(fileName, flag);
					
					int startRowNum=0;
					int startColNum=0;
					
					ws.addCell(new Label(startColNum, ++startRowNum,"深度"));
					ws.addCell(new Label(++startColNum, startRowNum,"电阻"));
					ws.addCell(new Label(++startColNum, startRowNum,"电阻率"));
					
					startRowNum++;
					startColNum=0;
					
					List allar = datadao.findAllData();
					for (int i = 0; i < allar.size(); i++) {
						Map all_map = (Map) allar.get(i);
						float idDepth = Float.parseFloat(all_map.get("depth_name").toString());
						float idResist = Float.parseFloat(all_map.get("resist_name").toString());
						float idResistivity = Float.parseFloat(all_map.get("resistivity_name").toString());
					    NumberFormat wf_percent_float = new NumberFormat("0.00");//小数点后保留2位小数  
					    WritableCellFormat wcfN = new WritableCellFormat(wf_percent_float);  
					    jxl.write.Number nDepth = new  jxl.write.Number(startColNum, startRowNum,idDepth, wcfN);  
					    ws.addCell(nDepth);
					    
					    ++startColNum;
					    jxl.write.Number nResist = new  jxl.write.Number(startColNum,startRowNum,idResist, wcfN);  
					    ws.addCell(nResist);  
					    
					    ++startColNum;
					    jxl.write.Number nResistivity = new  jxl.write.Number(startColNum, startRowNum,idResistivity, wcfN);  
					    ws.addCell(nResistivity);  
					    
					    startRowNum++;
					    startColNum=0;

					}

					wwb.write();
					wwb.close();
					Toast.makeText(getActivity(), "已成功存储到"+saveFile+"文件夹下。。。", 50).show();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}
		}
		return isAvailable;
	}
	
	//长按删除修改一体
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Items 1 and 2 are matched by id in onContextItemSelected.
		menu.add(0,1,1,"删除");
		menu.add(0,2,2,"修改");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	@SuppressWarnings("rawtypes")
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The position indexes data_ar, which matches the adapter because both come from the same
		// dataValues call.
		int x=info.position;//点击位置
		Map map=(Map) data_ar.get(x);
		final int dataid=Integer.parseInt(map.get("dataid").toString());//得到当前点击表id
		//备份用的缓存数组
		List id_ar = datadao.findDataById(dataid);
		// If several rows match, the values of the last one remain; if none match, the fields keep
		// the values from the previous long press.
		for (int i = 0; i < id_ar.size(); i++) {
			Map id_map = (Map) id_ar.get(i);
			CancelDepth=Float.parseFloat(id_map.get("depth_name").toString());
			CancelResist=Float.parseFloat(id_map.get("resist_name").toString());
			CancelResistivity=Float.parseFloat(id_map.get("resistivity_name").toString());
		}
		if(item.getItemId()==1){
			AlertDialog.Builder builder1=new AlertDialog.Builder(getActivity());
			// The message shows the database id, not the list position.
			builder1.setMessage("确认删除第"+dataid+"条记录吗？");
			builder1.setTitle("删除操作");
			builder1.setIcon(R.drawable.login_error_icon);
			builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// dataValues reloads the list so the row disappears; destory_LastDepth is not
					// recalculated.
					datadao.deleteData(dataid);//删除指定数据
					Toast.makeText(getActivity(), "删除成功！", 200).show();
					dataValues();
				}
			});
			builder1.setNegativeButton("取消", null);
			builder1.create().show();
		}
		
		if(item.getItemId()==2){
			// The old and new fields are both prefilled with the selected row's values, and only
			// the new ones are read on confirm.
			final View updateDialog = getActivity().getLayoutInflater().inflate(R.layout.update_item, null);
			
			final EditText old_edit_resistValues=(EditText) updateDialog.findViewById(R.id.old_edit_resistValues);
			final EditText new_edit_resistValues=(EditText) updateDialog.findViewById(R.id.new_edit_resistValues);
			final EditText old_edit_startDepth=(EditText) updateDialog.findViewById(R.id.old_edit_startDepth);
			final EditText new_edit_startDepth=(EditText) updateDialog.findViewById(R.id.new_edit_startDepth);
			old_edit_resistValues.setText(CancelResist+"");
			new_edit_resistValues.setText(CancelResist+"");
			old_edit_startDepth.setText(CancelDepth+"");
			new_edit_startDepth.setText(CancelDepth+"");
			
			AlertDialog.Builder builder2=new AlertDialog.Builder(getActivity());
			builder2.setTitle("修改操作");
			builder2.setView(updateDialog);
			builder2.setIcon(R.drawable.login_error_icon);
			builder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The coefficient is reread so resistivity is recomputed from the current
					// value. For example, resistance 20 with 1.8849555 gives 37.69911, stored as
					// 37.7.
					var_deviceNum=getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE).getFloat("deviceCoe", new_deviceNum);//获取仪器常数
					DecimalFormat df=new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));//保留两位小数
					String str_new_edit_resistValues=new_edit_resistValues.getText().toString();//被修改后的电阻值
					String str_new_edit_startDepth=new_edit_startDepth.getText().toString();//被修改后的深度值
					// Empty resistance is checked first, then empty depth; either one shows a
					// toast and nothing is saved.
					if(str_new_edit_resistValues.equals("")){
						Toast.makeText(getActivity(), "要修改的电阻值不能为空，请填写！！", 200).show();
					}else if(str_new_edit_startDepth.equals("")){
						Toast.makeText(getActivity(), "要修改的深度不能为空，请填写！！", 200).show();
					}else {
						float newResistValues,newDepth;
						try {
							newResistValues=Float.parseFloat(str_new_edit_resistValues);//转换成float类型
							newDepth=Float.parseFloat(str_new_edit_startDepth);//转换成float类型
						} catch (NumberFormatException e) {
							Toast.makeText(getActivity(), "请填写正确的数字！！", 200).show();
							return;
						}
						dataEntity=new DataEntity();
						dataEntity.setDepth_name(newDepth);
						dataEntity.setResist_name(newResistValues);
						dataEntity.setResistivity_name(Float.parseFloat(df.format(var_deviceNum*newResistValues)));
						// The update targets the row by its database id, so its depth can change
						// freely.
						dataEntity.setDataid(dataid);//获取的是当前修改的表的id
						datadao.updateData(dataEntity);
						dataValues();
					}
				}
			});
			builder2.setNegativeButton("取消", null);
			builder2.create().show();
		}
		// The result is always that of the superclass, whichever item was chosen.
		return super.onContextItemSelected(item);
	}
	
	//ListView适配屏幕
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null) {
			return;
		}
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Each row view is created without a recycled view and measured with spec 0, which
			// means unspecified, so it reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
		//params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	@Override
	public void onDestroy() {
		// Keeps the depth of the last element of data_ar, or 0 if the list is empty; onCreateView
		// reads it back into destory_LastDepth.
		float LastDestoryDepth = 0;
		for (int i = 0; i < data_ar.size(); i++) {
			LastDestoryDepth=Float.parseFloat(((Map)data_ar.get(i)).get("depth_name").toString());
		}
		SharedPreferences sp=getActivity().getSharedPreferences("destorytxt", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putFloat("LastDestoryDepth", LastDestoryDepth);
		// commit writes synchronously before super.onDestroy runs.
		editor.commit();
		super.onDestroy();
	}
}
