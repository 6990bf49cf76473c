/*
 * Shows a menu of two query screens, fee query and drug query, and opens the screen stored on
 * whichever item is tapped. Each ListViewItem carries its label, icon and target activity class.
 * onItemClick reads the item back from the adapter by position and builds the Intent from it.
 */
package com.zenrilix.hrzy.activity.service.xxcx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewAdapter;
import com.zenrilix.hrzy.adapter.ListViewItem;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: XxcxActivity
 * @Description: 信息查询
 */
public class XxcxActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 标题栏 */
    private TitleLayoutEx titleEx;
    /** 列表 */
    private ListView listView;
    /**
     * Holds the menu items; onItemClick looks them up by position, so their order matches the
     * order they are added.
     */
    ListViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_service);

        titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
        titleEx.setTitle("信息查询");
        titleEx.setBack();
        titleEx.setHome();

        initListView();

    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView);
        List<ListViewItem> data = new ArrayList<ListViewItem>();

        // 添加费用查询
        ListViewItem yycxItem = new ListViewItem();
        yycxItem.setText("费用查询");
        yycxItem.setResource(R.drawable.icon_fycx);
        // The class stored here is what onItemClick launches for this row.
        yycxItem.setActivity(FycxActivity.class);
        data.add(yycxItem);

        // 添加药品查询
        ListViewItem ypcxItem = new ListViewItem();
        ypcxItem.setText("药品查询");
        ypcxItem.setResource(R.drawable.icon_ypcx);
        ypcxItem.setActivity(YpcxActivity.class);
        data.add(ypcxItem);

        listViewAdapter = new ListViewAdapter(this);
        listViewAdapter.addData(data);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        ListViewItem lvItem = (ListViewItem) listViewAdapter.getItem(position);
        // An item without a target activity does nothing when tapped.
        if (lvItem.getActivity() != null) {
            intent = new Intent(this, lvItem.getActivity());
            // Title and type are passed only when not empty, and toActivity only when set, so the
            // target screen receives only the extras the item supplied.
            if (!"".equals(lvItem.getTitle())) {
                intent.putExtra("title", lvItem.getTitle());
            }
            if (!"".equals(lvItem.getType())) {
                intent.putExtra("type", lvItem.getType());
            }
            if (lvItem.getToActivity() != null) {
                intent.putExtra("toActivity", lvItem.getToActivity());
            }
            startActivity(intent);
        }

    }
}
