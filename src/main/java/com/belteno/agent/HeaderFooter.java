/*
 * Displays the header layout as its entire content, with no further behavior.
 */
package com.belteno.agent;

import android.app.Activity;
import android.os.Bundle;

public class HeaderFooter extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.header);
	}
}
