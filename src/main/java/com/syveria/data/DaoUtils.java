/*
 * Serves the app's records, debts, categories and members from one SQLite handle and a greenDAO
 * session opened over it. Single-row inserts, loads, updates and deletes, and condition-based
 * lists, go through the session's table DAOs. Totals and per-category or per-month breakdowns use
 * raw SQL built by the sum, group and month helpers on the same handle. The day, week and month
 * windows are recomputed from the clock on every call by the Calendar helpers at the bottom. They
 * are then passed to greenDAO as Dates, or to raw SQL as millisecond strings through ms.
 */
package com.syveria.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.ConsumeTableDao;
import com.syveria.bean.DaoMaster;
import com.syveria.bean.DaoSession;
import com.syveria.bean.DebtTable;
import com.syveria.bean.DebtTableDao;
import com.syveria.bean.EarnTable;
import com.syveria.bean.EarnTableDao;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.FatypeTableDao;
import com.syveria.bean.MemberTable;
import com.syveria.bean.MemberTableDao;
import com.syveria.bean.SontypeTable;
import com.syveria.bean.SontypeTableDao;
import com.syveria.util.ConstantType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.query.WhereCondition;

/**
 * All reads and writes of the greenDAO database file "moneygo". Dates are stored as epoch
 * milliseconds; the day, week and month windows start at local midnight, Sunday 00:00 and the 1st
 * 00:00 and end before the next one starts. Section ranges include both ends. Returned Cursors stay open.
 */
public class DaoUtils {

    /**
     * Table names and time columns used when building raw SQL; the time Properties also serve as
     * greenDAO conditions.
     */
    private static final String EARN = EarnTableDao.TABLENAME;
    private static final String CONSUME = ConsumeTableDao.TABLENAME;
    private static final String DEBT = DebtTableDao.TABLENAME;
    private static final Property EARN_TIME = EarnTableDao.Properties.Rectime;
    private static final Property CONSUME_TIME = ConsumeTableDao.Properties.Consumetime;
    private static final Property DEBT_TIME = DebtTableDao.Properties.Createtime;
    // Categories and members by their order column; rows added without one go last, by id.
    private static final String BY_ORDER = "T.\"ORDER\" IS NULL, T.\"ORDER\", T.\"_id\"";

    /**
     * One writable handle per instance, shared by the session's DAOs and the raw SQL helpers, so
     * both see the same data.
     */
    private final SQLiteDatabase db;
    private final DaoSession session;

    public DaoUtils(Context context) {
        // Opened writable because this handle serves inserts, updates and deletes as well as
        // queries.
        db = new DaoMaster.OpenHelper(context, "moneygo", null).getWritableDatabase();
        // No identity scope: every screen has its own DaoUtils, so cached entities would go stale
        // when another screen changes or deletes the row.
        session = new DaoMaster(db).newSession(IdentityScopeType.None);
    }

    /******************************** earn ********************************/
    public long earnInsert(EarnTable earn) {
        return session.getEarnTableDao().insert(earn);
    }

    public EarnTable earnQueryId(long id) {
        return session.getEarnTableDao().load(id);
    }

    public void earnUpdate(EarnTable earn) {
        session.getEarnTableDao().update(earn);
    }

    public void earnDelete(long id) {
        session.getEarnTableDao().deleteByKey(id);
    }

    public List<EarnTable> earnAllQuery() {
        // Sorted by id, not by record time as the list-based queries are.
        return session.getEarnTableDao().queryBuilder().orderAsc(EarnTableDao.Properties.Id).list();
    }

    public float earnAllSum() {
        // An empty where sums the whole table, giving 0 when it has no rows.
        return sum(EARN, "");
    }

    public float earnCurWeekSum() {
        // Half-open window from this Sunday 00:00 up to next Sunday 00:00, so a record at exactly
        // next Sunday midnight counts toward next week.
        return sum(EARN, within(EARN_TIME), ms(weekStart()), ms(weekEnd()));
    }

    public float earnCurMonthSum() {
        // From 00:00 on the 1st up to, but not including, 00:00 on the 1st of next month.
        return sum(EARN, within(EARN_TIME), ms(monthStart()), ms(monthEnd()));
    }

