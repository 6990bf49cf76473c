/*
 * Shows the detail of one report, identified by the tjbh extra, in two tabs inside one ScrollView.
 * On create, ZjbgTask fetches conclusion data through getTjZjjlList and fills the advice text, the
 * numbered conclusion text built by tjjl, and a list of abnormal items in lt_zjjl. The first tap
 * on the rt_bgxq tab starts BgxqTask, which fetches the full detail through getTjBgxq and fills
 * lv_bgxq. For each department it adds a header, then a group row per combination, then one row
 * per item, and records each header's scroll offset in totalh so the spinner can jump to that
 * header. Each task shows the shared non-cancelable myDialog in onPreExecute and dismisses it in
 * onPostExecute.
 */
package com.zenrilix.hrzy.activity.home.tjbg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.service.PhysicalService;
import com.zenrilix.hrzy.util.WidgetControllerUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TjbgxqActivity extends BaseActivity{

	
	
	private	RelativeLayout		rt_zjjl,rt_bgxq;
	private	LinearLayout		lv_bgxq,lv_View,lt_zjjl;
	private	TextView			tv_zjjl,
								tv_bgxq,
								tv_tjjl,
								tv_tjjy;
	private Spinner				s_bgxq;
	private View				v_zjjl,v_bgxq;
	private ScrollView			scrollView;
	private	int				scrollTo;
	/**
	 * dataJl keeps ZjbgTask's response so tjjl can read it; it must be set before tjjl is called.
	 */
	private JSONObject			dataXq,dataJl;
	private	List<UserHead>		rihs;
	private List<UserItem>		ris;
	private	TitleLayoutEx		titleEx;
	private HomeService			homeService;

	//传递值
	private	String	tjbh,bgrq;
	
	
	/**
	 * One entry per department header, holding as a string the running height of everything added
	 * to lv_bgxq before that header; index n matches spinner entry n.
	 */
	private List< String > totalh;
	/**
	 * Cycles 1, 2, 3, 4 and back to 1 on every group row added, so consecutive group names get
	 * four rotating background colors.
	 */
	private	int ysz=1;
	private	boolean rt_zjjlxqboolean=true;
	/**
	 * True until the first tap on the detail tab, so BgxqTask runs at most once.
	 */
	private	boolean rt_bgxqboolean=true;
	
	/**
	 * Running sum of the measured heights of every view added to lv_bgxq; it is the source of each
	 * totalh offset.
	 */
	private int totalH=0;
	private ArrayList<String> spinnerList = new ArrayList<String>();
	private ArrayAdapter<String> sAdapter;

	private ProgressDialog myDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tjbg__tjbgxq_activity);
		
		totalh=new ArrayList<String>();
		
		Intent intent=getIntent();
		tjbh=intent.getStringExtra("tjbh");
		bgrq=intent.getStringExtra("bgrq");
		
		//标题
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_tjbgxq_head);
        // The title is the bgrq extra as passed by the list screen.
        titleEx.setTitle(bgrq);
        titleEx.setBack();
        titleEx.setImageResource(titleEx.getRightImageView(),
                R.drawable.home);
        titleEx.setHome();
        
        myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.loading_title);
		myDialog.setMessage(getResources().getString(R.string.loading_tip));
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(false);
		
		//scrollView
		scrollView=(ScrollView) findViewById(R.id.sv_scroll);
		
		//报告详情
		tv_zjjl=(TextView) findViewById(R.id.tv_tjbgxq_zjjl);
		tv_bgxq=(TextView) findViewById(R.id.tv_tjbgxq_bgxq);
		lv_bgxq=(LinearLayout) findViewById(R.id.lv_tjbgxq_bgxq);
		lv_View=(LinearLayout) findViewById(R.id.lv_tjbgxq_zjjl);
		rt_zjjl=(RelativeLayout) findViewById(R.id.rt_tjbgxq_zjjl);
		rt_bgxq=(RelativeLayout) findViewById(R.id.rt_tjbgxq_bgxq);
		v_zjjl=findViewById(R.id.v_tjbgxq_zjjl);
		v_bgxq=findViewById(R.id.v_tjbgxq_bgxq);
		tv_tjjl=(TextView) findViewById(R.id.tv_tjbgxq_tjjl);
		tv_tjjy=(TextView) findViewById(R.id.tv_tjbgxq_tjjy);
		s_bgxq=(Spinner) findViewById(R.id.iv_tjbgxq_bgxq);
		lt_zjjl=(LinearLayout) findViewById(R.id.lt_tjbgxq_zjjl);
		
		ris=new ArrayList<TjbgxqActivity.UserItem>();
		rihs=new ArrayList<TjbgxqActivity.UserHead>();
		
		

		//查体结论
		ZjbgTask task=new ZjbgTask(tjbh);
		task.execute();
		
		//切换到结论页
		rt_zjjl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				lv_bgxq.setVisibility(LinearLayout.GONE);
				tv_zjjl.setTextColor(tv_zjjl.getResources().getColor(R.color.tjbgxq));
				tv_bgxq.setTextColor(tv_bgxq.getResources().getColor(R.color.tjbgxq2));
				lv_View.setVisibility(LinearLayout.VISIBLE);
				v_zjjl.setBackgroundResource(R.color.tjbgxq);
				v_bgxq.setBackgroundResource(0);
				scrollView.scrollTo(0, 500);
				rt_bgxq.setVisibility(RelativeLayout.VISIBLE);
			}
		});
		
		//切换到报告详情，首次点击时加载
		rt_bgxq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lv_bgxq.setVisibility(LinearLayout.VISIBLE);
				// The flag is cleared right after execute, so later taps only switch visibility
				// and reuse the views already built.
				if(rt_bgxqboolean){
					BgxqTask task=new BgxqTask(tjbh);
					task.execute();
					rt_bgxqboolean=false;
				}
				tv_bgxq.setTextColor(tv_bgxq.getResources().getColor(R.color.tjbgxq));
				tv_zjjl.setTextColor(tv_zjjl.getResources().getColor(R.color.tjbgxq2));
				lv_View.setVisibility(LinearLayout.GONE);
				v_zjjl.setBackgroundResource(0);
				v_bgxq.setBackgroundResource(R.color.tjbgxq);

				// The listener is replaced on each tap of this tab. Picking entry n scrolls to
				// totalh[n]. Example: a header measuring 40, a group row of 30 and two items of 50
				// each put the second department's offset at 170.
				s_bgxq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						scrollView.scrollTo(0, Integer.parseInt(totalh.get(arg2)));
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {


					}
				});
			}

		});
		
	}
	
	
	/**
	 * 报告详情任务
	 */
	private class BgxqTask extends AsyncTask<String, String, JSONObject> {

		/**
		 * Identifier for getTjBgxq, captured at construction rather than passed through execute.
		 */
		private String  tjbh;

		public BgxqTask(String tjbh){
			this.tjbh=tjbh;
		}
		
		@Override
		protected JSONObject doInBackground(String... arg0) {
			
			PhysicalService jcservice = new PhysicalService();
			JSONObject result = jcservice.getTjBgxq(
					handlerForRet, tjbh);
			return result;
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the request starts, and not cancelable, so the screen
			// is blocked until onPostExecute dismisses it.
			myDialog.show();
			super.onPreExecute();
		}

		@Override  
		protected void onPostExecute(JSONObject result) {
			lv_bgxq.removeAllViews();
			dataXq=result;
			// A null response, or one without a data object, dismisses the dialog and leaves the
			// detail tab empty.
			JSONObject xqData = dataXq == null ? null : dataXq.optJSONObject("data");
			if (xqData == null) {
				myDialog.dismiss();
				return;
			}
			JSONArray jcbgList = xqData.optJSONArray("list");
			
			for (int i = 0; i < jcbgList.length(); i++) {
				JSONObject obj = jcbgList.optJSONObject(i);
				//科室名称
				bgxqHead bh=new bgxqHead();
				bh.lv_head=(LinearLayout) LinearLayout.inflate(TjbgxqActivity.this, R.layout.home_tjbg_tjbgxq_bgxq_head, null);
				bh.tv_ksmc=(TextView) bh.lv_head.findViewById(R.id.tv_bgxq_head);
				bh.tv_ksmc.setText(obj.optString("ksmc"));
				// The offset is recorded before this header's own height is added, so it points at
				// the header's top edge.
				totalh.add(Integer.toString(totalH));
				spinnerList.add(obj.optString("ksmc"));
				
				// The second element returned by WidgetControllerUtil.getWHOncreate for the
				// freshly inflated view is treated as its height and added to totalH.
				int h=WidgetControllerUtil.getWHOncreate(bh.lv_head)[1];
				totalH+=h;
				lv_bgxq.addView(bh.lv_head);
				
				JSONObject hmList = obj.optJSONObject("hm");
				// Each key of the hm object is one combination group, with its item rows under
				// that key's list.
				Iterator it = hmList.keys();
				while (it.hasNext()) {
					JSONObject objList = hmList.optJSONObject(it.next().toString());
					JSONArray itemList = objList.optJSONArray("list");
					//异常标志
					int zhmcNum=0;
					for (int j = 0; j < itemList.length(); j++) {
						JSONObject dataList = itemList.optJSONObject(j);
						
						if(dataList.optString("ycbz").equals("1")){
							zhmcNum+=1;
						}
					}
					//组合名称
					bgxqZhmc zhmc= new bgxqZhmc();
					zhmc.lv_zhmc=(LinearLayout) LinearLayout.inflate(TjbgxqActivity.this, R.layout.home_tjbg_tjbgxq_bgxq_zhmc, null);
					zhmc.tv_ksmc=(TextView) zhmc.lv_zhmc.findViewById(R.id.tv_bgxq_zhmc_zhmc);
					zhmc.tv_ycbz=(TextView) zhmc.lv_zhmc.findViewById(R.id.tv_bgxq_zhmc_ycbz);
					zhmc.tv_ycbz2=(TextView) zhmc.lv_zhmc.findViewById(R.id.tv_bgxq_zhmc_ycbz2);

					// Each group row takes the color for the current ysz and then advances it, so
					// the fifth group reuses the first color.
					if(ysz==1){
						zhmc.tv_ksmc.setBackgroundResource(R.color.bgxq1);
						ysz=2;
					}else if(ysz==2){
						zhmc.tv_ksmc.setBackgroundResource(R.color.bgxq2);
						ysz=3;
					}else if(ysz==3){
						zhmc.tv_ksmc.setBackgroundResource(R.color.bgxq3);
						ysz=4;
					}else if(ysz==4){
						zhmc.tv_ksmc.setBackgroundResource(R.color.bgxq4);
						ysz=1;
					}
					zhmc.tv_ksmc.setText(objList.optString("zhmc"));
					
					// A zero count blanks both the number and its label instead of showing 0.
					if(zhmcNum!=0){
						zhmc.tv_ycbz.setText(Integer.toString(zhmcNum));
						zhmc.tv_ycbz2.setText("项异常");
					}else{
						zhmc.tv_ycbz.setText("");
						zhmc.tv_ycbz2.setText("");
					}
					
					// Group row heights count toward totalH too, so later header offsets include
					// every row above them.
					int h2=WidgetControllerUtil.getWHOncreate(zhmc.lv_zhmc)[1];
					totalH+=h2;
					
					lv_bgxq.addView(zhmc.lv_zhmc);
					
					//细项检验
					for (int j = 0; j < itemList.length(); j++) {
						JSONObject dataList = itemList.optJSONObject(j);
						bgxqItem item=new bgxqItem();
						item.lv_item=(LinearLayout) LinearLayout.inflate(TjbgxqActivity.this, R.layout.home_tjbg_tjbgxq_bgxq_item, null);
						item.tv_yczt=(TextView) item.lv_item.findViewById(R.id.tv_bgxq_item_yczt);
						item.tv_xmmc=(TextView) item.lv_item.findViewById(R.id.tv_bgxq_item_xmmc);
						item.tv_data=(TextView) item.lv_item.findViewById(R.id.tv_bgxq_item_data);
						item.tv_data2=(TextView) item.lv_item.findViewById(R.id.tv_bgxq_item_data2);
						item.tv_xmmc.setText(dataList.optString("xmmc"));
						
						String yczt="";
						// optInt also turns the string "1" into 1, matching the string check in
						// the counting pass.
						if(dataList.optInt("ycbz")==1){
							yczt="异";
						}
						item.tv_yczt.setText(yczt);
						// Result and unit are joined with no separator.
						item.tv_data.setText(dataList.optString("jg")+	dataList.optString("xmdw"));
						Log.e("ckfw", dataList.optString("ckfw"));
						// A blank ckfw is shown as is, with no prefix; any other value gets the
						// reference-value prefix.
						if(dataList.optString("ckfw").trim().equals("")){
							item.tv_data2.setText(dataList.optString("ckfw"));
						}else{
							item.tv_data2.setText("参考值："+dataList.optString("ckfw"));
						}
						int h3=WidgetControllerUtil.getWHOncreate(item.lv_item)[1];
						totalH+=h3;
						lv_bgxq.addView(item.lv_item);
					}
				}
			}
			
			// The spinner is filled only after every header has been added, so entry positions
			// line up with totalh.
			sAdapter = new ArrayAdapter<String>(TjbgxqActivity.this,
					android.R.layout.simple_spinner_item, spinnerList);
			sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			s_bgxq.setAdapter(sAdapter);
			
			Log.e("total", "totalH="+totalH);
			// The response is dropped once its views are built.
			dataXq=null;
			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}

	
	private class ZjbgTask extends AsyncTask<String, String, JSONObject> {

		private String  tjbh;

		public ZjbgTask(String tjbh){
			this.tjbh=tjbh;
		}
		
		@Override
		protected JSONObject doInBackground(String... arg0) {
			
			PhysicalService jcservice = new PhysicalService();
			JSONObject result = jcservice.getTjZjjlList(
					handlerForRet, tjbh);
			return result;
		}

		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			// Only ret 1 fills the conclusion tab; any other response just dismisses the dialog.
			if (result.optInt("ret") == 1) {
				
				dataJl=result;
				//体检建议
				tv_tjjy.setText(dataJl.optJSONObject("data").optString("tjjy"));
				//体检结论
				tv_tjjl.setText(tjjl());
				// Clearing lt_zjjl first keeps a later run from stacking duplicate rows.
				lt_zjjl.removeAllViews();
				ris.removeAll(ris);
				rihs.removeAll(rihs);
				
				List<HashMap<String, Object>> totalJgList = new ArrayList<HashMap<String, Object>>();
				JSONArray obj = dataJl.optJSONObject("data").optJSONArray("yczbList");
				// Each yczbList entry adds one header with its zhmc, followed by one row per entry
				// in its list.
				for (int i = 0;  i< obj.length(); i++) {
					JSONObject objYcjl = obj.optJSONObject(i);
					JSONArray objList = objYcjl.optJSONArray("list");
					
					
					UserHead rih=new UserHead();
					
					rih.userListHead=(LinearLayout) LinearLayout.inflate(TjbgxqActivity.this, R.layout.home_tjbg_tjbgxq_zjjl_jg_head, null);
					rih.tv_zjjl_head=(TextView) rih.userListHead.findViewById(R.id.tv_zjjl_head);
					rih.tv_zjjl_head.setText(objYcjl.optString("zhmc"));
					lt_zjjl.addView(rih.userListHead);
					
					for (int j=0 ;j< objList.length(); j++) {
						JSONObject objJg = objList.optJSONObject(j);
						HashMap<String, Object> mp = new HashMap<String, Object>();
						mp.put("xmmc", objJg.optString("xmmc"));
						// An item with an empty ckfw shows jg alone, with blank ycts and ckfw.
						// Otherwise the unit is added to both: jg "5.2", xmdw "mmol/L" and ckfw
						// "3.9-6.1" give "5.2mmol/L" and the prefix plus "3.9-6.1mmol/L".
						if(objJg.optString("ckfw").equals("")){
							mp.put("jg", objJg.optString("jg"));
							mp.put("ycts", "");
							mp.put("ckfw", "");
						}else{
							mp.put("jg", objJg.optString("jg")+objJg.optString("xmdw"));
							mp.put("ckfw", "参考值："+objJg.optString("ckfw")+objJg.optString("xmdw"));
							mp.put("ycts", objJg.optString("ycts"));
						}
						UserItem ril=new UserItem();
						ril.userListItem=(LinearLayout) LinearLayout.inflate(TjbgxqActivity.this, R.layout.home_tjbg_tjbgxq_zjjl_item_jg, null);
						ril.tvZhmc=(TextView) ril.userListItem.findViewById(R.id.zjjl_zhmc);
						ril.tvJg=(TextView) ril.userListItem.findViewById(R.id.zjjl_jg);
						ril.tvYcts=(TextView) ril.userListItem.findViewById(R.id.zjjl_ycts);
						ril.tvCkfw=(TextView) ril.userListItem.findViewById(R.id.zjjl_ckfw);
						ril.tvZhmc.setText(mp.get("xmmc").toString());
						ril.tvJg.setText(mp.get("jg").toString());
						ril.tvYcts.setText(mp.get("ycts").toString());
						ril.tvCkfw.setText(mp.get("ckfw").toString());
						
						lt_zjjl.addView(ril.userListItem);
					}
				}
				
			}
			myDialog.dismiss();
			super.onPostExecute(result);
		}

	}
	
	//体检结论
	private String tjjl(){
		// Builds one numbered line per ycjl entry from its JBMC value, starting at 1. Entries A
		// and B give "1、A\n2、B\n", and an empty array gives an empty string.
		String data="";
		JSONArray obj = dataJl.optJSONObject("data").optJSONArray("ycjl");
		for (int i = 0;  i< obj.length(); i++) {
			JSONObject objYcjl = obj.optJSONObject(i);
			data+=(i+1)+"、"+objYcjl.optString("JBMC")+"\n";
		}
		
		return data;
	}
	
	
	
	//List头部
    public class bgxqHead{
    	/**
    	 * Header view for one department in the detail tab, with the TextView that shows its name.
    	 */
    	public	LinearLayout		lv_head;
    	public	TextView			tv_ksmc;
    }
    
    //小头部
    public class bgxqZhmc{
    	public	LinearLayout		lv_zhmc;
    	public	TextView			tv_ksmc;	//组合名称
    	public	TextView			tv_ycbz;	//异常标志
    	public	TextView			tv_ycbz2;	//项异常
    }
    
    //小item
    public class bgxqItem{
    	public	LinearLayout	lv_item;
    	public TextView			tv_yczt;		//异常状态
    	public TextView			tv_xmmc;		//检查项目名称
    	public TextView			tv_data;		//检查项目数据
    	public TextView			tv_data2;		//检查项目数据参考范围
    }
	

	/**
	 * Header view inflated for one abnormal group in the conclusion tab.
	 */
	public class UserHead{
		public	LinearLayout		userListHead;
		public TextView			tv_zjjl_head;
	}
	/**
	 * One item row in the conclusion tab: name, result, ycts text and reference range.
	 */
	public class UserItem{
		
		public	LinearLayout	userListItem;
		public TextView			tvJg;
		public TextView			tvYcts;
		public TextView			tvZhmc;
		public TextView			tvCkfw;
	}

}
