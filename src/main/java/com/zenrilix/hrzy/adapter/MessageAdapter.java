/*
 * Shows a consultation chat as rows of text or picture messages, each either sent or received.
 * getView picks a layout from the message type and from whether getDoctor is empty, then builds
 * and caches that row per position in viewMap. It passes the row to handleTextMessage or
 * handleImageMessage and sets the timestamp. setMessageData must be called before the list asks
 * for getCount, and refresh redraws the list after its data changes.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chatui.activity.ShowBigImage;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.module.ZxzxMessageModel;
import com.zenrilix.hrzy.sys.Contants;

import java.util.HashMap;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<ZxzxMessageModel> messageData;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Keys are positions as strings, and each value is a row whose tag is a ViewHolder carrying
	 * the layoutKey it was built for.
	 */
	private HashMap viewMap = new HashMap();
	
	public MessageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// The context must be an Activity, since the image click handler starts an activity from
		// it.
		activity = (Activity) context;
	}
	
	public void setMessageData(List<ZxzxMessageModel> messageModels){
		this.messageData = messageModels;
	}
	

	@Override
	public int getCount() {
		return messageData.size();
	}
	
	/**
	 * 刷新页面
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public ZxzxMessageModel getItem(int position) {
		return messageData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 16;
	}
	
	/**
	 * 根据消息类型和发送方获取不同的item布局
	 */
	private View createViewByMessage(ZxzxMessageModel message, int position) {
		// An empty getDoctor picks a sent layout and any other value a received one; type 2 picks
		// the picture pair and every other type the message pair. getDoctor must not return null
		// here, because equals is called on it.
		View view;
		
		switch (message.getType()) {
		case 2: // 图片
			view = (message.getDoctor().equals("") ? inflater.inflate(R.layout.zxzx_wdty_sent_picture, null)
					: inflater.inflate(R.layout.zxzx_wdty_received_picture, null));
			break;
		default: // 消息
			view = (message.getDoctor().equals("") ? inflater.inflate(R.layout.zxzx_wdty_sent_message, null) 
					: inflater.inflate(R.layout.zxzx_wdty_received_message, null));
		}
		return view;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ZxzxMessageModel message = getItem(position);
		ViewHolder holder;
		View mView;
		// convertView is ignored. Each position is built once, and later calls reuse that row
		// unless the message type or sender at that position has changed.
		String layoutKey = message.getType() + "_" + "".equals(message.getDoctor());
		// A type 2 message with an empty doctor gives the key "2_true". If that position later
		// holds a type 2 message that has a doctor, the key becomes "2_false" and the row is
		// rebuilt.
		if(!viewMap.containsKey(position+"")
				|| !layoutKey.equals(((ViewHolder) ((View) viewMap.get(position+"")).getTag()).layoutKey)){
			holder = new ViewHolder();
			holder.layoutKey = layoutKey;
			mView = createViewByMessage(message, position);
			if (message.getType().intValue()==2) {
				// A ClassCastException from a view of an unexpected class is swallowed, leaving
				// that holder field null.
				try {
					holder.iv = ((ImageView) mView.findViewById(R.id.iv_sendPicture));
					holder.head_iv= ((ImageView) mView.findViewById(R.id.iv_userhead));
					holder.tv = (TextView) mView.findViewById(R.id.percentage);
					holder.pb = (ProgressBar) mView.findViewById(R.id.progressBar);
					holder.staus_iv = (ImageView) mView.findViewById(R.id.msg_status);
					holder.tv_userId = (TextView) mView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
				}
				
			} else if (message.getType().intValue()==1) {
				
				try {
					holder.pb = (ProgressBar) mView.findViewById(R.id.pb_sending);
					holder.staus_iv = (ImageView) mView.findViewById(R.id.msg_status);
					holder.head_iv= ((ImageView) mView.findViewById(R.id.iv_userhead));
					holder.tv = (TextView) mView.findViewById(R.id.tv_chatcontent);
					holder.tv_userId = (TextView) mView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
				}
				
			}  
			
			// The holder goes into the tag before the row is cached, because both the reuse branch
			// and the key check read it back.
			mView.setTag(holder);
			viewMap.put(position+"", mView);
		}else{
			mView = (View) viewMap.get(position+"");
			holder = (ViewHolder) mView.getTag();
		}
		
		// Types other than 1 and 2 get a message-layout row with no holder fields filled and no
		// content bound; only the timestamp is set.
		switch (message.getType()) {
		case 1: // 消息
			handleTextMessage(message, holder, position);
			break;
		case 2: // 图片
			handleImageMessage(message, holder, position, mView);
			break;
		default:
			
		}
		
		// Every layout chosen in createViewByMessage must contain a timestamp view, because the
		// result is used directly.
		TextView timestamp = (TextView) mView.findViewById(R.id.timestamp);
		timestamp.setText(message.getDate());
		timestamp.setVisibility(View.VISIBLE);
		return mView;
	}
	
	/**
	 * 文本消息内容
	 */
	private void handleTextMessage(ZxzxMessageModel message, ViewHolder holder, int position){
		// pb is null when the layout has no pb_sending view or the lookup failed.
		if (holder.pb != null) {
				holder.pb.setVisibility(View.INVISIBLE);
		}
		holder.tv.setText(message.getContent());

	}
	
	/**
	 * 图片消息内容
	 */
	private void handleImageMessage(final ZxzxMessageModel message, ViewHolder holder,
			final int position, View convertView) {
		
		if (holder.pb != null) {
			holder.pb.setVisibility(View.INVISIBLE);
		}
		
		holder.tv.setVisibility(View.INVISIBLE);
		// This full address in the tag is what the click handler later reads and passes as
		// remotepath.
		holder.iv.setTag(Contants.ORDER_IP+message.getContent());
		NetImageCache.getInstance().setAsynImage(
					Contants.ORDER_IP+message.getContent(), holder.iv);
		
		// Each bind sets a new listener, replacing the earlier one; it reads the tag of the
		// clicked view at click time, so it opens the address the row holds at that moment.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,ShowBigImage.class);
				intent.putExtra("remotepath",(String)v.getTag());
				activity.startActivity(intent);
				
			}
		});
	}
	
	public static class ViewHolder {
        ImageView head_iv;
        ProgressBar pb;
        ImageView staus_iv;
        ImageView iv;
        LinearLayout container_status_btn;
        LinearLayout ll_container;
        ImageView iv_read_status; 
        // 显示已读回执状态
        TextView tv_ack;
        // 显示送达回执状态
        TextView tv_delivered;
        TextView tv;
        TextView tv_file_name;
        TextView tv_file_size;
        TextView tv_file_download_state;
        ImageView playBtn;
        TextView timeLength;
        TextView size;
        TextView tv_userId;
        String layoutKey;
	}

}
