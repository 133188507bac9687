/*
 * Stores income, spending, debt, member and two-level category records in one SQLite database and
 * answers the app's queries over them. SqlDataBase builds six tables on first open and seeds one
 * member, two first-level categories and one second-level category under the first. Each insert,
 * update, delete and query method fetches the database through getWritableDatabase, then writes
 * through ContentValues or reads through rawQuery. Row-returning methods hand back an open Cursor
 * that the caller must close, while the sum methods read their single row and close the cursor
 * themselves. The day, week and month windows are computed by SQLite from the current UTC time,
 * except in debtCurMonthQuery, which uses local time.
 */
package com.syveria.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.syveria.util.EdLog;

import java.io.ByteArrayOutputStream;

/**
 * getWritableDatabase is called afresh in every data method; SQLiteOpenHelper caches the opened
 * database, so these calls share one connection, and none of the methods closes it.
 */
public class SqlDataBase extends SQLiteOpenHelper {
	//构造
	public SqlDataBase(Context context,String dbName,SQLiteDatabase.CursorFactory factory,int version) {
		// dbName names the database file, and version is compared with the stored version on first
		// open to decide whether onCreate or onUpgrade runs; factory may be null for the default
		// cursors.
		super(context,dbName,factory, version);
    }
	/**
	 * Every table uses an AUTOINCREMENT integer id, so on a fresh file the first row of each table
	 * gets id 1; DataBaseInit's seed rows and the memberid value written by the earn inserts rely
	 * on that numbering.
	 */
	@Override
	//在SQLiteDatabase第一次被创建时调用，为创建表的过程，用于初始化表结
	public void onCreate(SQLiteDatabase db) {
		//收入表
		String sql = "create table earntable(id Integer PRIMARY KEY AUTOINCREMENT,rectime datetime default current_timestamp,money float"+
					",longitude float,latitude float,memberid int,fatypeid int,sontypeid int,description text,image BLOB)";
		// current_timestamp fills rectime only when an insert leaves the column out; the value is
		// UTC text shaped 'YYYY-MM-DD HH:MM:SS', and the range queries compare rectime against
		// strings of that same shape as text.
		db.execSQL(sql);
		//消费表
		sql = "create table consumetable(id Integer PRIMARY KEY AUTOINCREMENT,consumetime datetime default current_timestamp,money float"+
				",longitude float,latitude float,memberid int,fatypeid int,sontypeid int,description text,image BLOB)";
		// consumetable has the same columns as earntable except that its time column is
		// consumetime, so the consume methods below repeat the earn queries with the table and
		// time column swapped.
		db.execSQL(sql);
		//债务表
		sql = "create table debttable(id Integer PRIMARY KEY AUTOINCREMENT,name varchar,writetime datetime default current_timestamp,"+
				"money float,longitude float,latitude float,deadtime datetime default current_timestamp,blswitch int,description text,image BLOB)";
		// debttable holds a free-text name and a blswitch flag instead of member and category ids;
		// writetime and deadtime both default to the creation moment when an insert leaves them
		// out.
		db.execSQL(sql);	
		//费用一级栏目表
		sql = "create table fatypetable(id Integer PRIMARY KEY AUTOINCREMENT,name varchar,ecswitch int,visible int)";
		db.execSQL(sql);
		//费用二级栏目表
		sql = "create table sontypetable(id Integer PRIMARY KEY AUTOINCREMENT,name varchar,fatypeid int,visible int)";
		db.execSQL(sql);
		//成员栏目表
		sql = "create table membertable(id Integer PRIMARY KEY AUTOINCREMENT,name varchar)";
		db.execSQL(sql);
		// Seeding runs only here, so it happens once per database file; SQLiteOpenHelper runs
		// onCreate inside a transaction, so an exception from any execSQL above leaves neither
		// tables nor seed rows behind.
		DataBaseInit(db);
	}
	/**
	 * Nothing runs on a version increase, so raising the version passed to the constructor leaves
	 * the existing tables and rows exactly as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	private void DataBaseInit(SQLiteDatabase db){
		// One ContentValues is reused for all four inserts; because each table starts empty, the
		// member gets id 1 and the two first-level categories get ids 1 and 2.
		ContentValues cv = new ContentValues();
		cv.put("name","所有人");
		db.insert("membertable",null,cv);
		cv.clear();
		//一级栏目
		cv.put("name","日常开支");
		cv.put("ecswitch",0);
		cv.put("visible",1);
		db.insert("fatypetable", null, cv); 
		cv.clear();
		cv.put("name","工资收入");
		cv.put("ecswitch",1);
		cv.put("visible",1);
		db.insert("fatypetable", null, cv); 
		// Clearing here matters: without it the ecswitch key would be carried into the
		// sontypetable insert, which has no such column, and that insert would fail and return -1.
		cv.clear();
		cv.put("name","测试1");
		// fatypeid 1 points at the first seeded first-level row, placing this second-level row
		// under it.
		cv.put("fatypeid",1);
		cv.put("visible",1);
		db.insert("sontypetable", null, cv); 
		// The message is logged whatever the inserts returned, since db.insert reports a failure
		// as -1 rather than by throwing.
		EdLog.info("create database success!");
	}
	/********************************************************************************************/
	////////////////////////////	earn 专区		//////////////////////////////////////////////////
	public long earnInsert(float money,String rectime,int fatypeid,int sontypeid,String description){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		// rectime is stored exactly as given, so it must use the 'YYYY-MM-DD HH:MM:SS' layout for
		// the day, week and month text comparisons to place it correctly; passing null stores NULL
		// rather than the column default, and such a row matches none of the time-window queries.
		ContentValues cv = new ContentValues();
		cv.put("money", money);	//插入总金额
		cv.put("rectime", rectime);	//记录时间
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("sontypeid",sontypeid);//插入二级栏目
		cv.put("description",description);//插入描述
		// This overload has no location, so coordinates are stored as 0 rather than NULL.
		cv.put("longitude",0);
		cv.put("latitude",0);
		// memberid 1 is the seeded member, which earnSectionQuery's inner join needs to find.
		cv.put("memberid",1);
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("earntable", null, cv); 
		// db.insert yields the new row id, or -1 if the insert failed.
		return row;
	}
	/**
	 * Behaves like the five-argument overload, but stores the given coordinates instead of 0.
	 */
	public long earnInsert(float money,String rectime,int fatypeid,int sontypeid,String description,float longitude,float latitude){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("money", money);	//插入总金额
		cv.put("rectime", rectime);	//记录时间
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("sontypeid",sontypeid);//插入二级栏目
		cv.put("description",description);//插入描述
		cv.put("longitude",longitude);
		cv.put("latitude",latitude);
		cv.put("memberid",1);
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("earntable", null, cv); 
		return row;
	}
	//select all
	public Cursor earnAllQuery(){	 
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		// The cursor comes back open and positioned before the first row; the caller must close
		// it.
		Cursor cursor =  db.rawQuery("select * from earntable", null); 
		return cursor;
	}	
	//select earn sum all
	public float earnAllSum(){ 
		// Returns 0 when there are no rows: sum(money) over an empty table yields one NULL row,
		// and getFloat reads NULL as 0.
		float sum = 0;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select sum(money) from earntable", null); 
		// An aggregate without GROUP BY gives exactly one row, so the loop body runs once and the
		// value read is the total.
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}	
	//select date section
	public Cursor earnSectionQuery(String starttime,String endtime){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		// The inner joins drop any earn row whose memberid or fatypeid has no matching row; the
		// left join keeps rows whose sontypeid matches nothing, leaving t4.name NULL. Three result
		// columns are all called name, so read them by position: index 5 is the member, 6 the
		// first-level category and 7 the second-level category.
		String sql = "select t1.id,t1.rectime,t1.money,t1.longitude,t1.latitude,t2.name,t3.name,t4.name,t1.description,t1.image from earntable t1"
			+" inner join membertable t2 on (t1.memberid=t2.id) inner join fatypetable t3 on (t1.fatypeid=t3.id)"
			+" left outer join sontypetable t4 on(t1.sontypeid=t4.id)"
			+" where t1.rectime >= datetime(?) and t1.rectime <= datetime(?)";
		// datetime(?) normalizes each bound, and both ends are inclusive; an end given as a bare
		// 'YYYY-MM-DD' becomes that day's 00:00:00, so later records on that day fall outside, and
		// an unparsable or null bound becomes NULL and matches nothing.
		Cursor curson = db.rawQuery(sql, new String[] { String.valueOf(starttime), String.valueOf(endtime) }); 
		return curson;
	}
	//queryID
	public Cursor earnQueryId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		
		// id is the primary key, so the cursor holds zero or one row.
		Cursor cursor =  db.rawQuery("select * from earntable where id =" + id, null); 
		return cursor;
	}
	//deleteID
	public int earnDeleteId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		//要删除的行和相关内容
		String[] args = { String.valueOf(id) };
		//此处使用delete，数据库中id是主键，根据id删除，也可使用execSQL函数去执行
		int ret = db.delete("earntable", "id=?", args);
		// Returns the number of rows removed: 1 for an existing id, 0 otherwise.
		return ret;
	}
	//upadate by id
	public int earnUpdate(int id,float money,String rectime,int fatypeid,int sontypeid,String description){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		// Only money, the two category ids, description and rectime are rewritten; longitude,
		// latitude, memberid and image keep their stored values.
		ContentValues cv = new ContentValues();
		
		cv.put("money", money);	//插入总金额
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("sontypeid",sontypeid);//插入二级栏目
		cv.put("description",description);//插入描述
		cv.put("rectime", rectime);	//修改记录时间
		String[] args = {String.valueOf(id)};
		// Returns 1 if the id exists and 0 if it does not.
		int ret = db.update("earntable", cv, "id=?", args); 
		return ret;
	}
	/**
	 * Like the six-argument update, but also replaces the stored image with the PNG bytes of the
	 * given bitmap, which must not be null.
	 */
	public int earnUpdate(int id,float money,String rectime,int fatypeid,int sontypeid,String description,Bitmap image){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("money", money);	//插入总金额
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("sontypeid",sontypeid);//插入二级栏目
		cv.put("description",description);//插入描述
		cv.put("rectime", rectime);	//修改记录时间
		ByteArrayOutputStream baos = new ByteArrayOutputStream();     
		// PNG is lossless, so the quality value 100 has no effect; the whole bitmap is encoded in
		// memory before the update runs.
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);     
		//只有转换成字节流，才能直接存储到SQLITE中     
		byte[] bytes=baos.toByteArray();
		cv.put("image", bytes); 
		String[] args = {String.valueOf(id)};
		int ret = db.update("earntable", cv, "id=?", args); 
		return ret;
	}	
	//select earn day
	public Cursor earnCurDayQuery(){	
		SQLiteDatabase db = getWritableDatabase();
		// 'start of day' applied to 'now' is midnight UTC, so the current day here is the UTC day;
		// with no upper bound, rows with a future rectime are returned too.
		String sql = "select * from earntable where rectime >= datetime('now','start of day')"; 
		return db.rawQuery(sql, null);
	}
	//select earn yesterday
	public Cursor earnYesterDayQuery(){	 
		SQLiteDatabase db = getWritableDatabase();
		// Both bounds are UTC day starts, like the day query above, so the two ranges meet.
		Cursor curson = db.rawQuery("select * from earntable where rectime >= datetime('now','start of day', '-1 day')"+
				" and rectime < datetime('now','start of day')", null);  
		return curson;
	}		
	
	//select earn day sum
	public float earnCurDaySum(){ 
		float sum = 0;
		// Uses the same window as earnCurDayQuery, so this total matches the rows that query
		// returns.
		String sql = "select sum(money) from earntable where rectime >= datetime('now','start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery(sql, null); 
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}
	//select week
	public Cursor earnCurWeekQuery(){
		// strftime('-%w day','now') builds a modifier from today's weekday, where Sunday is 0. On
		// a Wednesday it yields '-3 day', which moves now back to Sunday, and 'start of day' then
		// sets 00:00 UTC, so the week runs from Sunday onward.
		String sql = "select * from earntable where rectime >= datetime('now',strftime('-%w day','now'),'start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		return db.rawQuery(sql,null);
	}
	public Cursor earnLastWeekQuery(){ 
		// Both bounds share the same Sunday start, and the lower one steps 7 more days back; on a
		// Wednesday the range runs from the Sunday ten days ago up to, but not including, this
		// Sunday's midnight.
		String sql = "select * from earntable where rectime >= datetime('now',strftime('-%w day','now'),'-7 day','start of day')"
				+" and rectime < datetime('now',strftime('-%w day','now'),'start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor curson = db.rawQuery(sql, null); 
		return curson;
	}	
	//select week sum
	public float earnCurWeekSum(){
		float sum = 0;
		// Uses the same Sunday-based window as earnCurWeekQuery.
		String sql = "select sum(money) from earntable where rectime >= datetime('now',strftime('-%w day','now'),'start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery(sql,null);
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}
	//select sum by each week
	public Cursor earnSumGroupByWeek(){ 	
		SQLiteDatabase db = getWritableDatabase(); 
		// %W numbers weeks 00 to 53 with Monday as their first day, so these groups start on
		// Monday, unlike the Sunday start of earnCurWeekQuery, and days before the year's first
		// Monday land in week 00. Column 0 holds the 'YYYY-WW' key and column 1 the total.
		Cursor curson = db.rawQuery("select strftime('%Y-%W',rectime),sum(money) from earntable group by strftime('%Y-%W',rectime)", null); 
		return curson;
	}	
	//select cur month
	public Cursor earnCurMonthQuery(){
		SQLiteDatabase db = getWritableDatabase(); 
		// 'start of month' gives the first day of the current UTC month at 00:00.
		Cursor curson = db.rawQuery("select * from earntable where rectime >= datetime('now','start of month')", null);
		return curson;
	}
	//select last month
	public Cursor earnLastMonthQuery(){
		// The '-0 day' and '-0 month' modifiers change nothing. The range is half-open and ends
		// where this month begins.
		String sql = "select * from earntable where rectime >= datetime('now','start of month', '-1 month', '-0 day')"+
					" and rectime < datetime('now','start of month', '-0 month', '-0 day')"; 
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor curson = db.rawQuery(sql, null);
		return curson;
	}	
	//select month sum
	public float earnCurMonthSum(){
		float sum = 0;
		// The '+0 month' and '-0 day' modifiers leave the first-of-month value unchanged, so this
		// is the same window as earnCurMonthQuery.
		String sql = "select sum(money) from earntable a where rectime >= datetime('now','start of month', '+0 month', '-0 day')"; 
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}	
	//select sum by each month
	public Cursor earnSumGroupByMonth(){ 	
		SQLiteDatabase db = getWritableDatabase(); 
		// Groups by 'YYYY-MM' text; the result columns have no aliases, so they are read by
		// position, with 0 as the month key and 1 as its total.
		String sql = "select strftime('%Y-%m',rectime),sum(money) from earntable group by strftime('%Y-%m',rectime)";
		Cursor curson = db.rawQuery(sql, null); 
		return curson;
	}
	////////////////////////////	consume 专区		//////////////////////////////////////////////////
	//insert
	public long consumeInsert(float money,String consumetime,int fatypeid,int sontypeid,String description){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("money", money);	//插入总金额
		cv.put("longitude",0);
		cv.put("latitude",0);
		// Unlike the earn inserts, memberid is set to 0, which no membertable row has because
		// AUTOINCREMENT ids start at 1; no consume query in this class joins membertable, so these
		// rows are still returned.
		cv.put("memberid",0);
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("sontypeid",sontypeid);//插入二级栏目
		cv.put("description",description);//插入描述
		// consumetime is stored as given, so it needs the same 'YYYY-MM-DD HH:MM:SS' layout as
		// rectime for the time-window queries to match it.
		cv.put("consumetime", consumetime);	//消费时间
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("consumetable", null, cv); 
		return row;
	}
	//queryID
	public Cursor consumeQueryId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		
		Cursor cursor =  db.rawQuery("select * from consumetable where id =" + id, null); 
		return cursor;
	}
	//deleteID
	public int consumeDeleteId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		//要删除的行和相关内容
		String[] args = { String.valueOf(id) };
		//此处使用delete，数据库中id是主键，根据id删除，也可使用execSQL函数去执行
		int ret = db.delete("consumetable", "id=?", args);
		return ret;
	}
	//upadate by id
	public int consumeUpdate(int id,float money,String consumetime,int fatypeid,int sontypeid,String description){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("money", money);	//插入总金额
		// An update also resets longitude, latitude and memberid to 0, overwriting whatever was
		// stored there, while the image column is left alone.
		cv.put("longitude",0);
		cv.put("latitude",0);
		cv.put("memberid",0);
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("sontypeid",sontypeid);//插入二级栏目
		cv.put("description",description);//插入描述
		cv.put("consumetime", consumetime);	//修改消费时间
		String[] args = {String.valueOf(id)};
		int ret = db.update("consumetable", cv, "id=?", args); 
		return ret;
	}
	public int consumeUpdate(int id,float money,String consumetime,int fatypeid,int sontypeid,String description,Bitmap image){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("money", money);	//插入总金额
		cv.put("longitude",0);
		cv.put("latitude",0);
		cv.put("memberid",0);
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("sontypeid",sontypeid);//插入二级栏目
		cv.put("description",description);//插入描述
		cv.put("consumetime", consumetime);	//修改消费时间
		ByteArrayOutputStream baos = new ByteArrayOutputStream();     
		// Same PNG encoding as the earn image update; image must not be null.
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);     
		//只有转换成字节流，才能直接存储到SQLITE中     
		byte[] bytes=baos.toByteArray();
		cv.put("image", bytes); 
		String[] args = {String.valueOf(id)};
		int ret = db.update("consumetable", cv, "id=?", args); 
		return ret;
	}	
	
	//select all
	public Cursor consumeAllQuery(){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor curson = db.rawQuery("select * from consumetable", null);
		return curson;
	}
	//select consume sum all
	public float consumeAllSum(){ 
		float sum = 0;
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery("select sum(money) from consumetable", null); 
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}	
	//select date section
	public Cursor consumeSectionQuery(String starttime,String endtime){
		// There are no joins here, so rows come back with raw ids rather than names; both bounds
		// are inclusive and normalized by datetime(), as in earnSectionQuery.
		String sql = "select * from consumetable where consumetime >= datetime(?)"+
				" and consumetime <= datetime(?)";
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor curson = db.rawQuery(sql, new String[] { String.valueOf(starttime), String.valueOf(endtime) });
		return curson;
	}
	//select consume day
	public Cursor consumeCurDayQuery(){
		String sql = "select * from consumetable where consumetime >= datetime('now','start of day')"; 
		SQLiteDatabase db = getWritableDatabase();  
		return db.rawQuery(sql, null);
	}
	//select consume yesterday
	public Cursor consumeYesterDayQuery(){	 
		// Both bounds are UTC day starts, as in earnYesterDayQuery.
		String sql = "select * from consumetable where consumetime >= datetime('now','start of day','-1 day')"+
				" and consumetime < datetime('now','start of day')"; 
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor curson = db.rawQuery(sql, null); 
		return curson;
	}		
	
	//select consume day sum
	public float consumeCurDaySum(){ 
		float sum = 0;
		String sql = "select sum(money) from consumetable where consumetime >= datetime('now','start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery(sql, null); 
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}
	//select week
	public Cursor consumeCurWeekQuery(){
		// Same Sunday-start window as earnCurWeekQuery, applied to consumetime.
		String sql = "select * from consumetable where consumetime >= datetime('now',strftime('-%w day','now'),'start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		return db.rawQuery(sql,null);
	}
	//select last week
	public Cursor consumeLastWeekQuery(){ 
		// Same half-open previous week as earnLastWeekQuery.
		String sql = "select * from consumetable where consumetime >= datetime('now',strftime('-%w day','now'),'-7 day','start of day')"
				+" and consumetime < datetime('now',strftime('-%w day','now'),'start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor curson = db.rawQuery(sql, null); 
		return curson;
	}	
	//select cur week sum
	public float consumeCurWeekSum(){ 
		float sum = 0;
		String sql = "select sum(money) from consumetable where consumetime >= datetime('now',strftime('-%w day','now'),'start of day')";
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery(sql,null);
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}	
	//select each week
	public Cursor consumeSumGroupByWeek(){ 	
		SQLiteDatabase db = getWritableDatabase(); 
		// Groups by Monday-based %W weeks, as earnSumGroupByWeek does.
		Cursor curson = db.rawQuery("select strftime('%Y-%W',consumetime),sum(money) from consumetable group by strftime('%Y-%W',consumetime)", null); 
		return curson;
	}
	//select cur month
	public Cursor consumeCurMonthQuery(){	 
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor curson = db.rawQuery("select * from consumetable where consumetime >= datetime('now','start of month')", null);
		return curson;
	}
	//select last month
	public Cursor consumeLastMonthQuery(){
		// Same half-open previous UTC month as earnLastMonthQuery; the zero modifiers change
		// nothing.
		String sql = "select * from consumetable where consumetime >= datetime('now','start of month', '-1 month', '-0 day')"+
					" and consumetime < datetime('now','start of month', '-0 month', '-0 day')"; 
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor curson = db.rawQuery(sql, null);
		return curson;
	}	
	//select cur month sum
	public float consumeCurMonthSum(){
		float sum = 0;
		// The zero modifiers change nothing, so the window is the current UTC month.
		String sql = "select sum(money) from consumetable a where consumetime >= datetime('now','start of month', '+0 month', '-0 day')"; 
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}	
	//select month by each  
	public Cursor consumeSumGroupByMonth(){ 	
		SQLiteDatabase db = getWritableDatabase(); 
		// The aliases monthtime and summoney let callers find the columns through getColumnIndex,
		// which the unaliased earnSumGroupByMonth does not allow.
		String sql = "select strftime('%Y-%m',consumetime) monthtime,sum(money) summoney from consumetable group by strftime('%Y-%m',consumetime)"; 
		Cursor curson = db.rawQuery(sql, null); 
		return curson;
	}	
	////////////////////////////	debt 专区		//////////////////////////////////////////////////
	public long debtInsert(String name,float money,int blswitch,String description,String starttime,String deadtime){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		// starttime goes into the writetime column; both times are stored as given, so they must
		// follow the 'YYYY-MM-DD HH:MM:SS' layout for the section and month queries to compare
		// them.
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);//乙方
		cv.put("money", money);	//插入总金额
		cv.put("blswitch", blswitch);	//借入或借出标志
		cv.put("longitude",0);
		cv.put("latitude",0);
		cv.put("description",description);//插入描述
		cv.put("writetime", starttime);	//借入时间
		cv.put("deadtime", deadtime);	//到期时间
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("debttable", null, cv); 
		return row;
	}
	/**
	 * Behaves like the six-argument overload, but stores the given coordinates instead of 0.
	 */
	public long debtInsert(String name,float money,int blswitch,float longitude,float latitude,String description,String starttime,String deadtime){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);//乙方
		cv.put("money", money);	//插入总金额
		cv.put("blswitch", blswitch);	//借入或借出标志
		cv.put("longitude",longitude);
		cv.put("latitude",latitude);
		cv.put("description",description);//插入描述
		cv.put("writetime", starttime);	//借入时间
		cv.put("deadtime", deadtime);	//到期时间
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("debttable", null, cv); 
		return row;
	}
	public int debtUpdate(int id,String name,float money,int blswitch,String description,String starttime,String deadtime){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		// Name, money, blswitch, description and both times are rewritten; longitude, latitude and
		// image keep their stored values.
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);	//乙方
		cv.put("money", money);	//插入总金额
		cv.put("blswitch", blswitch);	//借入或借出标志
		cv.put("description",description);//插入描述
		cv.put("writetime", starttime);	//借入时间
		cv.put("deadtime", deadtime);	//到期时间
		String[] args = {String.valueOf(id)};
		return db.update("debttable", cv, "id=?", args);
	}
	//select all
	public Cursor debtAllQuery(){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor curson = db.rawQuery("select * from debttable", null);
		return curson;
	}	
	//select borrow
	public Cursor debtAllBorrowQuery(){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		
		// blswitch 1 selects the same rows that debtAllBorrowSum totals; a flag other than 0 or 1
		// appears only in debtAllQuery.
		Cursor curson = db.rawQuery("select * from debttable where blswitch=1", null);
		return curson;
	}	
	//select lend
	public Cursor debtAllLendQuery(){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		
		// blswitch 0 selects the same rows that debtAllLendSum totals.
		Cursor curson = db.rawQuery("select * from debttable where blswitch=0", null);
		return curson;
	}	
	//select borrow sum all
	public float debtAllBorrowSum(){ 
		float sum = 0;
		// Follows the single-row sum pattern of earnAllSum and returns 0 when no row has blswitch
		// 1.
		String sql = "select sum(money) from debttable where blswitch=1";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(sql,null); 
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}	
	//select lend sum all
	public float debtAllLendSum(){ 
		float sum = 0;
		String sql = "select sum(money) from debttable where blswitch=0";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(sql,null); 
		if (cursor != null && cursor.moveToFirst()) {
            do {
            	sum = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
		cursor.close();
		return sum;
	}	
	
	//queryID
	public Cursor debtQueryId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		
		Cursor cursor =  db.rawQuery("select * from debttable where id =" + id, null); 
		return cursor;
	}
	//deleteID
	public int debtDeleteId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		//要删除的行和相关内容
		String[] args = { String.valueOf(id) };
		//此处使用delete，数据库中id是主键，根据id删除，也可使用execSQL函数去执行
		int ret = db.delete("debttable", "id=?", args);
		return ret;
	}
	//select date section start time
	public Cursor debtSectionStartQuery(String starttime,String endtime){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		// Filters on writetime, inclusive at both ends after datetime() normalizes the bounds.
		Cursor curson = db.rawQuery("select * from debttable a where a.writetime >= datetime(?) and a.writetime <= datetime(?)",
				new String[] { String.valueOf(starttime), String.valueOf(endtime) }); 
		return curson;
	}
	//select date section dead time
	public Cursor debtSectionDeadQuery(String starttime,String endtime){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		// Uses the same inclusive range, but on deadtime, so it finds debts falling due inside the
		// window.
		Cursor curson = db.rawQuery("select * from debttable a where a.deadtime >= datetime(?) and a.deadtime <= datetime(?)",
				new String[] { String.valueOf(starttime), String.valueOf(endtime) }); 
		return curson;
	}
	//select start cur month
	public Cursor debtCurMonthQuery(){	 
		SQLiteDatabase db = getWritableDatabase(); 
		// Unlike the other windows here, 'localtime' shifts now to device local time before 'start
		// of month', so the bound is local midnight on the first, compared against writetime as
		// stored.
		Cursor curson = db.rawQuery("select * from debttable a where a.writetime >= datetime('now','localtime','start of month')", null); 
		return curson;
	}	
	////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////		member 专区		/////////////////////////////
	//insert
	public long memberInsert(String name){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);//成员名称
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("membertable", null, cv); 
		return row;
	}
	//select all
	public Cursor memberAllQuery(){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor cursor = db.rawQuery("select * from membertable", null);
		return cursor;
	}	

	//upadate by id
	public int memberUpdate(int id,String name){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);	//成员名称
		String[] args = {String.valueOf(id)};
		int ret = db.update("membertable", cv, "id=?", args); 
		return ret;
	}	
	//queryID
	public Cursor memberIdQuery(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		
		// Returns zero or one row, as id is the primary key.
		Cursor cursor =  db.rawQuery("select * from membertable where id =" + id, null); 
		return cursor;
	}
	//deleteID
	public int memberDeleteId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		//要删除的行和相关内容
		String[] args = { String.valueOf(id) };
		//此处使用delete，数据库中id是主键，根据id删除，也可使用execSQL函数去执行
		int ret = db.delete("membertable", "id=?", args);
		return ret;
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////		fatype 专区	//////////////////////////////////
	//insert
	public long fatypeInsert(String name,int ecswitch,int visble){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);//栏目名称
		// ecswitch is set only here; fatypeUpdate rewrites name and visible but never this column.
		cv.put("ecswitch",ecswitch);
		cv.put("visible",visble);//插入可见
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("fatypetable", null, cv); 
		return row;
	}
	//upadate by id 
	public int fatypeUpdate(int id,String name,int visble){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);
		cv.put("visible",visble);	
		String[] args = {String.valueOf(id)};
		int ret = db.update("fatypetable", cv, "id=?", args); 
		return ret;
	}			
	//queryID
	public Cursor fatypeQueryId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		
		Cursor cursor =  db.rawQuery("select * from fatypetable where id =" + id, null); 
		return cursor;
	}
	//deleteID
	public int fatypeDeleteId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		//要删除的行和相关内容
		String[] args = { String.valueOf(id) };
		//此处使用delete，数据库中id是主键，根据id删除，也可使用execSQL函数去执行
		int ret = db.delete("fatypetable", "id=?", args);
		return ret;
	}
	//select all
	public Cursor fatypeAllQuery(){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Returns every first-level row, whatever its visible or ecswitch value.
		Cursor cursor = db.rawQuery("select * from fatypetable", null);
		return cursor;
	}		
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////		sontype 专区	//////////////////////////////////
	//insert
	public long sontypeInsert(String name,int fatypeid,int visble){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("name",name);//栏目名称
		// fatypeid is stored unchecked, so an id with no fatypetable row is accepted.
		cv.put("fatypeid",fatypeid);//插入一级栏目
		cv.put("visible",visble);//插入可见
		//执行insert语句；最终将返回新插入的行的主键ID
		long row = db.insert("sontypetable", null, cv); 
		return row;
	}
	//upadate by id 
	public int sontypeUpdate(int id,String name,int visble){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		// Only name and visible change; the parent fatypeid set at insert stays as it was.
		cv.put("name",name);
		cv.put("visible",visble);	
		String[] args = {String.valueOf(id)};
		int ret = db.update("sontypetable", cv, "id=?", args); 
		return ret;
	}			
	//queryID
	public Cursor sontypeQueryId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		
		Cursor cursor =  db.rawQuery("select * from sontypetable where id =" + id, null); 
		return cursor;
	}
	//deleteID
	public int sontypeDeleteId(int id){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase(); 
		//要删除的行和相关内容
		String[] args = { String.valueOf(id) };
		//此处使用delete，数据库中id是主键，根据id删除，也可使用execSQL函数去执行
		int ret = db.delete("sontypetable", "id=?", args);
		return ret;
	}
	//select all
	public Cursor sontypeAllQuery(){
		//获得SQLiteDatabase实例
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Returns rows of every fatypeid and visible value, unfiltered.
		Cursor cursor = db.rawQuery("select * from sontypetable", null);
		return cursor;
	}


}
