/*
 * A pass-through layer between TrySettlementAction and the rewards actions that adds only the
 * initParams hook, which does nothing here.
 */
package app.net.action;

import java.lang.reflect.Type;

/**
 * A rewards API action that first uploads the claims settled locally (TrySettlementAction).
 */
public class BaseAction<T> extends TrySettlementAction<T> {

    public BaseAction(String name, Type type, String path) {
        super(name, type, path);
    }

    /** Called by subclasses once their own fields are set. */
    public void initParams() {
    }
}
