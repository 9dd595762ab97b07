/*
 * Shared static list of chosen images that the album picker appends to, read and cleared by other
 * screens.
 */
package com.garvavia.network.myworkheze.xiangce;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传的已选图片：相册和拍照往里加，上传成功或取消后清空。
 */
public class Bimp {
    public static List<ItemImage> tempSelectBitmap = new ArrayList<ItemImage>();
}
