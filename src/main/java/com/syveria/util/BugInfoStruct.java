/*
 * Plain public holder for a timestamp, a content string, an integer state and an answer string,
 * all set by the constructor.
 */
package com.syveria.util;

import java.util.Date;

public class BugInfoStruct {

	public Date time;
	public String content;
	public int state;
	public String answer;
	
	public BugInfoStruct(Date time, String content, int state, String answer) {
		this.time = time;
		this.content = content;
		this.state = state;
		this.answer = answer;
	}
}
