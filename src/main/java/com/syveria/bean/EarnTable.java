/*
 * Holds one income record and lazily loads the MemberTable, FatypeTable and SontypeTable rows it
 * points to by id. Plain fields mirror the EARN_TABLE columns; the DaoSession, set by the DAO when
 * it tracks the entity, is used only by the three to-one getters. Each getter caches the loaded
 * object together with the key it was loaded for and reloads when the id field no longer matches,
 * so the getters need the session to have been set before their first load.
 */
package com.syveria.bean;

import de.greenrobot.dao.DaoException;

/**
 * Income record, the twin of ConsumeTable with rectime in place of consumetime. The to-one links
 * are resolved through the DaoSession set by __setDaoSession.
 */
public class EarnTable {

    private Long id;
    private java.util.Date rectime;
    private Float money;
    private Float longitude;
    private Float latitude;
    private Long memberid;
    private Long fatypeid;
    private Long sontypeid;
    private String description;
    private byte[] image;

    /**
     * transient, so an entity restored by Java serialization has no session; its resolved keys are
     * not transient, so links cached before serialization still return while new loads throw.
     */
    private transient DaoSession daoSession;

    private MemberTable memberTable;
    /**
     * Key for which memberTable was loaded; null means nothing resolved yet.
     */
    private Long memberTable__resolvedKey;

    private FatypeTable fatypeTable;
    private Long fatypeTable__resolvedKey;

    private SontypeTable sontypeTable;
    private Long sontypeTable__resolvedKey;


    public EarnTable() {
    }

    /**
     * Argument order matches EARN_TABLE's columns, as EarnTableDao.readEntity passes them.
     */
    public EarnTable(Long id, java.util.Date rectime, Float money, Float longitude, Float latitude, Long memberid, Long fatypeid, Long sontypeid, String description, byte[] image) {
        this.id = id;
        this.rectime = rectime;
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
        // Set by EarnTableDao.attachEntity; without it the to-one getters throw once they need to
        // load.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getRectime() {
        return rectime;
    }

    public void setRectime(java.util.Date rectime) {
        this.rectime = rectime;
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
     * To-one relationship, resolved on first access and again whenever memberid changes.
     */
    public MemberTable getMemberTable() {
        // Read once into a local so the comparison, the load and the cached key all use the same
        // value even if memberid changes meanwhile.
        Long __key = this.memberid;
        // Example: after loading for memberid 5, calling setMemberid(7) makes the keys differ and
        // the next call loads member 7; while memberid stays null the resolved key stays null and
        // every call goes through the load again.
        if (memberTable__resolvedKey == null || !memberTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                // Thrown only when a load is needed; a link already cached for the current id is
                // returned without a session.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, so two threads can both load; the lock only keeps
            // the object and its key assigned as a pair.
            MemberTable memberTableNew = daoSession.getMemberTableDao().load(__key);
            synchronized (this) {
                memberTable = memberTableNew;
                memberTable__resolvedKey = __key;
            }
        }
        return memberTable;
    }

    /**
     * To-one relationship, resolved on first access and again whenever fatypeid changes.
     */
    public FatypeTable getFatypeTable() {
        // Same caching as getMemberTable, keyed on fatypeid.
        Long __key = this.fatypeid;
        if (fatypeTable__resolvedKey == null || !fatypeTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FatypeTable fatypeTableNew = daoSession.getFatypeTableDao().load(__key);
            synchronized (this) {
                fatypeTable = fatypeTableNew;
                fatypeTable__resolvedKey = __key;
            }
        }
        return fatypeTable;
    }

    /**
     * To-one relationship, resolved on first access and again whenever sontypeid changes.
     */
    public SontypeTable getSontypeTable() {
        // Same caching as getMemberTable, keyed on sontypeid.
        Long __key = this.sontypeid;
        if (sontypeTable__resolvedKey == null || !sontypeTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SontypeTable sontypeTableNew = daoSession.getSontypeTableDao().load(__key);
            synchronized (this) {
                sontypeTable = sontypeTableNew;
                sontypeTable__resolvedKey = __key;
            }
        }
        return sontypeTable;
    }

}
