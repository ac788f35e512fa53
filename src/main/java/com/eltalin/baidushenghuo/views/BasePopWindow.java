/*
 * Collects the ids of every selected child across a list of filter groups into one comma-joined
 * string and hands it to SharePreferenceMethodUtils, and later reads such a string back as a set
 * of integer ids. A boolean picks the group-buy or the regular getter and setter, so a subclass
 * must pass the same flag to both methods to get back what it stored.
 */
package com.eltalin.baidushenghuo.views;

import android.widget.PopupWindow;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.HashSet;
import java.util.List;

/**
 * @description PopupWindow基类。可用于缓存或获取已过滤的项
 */
public class BasePopWindow extends PopupWindow {
	/**
	 * Used both to join and to split the ids, so the two methods must agree on it.
	 */
	private final String splitTag=",";


	/**存储选择的  过滤项*/
	protected void storeSelectedFilters(boolean isStoreGroupFilters,List<FiltrateBean> datas) {
		StringBuilder sbSelectedFilter = new StringBuilder();
		if (datas==null) {
			return;
		}
		for (FiltrateBean filter : datas) {
			if (filter==null) {
				continue;
			}
			List<FiltrateBean.Children> list=filter.getChildren();
			if (!ValidateUtil.isAbsList(list)) {
				continue;
			}
			for (int i = 0; i < list.size(); i++) {
				 FiltrateBean.Children children = list.get(i);
				if (children==null) {
					continue;
				}
				if (children.isSelected) {
					// Each selected id is followed by the separator, so ids 3 and 7 give "3,7,".
					// With nothing selected, an empty string is passed on.
					sbSelectedFilter.append(children.id);
					sbSelectedFilter.append(splitTag);
				}
			}
		}
		//根据是否是团购区分， 缓存过滤项
		if (isStoreGroupFilters) {
			SharePreferenceMethodUtils.putLastSelectedGroupFilters(sbSelectedFilter.toString());
		}else {
			SharePreferenceMethodUtils.putLastSelectedFilters(sbSelectedFilter.toString());
		}
	} 
	 
	/**读取上次选择的   过滤项*/
	protected HashSet<Integer> restoreSelectedFilters(boolean isStoreGroupFilters) {
		String selectedFilterIds=null;
		if (isStoreGroupFilters) {
			selectedFilterIds=SharePreferenceMethodUtils.getLastSelectedGroupFilters();
		}else{
			selectedFilterIds=SharePreferenceMethodUtils.getLastSelectedFilters();
		}
		if (!ValidateUtil.isNotNull(selectedFilterIds)) {
			return null;
		}
		// String.split drops trailing empty pieces, so "3,7," yields ["3","7"].
		String[] ids = selectedFilterIds.split(splitTag);
		if (!(ids != null && ids.length >= 1)) {
			return null;
		}
		HashSet<Integer> intArrays = new HashSet<Integer>();
		for (String id : ids) {
			if (ValidateUtil.isNull(id)) {
				continue;
			}
			// A piece that is not a valid int is skipped silently, so the set holds only parseable
			// ids and may be empty.
			try {
				int selectItemKey = Integer.parseInt(id);
				intArrays.add(selectItemKey);  
			} catch (NumberFormatException e) {
			} 
		}
		return intArrays;
	}
}
