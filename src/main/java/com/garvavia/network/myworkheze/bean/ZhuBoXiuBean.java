/*
 * Declares an empty public bean type with no fields or methods.
 */
package com.garvavia.network.myworkheze.bean;

public class ZhuBoXiuBean {
}
