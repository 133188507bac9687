/*
 * One SONTYPE_TABLE row that can also load its parent FatypeTable on demand. The owning DAO
 * attaches a DaoSession to it. getFatypeTable loads the parent through that session's
 * FatypeTableDao and caches the result alongside the fatherid it was loaded for. An entity made
 * with new and never attached has no session, so asking it for the parent throws DaoException.
 */
package com.syveria.bean;

import de.greenrobot.dao.DaoException;

/**
 * Child category under the FatypeTable with id fatherid; order sorts siblings from 1.
 */
public class SontypeTable {

    private Long id;
    private String name;
    private Long fatherid;
    private Integer visible;
    private Integer order;
    private Integer x;

    /**
     * transient, so Java serialization drops it and a deserialized copy cannot load its parent.
     */
    private transient DaoSession daoSession;

    private FatypeTable fatypeTable;
    /**
     * The fatherid value that fatypeTable was loaded for; null means nothing has been loaded yet.
     */
    private Long fatypeTable__resolvedKey;

    public SontypeTable() {
    }

    public SontypeTable(Long id, String name, Long fatherid, Integer visible, Integer order, Integer x) {
        this.id = id;
        this.name = name;
        this.fatherid = fatherid;
        this.visible = visible;
        this.order = order;
        this.x = x;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public Long getFatherid() {
        return fatherid;
    }

    public void setFatherid(Long fatherid) {
        this.fatherid = fatherid;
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

    /**
     * To-one relationship on fatherid, resolved on first access and again whenever fatherid
     * changes.
     */
    public FatypeTable getFatypeTable() {
        Long __key = this.fatherid;
        // Reloads when nothing is cached or when fatherid changed since the last load, e.g.
        // setFatherid(7) after a load for 5. A null fatherid leaves the resolved key null, so it
        // reloads on every call.
        if (fatypeTable__resolvedKey == null || !fatypeTable__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FatypeTable fatypeTableNew = daoSession.getFatypeTableDao().load(__key);
            // Cache and key change together under the lock, so they are published as a pair.
            synchronized (this) {
                fatypeTable = fatypeTableNew;
                fatypeTable__resolvedKey = __key;
            }
        }
        return fatypeTable;
    }

}
