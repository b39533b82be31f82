/*
 * Collects a policy number and an e-mail address and hands them, with the user id and a request
 * type, to a background ProgressBarN task. The task later calls mailSent, which reports the
 * outcome with a toast. Subclasses change the three fields below to send other request types
 * through the same flow.
 */
package com.belteno.agent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belteno.agent.utility.ProgressBarN;

/**
 * Sends a policy number and an e-mail address to the mail server, which mails the premium
 * receipt (request type PR) to that address.
 */
public class PremiumReceiptActivity extends Activity {

	/**
	 * Defaults read by onCreate. A subclass's instance initializer runs after these field
	 * initializers and before onCreate, so the subclass's values win.
	 */
	int layout = R.layout.premium_receipt;
	String reqType = "PR";
	int sentMessage = R.string.message_premium;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);

		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String policyNo = ((EditText) findViewById(R.id.txt_policy_no)).getText().toString();
				String email = ((EditText) findViewById(R.id.txt_email)).getText().toString();
				// Only a completely empty field is refused. ProgressBarN gets its arguments in the
				// order policy number, e-mail, user id, request type.
				if (policyNo.equals("") || email.equals("")) {
					Toast.makeText(getApplicationContext(), R.string.mail_error,
							Toast.LENGTH_LONG).show();
				} else {
					String uid = ((MyApplication) getApplication()).getUID();
					new ProgressBarN(PremiumReceiptActivity.this).execute(policyNo, email, uid,
							reqType);
				}
			}
		});
	}

	/** Called by ProgressBarN once the mail server has answered, or failed to. */
	public void mailSent(boolean sent) {
		if (sent) {
			Toast.makeText(getApplicationContext(), sentMessage, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(),
					"ERROR:\nThe request could not be sent. Please try again.", Toast.LENGTH_LONG).show();
		}
	}
}
