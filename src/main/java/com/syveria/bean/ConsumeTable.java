/*
 * Holds one spending record for greenDAO: the time, amount, coordinates, description and image of
 * a purchase, plus foreign keys to a member, a parent type and a child type. Each key has a getter
 * that loads the related row through the attached DaoSession on first use, caches it next to the
 * key it was loaded for, and loads again when the key changes. __setDaoSession must be called
 * before an unresolved relation getter or delete, update or refresh runs, or those throw
 * DaoException.
 */
package com.syveria.bean;

import de.greenrobot.dao.DaoException;

public class ConsumeTable {

    private Long id;
    private java.util.Date consumetime;
    private Float money;
    private Float longitude;
    private Float latitude;
    /**
     * memberid, fatypeid and sontypeid are the keys the relation getters resolve; changing one
     * through its plain setter makes the next getter call load again.
     */
    private Long memberid;
    private Long fatypeid;
    private Long sontypeid;
    private String description;
    /**
     * The image array is stored and returned as given, not copied.
     */
    private byte[] image;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ConsumeTableDao myDao;

    private MemberTable memberTable;
    /**
     * Key that memberTable was loaded for; null means not yet resolved.
     */
    private Long memberTable__resolvedKey;

    private FatypeTable fatypeTable;
    private Long fatypeTable__resolvedKey;

    private SontypeTable sontypeTable;
    private Long sontypeTable__resolvedKey;


    public ConsumeTable() {
    }

    public ConsumeTable(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order; no relation is resolved here, so the first getter call for
     * each loads it.
     */
    public ConsumeTable(Long id, java.util.Date consumetime, Float money, Float longitude, Float latitude, Long memberid, Long fatypeid, Long sontypeid, String description, byte[] image) {
        this.id = id;
        this.consumetime = consumetime;
        this.money = money;
        this.longitude = longitude;
        this.latitude = latitude;
        this.memberid = memberid;
        this.fatypeid = fatypeid;
        this.sontypeid = sontypeid;
        this.description = description;
        this.image = image;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, and myDao becomes null with it.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getConsumeTableDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getConsumetime() {
        return consumetime;
    }

    public void setConsumetime(java.util.Date consumetime) {
        this.consumetime = consumetime;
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

    public Long getMemberid() {
        return memberid;
    }

    public void setMemberid(Long memberid) {
        this.memberid = memberid;
    }

    public Long getFatypeid() {
        return fatypeid;
    }

    public void setFatypeid(Long fatypeid) {
        this.fatypeid = fatypeid;
    }

    public Long getSontypeid() {
        return sontypeid;
    }

    public void setSontypeid(Long sontypeid) {
        this.sontypeid = sontypeid;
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

    /**
     * To-one relationship, resolved on first access.
     */
    public MemberTable getMemberTable() {
        Long __key = this.memberid;
        // Loads only when nothing is cached or memberid has changed since; a null memberid leaves
        // the cache looking unresolved, so every such call goes back to the DAO.
        if (memberTable__resolvedKey == null || !memberTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MemberTableDao targetDao = daoSession.getMemberTableDao();
            // The DAO load happens outside the lock; only the two cache fields are written
            // together under it.
            MemberTable memberTableNew = targetDao.load(__key);
            synchronized (this) {
                memberTable = memberTableNew;
            	memberTable__resolvedKey = __key;
            }
        }
        return memberTable;
    }

    public void setMemberTable(MemberTable memberTable) {
        synchronized (this) {
            this.memberTable = memberTable;
            // The foreign key takes the object's id and the cache is marked resolved for it, so
            // with a non-null object the next getter returns it without a load.
            memberid = memberTable == null ? null : memberTable.getId();
            memberTable__resolvedKey = memberid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public FatypeTable getFatypeTable() {
        Long __key = this.fatypeid;
        // Same caching rule as getMemberTable, keyed by fatypeid.
        if (fatypeTable__resolvedKey == null || !fatypeTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FatypeTableDao targetDao = daoSession.getFatypeTableDao();
            FatypeTable fatypeTableNew = targetDao.load(__key);
            synchronized (this) {
                fatypeTable = fatypeTableNew;
            	fatypeTable__resolvedKey = __key;
            }
        }
        return fatypeTable;
    }

    public void setFatypeTable(FatypeTable fatypeTable) {
        synchronized (this) {
            this.fatypeTable = fatypeTable;
            // Keeps fatypeid and its cache key equal to the assigned object's id, or null when it
            // is null.
            fatypeid = fatypeTable == null ? null : fatypeTable.getId();
            fatypeTable__resolvedKey = fatypeid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public SontypeTable getSontypeTable() {
        Long __key = this.sontypeid;
        // Same caching rule, keyed by sontypeid.
        if (sontypeTable__resolvedKey == null || !sontypeTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SontypeTableDao targetDao = daoSession.getSontypeTableDao();
            SontypeTable sontypeTableNew = targetDao.load(__key);
            synchronized (this) {
                sontypeTable = sontypeTableNew;
            	sontypeTable__resolvedKey = __key;
            }
        }
        return sontypeTable;
    }

    public void setSontypeTable(SontypeTable sontypeTable) {
        synchronized (this) {
            this.sontypeTable = sontypeTable;
            // Keeps sontypeid and its cache key equal to the assigned object's id, or null when it
            // is null.
            sontypeid = sontypeTable == null ? null : sontypeTable.getId();
            sontypeTable__resolvedKey = sontypeid;
        }
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession; before that, or after it was given null, delete,
        // update and refresh all throw.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