    public List<EarnTable> earnCurDayQuery() {
        // Both limits are Dates that greenDAO converts for the time column; ge with lt keeps the
        // day half-open.
        return list(session.getEarnTableDao(), EARN_TIME, EARN_TIME.ge(dayStart()), EARN_TIME.lt(dayEnd()));
    }

    public List<EarnTable> earnCurMonthQuery() {
        // Same window as earnCurMonthSum, so the listed records add up to that sum.
        return list(session.getEarnTableDao(), EARN_TIME, EARN_TIME.ge(monthStart()), EARN_TIME.lt(monthEnd()));
    }

    public List<EarnTable> earnSectionQuery(Date start, Date end) {
        // between includes both ends, so an end of next midnight would also take records stamped
        // exactly at that instant.
        return list(session.getEarnTableDao(), EARN_TIME, EARN_TIME.between(start, end));
    }

    public float earnSectionSum(Date start, Date end) {
        // Same inclusive range as earnSectionQuery, so the sum matches the listed records.
        return sum(EARN, between(EARN_TIME), ms(start), ms(end));
    }

    public List<EarnTable> earnAllQueryFatype(long fatypeid) {
        return list(session.getEarnTableDao(), EARN_TIME, EarnTableDao.Properties.Fatypeid.eq(fatypeid));
    }

    public List<EarnTable> earnAllQuerySontype(long sontypeid) {
        return list(session.getEarnTableDao(), EARN_TIME, EarnTableDao.Properties.Sontypeid.eq(sontypeid));
    }

    public List<EarnTable> earnSectionQueryFatype(long fatypeid, Date start, Date end) {
        return list(session.getEarnTableDao(), EARN_TIME, EarnTableDao.Properties.Fatypeid.eq(fatypeid),
                EARN_TIME.between(start, end));
    }

    public List<EarnTable> earnSectionQuerySontype(long sontypeid, Date start, Date end) {
        return list(session.getEarnTableDao(), EARN_TIME, EarnTableDao.Properties.Sontypeid.eq(sontypeid),
                EARN_TIME.between(start, end));
    }

    public int earnDeleteByFatype(long fatypeid) {
        // Returns the number of rows removed, 0 when none matched.
        return deleteBy(EARN, EarnTableDao.Properties.Fatypeid, fatypeid);
    }

    public int earnDeleteBySontype(long sontypeid) {
        return deleteBy(EARN, EarnTableDao.Properties.Sontypeid, sontypeid);
    }

    public Cursor earnAllGroupByFatype() {
        // An empty where groups the whole table; rows with a NULL FATYPEID form one group of their
        // own.
        return group(EARN, EarnTableDao.Properties.Fatypeid, "");
    }

    public Cursor earnCurMonthGroupByFatype() {
        return group(EARN, EarnTableDao.Properties.Fatypeid, within(EARN_TIME), ms(monthStart()), ms(monthEnd()));
    }

    public Cursor earnSectionGroupByFatype(Date start, Date end) {
        // Uses the same inclusive range as earnSectionSum, so the group totals add up to that sum.
        return group(EARN, EarnTableDao.Properties.Fatypeid, between(EARN_TIME), ms(start), ms(end));
    }

    public Cursor earnAllGroupBySontype() {
        return group(EARN, EarnTableDao.Properties.Sontypeid, "");
    }

    public Cursor earnCurMonthGroupBySontype() {
        return group(EARN, EarnTableDao.Properties.Sontypeid, within(EARN_TIME), ms(monthStart()), ms(monthEnd()));
    }

    public Cursor earnSectionGroupBySontype(Date start, Date end) {
        return group(EARN, EarnTableDao.Properties.Sontypeid, between(EARN_TIME), ms(start), ms(end));
    }

    public Cursor earnSumGroupByMonth() {
        // Groups every record by local year and month; '%Y-%m' keeps the same month of different
        // years apart.
        return month(EARN, EARN_TIME, "%Y-%m", "");
    }

    public Cursor earnSumGroupByYearMonthSection(Date start, Date end) {
        return month(EARN, EARN_TIME, "%Y-%m", between(EARN_TIME), ms(start), ms(end));
    }

