/*
 * A Bmob user record extended with an avatar key, a thumb score and a translations relation.
 * getSmallIcon turns the avatar key into a signed download address. It adds a suffix to the key,
 * joins the result to a fixed file server base and signs it with FileUploader.
 */
package com.obteza.bean;

import android.content.Context;
import android.util.Log;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;

import com.sdk.upload.FileUploader;

public class MyUser extends BmobUser {

	private static final long serialVersionUID = 1361534633786820564L;

	private String mIconUrl;
	private Integer thumb;// 该用户的点赞积分
	private BmobRelation mTranslations;// 该用户的翻译

	public MyUser() {
	}

	/**
	 * Only the object id is copied from the given user; the name and other fields stay unset.
	 */
	public MyUser(BmobUser user) {
		super();
		this.setObjectId(user.getObjectId());
	}

	public MyUser(String iconUrl) {
		this.setIconUrl(iconUrl);
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	// 获取小图地址
	public String getSmallIcon(Context context) {
		// 获取到服务器上的图片地址
		String key = getIconUrl() + "_1";
		String url = "http://newfile.codenow.cn:8080/" + getIconUrl() + "_1";
		FileUploader mFileUploader = FileUploader.getInstance(context);
		// 验证后的带签名的url
		String signedUrl = mFileUploader.buildSignedUrl(key, url, "YOUR_ACCESS_KEY", 0L, null);
		Log.e("what", signedUrl);
		return signedUrl;
	}

	public Integer getThumb() {
		return thumb;
	}

	public BmobRelation getTranslations() {
		return mTranslations;
	}

	public void setIconUrl(String iconUrl) {
		this.mIconUrl = iconUrl;
	}

	public void setThumb(int thumb) {
		this.thumb = thumb;
	}

	public void setTranslations(BmobRelation translations) {
		this.mTranslations = translations;
	}
}
