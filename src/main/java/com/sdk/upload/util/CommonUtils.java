/*
 * Gathers static helpers used around the SDK. They format timestamps and turn "unit,amount" expiry
 * strings into counts or milliseconds. They also build compact random ids, read the app version,
 * local IPv4 address and device info, and filter cached records by age. Scale models are converted
 * between JSON and lists, and from lists into id-keyed maps; ThumbnailCallback uses this to look
 * up model ids.
 */
package com.sdk.upload.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import db.RecordStore;

import entry.CacheEntry;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

import model.DeviceInfo;
import model.ScaleModel;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"UseSparseArrays", "SimpleDateFormat", "DefaultLocale"})
public final class CommonUtils {
	

	public static String currentTimestamp() {
		long mill = System.currentTimeMillis();
		return formatTimestamp(mill);
	}

	public static String formatTimestamp(long timestamp) {
		// A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
		// Output uses the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date(timestamp);
		return formatter.format(d);
	}

	// Counts how many polls of interval milliseconds fit into the expiry. Unit 0 always gives 1,
	// an unknown unit or empty string gives 0, and interval 0 throws for units 1 to 3. For
	// example, "1,30" with an interval of 60000 gives 30*60*1000/60000 = 30.
	public static int countIntervals(long interval
			, String expire) {
		int total = 0;
		if (expire != null && !expire.equals("")) {
			// A string without a comma, or with parts that are not numbers, throws instead of
			// returning 0.
			String[] times = expire.split(",");
			int unit = Integer.parseInt(times[0]);
			int expires = Integer.parseInt(times[1]);

			if (unit == 0) {
				total = 1;
			} else if (unit == 1) {
				total = (int) (expires * 60 * 1000L / interval);
			} else if (unit == 2) {
				total = (int) (expires * 60 * 60 * 1000L / interval);
			} else if (unit == 3) {
				total = (int) (expires * 24 * 60 * 60 * 1000L / interval);
			}
		}
		return total;
	}

	// Turns "unit,amount" into milliseconds, with 1 for minutes, 2 for hours and 3 for days. Unit
	// 0, an unknown unit and an empty string all give 0. For example, "2,3" gives 3*60*60*1000 =
	// 10800000.
	public static long parseDurationMillis(String expire) {
		long interval = 0l;
		if (expire != null && !expire.equals("")) {
			String[] times = expire.split(",");
			int unit = Integer.parseInt(times[0]);
			int expires = Integer.parseInt(times[1]);
			if (unit == 0) {
				interval = 0;
			} else if (unit == 1) {
				interval = expires * 60 * 1000l;
			} else if (unit == 2) {
				interval = expires * 60 * 60 * 1000l;
			} else if (unit == 3) {
				interval = expires * 24 * 60 * 60 * 1000l;
			}
		}
		return interval;
	}

	// Drops the four hyphens from the 36-character UUID text and keeps its 32 hex digits in order.
	public static String generateId() {
		String uuid = UUID.randomUUID().toString();
		// 简洁化
		StringBuilder build = new StringBuilder().append(uuid.substring(0, 8))
				.append(uuid.substring(9, 13)).append(uuid.substring(14, 18))
				.append(uuid.substring(19, 23)).append(uuid.substring(24));
		return build.toString();
	}

	public static long generateLongId() {
		UUID uuid = UUID.randomUUID();
		// Uses only the low 64 bits of a random UUID, so ids are random and may be negative.
		long long_uuid = uuid.getLeastSignificantBits();
		return long_uuid;
	}