    public Cursor earnSumGroupByMonthSection(Date start, Date end) {
        // '%m' drops the year, so in a section spanning more than a year the same month of each
        // year is added into one row.
        return month(EARN, EARN_TIME, "%m", between(EARN_TIME), ms(start), ms(end));
    }

    /******************************** consume ********************************/
    public long consumeInsert(ConsumeTable consume) {
        return session.getConsumeTableDao().insert(consume);
    }

    public ConsumeTable consumeQueryId(long id) {
        return session.getConsumeTableDao().load(id);
    }

    public void consumeUpdate(ConsumeTable consume) {
        // greenDAO updates by the entity's key, so consume needs the id it got from insert or
        // load.
        session.getConsumeTableDao().update(consume);
    }

    public void consumeDelete(long id) {
        // Deletes by id; an id with no row changes nothing.
        session.getConsumeTableDao().deleteByKey(id);
    }

    public List<ConsumeTable> consumeAllQuery() {
        return session.getConsumeTableDao().queryBuilder().orderAsc(ConsumeTableDao.Properties.Id).list();
    }

    public float consumeAllSum() {
        return sum(CONSUME, "");
    }

    public float consumeCurWeekSum() {
        return sum(CONSUME, within(CONSUME_TIME), ms(weekStart()), ms(weekEnd()));
    }

    public float consumeCurMonthSum() {
        return sum(CONSUME, within(CONSUME_TIME), ms(monthStart()), ms(monthEnd()));
    }

    public List<ConsumeTable> consumeCurDayQuery() {
        return list(session.getConsumeTableDao(), CONSUME_TIME, CONSUME_TIME.ge(dayStart()),
                CONSUME_TIME.lt(dayEnd()));
    }

    public List<ConsumeTable> consumeCurMonthQuery() {
        return list(session.getConsumeTableDao(), CONSUME_TIME, CONSUME_TIME.ge(monthStart()),
                CONSUME_TIME.lt(monthEnd()));
    }

    public List<ConsumeTable> consumeSectionQuery(Date start, Date end) {
        return list(session.getConsumeTableDao(), CONSUME_TIME, CONSUME_TIME.between(start, end));
    }

    public float consumeSectionSum(Date start, Date end) {
        return sum(CONSUME, between(CONSUME_TIME), ms(start), ms(end));
    }

    public List<ConsumeTable> consumeAllQueryFatype(long fatypeid) {
        return list(session.getConsumeTableDao(), CONSUME_TIME, ConsumeTableDao.Properties.Fatypeid.eq(fatypeid));
    }

    public List<ConsumeTable> consumeAllQuerySontype(long sontypeid) {
        return list(session.getConsumeTableDao(), CONSUME_TIME, ConsumeTableDao.Properties.Sontypeid.eq(sontypeid));
    }

    public List<ConsumeTable> consumeSectionQueryFatype(long fatypeid, Date start, Date end) {
        return list(session.getConsumeTableDao(), CONSUME_TIME, ConsumeTableDao.Properties.Fatypeid.eq(fatypeid),
                CONSUME_TIME.between(start, end));
    }

    public List<ConsumeTable> consumeSectionQuerySontype(long sontypeid, Date start, Date end) {
        return list(session.getConsumeTableDao(), CONSUME_TIME, ConsumeTableDao.Properties.Sontypeid.eq(sontypeid),
                CONSUME_TIME.between(start, end));
    }

    public int consumeDeleteByFatype(long fatypeid) {
        return deleteBy(CONSUME, ConsumeTableDao.Properties.Fatypeid, fatypeid);
    }

    public int consumeDeleteBySontype(long sontypeid) {
        return deleteBy(CONSUME, ConsumeTableDao.Properties.Sontypeid, sontypeid);
    }

    public Cursor consumeAllGroupByFatype() {
        return group(CONSUME, ConsumeTableDao.Properties.Fatypeid, "");
    }

    public Cursor consumeCurMonthGroupByFatype() {
        return group(CONSUME, ConsumeTableDao.Properties.Fatypeid, within(CONSUME_TIME), ms(monthStart()),
                ms(monthEnd()));
    }

