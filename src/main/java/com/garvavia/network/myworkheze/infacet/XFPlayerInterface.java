package com.garvavia.network.myworkheze.infacet;

/**
 * Type of the slot Configs.xfPlayerInterface. The code declares the slot and calls nothing on it,
 * so the interface has no methods.
 */
public interface XFPlayerInterface {
}
