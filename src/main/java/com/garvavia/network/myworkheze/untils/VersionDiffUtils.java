/*
 * Makes a 32-character hex name from a random UUID with its four dashes removed.
 */
package com.garvavia.network.myworkheze.untils;

import java.util.UUID;

/**
 * 生成不重复的文件名
 */
public class VersionDiffUtils {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