    public Cursor consumeSectionGroupByFatype(Date start, Date end) {
        return group(CONSUME, ConsumeTableDao.Properties.Fatypeid, between(CONSUME_TIME), ms(start), ms(end));
    }

    public Cursor consumeAllGroupBySontype() {
        return group(CONSUME, ConsumeTableDao.Properties.Sontypeid, "");
    }

    public Cursor consumeCurMonthGroupBySontype() {
        return group(CONSUME, ConsumeTableDao.Properties.Sontypeid, within(CONSUME_TIME), ms(monthStart()),
                ms(monthEnd()));
    }

    public Cursor consumeSectionGroupBySontype(Date start, Date end) {
        return group(CONSUME, ConsumeTableDao.Properties.Sontypeid, between(CONSUME_TIME), ms(start), ms(end));
    }

    public Cursor consumeSumGroupByMonth() {
        return month(CONSUME, CONSUME_TIME, "%Y-%m", "");
    }

    public Cursor consumeSumGroupByYearMonthSection(Date start, Date end) {
        return month(CONSUME, CONSUME_TIME, "%Y-%m", between(CONSUME_TIME), ms(start), ms(end));
    }

    public Cursor consumeSumGroupByMonthSection(Date start, Date end) {
        return month(CONSUME, CONSUME_TIME, "%m", between(CONSUME_TIME), ms(start), ms(end));
    }

    /******************************** debt ********************************/
    public long debtInsert(DebtTable debt) {
        return session.getDebtTableDao().insert(debt);
    }

    public DebtTable debtQueryId(long id) {
        return session.getDebtTableDao().load(id);
    }

    public void debtUpdate(DebtTable debt) {
        session.getDebtTableDao().update(debt);
    }

    public void debtDelete(long id) {
        session.getDebtTableDao().deleteByKey(id);
    }

    public List<DebtTable> debtAllQuery() {
        return session.getDebtTableDao().queryBuilder().orderAsc(DebtTableDao.Properties.Id).list();
    }

    public List<DebtTable> debtCurDayQuery() {
        return list(session.getDebtTableDao(), DEBT_TIME, DEBT_TIME.ge(dayStart()), DEBT_TIME.lt(dayEnd()));
    }

    public List<DebtTable> debtCurMonthQuery() {
        return list(session.getDebtTableDao(), DEBT_TIME, DEBT_TIME.ge(monthStart()), DEBT_TIME.lt(monthEnd()));
    }

    public List<DebtTable> debtSectionStartQuery(Date start, Date end) {
        // Filtered by creation time, inclusive at both ends.
        return list(session.getDebtTableDao(), DEBT_TIME, DEBT_TIME.between(start, end));
    }

    // blswitch 0: borrowed
    public float debtAllBorrowSum() {
        // Sums all debts of one direction regardless of time; the where text starts with a space
        // because sum appends it directly after the table name.
        return sum(DEBT, " WHERE " + DebtTableDao.Properties.Blswitch.columnName + "=?", String.valueOf(ConstantType.DEBT_BORROW));
    }

    // blswitch 1: lent
    public float debtAllLendSum() {
        return sum(DEBT, " WHERE " + DebtTableDao.Properties.Blswitch.columnName + "=?", String.valueOf(ConstantType.DEBT_LEND));
    }

    // Month sums of borrowed (blswitch 0) or lent (blswitch 1) debts, by record time.
    public Cursor debtSumGroupByMonth(int blswitch) {
        // Same month grouping as earnSumGroupByMonth, with the blswitch test as the only
        // condition.
        return month(DEBT, DEBT_TIME, "%Y-%m", " WHERE " + DebtTableDao.Properties.Blswitch.columnName + "=?",
                String.valueOf(blswitch));
    }

    public Cursor debtSumGroupByYearMonthSection(int blswitch, Date start, Date end) {
        // between() begins with WHERE, so the blswitch test is appended with AND; args then bind
        // in placeholder order: start, end, blswitch.
        String where = between(DEBT_TIME) + " AND " + DebtTableDao.Properties.Blswitch.columnName + "=?";
        return month(DEBT, DEBT_TIME, "%Y-%m", where, ms(start), ms(end), String.valueOf(blswitch));
    }

