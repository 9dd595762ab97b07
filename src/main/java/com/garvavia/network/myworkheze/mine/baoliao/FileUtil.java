package com.garvavia.network.myworkheze.mine.baoliao;

import android.content.Context;

import com.garvavia.network.myworkheze.untils.DeviceUtils;

/**
 * 爆料、活动页用到的文件与设备工具
 */
public class FileUtil {

	// 设备唯一标识，与 DeviceUtils 的相同
	public static String getDeviceUUID(Context context) {
		return DeviceUtils.getDeviceUUID(context);
	}
}
