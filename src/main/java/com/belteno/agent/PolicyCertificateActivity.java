/*
 * Reuses the premium receipt form, swapping in its own layout, request type and confirmation
 * message before onCreate reads them.
 */
package com.belteno.agent;

/**
 * The premium receipt screen for the policy certificate (request type PC).
 */
public class PolicyCertificateActivity extends PremiumReceiptActivity {
	{
		layout = R.layout.policy_certificate;
		reqType = "PC";
		sentMessage = R.string.message_policy_certificate;
	}
}