    /******************************** fatype ********************************/
    public long fatypeInsert(FatypeTable fatype) {
        // Returns the new row id, which FatypeTableDao also writes into the id of fatype.
        return session.getFatypeTableDao().insert(fatype);
    }

    public FatypeTable fatypeQueryId(long id) {
        return session.getFatypeTableDao().load(id);
    }

    public FatypeTable fatypeQueryName(String name) {
        // unique() expects at most one row, so limit(1) keeps duplicate names from failing it; the
        // lowest id wins, and no match gives null.
        return session.getFatypeTableDao().queryBuilder().where(FatypeTableDao.Properties.Name.eq(name))
                .orderAsc(FatypeTableDao.Properties.Id).limit(1).unique();
    }

    public void fatypeUpdate(FatypeTable fatype) {
        session.getFatypeTableDao().update(fatype);
    }

    public void fatypeDelete(long id) {
        // Removes only the category row; its child categories and records go through
        // sontypeDeleteByFatype and the DeleteByFatype methods.
        session.getFatypeTableDao().deleteByKey(id);
    }

    public List<FatypeTable> fatypeAllQuery() {
        // BY_ORDER names the table T, the alias greenDAO's query builder uses for the queried
        // table, so the raw order clause fits each of these builders.
        return session.getFatypeTableDao().queryBuilder().orderRaw(BY_ORDER).list();
    }

    // ecswitch 1: consume categories
    public List<FatypeTable> fatypeConsumeAllQuery() {
        return session.getFatypeTableDao().queryBuilder().where(FatypeTableDao.Properties.Ecswitch.eq(ConstantType.ECSWITCH_CONSUME_TYPE))
                .orderRaw(BY_ORDER).list();
    }

    // ecswitch 0: earn categories
    public List<FatypeTable> fatypeEarnAllQuery() {
        return session.getFatypeTableDao().queryBuilder().where(FatypeTableDao.Properties.Ecswitch.eq(ConstantType.ECSWITCH_EARN_TYPE))
                .orderRaw(BY_ORDER).list();
    }

    /******************************** sontype ********************************/
    public long sontypeInsert(SontypeTable sontype) {
        return session.getSontypeTableDao().insert(sontype);
    }

    public SontypeTable sontypeQueryId(long id) {
        return session.getSontypeTableDao().load(id);
    }

    public List<SontypeTable> sontypeFaIdQuery(long fatherid) {
        // Gives an empty list when the parent has no children or does not exist.
        return session.getSontypeTableDao().queryBuilder().where(SontypeTableDao.Properties.Fatherid.eq(fatherid))
                .orderRaw(BY_ORDER).list();
    }

    public List<SontypeTable> sontypeAllQuery() {
        return session.getSontypeTableDao().queryBuilder().orderRaw(BY_ORDER).list();
    }

    public void sontypeUpdate(SontypeTable sontype) {
        session.getSontypeTableDao().update(sontype);
    }

    public void sontypeDelete(long id) {
        session.getSontypeTableDao().deleteByKey(id);
    }

    public void sontypeDeleteByFatype(long fatherid) {
        // The count of removed rows is dropped here, unlike in the earn and consume variants.
        deleteBy(SontypeTableDao.TABLENAME, SontypeTableDao.Properties.Fatherid, fatherid);
    }

    /******************************** member ********************************/
    public long memberInsert(MemberTable member) {
        return session.getMemberTableDao().insert(member);
    }

    public List<MemberTable> memberAllQuery() {
        return session.getMemberTableDao().queryBuilder().orderRaw(BY_ORDER).list();
    }

    /******************************** test ********************************/
    public Cursor testConsumeTable() {
        // Unordered dump of the whole table; the caller must close the cursor.
        return db.rawQuery("SELECT * FROM " + CONSUME, null);
    }

    public Cursor testEarnTable() {
        return db.rawQuery("SELECT * FROM " + EARN, null);
    }

    public Cursor testDebtTable() {
        return db.rawQuery("SELECT * FROM " + DEBT, null);
    }

