/*
 * Collects request parameters as text fields and file streams, each kept in insertion order. It
 * renders them either as a URL-encoded string or as a multipart/form-data entity. Null keys and
 * values are dropped at put time, so both renderings see only non-null entries.
 */
package com.galdemex.boss.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 请求参数：普通字段与文件字段
 */
public class RequestParams {
	private static final String CHARSET = "UTF-8";
	/**
	 * LinkedHashMap keeps put order, so output follows the order of calls. A repeated key
	 * overwrites its value but keeps its first position.
	 */
	final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	final Map<String, FileWrapper> fileParams = new LinkedHashMap<String, FileWrapper>();

	/**
	 * Pairs an upload stream with the file name sent in its part header; the name may be null.
	 */
	static class FileWrapper {
		final InputStream inputStream;
		final String fileName;

		FileWrapper(InputStream inputStream, String fileName) {
			this.inputStream = inputStream;
			this.fileName = fileName;
		}
	}

	public RequestParams() {
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/**
	 * A null number is skipped rather than sent; 7 becomes "7".
	 */
	public void put(String key, Integer value) {
		if (value != null) {
			put(key, String.valueOf(value));
		}
	}

	public void put(String key, InputStream in, String fileName) {
		if (key != null && in != null) {
			fileParams.put(key, new FileWrapper(in, fileName));
		}
	}

	public String get(String key) {
		return urlParams.get(key);
	}

	public String remove(String key) {
		fileParams.remove(key);
		// Removes the key from both maps but returns only the text value.
		return urlParams.remove(key);
	}

	public String getUrlParams() {
		return getUrlEncodeParams();
	}

	/**
	 * Encodes keys and values as form data. For example, "name" = "a b" and "page" = 2 give
	 * "name=a+b&page=2"; with no params the result is "".
	 */
	public String getUrlEncodeParams() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(e.getValue(), CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * multipart/form-data 实体，含全部普通字段和文件
	 */
	public HttpEntity getEntity() {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		// RFC6532 mode writes field and file names in the part headers as UTF-8.
		builder.setMode(HttpMultipartMode.RFC6532);
		ContentType text = ContentType.create("text/plain", Charset.forName(CHARSET));
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			builder.addTextBody(e.getKey(), e.getValue(), text);
		}
		for (Map.Entry<String, FileWrapper> e : fileParams.entrySet()) {
			// The streams are not read here; they are read when the entity is written out.
			builder.addBinaryBody(e.getKey(), e.getValue().inputStream,
					ContentType.APPLICATION_OCTET_STREAM, e.getValue().fileName);
		}
		return builder.build();
	}
}
