/*
 * Shows a fixed four-entry menu in a ListView and routes taps by position. onCreateView inflates
 * the layout, then calls initView before setMore, because setMore uses the morelist field that
 * initView looks up. setMore binds the string array through an ArrayAdapter and attaches
 * moreListClick. Positions 0 to 3 open a web page, open VersionActivity, start a plain-text share
 * chooser, or ask for confirmation before finishing the host activity.
 */
package com.lorvonix.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvonix.ui.VersionActivity;
import com.example.resistivitydemo.R;

public class MoreFragment extends Fragment {

    private View view; // 声明视图
    private ListView morelist; // 声明列表视图
    /**
     * The click listener dispatches on index, so reordering or inserting entries here changes
     * which action each row triggers.
     */
    String[] more_ar = { "公司官网", "关于", "分享", "退出" }; // 声明字符串数组

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mymore, null);
        initView(); // 初始化界面
        setMore(); // 设置更多界面的列表形式
        return view;
    }

    private void setMore() {
        // 声明一个适配器将字符串数组放置进Listview
        ArrayAdapter<String> more_adapter = new ArrayAdapter<String>(getActivity(), R.layout.more_item, more_ar);
        // 把需要展示的内容放置进Listview
        morelist.setAdapter(more_adapter);
        // 调用更多点击事件
        morelist.setOnItemClickListener(moreListClick);
    }

    /**
     * As a field initializer this runs when the fragment is constructed, before onCreateView, so
     * the listener already exists when setMore attaches it.
     */
    AdapterView.OnItemClickListener moreListClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // These are independent ifs rather than else-ifs, but position holds one value, so at
            // most one branch runs and positions beyond 3 do nothing.
            if (position == 0) // 如果点击第一个，表示公司官网
            {
                String url = "http://www.vendor.example"; // 声明字符串为公司的地址
                // ACTION_VIEW with a web URI lets the system pick an app to open it. If no app can
                // handle it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW); // 声明一个意图
                intent.setData(Uri.parse(url)); // 把字符串填入
                startActivity(intent); // 启动该意图
            }
            if (position == 1) // 如果点击第二个，表示关于界面
            {
                Intent intent = new Intent(getActivity(), VersionActivity.class); // 声明一个意图，用于存放要跳转的意图
                // The extra carries the tapped position under moreid, which is always 1 in this
                // branch.
                intent.putExtra("moreid", position); // 在意图里面添加一个标签，用于后面跳转至关于界面是哪一个界面
                startActivity(intent); // 启动该意图
            }
            if (position == 2) // 如果点击第三个，表示分享
            {
                Intent intent = new Intent(Intent.ACTION_SEND); // 声明一个意图
                intent.setType("text/plain"); // 设置为文本形式
                intent.putExtra(Intent.EXTRA_SUBJECT, "共享软件"); // 设置共享的标题为：共享软件
                intent.putExtra(Intent.EXTRA_TEXT, "http://www.vendor.example/"); // 设置共享地址为公司网址
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // createChooser wraps the share intent, so the user picks a target app each time
                // instead of a default being used.
                startActivity(Intent.createChooser(intent, "选择分享类型")); // 选择分享类型，在不同的软件中分享
            }
            if (position == 3) // 如果点击第四个，表示退出
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); // 声明一个消息窗口
                builder.setTitle("友情提示"); // 设置消息窗口的标题
                builder.setIcon(R.drawable.login_error_icon); // 设置消息窗口的图标
                builder.setMessage("你确定真的退出吗？"); // 设置消息窗口的文本
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 设置消息窗口的确定按钮

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button finishes the activity; the negative
                                // button's null listener just dismisses the dialog.
                                getActivity().finish(); // 结束当前界面
                            }
                        });
                builder.setNegativeButton("取消", null); // 设置消息窗口的取消按钮
                builder.show(); // 展现消息窗口
            }
        }
    };

    private void initView() {
        // This depends on view already being inflated, which onCreateView guarantees by calling it
        // after inflate.
        morelist = (ListView) view.findViewById(R.id.lv_more); // 获取列表控件

    }
}
