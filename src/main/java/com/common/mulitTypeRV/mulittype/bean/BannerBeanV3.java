/*
 * Carries the banner advertisement entries for one row of a multi-type list. type() passes this
 * object to the TypeFactory, so the factory's overload for this class decides the row's view type.
 */
package com.common.mulitTypeRV.mulittype.bean;

import com.common.mulitTypeRV.mulittype.decorate.Visitable;
import com.common.mulitTypeRV.mulittype.factory.TypeFactory;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;

import java.util.List;

public class BannerBeanV3 implements Visitable{
	private List<HomeAdvertBean.DataBean>  list;

	@Override
	public int type(TypeFactory typeFactory) {
		return typeFactory.type(this);
	}

	public List<HomeAdvertBean.DataBean> getList() {
		return list;
	}

	public void setList(List<HomeAdvertBean.DataBean> list) {
		this.list = list;
	}
}
