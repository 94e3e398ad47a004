/*
 * Thin wrappers over fastjson for parsing objects and lists and for writing objects as JSON text.
 */
package com.galdemex.boss.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 转换（fastjson）
 */
public class JsonUtil {

	public static <T> T parseObject(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	public static <T> T parseObject(String text, TypeReference<T> type) {
		return JSON.parseObject(text, type);
	}

	/**
	 * 解析列表，text 为空时返回空列表
	 */
	public static <T> List<T> parseList(String text, Class<T> clazz) {
		List<T> list = StringHelper.isEmpty(text) ? null : JSON.parseArray(text, clazz);
		// Blank text and any null parse result both become a new empty list, so this method never
		// returns null.
		return list == null ? new ArrayList<T>() : list;
	}

	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj);
	}
}
