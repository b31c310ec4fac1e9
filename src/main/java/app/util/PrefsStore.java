/*
 * Each typed getter and setter checks the cipher first: without one it is a plain
 * SharedPreferences call, and with one every value, whatever its type, becomes text and passes
 * through read or write. child and getStore open new stores that start without a cipher.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import app.crypto.CryptoCipher;

/**
 * A SharedPreferences file whose values, once a cipher is set, are stored encrypted (Base64 of the
 * cipher text); keys stay plain. getStore() is the same file without the cipher.
 */
public class PrefsStore {

    public final Context context;
    public final String name;
    public final int mode;
    public final SharedPreferences prefs;
    /**
     * Volatile, so a cipher set on one thread is seen by reads and writes on others. Set it before
     * a key's first encrypted write and keep it, because encrypted entries are strings while plain
     * ones keep their own type.
     */
    public volatile CryptoCipher cipher;

    public PrefsStore(Context context, String name, int mode) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.mode = mode;
        this.prefs = this.context.getSharedPreferences(name, mode);
    }

    /** A store of its own, in the file "name-child". */
    public PrefsStore child(String child) {
        // For name "user" and child "cash" the file is "user-cash"; only the context and mode are
        // shared.
        return new PrefsStore(context, name + "-" + child, mode);
    }

    public void setCipher(CryptoCipher cipher) {
        this.cipher = cipher;
    }

    public PrefsStore getStore() {
        // Reading through this copy returns the stored cipher text without decoding it.
        return new PrefsStore(context, name, mode);
    }

    @Nullable
    private String read(String key) {
        String stored = prefs.getString(key, null);
        // Only reached with a cipher set; an absent key stays null so the callers can fall back to
        // their default.
        return stored == null ? null : cipher.decryptEncodedSafe(stored);
    }

    private void write(String key, @Nullable String value) {
        prefs.edit().putString(key, value == null ? null : cipher.encryptEncodedSafe(value)).apply();
    }

    public String getString(String key, String def) {
        if (cipher == null) {
            return prefs.getString(key, def);
        }
        String value = read(key);
        return value != null ? value : def;
    }

    public void putString(String key, String value) {
        if (cipher == null) {
            prefs.edit().putString(key, value).apply();
        } else {
            write(key, value);
        }
    }

    public int getInt(String key, int def) {
        if (cipher == null) {
            return prefs.getInt(key, def);
        }
        // With a cipher, ints are stored as decimal text, so the same entry is read through
        // getLong and narrowed here.
        return (int) getLong(key, def);
    }

    public void putInt(String key, int value) {
        if (cipher == null) {
            prefs.edit().putInt(key, value).apply();
        } else {
            write(key, String.valueOf(value));
        }
    }

    public long getLong(String key, long def) {
        if (cipher == null) {
            return prefs.getLong(key, def);
        }
        String value = read(key);
        try {
            return value != null ? Long.parseLong(value) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void putLong(String key, long value) {
        if (cipher == null) {
            prefs.edit().putLong(key, value).apply();
        } else {
            write(key, String.valueOf(value));
        }
    }

    public boolean getBoolean(String key, boolean def) {
        if (cipher == null) {
            return prefs.getBoolean(key, def);
        }
        String value = read(key);
        // Any text other than "true", ignoring case, reads as false.
        return value != null ? Boolean.parseBoolean(value) : def;
    }

    public void putBoolean(String key, boolean value) {
        if (cipher == null) {
            prefs.edit().putBoolean(key, value).apply();
        } else {
            write(key, String.valueOf(value));
        }
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        Set<String> stored = prefs.getStringSet(key, null);
        if (stored == null) {
            return def;
        }
        if (cipher == null) {
            // A copy, so callers never change the set the preferences hold.
            return new HashSet<>(stored);
        }
        Set<String> values = new HashSet<>();
        for (String item : stored) {
            String value = cipher.decryptEncodedSafe(item);
            // An item whose decryption gives null is dropped, so the result may hold fewer entries
            // than were stored.
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public void putStringSet(String key, Set<String> values) {
        Set<String> stored = values;
        if (cipher != null && values != null) {
            stored = new HashSet<>();
            for (String value : values) {
                stored.add(cipher.encryptEncodedSafe(value));
            }
        }
        prefs.edit().putStringSet(key, stored).apply();
    }
}
