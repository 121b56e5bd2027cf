/*
 * Keeps the user's joined plans and daily sign-ins in a local SQLite database of two tables,
 * plan_join and sign. newInstance() builds one shared helper, and every data method works through
 * that static mHelper, so newInstance() must run before any of them. Each method opens the
 * database, runs its statements and closes it. Exceptions are printed or swallowed rather than
 * thrown, so callers get empty lists or default values on failure.
 */
package com.example.fengyoung.DBO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.fengyoung.entity.joinEntity;
import com.example.fengyoung.entity.planEntity;
import com.example.fengyoung.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocalSQLiteOpenHelper extends SQLiteOpenHelper
{
	private static final String TAG = LocalSQLiteOpenHelper.class
			.getSimpleName();
	/**
	 * Shared instance, created lazily by newInstance() and null until its first call.
	 */
	public static LocalSQLiteOpenHelper mHelper = null;

	public static LocalSQLiteOpenHelper newInstance(Context context)
	{
		if (mHelper == null)
		{
			// Database name and schema version 1. Because onUpgrade does nothing, raising the
			// version would leave the existing tables unchanged.
			mHelper = new LocalSQLiteOpenHelper(context, "fengyoung", null, 1);
		}
		return mHelper;
	}

	public LocalSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// plan_id is the primary key, so a plan holds one row whatever its join_user. addJoin
		// relies on the constraint error this raises for duplicates.
		db.execSQL("create table plan_join ("
				+ "plan_id varchar(30) primary key," + "plan_name varchar(20),"
				+ "plan_content varchar (500)," + "join_user varchar(30),"
				+ "join_remind time," + "join_start timestamp" + ");");
		// sign has no key, so signing the same plan twice in a day adds a second row.
		db.execSQL("create table sign("+"sign_plan_id varchar(30),"+"sign_user_id varchar(30), "+"sign_date date"+");");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	/**
	 * 添加新加计划
	 * 
	 * @param mList
	 */
	public void addJoin(ArrayList<joinEntity> mList)
	{
		for (joinEntity mEntity : mList)
		{
			addJoin(mEntity);
		}
	}

	public void addJoin(joinEntity mEntity)
	{
		try
		{
			SQLiteDatabase db = mHelper.getWritableDatabase();
			// join_start is not taken from the entity; SQLite fills it with the current local
			// timestamp.
			db.execSQL("insert into plan_join ("
					+ "plan_id,plan_name,plan_content,"
					+ "join_user,join_remind,join_start) "
					+ "values(?,?,?,?,?,datetime(CURRENT_TIMESTAMP,'localtime'))",
					new Object[]
					{ mEntity.getPlan().getId(), mEntity.getPlan().getName(),
							mEntity.getPlan().getContent(), mEntity.getUser(),
							mEntity.getRemind() });
			// An entity already marked as signed also gets today's sign row, through addSign.
			if (mEntity.isSign())
			{
				addSign(mEntity.getPlan().getId(), mEntity.getUser());
			}
			db.close();
		}
		catch (SQLiteConstraintException e)
		{
			// A duplicate plan_id lands here. Only join_remind is rewritten, and the other stored
			// columns keep their values.
			Log.i(TAG, "更新本地数据");
			updateJoin(mEntity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void outjoin(joinEntity mEntity)
	{
		try
		{
			SQLiteDatabase db = mHelper.getWritableDatabase();
			// Removes both the join row and every sign row for this plan and user, so the sign-in
			// history goes too.
			db.execSQL("delete from plan_join "
					+ "where plan_id = ? and join_user = ?",
					new Object[]
					{ mEntity.getPlan().getId(), mEntity.getUser() });
			db.execSQL("delete from sign "
					+ "where sign_plan_id = ? and sign_user_id=?",
					new Object[]
					{ mEntity.getPlan().getId(), mEntity.getUser() });
			db.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void addSign(String plan_id, String user)
	{
		try
		{
			SQLiteDatabase db = mHelper.getWritableDatabase();
			// Values are positional: plan id, user id, then date('now'), which SQLite gives as
			// yyyy-MM-dd.
			db.execSQL("insert into sign values(?,?,date('now'))",
					new Object[]
					{ plan_id, user });
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地已参加计划
	 * 
	 * @return ArrayList<joinEntity>
	 */
	public ArrayList<joinEntity> getJoin(String user)
	{
		ArrayList<joinEntity> mList = new ArrayList<joinEntity>();
		joinEntity jEntity;
		planEntity pEntity;
		try
		{
			SQLiteDatabase db = mHelper.getReadableDatabase();
			// The subquery counts this user's sign rows for the plan dated today and exposes the
			// result as is_sign. Both placeholders are bound to the same user.
			Cursor c = db
					.rawQuery(
							"SELECT "
									+ "p.*,(select count(*) from sign "
									+ "WHERE sign_plan_id =p.plan_id and sign_user_id=? and sign_date= date('now')) AS 'is_sign'"
									+ " FROM plan_join p " + "WHERE p.join_user =? ",
							new String[]
							{ user, user });
			while (c.moveToNext())
			{
				jEntity = new joinEntity();
				pEntity = new planEntity();
				pEntity.setId(c.getString(c.getColumnIndex("plan_id")));
				pEntity.setName(c.getString(c.getColumnIndex("plan_name")));
				pEntity.setContent(c.getString(c
						.getColumnIndex("plan_content")));
				// Every row read here gets a sum of 1.
				pEntity.setSum(1);
				jEntity.setPlan(pEntity);
				jEntity.setUser(c.getString(c.getColumnIndex("join_user")));
				jEntity.setRemind(c.getString(c.getColumnIndex("join_remind")));
				jEntity.setJoinTime(c.getString(c.getColumnIndex("join_start")));
				// Any count above zero, duplicates included, marks the plan as signed today.
				if (c.getInt(c.getColumnIndex("is_sign")) > 0)
				{

					jEntity.setSign(true);
				}
				else
				{
					jEntity.setSign(false);
				}
				mList.add(jEntity);
			}
			c.close();
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mList;
	}

	//获取本地签到记录
	public ArrayList<Date> getSign(String plan_id, String user)
	{
		ArrayList<Date> mList = new ArrayList<Date>();
		try
		{
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor c = db.rawQuery("SELECT sign_date FROM sign "
					+ "WHERE sign_plan_id =? and sign_user_id=?",
					new String[]
					{ plan_id, user });
			while (c.moveToNext())
			{
				// Dates are parsed in the yyyy-MM-dd form addSign stores. A row that fails to
				// parse jumps to the catch and ends the loop, so only the dates read before it are
				// returned.
				Date d = new SimpleDateFormat("yyyy-MM-dd").parse(c.getString(c.getColumnIndex("sign_date")));
				mList.add(d);
			}
			c.close();
			db.close();
			return mList;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mList;
	}

	public void updateJoin(joinEntity jEntity)
	{
		try
		{
			SQLiteDatabase db = mHelper.getWritableDatabase();
			// Matches on plan_id alone, which is unique in plan_join, so the user column is not
			// checked.
			db.execSQL("update plan_join set join_remind=? "
					+ "where plan_id = ?",
					new Object[]
					{ jEntity.getRemind(), jEntity.getPlan().getId() });
			db.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取提醒
	 * 
	 * @param plan_id
	 * @param user
	 */
	public String getRemind(String plan_id, String user)
	{
		// Returned when no row matches or when the query throws.
		String remind = TimeUtils.TIME_NOT_NOTIFI;
		try
		{
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor c = db.rawQuery("SELECT join_remind FROM plan_join "
					+ "WHERE plan_id =? and join_user=?",
					new String[]
					{ plan_id, user });
			// With no matching row TIME_NOT_NOTIFI is returned.
			if (c.moveToNext())
			{
				remind = c.getString(c.getColumnIndex("join_remind"));
			}
			c.close();
			db.close();
			return remind;
		}
		catch (Exception e)
		{
			remind = TimeUtils.TIME_NOT_NOTIFI;
		}
		return remind;
	}
}
