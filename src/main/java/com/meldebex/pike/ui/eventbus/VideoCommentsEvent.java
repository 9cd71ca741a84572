package com.meldebex.pike.ui.eventbus;

/**
 * A tap in a small-video comment list. Built from a comment id it opens that comment's replies;
 * built from a name, a comment id, a position and a code (comment id 0) it asks to reply. Code -2
 * marks a reply made inside a comment's replies, where position is the user answered; otherwise
 * position is the user answered (0 for the comment's author) and code the comment's list position.
 */
public class VideoCommentsEvent {
    private int commentId;
    private String replyText;
    private int replyId;
    private int code;
    private int position;

    public VideoCommentsEvent(int commentId) {
        this.commentId = commentId;
    }

    public VideoCommentsEvent(String replyText, int replyId, int position, int code) {
        this.replyText = replyText;
        this.replyId = replyId;
        this.code = code;
        this.position = position;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getReplyText() {
        return replyText;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }
}
