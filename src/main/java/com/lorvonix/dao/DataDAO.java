/*
 * Reads and writes rows of the datainfo table through a DBConnection helper, mapping DataEntity
 * fields to the depth_name, resist_name and resistivity_name columns keyed by _id. Each data
 * method calls open() to create a fresh helper and writable database, performs one insert, query,
 * delete or update, and calls closeAll(). The db and dbc fields therefore hold live connections
 * only during a single call. Query methods return lists of HashMaps, which is the shape
 * DataBaseAdapter reads.
 */
package com.lorvonix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvonix.entity.DataEntity;
import com.lorvonix.util.DBConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据连接服务类
 */
public class DataDAO {

    private DBConnection dbc; //声明一个数据连接帮助类
    private SQLiteDatabase db; // 声明sqlite对象
    private Context context; // 声明上下文

    /**
     * 构造函数
     * @param context 上下文
     */
    public DataDAO(Context context) {
        this.context = context;
    }

    /**
     * 打开数据库
     * @return this当前对象
     */
    public DataDAO open() {
        // A new helper is created on every call and replaces any earlier reference, so each open()
        // must be matched by closeAll() before the next one.
        dbc = new DBConnection(context);
        db = dbc.getWritableDatabase();
        return this;
    }

    /**
     * 关闭数据库
     */
    public void closeAll() {
        // Must follow open(): before the first open both fields are null and this throws
        // NullPointerException.
        db.close();
        dbc.close();
    }

    /**
     * 新增数据信息
     * @param dataEntity 新增数据实体
     */
    public void insertData(DataEntity dataEntity) {
        open();
        ContentValues values = new ContentValues();

        values.put("depth_name", dataEntity.getDepth_name());
        values.put("resist_name", dataEntity.getResist_name());
        values.put("resistivity_name", dataEntity.getResistivity_name());

        // The values carry no _id, and the row id returned by insert is not used here.
        db.insert("datainfo", null, values);
        closeAll();
    }

    /**
     * 查询所有的数据信息
     * @return 集合
     */
    public List findAllData() {
        List data_list = new ArrayList<Map>();
        open();

        //这里需要一个游动的指针
        Cursor c = db.rawQuery("select * from datainfo", null);
        // The cursor starts before the first row, so an empty table skips the loop and returns an
        // empty list.
        while (c.moveToNext()) {
            HashMap<String,Object> map = new HashMap<String, Object>();
            // Each map holds the integer dataid plus the three columns as Float objects, which
            // DataBaseAdapter later turns back into text.
            map.put("dataid", c.getInt(c.getColumnIndex("_id")));
            map.put("depth_name", c.getFloat(c.getColumnIndex("depth_name")));
            map.put("resist_name", c.getFloat(c.getColumnIndex("resist_name")));
            map.put("resistivity_name", c.getFloat(c.getColumnIndex("resistivity_name")));
            data_list.add(map);
        }
        c.close();
        closeAll();
        //返回一个集合
        return data_list;
    }

    /**
     * 根据数据id查找数据信息
     * @param dataid
     * @return 集合
     */
    public List findDataById(int dataid) {
        List data_ar = new ArrayList<Map>();
        open();
        // The int id is appended to the SQL, so 7 gives "select * from datainfo where _id=7". If
        // no row matches, the result is an empty list.
        String sql = "select * from datainfo where _id=" + dataid;

        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext())

        {
            HashMap<String,Object> map = new HashMap<String, Object>();
            // Unlike findAllData, these maps hold only the three measurement values and no dataid
            // entry.
            map.put("depth_name", c.getFloat(c.getColumnIndex("depth_name")));
            map.put("resist_name", c.getFloat(c.getColumnIndex("resist_name")));
            map.put("resistivity_name", c.getFloat(c.getColumnIndex("resistivity_name")));
            data_ar.add(map);
        }
        c.close();
        closeAll();
        //返回一个集合
        return data_ar;
    }

    /**
     * 删除数据信息
     * @param dataid 数据id
     */
    public void deleteData(int dataid) {
        open();
        // An id that matches no row deletes nothing and raises no error.
        db.delete("datainfo", "_id=" + dataid, null);
        closeAll();

    }

    /**
     * 删除所有的数据信息
     */
    public void deleteDataAll() {
        open();
        // A null where clause removes every row in the table.
        db.delete("datainfo", null, null);
        closeAll();

    }

    /**
     * 更新数据信息
     * @param dataEntity 更新数据信息实体
     */
    public void updateData(DataEntity dataEntity) {
        open();
        ContentValues values = new ContentValues();
        values.put("depth_name", dataEntity.getDepth_name());
        values.put("resist_name", dataEntity.getResist_name());
        values.put("resistivity_name", dataEntity.getResistivity_name());
        // _id is set to the same value used in the where clause, so the row keeps its id. An
        // entity whose id matches no row changes nothing.
        values.put("_id", dataEntity.getDataid());

        db.update("datainfo", values, "_id=" + dataEntity.getDataid(), null);
        closeAll();

    }

}
