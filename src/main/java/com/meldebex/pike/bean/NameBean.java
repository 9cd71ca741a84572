package com.meldebex.pike.bean;

/**
 * Section name of one row in the new-car calendar. NewVehicleActivity builds one per car from its
 * day and hands the list to SectionDecoration, which groups rows with equal names under one header.
 */
public class NameBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
