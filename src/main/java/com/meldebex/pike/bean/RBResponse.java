package com.meldebex.pike.bean;

import java.io.Serializable;

/**
 * Common parent of every response bean. HttpLoader parses an answer into the requested subclass
 * with Gson and hands it to the listener as this type; callers cast it back. It declares no
 * fields: the subclasses declare code, status, message, debug, data, callback and runtime, and
 * Gson rejects a class hierarchy that declares the same field name twice.
 */
public class RBResponse implements Serializable {

    public RBResponse() {
    }
}
