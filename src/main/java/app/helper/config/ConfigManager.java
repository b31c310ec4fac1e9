/*
 * Holds a process-wide set of configuration objects that share one application context, one
 * preferences file and one AES cipher. Each ConfigBase subclass is fetched from the registry by
 * class, and the registry's initializer gives it a child store named after the config, the shared
 * cipher and this manager. The constructor derives the cipher key from the client SDK type and the
 * installation UUID kept by CtrlConfig. CtrlConfig must therefore be reached before the cipher
 * exists, and its store receives the cipher afterwards.
 */
package app.helper.config;

import android.content.Context;

import app.crypto.AesCipher;
import app.crypto.CryptoCipher;
import app.crypto.KeyDeriver;
import app.core.util.ByteCodec;
import app.util.PrefsStore;
import app.util.Registry;
import app.util.callback.ClickListener;
import dalnetro.sdk.SdkParams;
import app.sign.bridge.SignPrefs;
import dalnetro.sdk.sign.SessionSigner;
import dalnetro.sdk.sign.Signer;

public class ConfigManager {

  /**
   * Static accessors that the anonymous initializer in the constructor uses to read this manager's
   * fields.
   */
  public static Context getAppContext(ConfigManager it) {
    return it.appContext;
  }

  public static PrefsStore getPrefs(ConfigManager it) {
    return it.prefs;
  }

  public static CryptoCipher getCipher(ConfigManager it) {
    return it.cipher;
  }

  public static volatile ConfigManager instance;

  /**
   * Double-checked locking on the class, with the field declared volatile; only the application
   * context is passed on, so the singleton never holds an Activity.
   */
  public static ConfigManager getInstance(Context c) {
    if (instance == null) {
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager(c.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public final Context appContext;
  public final PrefsStore prefs;
  public final CryptoCipher cipher;

  public AbConfigManager getAbConfig() {
    return container.get(AbConfigManager.class);
  }

  public EarnConfig getEarnConfig() {
    return container.get(EarnConfig.class);
  }

  public CtrlConfig getCtrlConfig() {
    return container.get(CtrlConfig.class);
  }

  public SignPrefs getSignPrefs() {
    return container.get(SignPrefs.class);
  }

  public WheelConfig getWheelConfig() {
    return container.get(WheelConfig.class);
  }

  public Signer.QueryConfig sessionInfo;

  public Signer.QueryConfig getSessionInfo() {
    return sessionInfo;
  }

  public final Registry<ConfigBase, Void> container;

  public ConfigManager(Context c) {
    Registry<ConfigBase, Void> registry = new Registry<>();
    // 每个配置对象创建时，为其分配独立的加密存储并注入上下文
    registry.setInitializer(
        new ClickListener<ConfigBase>() {
          @Override
          public void onClick(ConfigBase it) {
            PrefsStore childPrefs =
                ConfigManager.getPrefs(ConfigManager.this).child(it.name);
            // While the constructor's own getCtrlConfig call runs, the cipher field is not yet
            // assigned, so this reads null for CtrlConfig; configs created after construction get
            // the built cipher.
            childPrefs.setCipher(ConfigManager.getCipher(ConfigManager.this));
            it.attach(ConfigManager.getAppContext(ConfigManager.this), ConfigManager.this, childPrefs);
          }
        });
    this.container = registry;

    this.appContext = c.getApplicationContext();
    String clientSdkType = SdkParams.getClientSdkType();
    // For example, a client SDK type of "abc" gives the file "dalnetro_sdk-abc-configs_v1".
    String prefsName = String.format("dalnetro_sdk-%s-configs_v1", clientSdkType);
    this.prefs = new PrefsStore(c, prefsName, 0);

    // Reaching CtrlConfig here runs the initializer, which needs prefs to be set already. The UUID
    // becomes the key-derivation salt, so each installation derives its own key.
    byte[] uuid = getCtrlConfig().getInstallationUuid();
    final String preSharedKey = clientSdkType + "Long may the sun shine!";

    KeyDeriver.Builder derivedKeyBuilder = new KeyDeriver.Builder(preSharedKey, 128);
    derivedKeyBuilder.setSalt(uuid);
    byte[] derivedKey = derivedKeyBuilder.build().deriveKey();

    AesCipher.Builder aesCipherBuilder = new AesCipher.Builder();
    aesCipherBuilder.setKey(derivedKey);

    this.cipher = aesCipherBuilder.build();

    // Gives CtrlConfig's store the cipher it could not receive when it was created.
    getCtrlConfig().store.setCipher(this.cipher);

    String cipherKey = preSharedKey + ByteCodec.encode(uuid);
    sessionInfo = new SessionSigner(cipherKey);
  }
}
