/*
 * Wraps either a JSON array of objects or one JSON object in a forward-only cursor: next() steps
 * to the next object and the typed getters read fields from that current object. A null source
 * leaves sum at -1, so next() returns false at once.
 */
package com.example.fengyoung.DBO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSet
{
	JSONArray _array = null;
	JSONObject _object = null;
	int index = 0;
	int sum = -1;

	public DataSet(JSONArray array)
	{
		if (array != null)
		{
			_array = array;
			sum = _array.length();
		}
	}

	public DataSet(JSONObject object)
	{
		if (object != null)
		{
			_object = object;
			sum = 1;
		}
	}
	
	/**
	 *移动游标，返回是否有当前数据
	 */
	public boolean next()
	{
		// A single object has sum 1, so the first call returns true and the second finds index ==
		// sum. With an array, _object stays null until next() succeeds, so the getters must wait
		// for it.
		if (sum == -1 || index == sum)
		{
			return false;
		}
		try
		{
			if (_array != null)
				_object = _array.getJSONObject(index);
			index++;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 截取字段
	 * @param column
	 * @throws JSONException
	 */
	public String getString(String column) throws JSONException
	{
		return _object.getString(column);
	}

	public int getInt(String column) throws JSONException
	{
		return _object.getInt(column);
	}

	public Double getDouble(String column) throws JSONException
	{
		return _object.getDouble(column);
	}

	public Boolean getBoolean(String column) throws JSONException
	{
		return _object.getBoolean(column);
	}

	public Object getObject(String column) throws JSONException
	{
		return _object.get(column);
	}
}
