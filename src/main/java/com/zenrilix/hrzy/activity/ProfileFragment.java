/*
 * Shows the signed-in user's profile header and a column of rows that open other screens or a
 * share board. The layout is inflated once into parentView and reused, and each row registers this
 * fragment as its click listener. onClick then finds the clicked row by comparing it by identity
 * with the stored fields. onResume refreshes the nickname, phone and portrait from AppCfg
 * preferences whenever the fragment becomes visible. Sharing runs through the Umeng share SDK: the
 * fxd row opens a board, the board calls shareBoardlistener to share with the image built at first
 * inflation, and results come back through umShareListener and onActivityResult.
 */
package com.zenrilix.hrzy.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.activity.my.GRZLActivity;
import com.zenrilix.hrzy.activity.my.JZRGLActivity;
import com.zenrilix.hrzy.activity.my.SettingActivity;
import com.zenrilix.hrzy.activity.service.myd.SuggestionBox;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.ProfileService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 我的信息
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated once and kept for the fragment's lifetime, so the lookups and listener setup in
	 * onCreateView run only on the first call.
	 */
	private View parentView;
	private TitleLayoutEx titleEx;
	private RelativeLayout jzrgl;
	private RelativeLayout rzsyfk;
	private RelativeLayout mzsm;
	private RelativeLayout set;
	private RelativeLayout zl;
	private RelativeLayout fxd;
	ProfileService profileService;

	private ImageView userPortrait;
	private TextView tv_user_nickname, tv_user_phone;
	/**
	 * Built from R.drawable.icon on the first onCreateView and attached to every share; it stays
	 * null until then.
	 */
	UMImage image;
	/**
	 * Platforms offered on the share board, in display order.
	 */
	final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
			SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A cached view may still be attached to the container from the previous pass, so it is
		// detached first and can be returned again without a parent conflict.
		if (parentView != null) {
			ViewGroup parent = (ViewGroup) parentView.getParent();
			if (parent != null) {
				parent.removeView(parentView);
			}
		} else {
			image = new UMImage(ProfileFragment.this.getActivity(),BitmapFactory.decodeResource(getResources(),R.drawable.icon));
			parentView = inflater.inflate(R.layout.fragment_profile, container,
					false);
			titleEx = (TitleLayoutEx) parentView.findViewById(R.id.layout_head);
			titleEx.setTitle("我的信息");

			zl = (RelativeLayout) parentView.findViewById(R.id.user_container);
			zl.setOnClickListener(this);

			jzrgl = (RelativeLayout) parentView
					.findViewById(R.id.profile_jzrgl);
			jzrgl.setOnClickListener(this);

			fxd = (RelativeLayout) parentView
					.findViewById(R.id.profile_fxd);
			fxd.setOnClickListener(this);

			rzsyfk = (RelativeLayout) parentView
					.findViewById(R.id.profile_rzsyfk);
			rzsyfk.setOnClickListener(this);
			
			mzsm = (RelativeLayout) parentView
					.findViewById(R.id.profile_mzsm);
			mzsm.setOnClickListener(this);
			
			set = (RelativeLayout) parentView
					.findViewById(R.id.profile_set);
			set.setOnClickListener(this);

			set = (RelativeLayout) parentView.findViewById(R.id.profile_set);

			userPortrait = (ImageView)parentView.findViewById(R.id.user_portrait);
			userPortrait.setOnClickListener(this);

			tv_user_nickname=(TextView)parentView.findViewById(R.id.tv_user_nickname);
			tv_user_phone=(TextView)parentView.findViewById(R.id.tv_user_phone);

		}

		return parentView;
	}



	@Override
	public void onClick(View v) {

		// Rows are told apart by reference equality with the fields set in onCreateView; a view
		// that matches none of them is ignored.
		if (v == jzrgl) {
			Intent intent = new Intent(parentView.getContext(),
					JZRGLActivity.class);
			parentView.getContext().startActivity(intent);
		} else if (v == set) {
			Intent intent = new Intent(parentView.getContext(),
					SettingActivity.class);
			parentView.getContext().startActivity(intent);
		} else if (v == zl) {
			Intent intent = new Intent(parentView.getContext(),
					GRZLActivity.class);
			parentView.getContext().startActivity(intent);
			
		} else if (v == rzsyfk) {
			// The feedback screen receives its title and the type value "2" as string extras.
			Intent myd_intent = new Intent(getActivity(), SuggestionBox.class);
			myd_intent.putExtra("title", "软件使用反馈");
			myd_intent.putExtra("type", "2");
			startActivity(myd_intent);
		} else if (v == mzsm) {
			Intent myd_intent = new Intent(getActivity(), BaseWebViewActivity.class);
			// The disclaimer page URL is Contants.DEFAULT_IP followed by a fixed path, and it
			// opens in the shared web view screen.
			myd_intent.putExtra("url", Contants.DEFAULT_IP + "/wapPage/view?id=5");
			myd_intent.putExtra("title","免责声明");
			startActivity(myd_intent);
		}else if (v == fxd) {
			// Opens the share board for displaylist. Picking a platform goes to shareBoardlistener
			// rather than sharing directly, and the same listener fills both listener slots.
			new ShareAction(getActivity()).setDisplayList(displaylist)
					.setListenerList(umShareListener, umShareListener)
					.setShareboardclickCallback(shareBoardlistener).open();
		}
	}

	/**
	 * Reports each share outcome as a short toast that starts with the platform name.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), platform + " 分享成功啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			// Shares a fixed link, title and text together with image to the chosen platform, and
			// reports back to umShareListener.
			new ShareAction(getActivity()).setPlatform(share_media)
					.setCallback(umShareListener)
					.withTargetUrl("http://app.clinic.example/wx/download")
					.withTitle("样例诊所")
					.withMedia(image)
					.withText("样例诊所,预约挂号不排队。")
					.share();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the share SDK so that a share that went through another app's
		// activity can finish and call its listener.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		// Runs on every resume so values saved elsewhere show when the user returns; it depends on
		// the text views found in onCreateView, which runs earlier.
		initGrzl();
		super.onResume();
	}

	/**
	 * Fills the header from three preference keys. A missing login name leaves the phone line as
	 * the bare prefix, and a missing nickname falls back to the default shown here.
	 */
	public void initGrzl() {
		// 获取用户登录名
		String username = AppCfg.getInstatce(getActivity()).getString(
				"pref_key_login_name", "");
		// 获取客户的昵称
		String nickName = AppCfg.getInstatce(getActivity()).getString("nickName", "公众用户");

		// 获取客户的头像
		String headImage = AppCfg.getInstatce(getActivity()).getString("headImage", "");

		this.tv_user_nickname.setText(nickName);
		this.tv_user_phone.setText("手机号:" + username);
		// The portrait is loaded only when a head image path is stored, and that path is appended
		// to Contants.DEFAULT_IMAGE_IP. Otherwise the default portrait is shown.
		if (!headImage.equals("")) {
			NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP+ headImage,userPortrait);
		} else {
			userPortrait.setImageResource(R.drawable.default_image);
		}

	}
}
