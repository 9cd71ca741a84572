package com.meldebex.pike.bean;

/**
 * Holder of the result-row type of the condition search. The condition screens only keep lists of
 * ListEntity; the rows they show come from ConditionResult.
 */
public class SelectCarConditionResult extends RBResponse {

    public static class DataEntity {

        /**
         * A result row.
         */
        public static class ListEntity {
        }
    }
}
