package com.example.fengyoung;

import com.example.fengyoung.DBO.LocalSQLiteOpenHelper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Each test runs against the stub server, with the app and a local store opened afresh. */
public abstract class ServerTest {
	MyApplication app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = (MyApplication) RuntimeEnvironment.getApplication();
		LocalSQLiteOpenHelper.mHelper = null;
	}
}
