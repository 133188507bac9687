/*
 * One MEMBER_TABLE row as a plain object with boxed fields, so NULL columns stay null.
 * MemberTableDao builds it with the four-argument constructor when reading and reads the getters
 * when binding.
 */
package com.syveria.bean;

/**
 * Family member a record can be booked to; order sorts the members from 1.
 */
public class MemberTable {

    /**
     * Null until insert, when MemberTableDao stores the generated _id here.
     */
    private Long id;
    private String name;
    private Integer order;
    private Integer x;

    public MemberTable(Long id, String name, Integer order, Integer x) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.x = x;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

}
