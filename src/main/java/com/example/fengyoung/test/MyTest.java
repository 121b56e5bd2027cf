/*
 * Runs as an Android instrumentation test that reads the join records stored under the key "123"
 * through the local SQLite helper. It writes each record's fields, including those of its linked
 * plan, to the log under the tag DBtest. It makes no assertions, so it fails only when a call
 * throws.
 */
package com.example.fengyoung.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;
import com.example.fengyoung.entity.joinEntity;

import java.util.ArrayList;

public class MyTest extends AndroidTestCase {
	public void testSave() throws Throwable {
		ArrayList<joinEntity> mList = LocalSQLiteOpenHelper.newInstance(getContext()).getJoin("123");
		Log.i("DBtest", "getjoin.size()=" + mList.size());
		// An empty list logs only the size line and skips this loop.
		for (joinEntity mEntity:mList) {
			Log.i("DBtest", "getId()=" + mEntity.getPlan().getId());
			Log.i("DBtest", "getJoinTime()=" + mEntity.getJoinTime());
			Log.i("DBtest", "getRemind()=" + mEntity.getRemind());
			Log.i("DBtest", "getPlan().getId()=" + mEntity.getPlan().getId());
			Log.i("DBtest", "getPlan().getName()=" + mEntity.getPlan().getName());
			Log.i("DBtest", "getPlan().getStart()=" + mEntity.getPlan().getStart());
			Log.i("DBtest", "getPlan().isSign=" + mEntity.isSign());
			Log.i("DBtest", "===================================================" );
		}
	}
}
