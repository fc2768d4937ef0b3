// Stand-in for the upload SDK's inner part: settings kept in SharedPreferences, and URL signing.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Preferences {
	private final SharedPreferences prefs;

	public Preferences(Context context) {
		prefs = context.getSharedPreferences("upload_sdk", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
	public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
	public void setString(String key, String value) { prefs.edit().putString(key, value).commit(); }
	public void setLong(String key, long value) { prefs.edit().putLong(key, value).commit(); }

	/** HMAC-SHA1 of path keyed by secret. */
	public static byte[] sign(String path, String secret) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return mac.doFinal(path.getBytes(StandardCharsets.UTF_8));
	}
}
