/*
 * Has no fields, so only its type conveys anything.
 */
package com.meldebex.pike.ui.eventbus;

public class CloseAccountEvent {
}
