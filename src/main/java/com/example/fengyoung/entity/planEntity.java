package com.example.fengyoung.entity;

import java.io.Serializable;

/**
 * A plan as the server lists it. Serializable because it travels inside joinEntity and on its own
 * in intents. type -1 marks a plan typed in by the user that is still to be created.
 */
public class planEntity implements Serializable {

	private static final long serialVersionUID = 4415733620519416310L;

	private String id;
	private String name;
	private String content;
	private String userId;
	private String start;
	private int sum;
	private int type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}

	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
