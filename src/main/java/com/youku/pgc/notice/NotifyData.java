package com.youku.pgc.notice;

/**
 * What one system notification shows: title, text, the action word, the tag it replaces and the
 * count it carries.
 */
public class NotifyData {
	public String title;
	public String text;
	public String action;
	public String notifyTag;
	public ENoticeType type;
	public int number;
}
