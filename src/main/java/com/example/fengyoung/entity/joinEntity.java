/*
 * Holds one user's membership in a plan, as joinFragment builds it from each query row: the plan
 * itself, when it was joined, the remind setting, the sign count and whether the user has signed.
 * It implements Serializable, so Java serialization of an instance also has to serialize the
 * nested planEntity.
 */
package com.example.fengyoung.entity;

import java.io.Serializable;

public class joinEntity implements Serializable{

private static final long serialVersionUID = 8696595986973324227L;

private String remind;
private String user;
private String joinTime;
/**
 * Defaults to not signed; joinFragment sets it true only when the row's is_sign value is above
 * zero.
 */
private boolean isSign = false;
/**
 * Starts as an empty planEntity, so getPlan returns an object, not null, unless setPlan(null) is
 * called.
 */
private planEntity mEntity = new planEntity();

private int top;
private int signNum;

public int getTop() {
	return top;
}
public void setTop(int top) {
	this.top = top;
}

public int getSignNum() {
	return signNum;
}
public void setSignNum(int signNum) {
	this.signNum = signNum;
}

public boolean isSign() {
	return isSign;
}
public void setSign(boolean isSign) {
	this.isSign = isSign;
}

public planEntity getPlan() {
	return mEntity;
}
public void setPlan(planEntity mEntity) {
	this.mEntity = mEntity;
}

public String getRemind() {
	return remind;
}
public void setRemind(String remind) {
	this.remind = remind;
}

public String getUser() {
	return user;
}
public void setUser(String user) {
	this.user = user;
}

public String getJoinTime() {
	return joinTime;
}
public void setJoinTime(String joinTime) {
	this.joinTime = joinTime;
}


}
