package com.meldebex.pike.bean;

/**
 * Answer of the push-switch request. Callers only check that the request succeeded, so it reads
 * nothing.
 */
public class PushMessageBean extends RBResponse {
}
