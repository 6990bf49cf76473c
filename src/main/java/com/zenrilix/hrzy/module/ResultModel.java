/*
 * Wraps a server reply around a typed payload. Unlike the models, it does not extend BaseModel, so
 * it is not Serializable.
 */
package com.zenrilix.hrzy.module;

/** A server reply: ret ("1" on success), msg, token and its data. */
public class ResultModel<T> {
	/**
	 * ret is a String, so test for success with "1".equals(ret), not with ==.
	 */
	private String ret;
	private String msg;
	private String token;
	private T data;
	private Object obj;

	public String getRet() { return ret; }
	public void setRet(String ret) { this.ret = ret; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public T getData() { return data; }
	public void setData(T data) { this.data = data; }
	public Object getObj() { return obj; }
	public void setObj(Object obj) { this.obj = obj; }
}
