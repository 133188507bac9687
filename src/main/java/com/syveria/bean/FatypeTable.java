/*
 * One FATYPE_TABLE row as a plain Java object, with every field boxed so that a NULL column stays
 * null instead of becoming 0. FatypeTableDao fills it through the six-argument constructor when
 * reading rows and reads the getters when binding statements. The empty constructor leaves all
 * fields null for callers to set.
 */
package com.syveria.bean;

/**
 * Parent category. ecswitch 1 is a consume category, 0 an earn one; order sorts siblings from 1.
 */
public class FatypeTable {

    /**
     * Null on a new category, so SQLite assigns the key; FatypeTableDao writes the generated _id
     * back here after insert.
     */
    private Long id;
    private Integer ecswitch;
    private String name;
    private Integer visible;
    private Integer order;
    private Integer x;

    public FatypeTable() {
    }

    public FatypeTable(Long id, Integer ecswitch, String name, Integer visible, Integer order, Integer x) {
        this.id = id;
        this.ecswitch = ecswitch;
        this.name = name;
        this.visible = visible;
        this.order = order;
        this.x = x;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getEcswitch() {
        return ecswitch;
    }

    public void setEcswitch(Integer ecswitch) {
        this.ecswitch = ecswitch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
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
