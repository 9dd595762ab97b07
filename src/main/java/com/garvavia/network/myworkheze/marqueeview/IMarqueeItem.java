package com.garvavia.network.myworkheze.marqueeview;

/**
 * An item MarqueeView can show: the text it scrolls.
 */
public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
