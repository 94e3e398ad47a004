/*
 * Plain data holder for one image: an id plus full-size and thumbnail URLs, read and written only
 * through getters and setters.
 */
package com.galdemex.boss.vo;

/**
 * 图片：原图与缩略图地址
 */
public class Album {
	private int id;
	private String imageUrl;
	private String imageThumbUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageThumbUrl() {
		return imageThumbUrl;
	}

	public void setImageThumbUrl(String imageThumbUrl) {
		this.imageThumbUrl = imageThumbUrl;
	}
}
