package app.ad.model;

import app.reward.data.ExchangeItem;
import app.reward.data.LotteryConfigList;
import app.reward.data.UserAccount;

/**
 * Holds three collaborators that are handed over together. The references are final once set, but
 * the constructor accepts nulls without checking.
 */
public class AdComponents {
    public final LotteryConfigList loader;
    public final ExchangeItem listener;
    public final UserAccount config;

    public AdComponents(LotteryConfigList loader, ExchangeItem listener, UserAccount config) {
        this.loader = loader;
        this.listener = listener;
        this.config = config;
    }

    public LotteryConfigList getLoader() {
        return loader;
    }

    public ExchangeItem getListener() {
        return listener;
    }

    public UserAccount getConfig() {
        return config;
    }
}
