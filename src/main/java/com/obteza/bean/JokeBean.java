/*
 * A joke record stored through Bmob as a BmobObject, also written to and read from local JSON
 * through Jsonable. The JSON form keeps only the title, joke text, object id and thumb count. The
 * translation relation, best translation and checked flag are left out. newJsonable lets a blank
 * instance act as a factory when a stored list is read back.
 */
package com.obteza.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

import com.obteza.sync.Jsonable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 笑话实体类,包含本身的标题和笑话内容,还有一个bmobobject的objectid,和bmobrelation对象.
 */
public class JokeBean extends BmobObject implements Jsonable {
	private static final long serialVersionUID = 546196247963521216L;
	// 字段
	private static final String TITLE_JOKE = "title";
	private static final String JOKE_JOKE = "joke";
	private String mTitle;
	private String mJoke;
	private Integer mThumb;
	private BmobRelation mTranslations;// 该笑话的多个翻译
	private Translations mBestTrans;// 该笑话的最佳翻译
	private boolean mIschecked = false;// 该笑话是否为翻译状态
	private static final String OBJECT_ID_JOKE = "object_id";
	private static final String THUMB_JOKE = "thumb";

	public JokeBean() {
	}

	/**
	 * Copies only the four fields the JSON form keeps; the translations and the checked flag start
	 * empty.
	 */
	public JokeBean(JokeBean jokeBean) {
		this.setTitle(jokeBean.getTitle());
		this.setJoke(jokeBean.getJoke());
		this.setThumb(jokeBean.getThumb());
		this.setObjectId(jokeBean.getObjectId());
	}

	public JokeBean(String title, String joke) {
		this.setTitle(title);
		this.setJoke(joke);
	}

	/**
	 * If any of the four keys is missing or has the wrong type, the exception is printed and no
	 * field is set, since the setters run only after all four reads.
	 */
	public JokeBean(JSONObject jsonObject) {
		try {
			String title = jsonObject.getString(TITLE_JOKE);
			String joke = jsonObject.getString(JOKE_JOKE);
			String objectId = jsonObject.getString(OBJECT_ID_JOKE);
			Integer thumb = jsonObject.getInt(THUMB_JOKE);
			if (title != null) {
				this.setTitle(title);
			}
			if(joke!=null){
				this.setJoke(joke);
			}
			if(objectId!=null){
				this.setObjectId(objectId);
			}
			if(thumb!=null){
				this.setThumb(thumb);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Translations getBestTrans() {
		return mBestTrans;
	}

	public String getJoke() {
		return mJoke;
	}

	public Integer getThumb() {
		return mThumb;
	}

	public String getTitle() {
		return mTitle;
	}

	public BmobRelation getTranslations() {
		return mTranslations;
	}

	public boolean isIschecked() {
		return mIschecked;
	}

	@Override
	public Jsonable newJsonable(JSONObject json) {
		return new JokeBean(json);
	}

	public void setBestTrans(Translations bestTrans) {
		this.mBestTrans = bestTrans;
	}

	public void setIschecked(boolean ischecked) {
		this.mIschecked = ischecked;
	}

	public void setJoke(String joke) {
		this.mJoke = joke;
	}

	public void setThumb(Integer thumb) {
		this.mThumb = thumb;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setTranslations(BmobRelation translations) {
		this.mTranslations = translations;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(TITLE_JOKE, this.getTitle());
			jsonObject.put(JOKE_JOKE, this.getJoke());
			jsonObject.put(OBJECT_ID_JOKE, this.getObjectId());
			// A null thumb is stored as 0 on this object too, not only in the JSON.
			if (this.getThumb() == null) {
				this.setThumb(0);
			}
			jsonObject.put(THUMB_JOKE, this.getThumb());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
