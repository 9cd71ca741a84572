/*
 * An RBResponse subtype that adds no fields or methods.
 */
package com.meldebex.pike.bean;

public class NullData extends RBResponse {
}
