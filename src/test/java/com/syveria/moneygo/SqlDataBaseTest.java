/*
 * Exercises SqlDataBase under a Robolectric application. Rows of earnings, spending and debts go
 * into the store opened under the name "earntable". The test then checks its all-time, current-day
 * and range sums and queries. Finally it exports everything through DatabaseTool.ExportAllToCSV
 * and reads the files back with MainMenuTest.csv. Timestamps are written as UTC text by utc, and a
 * row stamped with the current instant is expected to count as today. The second test covers the
 * empty table, a repeated delete and an empty export.
 */
package com.syveria.moneygo;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;

import com.syveria.data.DaoUtils;
import com.syveria.data.DatabaseTool;
import com.syveria.data.SqlDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The older store SqlDataBase, kept in its own file "earntable", and its CSV export. */
@RunWith(RobolectricTestRunner.class)
public class SqlDataBaseTest {

    @Test
    public void insertsQueriesAndSumsWorkOnItsOwnFileAndExportToCsv() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The expected ids start at 1 in both tests, which relies on Robolectric giving each test
        // a fresh application and so a fresh database file.
        SqlDataBase db = new SqlDataBase(ctx, "earntable", null, 1);
        String now = utc(new Date());
        // The first earning is expected to get id 1, the same id the first earn.csv row carries
        // below.
        assertEquals(1, db.earnInsert(5000f, now, 2, 1, "工资"));
        // Stamped in 2000, so it counts toward the all-time sum (5000 + 200 = 5200) and the range
        // query, but not the current-day sum or query.
        db.earnInsert(200f, "2000-01-03 10:00:00", 2, 1, "旧", 0f, 0f);
        db.consumeInsert(12.5f, now, 1, 1, "午饭");
        // The int argument splits debts: the 1 row (300) feeds debtAllBorrowSum and the 0 row (50)
        // feeds debtAllLendSum.
        db.debtInsert("张三", 300f, 1, "借来", now, "2099-01-01 00:00:00");
        db.debtInsert("李四", 50f, 0, "借出", now, "2099-01-01 00:00:00");

        assertEquals(5200f, db.earnAllSum(), 0);
        assertEquals(5000f, db.earnCurDaySum(), 0);
        assertEquals(1, count(db.earnCurDayQuery()));
        // Both insert overloads store the seeded member, which the range query's join needs.
        assertEquals(2, count(db.earnSectionQuery("2000-01-01 00:00:00", "2099-01-01 00:00:00")));
        assertEquals(12.5f, db.consumeAllSum(), 0);
        assertEquals(1, count(db.consumeSectionQuery("2000-01-01 00:00:00", "2099-01-01 00:00:00")));
        assertEquals(300f, db.debtAllBorrowSum(), 0);
        assertEquals(50f, db.debtAllLendSum(), 0);
        // Exactly one member row is expected even though this test inserts none.
        assertEquals(1, count(db.memberAllQuery()));

        // Its own file: the screens' store "moneygo" stays empty.
        assertTrue(ctx.getDatabasePath("earntable").exists());
        // A zero sum from DaoUtils shows that none of the rows above reached the other store.
        assertEquals(0f, new DaoUtils(ctx).earnAllSum(), 0);

        // Writes earn.csv, consume.csv and debt.csv. Whole floats print without a fraction (5000,
        // not 5000.0), the location columns print as 0 and the unset image prints as null.
        DatabaseTool.ExportAllToCSV(db);
        assertEquals("id,rectime,money,longitude,latitude,memberid,fatypeid,sontypeid,description,image\n"
                + "1," + now + ",5000,0,0,1,2,1,工资,null\n"
                + "2,2000-01-03 10:00:00,200,0,0,1,2,1,旧,null\n", MainMenuTest.csv("earn.csv"));
        // The spending row's memberid column is 0, while both earnings carry 1.
        assertEquals("id,consumetime,money,longitude,latitude,memberid,fatypeid,sontypeid,description,image\n"
                + "1," + now + ",12.5,0,0,0,1,1,午饭,null\n", MainMenuTest.csv("consume.csv"));
        assertEquals("id,name,writetime,money,longitude,latitude,deadtime,blswitch,description,image\n"
                + "1,张三," + now + ",300,0,0,2099-01-01 00:00:00,1,借来,null\n"
                + "2,李四," + now + ",50,0,0,2099-01-01 00:00:00,0,借出,null\n", MainMenuTest.csv("debt.csv"));
    }

    /** Sums of nothing are 0, deletes of a missing id count 0, and an empty table exports empty. */
    @Test
    public void emptyTablesSumToZeroAndExportEmptyFiles() throws Exception {
        // A new SqlDataBase on the same file name; nothing from the first test is expected here.
        SqlDataBase db = new SqlDataBase(RuntimeEnvironment.getApplication(), "earntable", null, 1);
        assertEquals(0f, db.earnAllSum(), 0);
        // The id returned by consumeInsert is the one passed to consumeDeleteId, cast from long to
        // int.
        long id = db.consumeInsert(1f, utc(new Date()), 1, 1, "");
        // consumeDeleteId returns the number of rows removed: 1 the first time, then 0 once the id
        // no longer exists.
        assertEquals(1, db.consumeDeleteId((int) id));
        assertEquals(0, db.consumeDeleteId((int) id));
        DatabaseTool.ExportAllToCSV(db);
        // With no rows left, consume.csv is expected to be empty text, with no header line.
        assertEquals("", MainMenuTest.csv("consume.csv"));
    }

    /**
     * Uses the yyyy-MM-dd HH:mm:ss shape that the inserts and the expected CSV text use, in UTC
     * rather than the default zone.
     */
    private static String utc(Date d) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(d);
    }

    /**
     * Reads the count before closing the cursor, so no query result is left open.
     */
    private static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }
}
