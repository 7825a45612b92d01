package com.youku.pgc.events;

import com.youku.pgc.cloudapi.cloudcommunity.CommentDto;

/**
 * Posted on EventBus by CommentControlWindow when an action of a comment's long-press menu is
 * chosen.
 */
public class CommentControlEvent {

	public enum EAction {
		COMMENT_DELETE, COMMENT_REPORT, COMMENT_COPY
	}

	public static class Arguments {
		public CommentDto commentDto;
		public int pos;

		public Arguments(CommentDto commentDto, int pos) {
			this.commentDto = commentDto;
			this.pos = pos;
		}
	}

	public EAction action;
	public Arguments args;

	public CommentControlEvent(EAction action, Arguments args) {
		this.action = action;
		this.args = args;
	}
}
