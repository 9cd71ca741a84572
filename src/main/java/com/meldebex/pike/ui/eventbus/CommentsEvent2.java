package com.meldebex.pike.ui.eventbus;

/**
 * A tap in a news comment list. Built from a comment id it asks for that comment's replies; built
 * from a name and ids (comment id 0) it asks to reply to that person.
 */
public class CommentsEvent2 {
    private int commentId;
    private int replyCommentId;
    private int topId;
    private String replyName;

    public CommentsEvent2(int commentId) {
        this.commentId = commentId;
    }

    public CommentsEvent2(String replyName, int replyCommentId, int topId) {
        this.replyName = replyName;
        this.replyCommentId = replyCommentId;
        this.topId = topId;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public int getTopId() {
        return topId;
    }

    public String getReplyName() {
        return replyName;
    }
}
