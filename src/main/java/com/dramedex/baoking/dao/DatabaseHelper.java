/*
 * Stores brand records in a local SQLite table and keeps one shared helper and database handle in
 * static fields, which open(context) creates or reopens. Callers get the handle from open and pass
 * it to the static query, insert and delete methods; getBrandList turns the rows into BrandVO
 * objects. open, insertBrand and deleteBrand synchronize on the DATABASE_NAME string and so share
 * one lock; the query methods take no lock.
 */
package com.dramedex.baoking.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dramedex.baoking.model.BrandVO;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper{
	public static final String DATABASE_NAME="VS_DB";//数据库名称

	/**
	 * Raising this number makes onUpgrade drop and recreate tb_brand, discarding stored brands.
	 */
	private static final int DATABASE_VERSION = 8;//数据库版本
	private static final String CREATE_TABLE = "create table ";
	private static final String CREATE_TABLE_IF_NOT_EXISTS = "create table if not exists ";
	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

	/**
	 * Shared handle that open returns to every caller.
	 */
	private static  SQLiteDatabase db;
	private  static DatabaseHelper dbHelper;
	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						  int version) {
		super(context, name, factory, version);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建相关表
		StringBuffer createBrandTable = new StringBuffer(
				CREATE_TABLE_IF_NOT_EXISTS);
		// Builds "create table if not exists tb_brand(id integer ,name text,brandImg text,mainImg
		// text)"; id has no unique constraint, so the same id can be inserted twice unless callers
		// check isExisted.
		createBrandTable.append("tb_brand"); // 表名	
		createBrandTable.append('('); 
		// id字段
		createBrandTable.append("id").append(" integer ,");
		// 名称字段
		createBrandTable.append("name").append(" text,");
		// 品牌图片字段
		createBrandTable.append("brandImg").append(" text,");
		createBrandTable.append("mainImg").append(" text");
		createBrandTable.append(')');
		// 执行建表语句
		db.execSQL(createBrandTable.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and its rows before recreating it.
		db.execSQL(DROP_TABLE + "tb_brand");
		onCreate(db);

	}
	
	public static SQLiteDatabase open(Context context) {
		// The string literal is interned, so locking on it gives open, insertBrand and deleteBrand
		// one common lock.
		synchronized (DATABASE_NAME) {
			// Builds the helper on first use; getWritableDatabase runs onCreate or onUpgrade as
			// needed.
			if (dbHelper == null || db == null) {
				dbHelper = new DatabaseHelper(context, DATABASE_NAME, null,
						DATABASE_VERSION);
				db = dbHelper.getWritableDatabase();
				db.setLockingEnabled(true);
			}
			// A handle closed elsewhere is reopened from the same helper instead of being returned
			// closed.
			if (!db.isOpen()) {
				db = dbHelper.getWritableDatabase();
				db.setLockingEnabled(true);			}
		}
		return db;
	}
	



	// 查询所有品牌信息
	public static Cursor queryBrandInfo(SQLiteDatabase db) {
		// The column order id, name, brandImg, mainImg fixes the indices that setBrandVO reads.
		return db.query("tb_brand", new String[] { "id", "name",
						"brandImg", "mainImg"}, null, null, null,
				null, null);
	}

	// 根据ID查询品牌信息
	public static Cursor queryBrandInfoById(SQLiteDatabase db,
			String id) {
		return db.query("tb_brand", new String[] { "id", "name",
						"brandImg", "mainImg"}, "id" + "=?",
				new String[] { id }, null, null, null);
	}


	/**
	 * True when at least one row has this id; the cursor is closed before returning either way.
	 */
	public static boolean isExisted(SQLiteDatabase db, String id) {
		Cursor cursor = queryBrandInfoById(db, id);
		boolean existed = (cursor != null && !cursor.isClosed() && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		return existed;
	}

	public static void insertBrand(SQLiteDatabase db, BrandVO brand)
	{
		synchronized (DATABASE_NAME) {
			ContentValues values = new ContentValues();
			values.put("id", brand.BrandId);
			values.put("name", brand.Name);
			values.put("brandImg", brand.BrandImg);
			// BrandAdImg is stored in the mainImg column.
			values.put("mainImg", brand.BrandAdImg);
			db.insert("tb_brand", null, values);

		}

	}
	public static void deleteBrand(SQLiteDatabase db, String id) {
		synchronized (DATABASE_NAME) {
			db.delete("tb_brand", "id" + "=?", new String[]{id});
		}
	}

	/**
	 * Returns an empty list when the table has no rows; otherwise setBrandVO fills the list and
	 * closes the cursor.
	 */
	public static ArrayList<BrandVO> getBrandList(SQLiteDatabase db) {
		Cursor cursor = queryBrandInfo(db);
		ArrayList<BrandVO> channels = new ArrayList<BrandVO>();
		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
			setBrandVO(db,cursor, channels);
		} else if (cursor != null) {
			cursor.close();
		}
		return channels;
	}

	private static void setBrandVO(SQLiteDatabase db,Cursor queryCursor,
                                   List<BrandVO> channels) {

		if (queryCursor != null && !queryCursor.isClosed()
				&& queryCursor.getCount() > 0) {
			if (channels == null) {
				channels = new ArrayList<BrandVO>();
			} else {
				// Clearing means the list holds only this query's rows.
				channels.clear();
			}
			try {
				// A row that fails to read stops the loop; brands already added stay in the list
				// and finally still closes the cursor.
				while (queryCursor.moveToNext()) {
					BrandVO channel=new BrandVO();
					channel.Name=queryCursor.getString(1);
					channel.BrandImg=queryCursor.getString(2);
					channel.BrandAdImg=queryCursor.getString(3);
					// BrandId comes from index 0, the id column.
					channel.BrandId=queryCursor.getInt(0);
					channels.add(channel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (queryCursor != null) {
					queryCursor.close();
				}
			}
		}
	}

}
