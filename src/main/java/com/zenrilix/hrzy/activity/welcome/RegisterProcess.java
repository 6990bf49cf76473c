/*
 * Holds the inputs and result of a registration attempt for a BaseActivity and turns that result
 * into a toast. startToProcesss only creates the RegisterLoginService and ChatService instances.
 * processResults reads result, which must already be assigned, and shows success when getRet()
 * equals "1", otherwise a failure toast with getMsg() appended.
 */
package com.zenrilix.hrzy.activity.welcome;

import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.module.BaseModel;
import com.zenrilix.hrzy.module.LoginRegisterResult;
import com.zenrilix.hrzy.module.ResultModel;
import com.zenrilix.hrzy.service.ChatService;
import com.zenrilix.hrzy.service.RegisterLoginService;
import com.zenrilix.hrzy.util.ToastUtil;

public class RegisterProcess {
	protected BaseActivity mContext;

	protected RegisterLoginService registerLoginService;

	protected ResultModel<LoginRegisterResult> result;

	protected String msg = "";

	protected String name;

	protected String password;

	protected String code;
	private ResultModel<BaseModel> resultModel;
	private ChatService<BaseModel> chatService;

	public RegisterProcess(BaseActivity mContext, String name,
						   String password, String code) {
		this.mContext = mContext;
		this.name = name;
		this.password = password;
		this.code = code;
	}

	/**
	 * Must run before any use of registerLoginService or chatService, which stay null until then.
	 */
	public void startToProcesss() {
		registerLoginService = new RegisterLoginService();
		chatService = new ChatService<BaseModel>();
	}

	public void processResults() {
		if (result.getRet().equals("1")) {
			ToastUtil.showShortMessage(mContext, "注册成功！");
		} else if (!result.getRet().equals("1")) {
			ToastUtil.showShortMessage(mContext, "注册失败！" + result.getMsg());
		} else {
			ToastUtil.showShortMessage(mContext, "注册失败！" + resultModel.getMsg());
		}
	}
}
