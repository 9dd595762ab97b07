/*
 * Turns DeviceUtils' device id string into a UUID.
 */
package com.garvavia.network.myworkheze.mine.baoliao;

import android.content.Context;

import com.garvavia.network.myworkheze.untils.DeviceUtils;

import java.util.UUID;

/**
 * 爆料、活动页用到的文件与设备工具
 */
public class FileUtil {

	// 设备唯一标识，与 DeviceUtils 的相同
	public static UUID getDeviceUUID(Context context) {
		// UUID.fromString throws IllegalArgumentException if the string is not in UUID form.
		return UUID.fromString(DeviceUtils.getDeviceUUID(context));
	}
}
