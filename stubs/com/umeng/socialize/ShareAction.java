/*
 * Stand-in for the UMeng share SDK (its platforms are not reached): open() shows a board of the
 * display list and hands the chosen platform to the board callback; share() hands the title, text
 * and link to the system's share (Intent.ACTION_SEND) for the chosen platform, then reports to the
 * listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();
	private ShareBoardlistener boardListener;
	private SHARE_MEDIA platform;
	private String url = "";
	private String title = "";
	private String text = "";

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setListenerList(UMShareListener... list) {
		for (UMShareListener l : list) {
			listeners.add(l);
		}
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		listeners.add(listener);
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		this.url = url;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The image is dropped and never reaches the system share, whereas the UMeng SDK posts it with
	 * the text.
	 */
	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = displayList[i].toString();
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA chosen = displayList[which];
				if (boardListener != null) {
					boardListener.onclick(new SnsPlatform(chosen), chosen);
				} else {
					setPlatform(chosen).share();
				}
			}
		}).show();
	}

	public void share() {
		Throwable failure = platform == null ? new IllegalStateException("no platform") : null;
		if (failure == null) {
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TITLE, title)
					.putExtra(Intent.EXTRA_TEXT, text + " " + url);
			try {
				activity.startActivity(Intent.createChooser(send, platform.toString()));
			} catch (ActivityNotFoundException e) {
				failure = e;
			}
		}
		for (UMShareListener l : listeners) {
			if (failure != null) {
				l.onError(platform, failure);
			} else {
				l.onResult(platform);
			}
		}
	}
}
