/*
 * Holds one hospital record as text fields. The identifier is private behind a getter and setter,
 * while the other fields are public and also have setters, so callers may read them directly.
 */
package com.belteno.agent;

/**
 * One hospital of the provider list.
 */
public class ProviderData {

	private String ID;
	public String name, address, city, state, pin, tele1, fax1, email, web;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setTele1(String tele1) {
		this.tele1 = tele1;
	}

	public void setFax1(String fax1) {
		this.fax1 = fax1;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWeb(String web) {
		this.web = web;
	}
}
