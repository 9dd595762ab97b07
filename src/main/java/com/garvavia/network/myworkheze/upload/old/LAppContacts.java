/*
 * Holds mutable static settings: an XML address to load, a login user name, seven recommend values
 * rising from 300 to 900 in steps of 100, and one more integer.
 */
package com.garvavia.network.myworkheze.upload.old;

public class LAppContacts {
	public static String PATHFORLOAD="http://phone.media.example/nodeXml/11561.xml";
	
	public static String loginUser="JWZT_Tasks";
	
	
	public static int recommend_one	=300;
	public static int recommend_two	=400;
	public static int recommend_three	=500;
	public static int recommend_four	=600;
	public static int recommend_five	=700;
	public static int recommend_six	=800;
	public static int recommend_seven	=900;
	public static int FIVEATTR	=114;
	
	
}