    /******************************** helpers ********************************/
    // Entities matching all conditions, oldest first.
    private static <T> List<T> list(AbstractDao<T, Long> dao, Property time, WhereCondition cond,
            WhereCondition... more) {
        // where(cond, more) joins every condition with AND, and results sort by the time column
        // ascending.
        return dao.queryBuilder().where(cond, more).orderAsc(time).list();
    }

    private float sum(String table, String where, String... args) {
        // where is appended right after the table name, so it must be empty or begin with a space;
        // each ? binds the next args entry.
        Cursor cursor = db.rawQuery("SELECT SUM(MONEY) FROM " + table + where, args);
        // SUM over no rows is NULL, which getFloat reads as 0.
        float sum = cursor.moveToFirst() ? cursor.getFloat(0) : 0;
        // Closed here because only the single number leaves this method.
        cursor.close();
        return sum;
    }

    // Columns: the category id column (FATYPEID or SONTYPEID) and summoney.
    private Cursor group(String table, Property col, String where, String... args) {
        // GROUP BY and ORDER BY use the same column, so category ids come back ascending; the
        // cursor stays open for the caller.
        return db.rawQuery("SELECT " + col.columnName + ", SUM(MONEY) AS summoney FROM " + table + where
                + " GROUP BY " + col.columnName + " ORDER BY " + col.columnName, args);
    }

    // Columns: monthtime (the local-time month of the record in the given strftime format) and
    // summoney, oldest month first.
    private Cursor month(String table, Property time, String format, String where, String... args) {
        // Time is stored in milliseconds and unixepoch expects seconds, hence /1000; 'localtime'
        // puts month edges at local midnight, like the Calendar windows.
        String monthtime = "strftime('" + format + "', " + time.columnName + "/1000, 'unixepoch', 'localtime')";
        return db.rawQuery("SELECT " + monthtime + " AS monthtime, SUM(MONEY) AS summoney FROM " + table + where
                + " GROUP BY monthtime ORDER BY monthtime", args);
    }

    private int deleteBy(String table, Property col, long id) {
        // Returns the number of deleted rows.
        return db.delete(table, col.columnName + "=?", new String[] { String.valueOf(id) });
    }

    private static String within(Property time) {
        // Half-open window, start included and end excluded, matching the ms(start), ms(end) args
        // passed after it.
        return " WHERE " + time.columnName + ">=? AND " + time.columnName + "<?";
    }

    private static String between(Property time) {
        // Inclusive on both ends; callers pass start, then end.
        return " WHERE " + time.columnName + " BETWEEN ? AND ?";
    }

    private static String ms(Date date) {
        // rawQuery args are strings, so a Date travels as its epoch milliseconds in decimal.
        return String.valueOf(date.getTime());
    }

    private static Calendar today() {
        // Calendar.getInstance uses the default time zone, so every window follows local time.
        Calendar cal = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond gives today's local midnight.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static Date dayStart() {
        return today().getTime();
    }

    private static Date weekStart() {
        Calendar cal = today();
        // Moves back to this week's Sunday: on a Wednesday DAY_OF_WEEK is 4 and SUNDAY is 1, so it
        // adds -3; on a Sunday it adds 0. add also rolls back across a month or year edge.
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        return cal.getTime();
    }

    private static Date monthStart() {
        Calendar cal = today();
        // today() already set midnight, so this is 00:00 on the 1st.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    private static Date dayEnd() {
        // Adding a calendar day keeps the wall time at midnight even on a day with a clock change,
        // where adding 24 hours would miss it.
        return next(dayStart(), Calendar.DAY_OF_MONTH);
    }

    private static Date weekEnd() {
        // One week after weekStart, which is next Sunday 00:00.
        return next(weekStart(), Calendar.WEEK_OF_YEAR);
    }

    private static Date monthEnd() {
        // The 1st of the following month; December rolls into January of the next year.
        return next(monthStart(), Calendar.MONTH);
    }

    // The start of the following day, week or month (field) after start.
    private static Date next(Date start, int field) {
        // A fresh Calendar, so the start passed in is never modified.
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        cal.add(field, 1);
        return cal.getTime();
    }
}
