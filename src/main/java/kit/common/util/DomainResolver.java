/*
 * Resolves a configured domain and classifies it: the constructor trims the text, getUri turns it
 * into a URI, and isIpDomain tells a numeric host from a named one.
 */
package kit.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Reads the setting cfg_commerce_custom_domain: the system property of that name when set, else
 * the string resource. Empty means no custom domain. An IP URL ("http://127.0.0.1:8080/") is used
 * as the base URL as it is; a named domain gives the host that the actions prefix.
 */
public class DomainResolver {

    public static final String KEY = "cfg_commerce_custom_domain";
    private static final Pattern IPV4 = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    private final String domain;

    public DomainResolver(String domain) {
        // Because of the trim, a value made only of spaces counts as empty and getUri returns
        // null.
        this.domain = domain == null ? null : domain.trim();
    }

    public static DomainResolver of(Context context) {
        String value = System.getProperty(KEY);
        if (TextUtils.isEmpty(value) && context != null) {
            int id = context.getResources().getIdentifier(KEY, "string", context.getPackageName());
            // getIdentifier returns 0 when the package has no string of that name, and the value
            // then stays as it was.
            if (id != 0) {
                value = context.getString(id);
            }
        }
        return new DomainResolver(value);
    }

    /** The setting as a URI, or null when it is empty. */
    public Uri getUri() {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        return Uri.parse(domain.contains("://") ? domain : "https://" + domain);
    }

    public boolean isIpDomain() {
        Uri uri = getUri();
        String host = uri != null ? uri.getHost() : null;
        // The IPv4 test checks shape only, so any four dot-separated groups of one to three digits
        // match; a host that contains a colon also counts as an IP.
        return host != null && (IPV4.matcher(host).matches() || host.contains(":"));
    }
}
