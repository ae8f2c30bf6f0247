/*
 * Feeds a ListView from a list of maps, each holding depth, resistance and resistivity values
 * under string keys. The constructor keeps a reference to the given list rather than copying it,
 * so getCount and getItem read that list directly. getView inflates a row layout only when no
 * recycled view is supplied, and caches the row's three TextViews in a ViewHolder stored as the
 * view's tag. It then parses each value to a float and writes it into the matching TextView.
 */
package com.lorvonix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.resistivitydemo.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter界面设计类
 */
public class DataBaseAdapter extends BaseAdapter {

    LayoutInflater  inflater; //声明一个属性布局替换器
    private List ar;
    private Context context;

    //初始化

    /**
     * 构造方法
     * @param context 上下文
     * @param ar 集合
     */
    public DataBaseAdapter(Context context, List ar) {
        this.context = context;
        this.ar = ar;
        inflater = LayoutInflater.from(context);
    }

    //获取总数
    @Override
    public int getCount() {
        return ar.size();
    }

    //获取单一元素
    @Override
    public Object getItem(int position) {
        return ar.get(position);
    }

    //获取序列号
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than the database
        // _id.
        return position;
    }

    //获取视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Reached only when there is no view to recycle, so the three findViewById lookups
            // happen once per inflated row and are then reused through the tag.
            convertView = inflater.inflate(R.layout.data_list_item, null);
            vh.txt_depth = (TextView) convertView.findViewById(R.id.txt_depth);
            vh.txt_resist = (TextView) convertView.findViewById(R.id.txt_resist);
            vh.txt_resistivity = (TextView) convertView.findViewById(R.id.txt_resistivity);
            convertView.setTag(vh);

        }  else{
            // Views handed back for reuse come from this method, and its creation branch always
            // sets the tag, so the cast finds a ViewHolder.
            vh = (ViewHolder) convertView.getTag();
        }

        //使用map将要查询的数据依次取出放置进map里面
        Map map = (Map) ar.get(position);

        //将map里面的值取出放置进变量里面
        float depthValues =  Float.parseFloat(map.get("depth_name").toString());
        // Each value goes through toString and then parseFloat, so a Float such as 12.5f from
        // DataDAO.findAllData becomes 12.5. A missing key throws NullPointerException, and
        // non-numeric text throws NumberFormatException.
        float resistValues =  Float.parseFloat(map.get("resist_name").toString());
        float resistivityValues =  Float.parseFloat(map.get("resistivity_name").toString());

        //将取出来的值依次放置进textView里面
        vh.txt_depth.setText("" + depthValues);
        // Concatenating with an empty string shows the Float's own text form, so 3 is displayed as
        // "3.0".
        vh.txt_resist.setText("" + resistValues);
        vh.txt_resistivity.setText("" + resistivityValues);
        return convertView;
    }

    //定义实体
    public class ViewHolder {
        /**
         * These are filled once when the row is inflated and are only read on reuse.
         */
        public TextView txt_depth;
        public TextView txt_resist;
        public TextView txt_resistivity;
    }

}
