/*
 * Builds one DAO for each of the six entity types over a shared database and lets callers fetch
 * them by getter. Each DAO gets a cloned DaoConfig with its own identity scope of the requested
 * type, so the scope belongs to this session alone. registerDao then links each entity class to
 * its DAO in the base session, and each DAO also receives this session, which the DAOs hand on to
 * entities that resolve links.
 */
package com.syveria.bean;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity over a single database, each with its own copy of the DaoConfig.
 */
public class DaoSession extends AbstractDaoSession {

    private final ConsumeTableDao consumeTableDao;
    private final EarnTableDao earnTableDao;
    private final DebtTableDao debtTableDao;
    private final FatypeTableDao fatypeTableDao;
    private final SontypeTableDao sontypeTableDao;
    private final MemberTableDao memberTableDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO is built with this session, so DAOs that keep it can later attach it to the
        // entities they load.
        consumeTableDao = new ConsumeTableDao(config(daoConfigMap, ConsumeTableDao.class, type), this);
        earnTableDao = new EarnTableDao(config(daoConfigMap, EarnTableDao.class, type), this);
        debtTableDao = new DebtTableDao(config(daoConfigMap, DebtTableDao.class, type), this);
        fatypeTableDao = new FatypeTableDao(config(daoConfigMap, FatypeTableDao.class, type), this);
        sontypeTableDao = new SontypeTableDao(config(daoConfigMap, SontypeTableDao.class, type), this);
        memberTableDao = new MemberTableDao(config(daoConfigMap, MemberTableDao.class, type), this);

        // Linking entity classes to DAOs lets the base session's entity-level methods pick the
        // right DAO from an object's class.
        registerDao(ConsumeTable.class, consumeTableDao);
        registerDao(EarnTable.class, earnTableDao);
        registerDao(DebtTable.class, debtTableDao);
        registerDao(FatypeTable.class, fatypeTableDao);
        registerDao(SontypeTable.class, sontypeTableDao);
        registerDao(MemberTable.class, memberTableDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The shared map's config is cloned before initIdentityScope so the scope set up here does
        // not alter the master's copy used by other sessions; the class must have been registered
        // with DaoMaster for the lookup to find a config.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public ConsumeTableDao getConsumeTableDao() {
        return consumeTableDao;
    }

    public EarnTableDao getEarnTableDao() {
        return earnTableDao;
    }

    public DebtTableDao getDebtTableDao() {
        return debtTableDao;
    }

    public FatypeTableDao getFatypeTableDao() {
        return fatypeTableDao;
    }

    public SontypeTableDao getSontypeTableDao() {
        return sontypeTableDao;
    }

    public MemberTableDao getMemberTableDao() {
        return memberTableDao;
    }

}
