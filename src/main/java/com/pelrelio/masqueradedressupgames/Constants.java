/*
 * Holds public static fields that are not final: an empty user id, a boolean flag that starts
 * false, four string codes "1" to "4", and a four-value enum.
 */
package com.pelrelio.masqueradedressupgames;

public class Constants {
	
	public static String USER_ID = "";
	
	public static boolean SupersonicIsInit = false;
	
	public static String HEYZAP_INFO = "1";
	public static String HEYZAP_CHOOSE_MODEL = "2";
	public static String HEYZAP_PREVIEW = "3";
	public static String HEYZAP_EXIT = "4";
	
	public enum SupersonicEnum{
		IntExit,
		IntInfo,
		IntChoose,
		IntPreview
		
	}

}
