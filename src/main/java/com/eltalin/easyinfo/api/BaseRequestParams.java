/*
 * Builds the xUtils form body that API calls share. The constructor adds the customer key from
 * string resources and a JSON snapshot of the device. Callers then take the filled RequestParams
 * from getParams and add their own fields. Each instance owns its own RequestParams, so fields
 * added for one request do not leak into another.
 */
package com.eltalin.easyinfo.api;

import android.content.Context;

import com.google.gson.Gson;
import com.eltalin.common.R;
import com.eltalin.common.bean.DevInfoBean;
import com.eltalin.common.utils.NetInfoUtils;
import com.eltalin.common.utils.ROM;
import com.eltalin.common.utils.SystemInfoUtils;
import com.lidroid.xutils.http.RequestParams;

public class BaseRequestParams {

	private RequestParams params = new RequestParams();

	public RequestParams getParams() {
		return params;
	}

	public BaseRequestParams(Context context) {
		params.addBodyParameter("sysApiKey",
				context.getResources().getString(R.string.sysCustomer));
		params.addBodyParameter("devJson", getDevInfoJson(context));
	}

	private String getDevInfoJson(Context context) {
		// Network states above 1 send devNet 1 and all others send 2; a state of 3 sends 1, while
		// 0 or 1 sends 2.
		int devNet = NetInfoUtils
				.getNetworkState(context.getApplicationContext()) > 1 ? 1
				: 2;

		SystemInfoUtils.getDeviceBrand();
		String devVersion = SystemInfoUtils.getSystemModel();
		String devPageVersion = SystemInfoUtils.getSystemVersion();

		String devOsVersion = ROM.getName();
		String devOsVersionv = ROM.getVersion();

		DevInfoBean devInfoBean = new DevInfoBean();
		devInfoBean.setDevType(devVersion);
		devInfoBean.setDevNet(devNet);
		devInfoBean.setDevVersion("android" + devPageVersion);
		devInfoBean.setDevPageStatus(-1);
		devInfoBean.setDevExtra("");
		// When the ROM version contains "unknown", only the ROM name is sent; otherwise name and
		// version are joined with no separator.
		if (devOsVersionv.contains("unknown")) {
			devInfoBean.setDevOsVersion(devOsVersion);
		} else {
			devInfoBean.setDevOsVersion(devOsVersion + devOsVersionv);
		}
		Gson gs = new Gson();
		return gs.toJson(devInfoBean);
	}

}
