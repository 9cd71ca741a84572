package com.meldebex.pike.bean;

/**
 * Answer of bbs/thread/focus-user (follow a user). Nothing of it is read.
 */
public class FocusMessage extends RBResponse {
}
