package com.belteno.agent.utility;

public final class Constants {

	// TODO: 1.Create a Google Cloud Messaging project.
	// 2.Copy the Sender ID of the project (in the console, Projects).
	public static final String SENDER_ID = "COPY_PROJECT_NUMBER_HERE";
		
	// TODO: Change the address to the address of your server.
	public static final String SERVER_URL = "COPY_YOUR_SERVER_URL_HERE";
	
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
	
	private Constants() {}
}
