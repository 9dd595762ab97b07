package com.garvavia.network.myworkheze.untils;

/**
 * The same picture helpers as mine.BitmapUtils, under the name some screens import.
 */
public class BitmapUtils extends com.garvavia.network.myworkheze.mine.BitmapUtils {
}
