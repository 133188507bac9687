/*
 * Holds one debt record as plain nullable fields matching the columns of DEBT_TABLE, filled by
 * DebtTableDao from a cursor row or by callers before an insert. Unlike EarnTable it keeps no DAO
 * session and has no linked entities, so it can be used without ever being attached.
 */
package com.syveria.bean;

/**
 * Debt record. blswitch 0 is a borrow, 1 a lend (ConstantType.DEBT_BORROW, DEBT_LEND).
 */
public class DebtTable {

    /**
     * Null until the record is inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    private String name;
    /**
     * createtime and deadtime are kept to the millisecond in the database.
     */
    private java.util.Date createtime;
    private Float money;
    private Float longitude;
    private Float latitude;
    private java.util.Date deadtime;
    /**
     * Nullable, so an unset value is stored as NULL rather than as 0, which already means a
     * borrow.
     */
    private Integer blswitch;
    private String description;
    /**
     * The byte array is held as given, so changing it after setImage also changes what a later
     * insert or update writes.
     */
    private byte[] image;

    public DebtTable() {
    }

    /**
     * Argument order follows the column order of DEBT_TABLE, which DebtTableDao.readEntity relies
     * on when it passes the cursor values straight in.
     */
    public DebtTable(Long id, String name, java.util.Date createtime, Float money, Float longitude, Float latitude, java.util.Date deadtime, Integer blswitch, String description, byte[] image) {
        this.id = id;
        this.name = name;
        this.createtime = createtime;
        this.money = money;
        this.longitude = longitude;
        this.latitude = latitude;
        this.deadtime = deadtime;
        this.blswitch = blswitch;
        this.description = description;
        this.image = image;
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

    public java.util.Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(java.util.Date createtime) {
        this.createtime = createtime;
    }

    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public java.util.Date getDeadtime() {
        return deadtime;
    }

    public void setDeadtime(java.util.Date deadtime) {
        this.deadtime = deadtime;
    }

    public Integer getBlswitch() {
        return blswitch;
    }

    public void setBlswitch(Integer blswitch) {
        this.blswitch = blswitch;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

}
