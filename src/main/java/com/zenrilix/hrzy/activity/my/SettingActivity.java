/*
 * Settings screen that shows a stored push-notification switch and wires click handlers for
 * logout, a help web page, an about screen, the push switch and clearing chat history. The field
 * xxtz_boolean holds the switch state and is kept in step with the icon, the label and the stored
 * preference. Clearing history takes two steps: a confirmation activity is started with request
 * code 1, and only an OK result from it runs GetFriendTask. That task fetches the friend list off
 * the main thread, then clears group conversations and each friend's conversation and invite
 * messages on the UI thread.
 */
package com.zenrilix.hrzy.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.MyApplication;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.activity.AlertDialog;
import com.easemob.chatui.db.InviteMessgeDao;
import com.easemob.chatui.utils.MatchUtil;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.module.BaseModel;
import com.zenrilix.hrzy.module.FriendModel;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.service.ChatService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.List;

public class SettingActivity extends BaseActivity {
	private TitleLayoutEx titleLayoutEx;
	private RelativeLayout rl_tcdl;
	private ImageView iv_xxtz;
	/**
	 * Holds the label text itself, which doubles as the switch state; only the exact string "打开"
	 * counts as on, and any other value is treated as off.
	 */
	private String xxtz_boolean = "打开";
	private TextView tv_xxtz;
	private RelativeLayout sz_cjwt;
	private RelativeLayout sz_gywm;
	private RelativeLayout profile_qkltjl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sz_activity);
		// Falls back to "打开" when nothing has been stored yet, so a first run shows push as on.
		xxtz_boolean = AppCfg.getInstatce(SettingActivity.this).getString("xxtz_boolean", "打开");
		iv_xxtz = (ImageView) findViewById(R.id.sz_xxtz);
		tv_xxtz = (TextView) findViewById(R.id.tv_xxtz);
		tv_xxtz.setText(xxtz_boolean);
		if (xxtz_boolean.equals("打开")) {
			iv_xxtz.setBackgroundResource(R.drawable.open_icon);
		} else {
			iv_xxtz.setBackgroundResource(R.drawable.close_icon);
		}

		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.set_head);
		titleLayoutEx.setTitle("设置");
		titleLayoutEx.setBack();
        titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
        titleLayoutEx.setHome();

		rl_tcdl = (RelativeLayout) findViewById(R.id.profile_tcdl);
		rl_tcdl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout blanks the stored token, login name, password, name and portrait. It then
				// resets the in-memory names and both login flags.
				AppCfg.getInstatce(SettingActivity.this).setValue("pref_key_token", "");
				AppCfg.getInstatce(SettingActivity.this).setValue("pref_key_login_name", "");
				AppCfg.getInstatce(SettingActivity.this).setValue("pref_key_login_pw", "");
				AppCfg.getInstatce(SettingActivity.this).setValue("nickName", null);
				AppCfg.getInstatce(SettingActivity.this).setValue("headImage", null);
				MyApplication.getInstance().USER_LOGIN_NAME="";
				MyApplication.getInstance().USER_NICK_NAME="";
				MyApplication.getInstance().IMLoginFalg=false;
				MyApplication.getInstance().LoginFalg=false;

				// Returns to MainActivity and finishes this screen, so Back cannot come back to a
				// logged-out settings page.
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		sz_cjwt = (RelativeLayout) findViewById(R.id.sz_cjwt);
		sz_cjwt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, BaseWebViewActivity.class);
				intent.putExtra("title", "常见问题");
				// The page address is Contants.DEFAULT_IP plus a fixed path that selects the page
				// with id=3.
				intent.putExtra("url", Contants.DEFAULT_IP + "/wapPage/view?id=3");
				startActivity(intent);
			}
		});

		sz_gywm = (RelativeLayout) findViewById(R.id.sz_gywm);
		sz_gywm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, AboultUsActivity.class);
				startActivity(intent);
			}
		});

		iv_xxtz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap flips four things together: the icon, the field, the label and the
				// stored preference. It then stops or resumes JPush. The JPush calls sit in try
				// blocks, so an exception there is only logged and does not undo the new state.
				if (xxtz_boolean.equals("打开")) {
					iv_xxtz.setBackgroundResource(R.drawable.close_icon);
					xxtz_boolean = "关闭";
					tv_xxtz.setText(xxtz_boolean);
					AppCfg.getInstatce(SettingActivity.this).setValue("xxtz_boolean", xxtz_boolean);
					try {
						JPushInterface.stopPush(getApplicationContext());
					} catch (Exception e) {
						Log.d("Jpush", e.getMessage());
					}
				} else {
					iv_xxtz.setBackgroundResource(R.drawable.open_icon);
					xxtz_boolean = "打开";
					tv_xxtz.setText(xxtz_boolean);
					AppCfg.getInstatce(SettingActivity.this).setValue("xxtz_boolean", xxtz_boolean);
					try {
						JPushInterface.resumePush(getApplicationContext());
					} catch (Exception e) {
						Log.d("Jpush", e.getMessage());
					}
				}

			}
		});
		profile_qkltjl = (RelativeLayout) findViewById(R.id.profile_qkltjl);
		profile_qkltjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is the value onActivityResult checks; the extras set up the
				// shared AlertDialog activity as a cancellable yes/no prompt.
				startActivityForResult(
						(new Intent(SettingActivity.this, AlertDialog.class)).putExtra("titleIsCancel", true).putExtra("msg", "是否清空聊天记录").putExtra("cancel", true),
						1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled prompt or any other request code does nothing, so history is cleared only
		// after the user confirms.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				new GetFriendTask().execute();
			}
		}
	}

	private class GetFriendTask extends AsyncTask<String, String, String> {

		private ResultModel<BaseModel> resultModel;
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Starts non-null, but doInBackground replaces it with whatever getFriendList returns;
			// the null check in onPostExecute covers that case.
			resultModel = new ResultModel<BaseModel>();
			pd = new ProgressDialog(SettingActivity.this);
			pd.setMessage("正在清空聊天记录");
			pd.setIndeterminate(false);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ChatService<BaseModel> userinfoService = new ChatService<BaseModel>();
			// Uses the stored token, or an empty string if none is saved; the result is read only
			// in onPostExecute, on the UI thread.
			resultModel = userinfoService.getFriendList(AppCfg.getInstatce(SettingActivity.this).getString("pref_key_token", ""), handlerForRet);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// Group conversations are cleared whenever a result object exists, whatever its ret
			// is. Friend conversations are cleared only when ret is "1". Example: ret "0" means
			// groups are still cleared, but the failure toast is shown.
			if(resultModel!=null) {
				//聊天清空
				List<EMGroup> grouplist = EMGroupManager.getInstance().getAllGroups();
				if (!MatchUtil.isEmpty(grouplist)) {
					for (EMGroup group : grouplist) {
						EMChatManager.getInstance().clearConversation(group.getGroupId());
					}
				}
				if ("1".equals(resultModel.getRet())) {
					List<FriendModel> allList = (List<FriendModel>) resultModel.getObj();
					if (!MatchUtil.isEmpty(allList)) {
						// The fetched list also replaces the application-wide friend list.
						MyApplication.getInstance().allFriendModelList = allList;
						if (!MatchUtil.isEmpty(allList)) {
							InviteMessgeDao dao = new InviteMessgeDao(SettingActivity.this);
							for (FriendModel friendModel : allList) {
								// Each friend's invite messages in the local database and the chat
								// conversation are both removed by friend id.
								dao.deleteMessage(friendModel.getFriendId());
								EMChatManager.getInstance().clearConversation(friendModel.getFriendId());
							}
						}
					}
					// Shown for any ret of "1", including when the friend list came back empty and
					// only groups were cleared.
					ToastUtil.showShortMessage(SettingActivity.this,"清空聊天记录成功");
				}else{
					ToastUtil.showShortMessage(SettingActivity.this,"清空聊天记录失败");
				}
			}
		}
	}
}
