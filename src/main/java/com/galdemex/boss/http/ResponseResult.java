/*
 * Holds one request's outcome: a status code, a user-facing message, the raw response text, and
 * the parsed object that callers cast to the type they expect.
 */
package com.galdemex.boss.http;

/**
 * 请求结果：code 为 0 即成功，msg 为提示信息，text 为返回内容，obj 为解析后的对象
 */
public class ResponseResult {
	private int code;
	private String msg;
	private String text;
	private Object obj;

	public ResponseResult() {
	}

	public ResponseResult(int code) {
		this.code = code;
	}

	public boolean issuccess() {
		// Success means the code equals HttpUtil.SUCCESS; the no-argument constructor leaves code
		// at 0.
		return code == HttpUtil.SUCCESS;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
