/*
 * Copies the database files earntable and moneygo between the app's private databases directory
 * and the root of external storage, and exports table contents as comma-separated text files
 * there. Every method is static and shares no state: each builds its own paths and opens its own
 * streams. The backup and restore pairs use fixed paths, while both CSV exports look up the
 * external storage directory on each call. ExportToCSV writes raw cursor columns from SqlDataBase
 * queries, whereas exportDataToCSV walks DaoUtils bean lists and turns dates and linked records
 * into readable text.
 */
package com.syveria.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.syveria.util.ConstantType;
import com.syveria.util.EdLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class DatabaseTool {
	
   /** * 把应用程序的数据库上传到SD卡上,进行保存     */
	public static void saveDatabaseToSD()  throws IOException{          
        //目标文件,相当于备份文件         
		String filesd = "/sdcard/earntable";            
		//源文件，手机上数据库存放地方             
		String dirPath = "/data/data/com.syveria.moneygo/databases";            
		
		// Any IOException from opening, reading or writing is printed and swallowed here, so the
		// declared throws never reaches the caller from this method.
		try {                            
			File dir = new File(dirPath);                            
			// A missing databases directory only produces a log line, and a missing earntable file
			// inside it makes the method return without any output.
			if(dir.exists()){                                     
				File filedata = new File(dir,"earntable");                                     
				if(filedata.exists()){                                                  
					FileInputStream filesrc = new FileInputStream(filedata);                                                  
					File file = new File(filesd);                                                  
					if(!file.exists()){                                                           
						file.createNewFile();                                                  
					}                                                  
					// Opening the output stream truncates any earlier backup, so the file on the
					// card is replaced, not appended to.
					FileOutputStream fout = new FileOutputStream(file);                                                  
					// The buffer is sized from available() and filled by a single read, and that
					// same buffer is then written out whole.
					int length = filesrc.available();                                                  
					byte[] buffer = new byte[length];                                                  
					filesrc.read(buffer);                                                  
					fout.write(buffer);                                                  
					filesrc.close();                                                  
					fout.close();                                          
					}                                    
				}  else {                                   
					Log.i("****", dirPath+" is not exist" );                            
				}                             
			} catch (IOException e) {                                     
				e.printStackTrace();                            
			}          
		}    
	
    /**      * SD卡数据库还原到手机中     */   
	public static void saveSDToDatabase()  throws IOException{          
		 //SD卡备份所在路径         
		 String strsd="/sdcard";           
		 //手机数据库路径                
		 String dirPath="/data/data/com.syveria.moneygo/databases"; 
		 //根据路径创建文件夹
		 File dir = new File(dirPath);
		 // mkdir creates only the last path level, so this relies on the parent app directory
		 // already existing.
		 if(dir.exists() == false){	 
			 dir.mkdir();
		 }
		         
		 // The restore reads /sdcard/earntable; if /sdcard or that file is missing it returns
		 // without doing anything, and with no catch block any IOException propagates to the
		 // caller.
		 File dirsd = new File(strsd);            
		 if(dirsd.exists()){                                  
			 //SD卡中保存备份的文件                                  
			 File filedata = new File(dirsd, "earntable");                                  
			 if(filedata.exists()){                           
				 //文件输入流，读取备份数据                           
				 FileInputStream filesrc = new FileInputStream(filedata);                           
				 // 计算文件长度            
				 int length = filesrc.available();        
				 //数组保存文件内容              
				 byte[] buffer = new byte[length];                    
				 //读取文件内容             
				 filesrc.read(buffer);             
				 
				 //数据库数据                                                  
				 File filedatabase = new File(dir, "earntable");                           
				 //文件不存在则创建                           
				 if(!filedata.exists()){                              
					 filedatabase.createNewFile();                           
				 }                     
			 
				 // 向手机数据库文件写入数据                                                
				 FileOutputStream fout = new FileOutputStream(filedatabase);                          
				 // Writing truncates the existing earntable file in the databases directory and
				 // replaces its contents with the backup bytes.
				 fout.write(buffer);                          
			 
				 // 关闭文件流                           
				 filesrc.close();                           
				 fout.close();                                  
				 }                            
			 }         
		 }
	
	/*******************************************************************************************/
	/*************************************Export To CSV*****************************************/
	/*******************************************************************************************/
    public static void ExportAllToCSV(SqlDataBase tmpdb){
    	// A null database makes this a no-op. A new cursor is fetched for each table because
    	// ExportToCSV closes the cursor it is given.
    	if(tmpdb != null){
    		Cursor curs = tmpdb.earnAllQuery();
    		// Each export overwrites any earlier file of the same name at the external storage
    		// root.
    		ExportToCSV(curs,"earn.csv");
    		curs = tmpdb.consumeAllQuery();
    		ExportToCSV(curs,"consume.csv");
    		curs = tmpdb.debtAllQuery();
    		ExportToCSV(curs,"debt.csv");
    	}
    }

	/**
	 * Writes a header line of column names and then one line per row, joining values with commas
	 * and writing each value exactly as getString returns it, with no quoting or escaping.
	 */
	public static void ExportToCSV(Cursor c, String fileName) {
		
	    File sdCardDir = Environment.getExternalStorageDirectory();
	    File saveFile = new File(sdCardDir, fileName);

	    try {
	      // An empty cursor still creates or truncates the file, but leaves it empty, since the
	      // header and the rows are written only when rowCount > 0.
	      int rowCount = c.getCount();
	      int colCount = c.getColumnCount();
	      FileWriter fw = new FileWriter(saveFile);
	      BufferedWriter bfw = new BufferedWriter(fw);
	      if (rowCount > 0) {
	        c.moveToFirst();
	        // 写入表头
	        for (int i = 0; i < colCount; i++) {
	          // Every column except the last gets a trailing comma; three columns a, b, c give the
	          // line a,b,c with no comma at the end.
	          if (i != colCount - 1)
	            bfw.write(c.getColumnName(i) + ',');
	          else
	            bfw.write(c.getColumnName(i));
	        }
	        // 写好表头后换行
	        bfw.newLine();
	        // 写入数据
	        for (int i = 0; i < rowCount; i++) {
	          c.moveToPosition(i);
	          Log.v("导出数据", "正在导出第" + (i + 1) + "条");
	          for (int j = 0; j < colCount; j++) {
	            // A null column value comes out as the text null, because string concatenation and
	            // String.valueOf both render null that way.
	            if (j != colCount - 1)
	              bfw.write(c.getString(j) + ',');
	            else
	              bfw.write(String.valueOf(c.getString(j)));
	          }
	          // 写好每条记录后换行
	          bfw.newLine();
	        }
	      }
	      // 将缓存数据写入文件
	      bfw.flush();
	      // 释放缓存
	      bfw.close();
	      Log.v("导出数据", "导出完毕！");
	    } catch (IOException e) {
	      e.printStackTrace();
	    } finally {
	      // The cursor is closed in finally even when writing fails, so callers must not use it
	      // after this call.
	      c.close();
	    }
 
 
	}
	
	/**
	 * Performs the same copy as saveDatabaseToSD but for the moneygo file, backed up to
	 * /sdcard/moneygo. It reports through a Toast, so it must be called on a thread with a Looper,
	 * normally the UI thread.
	 */
	public static void saveDBtoSD(Context mContext){
		
		//目标文件
		String filesd="/sdcard/moneygo";
		//源文件，手机上数据库存放地方
		String dirPath="/data/data/com.syveria.moneygo/databases";

		try  
		{
		    File dir = new File(dirPath);
		    if(dir.exists())
		    {
		        File filedata = new File(dir,"moneygo");
		        if(filedata.exists())
		        {
		               FileInputStream filesrc = new FileInputStream(filedata);
		               File file = new File(filesd);
		               if(!file.exists())
		               {
		                    file.createNewFile();
		               }
		               FileOutputStream fout = new FileOutputStream(file);
		               
		               int length = filesrc.available();
		               byte[] buffer = new byte[length];
		               filesrc.read(buffer);               
		               
		               fout.write(buffer);
		               
		               filesrc.close();
		               fout.close();
		               // The success toast appears only after the copy completes; if the directory
		               // or the file is missing, no toast is shown at all.
		               Toast.makeText(mContext, "数据库保存成功", Toast.LENGTH_SHORT).show();
		        } 
		    }
		    else 
		    {
		       Log.i("****", dirPath+" is not exist" );
		    }
		}
		catch (IOException e) 
		{
		       e.printStackTrace();
		       Toast.makeText(mContext, "数据库保存失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Restores /sdcard/moneygo over the moneygo database file. Unlike saveDBtoSD it has no catch,
	 * so an IOException reaches the caller and no failure toast is shown.
	 */
	public static void recoverDBfromSD(Context mContext) throws IOException{
		 //SD卡备份所在路径
		 String strsd="/sdcard";
		 //手机数据库路径        
		 String dirPath="/data/data/com.syveria.moneygo/databases";
		 
		 //根据路径创建文件夹        
		 File dir = new File(dirPath);        
		 if(dir.exists() == false)
		 {        
			 dir.mkdir();        
		 }
		         
		 File dirsd = new File(strsd);            
		 if(dirsd.exists())
		 {                                  
			 //SD卡中保存备份的文件                                  
			 File filedata = new File(dirsd, "moneygo");                                  
			 if(filedata.exists())
			 {                           
				 //文件输入流，读取备份数据                           
				 FileInputStream filesrc = new FileInputStream(filedata);                           
				 // 计算文件长度            
				 int length = filesrc.available();        
				 //数组保存文件内容              
				 byte[] buffer = new byte[length];                    
				 //读取文件内容             
				 filesrc.read(buffer);             
				 
				 //数据库数据                                                  
				 File filedatabase = new File(dir, "moneygo");                           
				 //文件不存在则创建                           
				 if(!filedata.exists())
				 {                              
					 filedatabase.createNewFile();                           
				 }                     
			 
				 // 向手机数据库文件写入数据                                                
				 FileOutputStream fout = new FileOutputStream(filedatabase);                          
				 fout.write(buffer);                          
			 
				 // 关闭文件流                           
				 filesrc.close();                           
				 fout.close();                
				 
				 // Shown only after the write completes; a missing /sdcard or backup file returns
				 // without any message.
				 Toast.makeText(mContext, "数据库恢复成功", Toast.LENGTH_SHORT).show();
			 }                            
		 }         
	}
	
	/*将数据库中的信息导出到SD卡根目录下*/
	public static void exportDataToCSV(Context mContext, DaoUtils utils){
		
		// One formatter serves all three exports, rendering dates as year-month-day with 24-hour
		// time in the default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		File sdCardDir = Environment.getExternalStorageDirectory(); 
		// Set when any of the three files could not be written, so the toast does not claim success.
		boolean failed = false;
		
		// A null list skips that table's file entirely and leaves any earlier file in place, while
		// an empty list still writes the header line.
		List<EarnTable> earnlist = utils.earnAllQuery();
		if(earnlist != null){
			 // Each table has its own try, so one failing file does not stop the other two, and
			 // any exception, not just IOException, sets failed.
			 try{
				 File saveFile = new File(sdCardDir, "earntable.csv");
				 FileWriter fw = new FileWriter(saveFile);
				 BufferedWriter bfw = new BufferedWriter(fw);
				 //write file: preamble
				 bfw.write("编号" + ',');
				 bfw.write("大类" + ',');
				 bfw.write("小类" + ',');
				 bfw.write("金额" + ',');
				 bfw.write("时间" + ',');
				 bfw.write("成员" + ',');
				 bfw.write("说明");				 
				 bfw.newLine();
				 //write file: record information
				 for(EarnTable tmp : earnlist){
					 
					 EdLog.info("earn id num: " + tmp.getId());
					 
					 bfw.write(tmp.getId() + ",");
					 // A missing fatype, sontype, time, member or description becomes an empty
					 // field, so every line keeps the seven columns named in the header.
					 bfw.write((tmp.getFatypeTable() != null? tmp.getFatypeTable().getName():"") + ',');
					 bfw.write((tmp.getSontypeTable() != null? tmp.getSontypeTable().getName():"") + ',');
					 bfw.write(tmp.getMoney() + ",");
					 bfw.write((tmp.getRectime() != null? df.format(tmp.getRectime()):"") + ',');
					 bfw.write((tmp.getMemberTable() != null? tmp.getMemberTable().getName():"") + ',');
					 bfw.write(tmp.getDescription() != null? tmp.getDescription():"");	
					 bfw.newLine();
				 }
				 
				 bfw.flush();
				 bfw.close();
			 }catch(Exception ex){
				 ex.printStackTrace();
				 failed = true;
			 }
		}
		
		List<ConsumeTable> consumelist = utils.consumeAllQuery();
		if(consumelist != null){
			 try{
				 File saveFile = new File(sdCardDir, "consumetable.csv");
				 FileWriter fw = new FileWriter(saveFile);
				 BufferedWriter bfw = new BufferedWriter(fw);
				 //write file: preamble
				 bfw.write("编号" + ',');
				 bfw.write("大类" + ',');
				 bfw.write("小类" + ',');
				 bfw.write("金额" + ',');
				 bfw.write("时间" + ',');
				 bfw.write("成员" + ',');
				 bfw.write("说明");				 
				 bfw.newLine();
				 //write file: record information
				 for(ConsumeTable tmp : consumelist){
					 bfw.write(tmp.getId() + ",");
					 bfw.write((tmp.getFatypeTable() != null? tmp.getFatypeTable().getName():"") + ',');
					 bfw.write((tmp.getSontypeTable() != null? tmp.getSontypeTable().getName():"") + ',');
					 bfw.write(tmp.getMoney() + ",");
					 bfw.write((tmp.getConsumetime() != null? df.format(tmp.getConsumetime()):"") + ',');
					 bfw.write((tmp.getMemberTable() != null? tmp.getMemberTable().getName():"") + ',');
					 bfw.write(tmp.getDescription() != null? tmp.getDescription():"");	
					 bfw.newLine();
				 }				 
				 bfw.flush();
				 bfw.close();
			 }catch(Exception ex){
				 ex.printStackTrace();
				 failed = true;
			 }
		}
		
		// Debt lines use a different layout from the other two files: direction, name, record time
		// and deadline take the place of the fatype, sontype and member columns.
		List<DebtTable> debtlist = utils.debtAllQuery();
		if(debtlist != null){
			 try{
				 File saveFile = new File(sdCardDir, "debttable.csv");
				 FileWriter fw = new FileWriter(saveFile);
				 BufferedWriter bfw = new BufferedWriter(fw);
				 //write file: preamble
				 bfw.write("编号" + ',');
				 bfw.write("借/贷" + ',');
				 bfw.write("名字" + ',');
				 bfw.write("金额" + ',');
				 bfw.write("记录时间" + ',');
				 bfw.write("截止时间" + ',');
				 bfw.write("说明");				 
				 bfw.newLine();
				 //write file: record information
				 for(DebtTable tmp : debtlist){
					 bfw.write(tmp.getId() + ",");
					 // Only DEBT_BORROW is tested, so any other getBlswitch value is labelled as
					 // the lending side.
					 if(tmp.getBlswitch() == ConstantType.DEBT_BORROW)
						 bfw.write("借款" + ',');
					 else
						 bfw.write("贷款" + ',');
					 // Unlike the optional fields above, a null name is not replaced and is
					 // written as the text null.
					 bfw.write(tmp.getName() + ",");
					 bfw.write(tmp.getMoney() + ",");
					 bfw.write((tmp.getCreatetime() != null? df.format(tmp.getCreatetime()):"") + ',');
					 bfw.write((tmp.getDeadtime() != null? df.format(tmp.getDeadtime()):"") + ',');
					 bfw.write(tmp.getDescription() != null? tmp.getDescription():"");	
					 bfw.newLine();
				 }				 
				 bfw.flush();
				 bfw.close();
			 }catch(Exception ex){
				 ex.printStackTrace();
				 failed = true;
			 }
		}
		
		// A single toast covers all three files and reports failure if any one of them threw, even
		// when the others were written.
		Toast.makeText(mContext, failed? "SCV导出失败":"SCV导出成功", Toast.LENGTH_SHORT).show();
	}
}
