/*
 * Mutable holder for one bottom-toolbar button. It keeps the button's title, whether the button is
 * selected, and two int values for the drawable to use when it is selected and when it is not. The
 * constructor sets all four values, each setter can replace one later, and no value is checked.
 */
package com.yuntongxun.wbss.bottom.bean;

/**
 * 类介绍 ：底部工具栏行为按钮 封装类
 */
public class NavitionBean {

	private String title;
	private boolean isSelect;
	private int selectDrawable;
	private int notSelectDrawable;

	public NavitionBean(String title, boolean isSelect, int selectDrawable,
						int notSelectDrawable) {
		this.title = title;
		this.isSelect = isSelect;
		this.selectDrawable = selectDrawable;
		this.notSelectDrawable = notSelectDrawable;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getSelectDrawable() {
		return selectDrawable;
	}

	public void setSelectDrawable(int selectDrawable) {
		this.selectDrawable = selectDrawable;
	}

	public int getNotSelectDrawable() {
		return notSelectDrawable;
	}

	public void setNotSelectDrawable(int notSelectDrawable) {
		this.notSelectDrawable = notSelectDrawable;
	}

}
