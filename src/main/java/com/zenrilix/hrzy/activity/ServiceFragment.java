/*
 * Shows the service menu as a list in which each row names a target screen. The view is inflated
 * once and cached in parentView, so initListView builds the six ListViewItem entries only on first
 * creation and hands them to ListViewAdapter. onItemClick reads the tapped item back from the
 * adapter and starts its activity, adding only the extras the item carries. An item without an
 * activity shows an in-progress dialog instead.
 */
package com.zenrilix.hrzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.common.Xzjrz2Activity;
import com.zenrilix.hrzy.activity.service.JKXGJAActivity;
import com.zenrilix.hrzy.activity.service.fyqk.FyqkActivity;
import com.zenrilix.hrzy.activity.service.jktx.JktxActivity;
import com.zenrilix.hrzy.activity.service.jzls.JzlsActivity;
import com.zenrilix.hrzy.activity.service.xxcx.XxcxActivity;
import com.zenrilix.hrzy.activity.service.zljh.ZljhActivity;
import com.zenrilix.hrzy.adapter.ListViewAdapter;
import com.zenrilix.hrzy.adapter.ListViewItem;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务
 */
public class ServiceFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Cached across onCreateView calls so the list and its adapter are built only once.
	 */
	private View parentView;
	private TitleLayoutEx titleEx;
	private ListView listView;  
	private ListViewAdapter listViewAdapter;  

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Detaches a reused view from its earlier parent before returning it again.
		if (parentView != null) {
			ViewGroup parent = (ViewGroup) parentView.getParent();
			if (parent != null) {
				parent.removeView(parentView);
			}
		} else {
			parentView = inflater
					.inflate(R.layout.fragment_service, container, false);
			titleEx = (TitleLayoutEx) parentView.findViewById(R.id.layout_head);
			titleEx.setTitle("服务");

			initListView();
		}
		return parentView;
	}
	
	public void initListView(){  
		listView=(ListView)parentView.findViewById(R.id.listView);  
        // Entries are added in display order, so a list position equals the index in this list.
        List<ListViewItem> data=new ArrayList<ListViewItem>();  
        
        ListViewItem zljhItem=new ListViewItem();  
        zljhItem.setText("诊疗计划");  
        zljhItem.setResource(R.drawable.icon_zljh);
        zljhItem.setActivity(ZljhActivity.class);
        data.add(zljhItem);  

        ListViewItem fyqkItem=new ListViewItem();
        fyqkItem.setResource(R.drawable.icon_fyqk);
        fyqkItem.setText("费用情况");  
        fyqkItem.setActivity(FyqkActivity.class);
        data.add(fyqkItem);
        
        ListViewItem xxcxItem=new ListViewItem();
        xxcxItem.setResource(R.drawable.icon_xxcx);
        xxcxItem.setText("信息查询");
        xxcxItem.setActivity(XxcxActivity.class);
        data.add(xxcxItem);
        
        ListViewItem jktxItem=new ListViewItem();
        jktxItem.setResource(R.drawable.icon_jktx);
        jktxItem.setText("健康提醒"); 
        jktxItem.setActivity(JktxActivity.class);
        data.add(jktxItem);
        
        ListViewItem jzlscxItem=new ListViewItem();
        jzlscxItem.setResource(R.drawable.icon_jzlscx);
        jzlscxItem.setText("就诊历史查询"); 
        // This row opens Xzjrz2Activity first and passes type "1" and JzlsActivity to that screen
        // as extras.
        jzlscxItem.setActivity(Xzjrz2Activity.class);
		jzlscxItem.setType("1");
		jzlscxItem.setToActivity(JzlsActivity.class);
		data.add(jzlscxItem);
		
		ListViewItem jkxgjItem=new ListViewItem();
		jkxgjItem.setResource(R.drawable.icon_jkxgj);
		jkxgjItem.setText("健康小工具"); 
		jkxgjItem.setActivity(JKXGJAActivity.class);
		data.add(jkxgjItem);
		
        // After this point the adapter is the only holder of the items, and onItemClick reads them
        // back through it.
        listViewAdapter=new ListViewAdapter(parentView.getContext());  
        listViewAdapter.addData(data);  
        listView.setAdapter(listViewAdapter);  
        listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Every adapter item is cast to ListViewItem, which holds because initListView adds only
		// those.
		ListViewItem lvItem = (ListViewItem)listViewAdapter.getItem(position);
		if(lvItem.getActivity() != null) {
			Intent intent = new Intent(parentView.getContext(),
					lvItem.getActivity());
			// Each string extra is skipped only when it equals the empty string; a null value is
			// not equal to it and is still put on the intent.
			if(!"".equals(lvItem.getTitle())){
				intent.putExtra("title",lvItem.getTitle());
			}
			if(!"".equals(lvItem.getType())){
				intent.putExtra("type",lvItem.getType());
			}
			if(!"".equals(lvItem.getURL())){
				intent.putExtra("url",lvItem.getURL());
			}
			// The follow-up class goes on the intent only for items that set one, which here is
			// only the history row.
			if(lvItem.getToActivity()!= null){
				intent.putExtra("toActivity",lvItem.getToActivity());
			}
			parentView.getContext().startActivity(intent);
		} else {
			// An item with no target activity opens no screen.
			new SweetAlertDialog(getActivity()).setTitleText("功能建设中...").show();
		}
	}
	
}
