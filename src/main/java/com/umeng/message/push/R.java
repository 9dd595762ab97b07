package com.umeng.message.push;

public final class R {

	public static final class style {
	    public static final int UPushNotifyActivity=0x7f10019a;
	}
	
	public static final class xml {
	    public static final int network_security_config=0x7f120001;
	}
	
	public static final class layout {
	    public static final int upush_bar_image_notification=0x7f0c017e;
	    public static final int upush_notification=0x7f0c017f;
	}
	
	public static final class id {
	    public static final int notification_bar_image=0x7f090344;

	    public static final int notification_large_icon1=0x7f090345;

	    public static final int notification_large_icon2=0x7f090346;

	    public static final int notification_text=0x7f090349;

	    public static final int notification_title=0x7f09034a;

	    public static final int upush_notification1=0x7f0905de;

	    public static final int upush_notification2=0x7f0905df;
	}
}
