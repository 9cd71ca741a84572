package com.meldebex.pike.bean;

/**
 * Models the user follows: the same answer as {@link ConcernSeries} (act=mycar, type=model).
 */
public class ConcernModel extends ConcernSeries {
}
