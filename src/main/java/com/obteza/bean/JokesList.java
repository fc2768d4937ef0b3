/*
 * Lazily creates one shared joke list, filled on the first getInstance call from json2.txt through
 * StorageUtils. The list is reached only through the instance, and every caller gets the same list
 * object.
 */
package com.obteza.bean;

import com.obteza.sync.Jsonable;
import com.obteza.sync.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class JokesList {
	// 声明一个静态的JokesList对象
	private static JokesList mJokesList;
	// 声明静态单例ArrayList变量
	private static List<JokeBean> mList;

	// 构造器,制造单例ArrayList
	private JokesList() {
		mList=new ArrayList<>();
		// 从本地拿取ArrayList
		List<Jsonable> jsonArrayList = StorageUtils.loadJsonList(new JokeBean(), "json2.txt");
		if(jsonArrayList!=null&&jsonArrayList.size()!=0){
			for (Jsonable jokeBean : jsonArrayList) {
				mList.add((JokeBean)jokeBean);
			}
		}
		
	}
	// 提供一个静态方法用于获取单例
	public static JokesList getInstance() {
		if (mJokesList != null) {
			return mJokesList;
		} else {
			mJokesList = new JokesList();
			return mJokesList;
		}
	}
	public List<JokeBean> getList() {
			return mList;
	}

}
