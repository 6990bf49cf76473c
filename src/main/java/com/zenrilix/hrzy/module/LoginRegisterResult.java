package com.zenrilix.hrzy.module;

/** The reply to a login or a registration. */
public class LoginRegisterResult extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String token;

	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
}
