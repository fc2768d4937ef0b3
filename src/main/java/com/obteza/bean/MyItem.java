/*
 * An image post record stored as a BmobObject and saved locally as JSON through Jsonable. It keeps
 * one image address: the big form returns it as stored, and the small form replaces one substring
 * in it. Equality compares the small forms. The JSON form holds the title, address, width, height,
 * thumb count and object id. The checked flag and all translation fields are left out, so after a
 * reload the flag is false again.
 */
package com.obteza.bean;

import android.util.Log;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.obteza.sync.Jsonable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyItem extends BmobObject implements Jsonable {
	private static final long serialVersionUID = 2345867683468145227L;

	/**
	 * 标记是否为被选中的布尔值
	 */
	private boolean mIsChecked = false;

	private static final String TITLE_MYITEM = "title";
	private static final String IMAGE_URL_MYITEM = "imageUrl";
	private static final String WIDTH_MYITEM = "width";
	private static final String HEIGHT_MYITEM = "height";
	private static final String THUMB_MYITEM = "thumb";
	private static final String OBJECT_ID_MYITEM = "object_id";
	private String mTitle;
	/**
	 * 图片的URL地址
	 */
	private String mImageUrl;

	/**
	 * 该图片的宽度
	 */
	private int mWidth;
	/**
	 * 该图片的高度
	 */
	private int mHeight;
	/**
	 * 该条目的点赞数目
	 */
	private Integer mThumb;
	/**
	 * 该条目的所有翻译
	 */
	private BmobRelation mTranslations;
	/**
	 * 该条目的最佳翻译
	 */
	private Translations mBestTrans;
	/**
	 * 该条目的最佳翻译的内容
	 */
	private String mTranslate;

	public MyItem() {
	}

	public MyItem(String title, String imageUrl) {
		this.mTitle = title;
		this.mImageUrl = imageUrl;
	}

	/**
	 * Copies only the identity, size, title and address; the thumb, translations and checked flag
	 * start unset. The address comes through getBigImageUrl, which returns it unchanged.
	 */
	public MyItem(MyItem myItem) {
		this.setObjectId(myItem.getObjectId());
		this.setWidth(myItem.getWidth());
		this.setHeight(myItem.getHeight());
		this.setTitle(myItem.getTitle());
		this.setImageUrl(myItem.getBigImageUrl());
	}

	/**
	 * A null object leaves every field unset. Fields are assigned in key order, so a missing key
	 * keeps the values read before it and leaves the rest unset; the error is only logged.
	 */
	public MyItem(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.mTitle = jsonObject.getString(TITLE_MYITEM);
				this.mImageUrl = jsonObject.getString(IMAGE_URL_MYITEM);
				this.mWidth = jsonObject.getInt(WIDTH_MYITEM);
				this.mHeight = jsonObject.getInt(HEIGHT_MYITEM);
				this.mThumb = jsonObject.getInt(THUMB_MYITEM);
				this.setObjectId(jsonObject.getString(OBJECT_ID_MYITEM));
			} catch (JSONException e) {
				Log.e("what", e + "");
			}
		}

	}

	/**
	 * 重写equals方法
	 */
	@Override
	public boolean equals(Object o) {
		// Equality rests only on the image address, so two items with the same picture but
		// different titles or ids are equal.
		return this.getSmallImageUrl().equals(((MyItem) o).getSmallImageUrl());
	}

	public Translations getBestTrans() {
		return mBestTrans;
	}

	public String getBigImageUrl() {
		return mImageUrl;
	}

	public int getHeight() {
		return mHeight;
	}

	public String getSmallImageUrl() {
		// Replaces every occurrence of 700b with 460s; an address that lacks it comes back
		// unchanged.
		return mImageUrl.replace("700b", "460s");
	}

	public Integer getThumb() {
		return mThumb;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getTranslate() {
		return mTranslate;
	}

	public BmobRelation getTranslations() {
		return mTranslations;
	}

	public int getWidth() {
		return mWidth;
	}

	public boolean isIsChecked() {
		return mIsChecked;
	}

	@Override
	public Jsonable newJsonable(JSONObject json) {
		return new MyItem(json);
	}

	public void setBestTrans(Translations bestTrans) {
		this.mBestTrans = bestTrans;
	}

	public void setHeight(int height) {
		this.mHeight = height;
	}

	public void setImageUrl(String imageUrl) {
		this.mImageUrl = imageUrl;
	}

	public void setIsChecked(boolean isClicked) {
		this.mIsChecked = isClicked;
	}

	public void setThumb(Integer thumb) {
		this.mThumb = thumb;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setTranslate(String translate) {
		this.mTranslate = translate;
	}

	public void setTranslations(BmobRelation translations) {
		this.mTranslations = translations;
	}

	public void setWidth(int width) {
		this.mWidth = width;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(TITLE_MYITEM, this.getTitle());
			jsonObject.put(IMAGE_URL_MYITEM, this.getBigImageUrl());
			jsonObject.put(HEIGHT_MYITEM, this.getHeight());
			jsonObject.put(WIDTH_MYITEM, this.getWidth());
			jsonObject.put(OBJECT_ID_MYITEM, this.getObjectId());
			// A null thumb is also written back to this object as 0.
			if (this.getThumb() == null) {
				this.setThumb(0);
			}
			jsonObject.put(THUMB_MYITEM, this.getThumb());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return mTitle;
	}
}
