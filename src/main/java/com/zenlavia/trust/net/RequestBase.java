/*
 * Base for request parameter objects. The constructor fills in device and app details from
 * DeviceUtils, GlobalConfig and the context held by PlugManager. getParams turns every non-static
 * field of the runtime class and its superclasses into a string map by calling each field's getter
 * through reflection, then signs that map. Null values are skipped, Map fields are merged in flat,
 * publicKey is never sent, and the signature is added under sign.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.PlugManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tengxin.sv.DeviceUtils;
import org.tengxin.sv.GlobalConfig;

/**
 * 请求参数基类
 */
public class RequestBase implements APHttpRequest {

	protected String device_id; // 用户设备号
	protected String model; // 手机型号
	protected String network; // 网络类型
	protected String latitude; // 经纬度
	protected String _time; // 时间戳
	/**
	 * A non-null value here is sent under key sign and becomes part of the signed text; the
	 * computed signature then overwrites it in the map.
	 */
	protected String sign;
	/**
	 * Excluded from the parameter map by name and used only as the signing key.
	 */
	protected String publicKey = null; // 签名用的密钥
	
	 /**
	  * Private, but still sent, because getParams reads fields through their public getters.
	  */
	 private String container_id; // 容器id
	 private String app_id; // 应用id

	/**
	 * Every value is captured at construction, so timestamp and location reflect when the object
	 * was made; PlugManager.init must have run first for the context and key to be set.
	 */
	public RequestBase() {
		device_id = GlobalConfig.deviceId;
		model = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
		network = DeviceUtils.getNetworkType(PlugManager.getInstance().getContext());
		latitude = DeviceUtils.getLocation(PlugManager.getInstance().getContext());
		_time = DeviceUtils.timestamp(null);
		app_id = DeviceUtils.getMetaData(PlugManager.getInstance().getContext(),"zenlavia_appid");
		container_id = DeviceUtils.getMetaData(PlugManager.getInstance().getContext(),"zenlavia_containerid");
		publicKey = GlobalConfig.publicKey;
	}

	public String getApp_id() {
		return app_id;
	}

	public String getContainer_id() {
		return container_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getModel() {
		return model;
	}

	public String getNetwork() {
		return network;
	}

	// 利用反射获取参数
	@Override
	public Map<String, String> getParams() {

		Class<?> cls = this.getClass();

		// 成员变量
		List<Field> fields = new ArrayList<Field>();
		// Walks from the runtime class up to, but not including, Object, so subclass fields are
		// listed before base fields.
		while (cls != Object.class) { // 遍历父类对象
			try {
				Collection<Field> fs = Arrays.asList(cls.getDeclaredFields());
				fields.addAll(fs);
			} catch (Exception e) {
			}
			cls = cls.getSuperclass();
		}

		Map<String, String> result = new HashMap<String, String>(); // 请求参数
		try {
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				String fieldName = f.getName();
				
				if ("publicKey".equals(fieldName)) {//不给publicKey
					continue;
				}
				if((f.getModifiers() & Modifier.STATIC) != 0){//不给静态成员变量
					continue;
				}

				String getterName = "get"; // 根据成员变量获取其get方法
				if (f.getType().equals(boolean.class)) {
					getterName = "is";
				}
				// The getter name is the prefix plus the field name with its first character
				// upper-cased: device_id gives getDevice_id, and _time stays get_time because '_'
				// has no upper case.
				getterName = getterName			
						+ fieldName.replaceFirst(fieldName.substring(0, 1),
								fieldName.substring(0, 1).toUpperCase());
				// getMethod finds only public no-argument getters. A field without one throws, and
				// the catch below then ends the loop: later fields are left out, but signing still
				// runs.
				Method m = getClass().getMethod(getterName);

				// Fields whose getter returns null are neither sent nor signed.
				if (f.getClass() instanceof Object) { // 如果成员变量为空，不参与签名
					if (m.invoke(this) == null) {
						continue;
					}
				}
				// A field declared as Map has its entries merged in, not stored under the field
				// name.
				if (f.getType().equals(Map.class)) {
					result.putAll((Map<String, String>) m.invoke(this));

				} else {
					// Any other value is sent as its toString, keyed by the field name.
					result.put(fieldName, m.invoke(this).toString());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Signing covers whatever entries were collected, even if reflection stopped part-way.
		sign(result, getPublicKey());
		
		return result;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getSign() {
		return sign;
	}

	public String get_time() {
		return _time;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setContainer_id(String container_id) {
		this.container_id = container_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void set_time(String _time) {
		this._time = _time;
	}

	// 给请求参数签名
	public String sign(Map<String, String> result, String securityKey) {
		// Only the values, sorted as strings, enter the signature; keys do not, so swapping two
		// values between keys leaves the signature unchanged.
		List<String> listValues = new ArrayList<String>(result.values()); // 取未加密的参数的values
		
		List<Object> nodes = new ArrayList<Object>();
		// removeAll with a one-element list holding null strips every null value.
		nodes.add(null);
		listValues.removeAll(nodes);

		try {
			Collections.sort(listValues);
			StringBuffer sb = new StringBuffer();
			Iterator<String> iterator = listValues.iterator();
			while (iterator.hasNext()) {
				sb.append(iterator.next() + "&");
			}
			
			// The text keeps its trailing '&': values "b" and "a" give "a&b&".
			String text=sb.substring(0, sb.length());//需要签名的文本

			text =DeviceUtils.sign( text, securityKey);
			// The signature goes into the same map under sign, so it is sent with the other
			// parameters.
			result.put("sign", text);
		} catch (Exception e) {
			// On failure the map is returned without the computed signature.
			e.printStackTrace();
		}
		return sign;
	}

}
