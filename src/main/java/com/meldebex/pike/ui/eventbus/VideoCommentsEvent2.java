package com.meldebex.pike.ui.eventbus;

/**
 * A tap in a video page's comment list. Built from a comment id it opens that comment's detail;
 * built from a name and ids (comment id 0) it asks to reply to that person.
 */
public class VideoCommentsEvent2 {
    private int commentId;
    private String replyName;
    private int replyToId;
    private int replyCommentId;

    public VideoCommentsEvent2(int commentId) {
        this.commentId = commentId;
    }

    public VideoCommentsEvent2(String replyName, int replyToId, int replyCommentId) {
        this.replyName = replyName;
        this.replyToId = replyToId;
        this.replyCommentId = replyCommentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getReplyName() {
        return replyName;
    }

    public int getReplyToId() {
        return replyToId;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }
}
