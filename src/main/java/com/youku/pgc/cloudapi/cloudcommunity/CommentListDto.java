package com.youku.pgc.cloudapi.cloudcommunity;

/**
 * A page of comments handed to a comment list view's updateData.
 */
public class CommentListDto {
}
