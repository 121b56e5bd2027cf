package com.example.fengyoung.entity;

import android.provider.ContactsContract;

/**
 * Not Serializable, unlike joinEntity, so it cannot be put into a Bundle as a Serializable extra.
 */
public class signEntity{
private planEntity pEntity;
private String user;
private ContactsContract.Data signData;


public planEntity getpEntity() {
	return pEntity;
}
public void setpEntity(planEntity pEntity) {
	this.pEntity = pEntity;
}
public String getUser() {
	return user;
}
public void setUser(String user) {
	this.user = user;
}

public ContactsContract.Data getSignData() {
	return signData;
}
public void setSignData(ContactsContract.Data signData) {
	this.signData = signData;
}


}
