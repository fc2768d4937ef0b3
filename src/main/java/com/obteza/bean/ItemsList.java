/*
 * Lazily creates one shared item list, filled on first use with the items saved in json.txt and
 * read through StorageUtils. Both accessors build it on the first call. getList hands back the
 * live list itself, so a change made by one caller is seen by all others.
 */
package com.obteza.bean;

import com.obteza.sync.Jsonable;
import com.obteza.sync.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemsList {
	// 声明一个静态的ItemsList对象
	private static ItemsList sItemsList;
	// 声明静态单例ArrayList变量
	private static ArrayList<MyItem> sList;

	// 构造器,制造单例ArrayList
	private ItemsList() {
		sList=new ArrayList<>();
		// 从本地拿取ArrayList
		List<Jsonable> jsonArrayList = StorageUtils.loadJsonList(new MyItem(), "json.txt");
		if(jsonArrayList!=null&&jsonArrayList.size()!=0){
			for (Jsonable myItem : jsonArrayList) {
				sList.add((MyItem)myItem);
			}
		}
	}
	// 提供一个静态方法用于获取单例
	public static ItemsList getInstance() {
		if (sItemsList != null) {
			return sItemsList;
		} else {
			sItemsList = new ItemsList();
			return sItemsList;
		}
	}
	public static ArrayList<MyItem> getList() {
		// 如果单例存在
		if(sItemsList!=null){
			return sList;
		}else{
			sItemsList = new ItemsList();
			return sList;
		}
	}

}
