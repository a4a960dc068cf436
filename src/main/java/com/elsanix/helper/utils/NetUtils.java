package com.elsanix.helper.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.network.HttpSender;
import com.lidroid.mutils.network.NetMethod;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.Log;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Sends a request and reads the server's answer {"errorCode","errorMsg","data"}. errorCode "0" is
 * success: data goes to onSuccess(T), or to onSuccess(List<T>) when it is an array, read as the
 * type argument of the HttpBack subclass; null data goes to both as null; an HttpBack<String> gets the
 * whole body instead. Any
 * other answer goes to both onFailure forms with the server's errorCode and errorMsg. onHttpOver
 * comes last. All callbacks run on the main thread.
 */
public class NetUtils {
	private static final String SUCCESS_CODE = "0";

	private static NetUtils netUtils;

	public static NetUtils getNetUtils() {
		if (netUtils == null) {
			netUtils = new NetUtils();
		}
		return netUtils;
	}

	/**
	 * Sends with POST.
	 */
	public <T> void send(String url, ReqParams params, HttpBack<T> back) {
		send(url, params, NetMethod.POST, back);
	}

	public <T> void send(final String url, ReqParams params, NetMethod method, final HttpBack<T> back) {
		HttpSender.send(url, params, method, new HttpSender.Callback() {
			@Override
			public void onResponse(int status, String body) {
				deliver(url, back, status, body);
			}

			@Override
			public void onError(IOException e) {
				fail(url, back, HttpEnum.NET_ERROR, "-1", "网络连接失败，请检查网络", String.valueOf(e));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> void deliver(String url, HttpBack<T> back, int status, String body) {
		if (status < 200 || status >= 300) {
			fail(url, back, HttpEnum.HTTP_ERROR, String.valueOf(status), "服务器异常（" + status + "）", body);
			return;
		}
		JSONObject json;
		try {
			json = JSON.parseObject(body);
		} catch (RuntimeException e) {
			json = null;
		}
		if (json == null) {
			fail(url, back, HttpEnum.DATA_ERROR, String.valueOf(status), "数据格式错误", body);
			return;
		}
		String errorCode = json.getString("errorCode");
		if (!SUCCESS_CODE.equals(errorCode)) {
			fail(url, back, HttpEnum.SERVER_ERROR, errorCode, json.getString("errorMsg"), body);
			return;
		}
		Type type = getDataType(back);
		if (type == String.class) {
			back.onSuccess((T) body);
			back.onHttpOver();
			return;
		}
		Object data = json.get("data");
		if (data instanceof JSONArray) {
			List<T> list;
			try {
				list = JSON.parseObject(((JSONArray) data).toJSONString(),
						new ParameterizedTypeImpl(new Type[]{type}, null, List.class));
			} catch (RuntimeException e) {
				fail(url, back, HttpEnum.DATA_ERROR, errorCode, "数据格式错误", body);
				return;
			}
			back.onSuccess(list);
		} else if (data == null) {
			// No data: an empty answer, whichever form the caller reads.
			back.onSuccess((T) null);
			back.onSuccess((List<T>) null);
		} else {
			T t;
			try {
				t = (T) JSON.parseObject(JSON.toJSONString(data), type);
			} catch (RuntimeException e) {
				fail(url, back, HttpEnum.DATA_ERROR, errorCode, "数据格式错误", body);
				return;
			}
			back.onSuccess(t);
		}
		back.onHttpOver();
	}

	private <T> void fail(String url, HttpBack<T> back, HttpEnum httpEnum, String code, String msg, String detail) {
		Log.e("NetUtils", url + " " + httpEnum + " " + code + " " + msg);
		back.onFailure(httpEnum, code, msg);
		back.onFailure(httpEnum, code, msg, detail);
		back.onHttpOver();
	}

	/**
	 * The type argument that the callback's class gives HttpBack, e.g. UserBean for
	 * new HttpBack<UserBean>() {...}; Object when it names none.
	 */
	private static Type getDataType(HttpBack<?> back) {
		Class<?> c = back.getClass();
		while (c.getSuperclass() != HttpBack.class) {
			c = c.getSuperclass();
			if (c == null) {
				return Object.class;
			}
		}
		Type superType = c.getGenericSuperclass();
		if (superType instanceof ParameterizedType) {
			Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
			if (type instanceof Class || type instanceof ParameterizedType) {
				return type;
			}
		}
		return Object.class;
	}
}
