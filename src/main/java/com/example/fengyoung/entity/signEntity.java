/*
 * Groups a plan, a user and a Date for one sign record, with plain accessors that do no checks, so
 * any field may be null. It does not implement Serializable, unlike joinEntity.
 */
package com.example.fengyoung.entity;

import java.util.Date;

public class signEntity{
private planEntity pEntity;
private String user;
private Date signData;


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

public Date getSignData() {
	return signData;
}
public void setSignData(Date signData) {
	this.signData = signData;
}


}
