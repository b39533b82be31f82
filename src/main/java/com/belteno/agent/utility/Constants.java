/*
 * Holds app-wide settings: server base addresses that system properties can override, preference
 * and intent key names, and the retry count and delay for server connections.
 */
package com.belteno.agent.utility;

public final class Constants {

	// TODO: 1.Create a Google Cloud Messaging project.
	// 2.Copy the Sender ID of the project (in the console, Projects).
	public static final String SENDER_ID = "COPY_PROJECT_NUMBER_HERE";
		
	// Base address of the agency server, set by the system property agency.server.url.
	public static final String SERVER_URL = System.getProperty("agency.server.url", "http://203.0.113.10");

	// Base address of the mail server, set by the system property mail.server.url.
	public static final String MAIL_SERVER_URL = System.getProperty("mail.server.url", "http://203.0.113.21");
	
	public static final String REG_ID = "registration_id";
	
	public static final String PREFERENCES = "prefs";

    // RECOMMENDATION Intent:
    public static final String EXTRA_RECOMMENDATION = "recommendation";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_LINK = "link";
    public static final String DISPLAY_RECOMMENDATION =
            "com.sprc.gcmsample.DISPLAY_MESSAGE";

    // Number of attempts to connect to the server
	public static final int ATTEMPTS = 3;
	
	// Wait time between attempts (in ms).
	public static final int WAIT_TIME_MS = 2000;
	
	/**
	 * The private constructor blocks instantiation, since every member is static.
	 */
	private Constants() {}
}
