/*
 * Builds and shows a single-button alert whose title and message come straight from the caller.
 * Pressing OK dismisses it, as alert buttons do by default.
 */
package com.belteno.agent.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Utility {

	/**
	 * Shows an alert with the given title and message and a single OK button that only closes it.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}
}