	public static String getAppVersion(Context context) {
		String version = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
			// A package with no version name reports "1.0.0". Failing to look up the package
			// returns the empty string instead.
			if (version == null || version.length() <= 0) {
				return "1.0.0";
			}
		} catch (Exception e) {
		}
		return version;
	}

	public static String getLocalIp(boolean ipv4) {
		String hostIp = "";
		try {
			List<NetworkInterface> nis = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			// Returns the first non-loopback IPv4 address found across the interfaces, or the
			// empty string if none is found or the lookup throws.
			for (NetworkInterface ni : nis) {
				List<InetAddress> ias = Collections.list(ni
						.getInetAddresses());
				for (InetAddress ia : ias) {
					if (!ia.isLoopbackAddress()) {
						String ip = ia.getHostAddress().toUpperCase();
						boolean isIPv4 = InetAddressUtils.isIPv4Address(ip);
						if (isIPv4) {
							return ip;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return hostIp;
	}
	
	// Reads all stored entries and sorts them by status. Status-0 entries older than their max age
	// are deleted from the store and left out, younger ones are returned when outdate is false,
	// and nonzero-status entries are returned when outdate is true.
	public static List<CacheEntry> getCacheEntries(Context context, boolean outdate) {
		List<CacheEntry> all = new ArrayList<CacheEntry>();
		List<CacheEntry> effective = new ArrayList<CacheEntry>();
		List<CacheEntry> outOfDate = new ArrayList<CacheEntry>();
		all = RecordStore.getInstance(context)
				.queryEntries(context, true, 0);
		if (all != null && all.size() > 0) {
			for (CacheEntry entry : all) {
				long createTime = entry.getCreateTime();
				long cacheTimeDiff = System.currentTimeMillis() - createTime;
				if (entry.getStatus() == 0) {
					if (cacheTimeDiff > entry.getMaxAge()) {
						// Deletes by creation time, so this removes every record that shares this
						// timestamp, not just the entry being checked.
						RecordStore.getInstance(context).deleteByTime(createTime);
					} else {
						effective.add(entry);
					}
				} else {
					outOfDate.add(entry);
				}
			}
			return outdate ? outOfDate : effective;
		}
		return effective;
	}

	// Returns the empty string rather than "[]" for a null or empty list.
	public static String toJsonString(List<ScaleModel> models) {
		String result = "";
		if (models != null && models.size() > 0) {
			JSONArray array = new JSONArray();
			int size = models.size();
			for (int i = 0; i < size; i++) {
				ScaleModel model = models.get(i);
				array.put(model.toJson());
			}
			return array.toString();
		} else {
			return result;
		}
	}

	public static List<ScaleModel> parseModels(String modelString) {
		List<ScaleModel> models = new ArrayList<ScaleModel>();
		try {
			// An empty or invalid string throws here and yields an empty list. A bad element later
			// in the array stops parsing and keeps the models read before it.
			JSONArray dataArray = new JSONArray(modelString);
			int count = dataArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject data = dataArray.getJSONObject(i);
				ScaleModel model = new ScaleModel(data);
				models.add(model);
			}
		} catch (Exception e) {
		}
		return models;
	}

	public static Map<Integer, ScaleModel> toModelMap(List<ScaleModel> models) {
		Map<Integer, ScaleModel> modelsMap = new HashMap<Integer, ScaleModel>();
		if (models != null && models.size() > 0) {
			for (ScaleModel model : models) {
				// Ids are narrowed to int, and a later model with the same id replaces an earlier
				// one. The map is never null, only empty.
				modelsMap.put((int)model.getId(), model);
			}
			return modelsMap;
		} else {
			return modelsMap;
		}
	}

	public static DeviceInfo buildDeviceInfo(Context context,
			String ip) {
		DeviceInfo deviceInfo = new DeviceInfo();
		String deviceVersion = Build.VERSION.RELEASE;
		String deviceName = Build.MODEL;
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
		String netType = "";
		// Without an active network, netType stays empty. Mobile networks report their subtype
		// name, and Wi-Fi reports "WIFI".
		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				netType = networkInfo.getSubtypeName();
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			}
		}
		deviceInfo.setNetType(netType);
		deviceInfo.setModel(deviceName);
		deviceInfo.setOsVersion(deviceVersion);
		String localIP = getLocalIp(true);
		// The caller's ip is used only when no local IPv4 address could be found.
		if (localIP == null || localIP.equals("")) {
			localIP = ip;
		}
		deviceInfo.setIp(localIP);
		deviceInfo.setType(Short.parseShort("0"));
		return deviceInfo;
	}

	private static final X500Principal DEBUG_DN = new X500Principal(
			"CN=Android Debug,O=Android,C=US");

}
