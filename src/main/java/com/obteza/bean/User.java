/*
 * Caches the current Bmob user in a static field on first request; loginOut clears it so the next
 * request reads again.
 */
package com.obteza.bean;

import android.content.Context;

import cn.bmob.v3.BmobUser;

public class User {
	// 单例用户
	private static MyUser user;

	private User(Context context) {
	}

	public static MyUser getUser(Context context) {
		// 如果user存在
		if (user != null) {
			return user;
		} else {
			// 否则从本地获取
			user = BmobUser.getCurrentUser(context,MyUser.class);
			return user;
		}
	}

	public static void loginOut() {
		user = null;
	}
}
