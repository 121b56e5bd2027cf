package com.example.fengyoung.DBO;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the server. Each method posts its parameters to one path and reads the reply
 * {"ok":true,"data":...}; a reply {"ok":false,"msg":"..."} is thrown as an Exception whose message
 * is the server's reason, which the screens show as a toast. Must not run on the main thread.
 */
public class DataClass
{
	public static void userRegister(String mail, String name, String pwd,
			int sex) throws Exception
	{
		post("/register", "mail", mail, "name", name, "pwd", pwd, "sex", sex);
	}

	public static boolean userLogin(String mail, String pwd) throws Exception
	{
		return post("/login", "mail", mail, "pwd", pwd).getBoolean("data");
	}

	public static boolean changePwd(String user, String oldPwd, String newPwd)
			throws Exception
	{
		return post("/changePwd", "user", user, "oldPwd", oldPwd, "newPwd",
				newPwd).getBoolean("data");
	}

	/**
	 * pageNumber counts from 1. type 0 is the most joined plans first, type 1 the newest first,
	 * other types a category.
	 */
	public static DataSet getPlanlist(int pageSize, int pageNumber, int type)
			throws Exception
	{
		return new DataSet(post("/planList", "pageSize", pageSize,
				"pageNumber", pageNumber, "type", type).getJSONArray("data"));
	}

	public static DataSet searchPlan(String text) throws Exception
	{
		return new DataSet(post("/search", "text", text).getJSONArray("data"));
	}

	/**
	 * look 0 keeps the plan to its creator. The creator joins it with remind; the new plan id is
	 * returned.
	 */
	public static String createPlan(String name, String content,
			String userId, int look, String remind) throws Exception
	{
		return post("/createPlan", "name", name, "content", content, "userId",
				userId, "look", look, "remind", remind).getString("data");
	}

	public static boolean joinPlan(String user, String planId, String remind)
			throws Exception
	{
		return post("/join", "user", user, "planId", planId, "remind", remind)
				.getBoolean("data");
	}

	public static DataSet myJoin(String user, int pageSize, int pageNumber)
			throws Exception
	{
		return new DataSet(post("/myJoin", "user", user, "pageSize", pageSize,
				"pageNumber", pageNumber).getJSONArray("data"));
	}

	public static void sign(String user, String planId) throws Exception
	{
		post("/sign", "user", user, "planId", planId);
	}

	/**
	 * The sign dates as text, each written yyyy-MM-dd.
	 */
	public static String mySign(String user, String planId) throws Exception
	{
		return post("/mySign", "user", user, "planId", planId).get("data")
				.toString();
	}

	public static boolean updateRemind(String user, String planId,
			String remind) throws Exception
	{
		return post("/updateRemind", "user", user, "planId", planId, "remind",
				remind).getBoolean("data");
	}

	public static boolean joinOut(String user, String planId) throws Exception
	{
		return post("/joinOut", "user", user, "planId", planId).getBoolean(
				"data");
	}

	/**
	 * Only answers when the server has a version newer than versionCode; otherwise the server's
	 * reason is thrown.
	 */
	public static Map<String, String> getVersions(int versionCode)
			throws Exception
	{
		JSONObject data = post("/version", "versionCode", versionCode)
				.getJSONObject("data");
		Map<String, String> map = new HashMap<String, String>();
		map.put("update_msg", data.getString("update_msg"));
		map.put("link", data.getString("link"));
		return map;
	}

	/**
	 * params alternate name, value. The server address is read on every call from the system
	 * property fengyoung.server.
	 */
	private static JSONObject post(String path, Object... params)
			throws Exception
	{
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2)
		{
			if (i > 0)
				body.append('&');
			body.append(params[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		URL url = new URL(System.getProperty("fengyoung.server",
				"http://127.0.0.1:8080") + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1)
			reply.write(buffer, 0, n);
		in.close();
		conn.disconnect();
		JSONObject result = new JSONObject(reply.toString("UTF-8"));
		if (!result.getBoolean("ok"))
			throw new Exception(result.getString("msg"));
		return result;
	}
}
