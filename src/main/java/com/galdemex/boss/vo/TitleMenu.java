/*
 * Side-menu entry whose title, icon resource id and MenuType are fixed at construction; the check
 * flag starts false and is the only field that can change afterwards.
 */
package com.galdemex.boss.vo;

/**
 * 侧边菜单项
 */
public class TitleMenu {
	public enum MenuType {
		CUST, INVITE, MSG, CHECKOUT, MINE, SETTSING
	}

	private String title;
	private int icon;
	private MenuType type;
	private boolean check;

	public TitleMenu(String title, int icon, MenuType type) {
		this.title = title;
		this.icon = icon;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public MenuType getType() {
		return type;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
