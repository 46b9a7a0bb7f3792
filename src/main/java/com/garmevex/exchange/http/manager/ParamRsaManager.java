/*
 * Builds signed request parameters and RSA-encrypts strings through one shared instance from
 * getInstance. signParamMap merges the caller's pairs with fixed app values, the language from
 * getLanguageEnv and the login token and user id, then adds an MD5-based sign over the sorted
 * pairs. The rsaParam methods load the given public key on each call, encrypt, and return Base64
 * text, or an empty string on failure.
 */
package com.garmevex.exchange.http.manager;

import android.text.TextUtils;

import com.garmevex.exchange.common.Base64Util;
import com.garmevex.exchange.common.RSAUtils;
import com.garmevex.exchange.common.TimeUtil;
import com.garmevex.exchange.util.LoginUtils;

import java.security.PublicKey;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ParamRsaManager {
	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";
	private static final String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCc0K89b8aY8wcnvd4UdnO054znkYoRhxUtFXAqVqlE6BuXYJOAMtu+bmCzy0/slncW9i7PezMCBZhl0BaLm4XCLqKTmxaSDSgbdr9wKhe5s5RURGbhSqon3fxmXuniyiMVzLQOMSkYDsOILyyCh18IBw/NbeBe5TbYphZecztM1QIDAQAB";

	private ParamRsaManager() {
	}

	public static ParamRsaManager getInstance() {
		return ParamRsaManager.Holder.INSTANCE;
	}

	public Map<String, String> signParamMap(Map<String, String> paramMap) {
		StringBuilder paramSB = new StringBuilder();
		// TreeMap sorts keys in natural String order, which fixes the order in which the pairs are
		// joined. The fixed keys put below overwrite any caller entries that have the same names.
		TreeMap<String, String> requestObj = new TreeMap<>(paramMap);
		TreeMap<String, String> signParamMap = new TreeMap<>();

		if (getLanguageEnv().equals("cn")) {
			requestObj.put("lang", "1");
		} else {
			requestObj.put("lang", "2");
		}

		requestObj.put("appKey", APP_KEY);
		requestObj.put("osType", "2");
		requestObj.put("token", LoginUtils.getToken());
		requestObj.put("userId", LoginUtils.getUserId());

		for (Map.Entry<String, String> item : requestObj.entrySet()) {
			signParamMap.put(item.getKey(), item.getValue());
			paramSB.append(item.getKey());
			paramSB.append(item.getValue());
		}
		// Example: with the caller pair a=1, the joined text starts a1appKey, because "a" sorts
		// before "appKey". A null token or user id is appended as the text null.
		String signMd5 = TimeUtil.getMD5(paramSB.toString().getBytes()).toLowerCase();
		// The first lowercase digest is wrapped as APP_SECRET + digest + APP_KEY and hashed again.
		// The sign entry is added only after this, so it never takes part in the digest.
		signMd5 = APP_SECRET + signMd5 + APP_KEY;
		String sign = TimeUtil.getMD5(signMd5.getBytes()).toLowerCase();
		signParamMap.put("sign", sign);
		return signParamMap;
	}

	/**
	 * Returns "" for null or empty input. If the key fails to load or encryption yields nothing,
	 * "" is returned.
	 */
	public String rsaParam(String param, String pubKey) {
		if (TextUtils.isEmpty(param)) return "";
		byte[] encryptByte = new byte[0];
		String result = "";

		try {
			PublicKey publicKey = RSAUtils.loadPublicKey(pubKey);
			encryptByte =  RSAUtils.encryptData(param.getBytes(), publicKey);
			if (encryptByte != null) {
				result = Base64Util.encode(encryptByte);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String rsaParam(String pubKey) {
		byte[] encryptByte = new byte[0];
		String result = "";

		try {
			PublicKey publicKey = RSAUtils.loadPublicKey(pubKey);
			// Encrypts zero bytes of input with the given key and returns the Base64 result, or ""
			// on failure.
			encryptByte = RSAUtils.encryptData("".getBytes(), publicKey);
			if (encryptByte != null) {
				result = Base64Util.encode(encryptByte);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * INSTANCE is created when Holder is first loaded, which happens on the first getInstance
	 * call.
	 */
	private static class Holder {
		private static ParamRsaManager INSTANCE = new ParamRsaManager();
	}



	// Returns "cn" for any Chinese locale, otherwise "en"
	public static String getLanguageEnv() {
		// The default locale is read on each call, so a locale change alters the lang value that
		// later calls sign.
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				return "cn";
			} else if ("tw".equals(country)) {
				return "cn";
			}
			return "cn";
		}
		return "en";
	}
}
