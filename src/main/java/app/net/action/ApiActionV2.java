/*
 * Passes name, result type and path straight to BaseAction and adds no behaviour of its own.
 */
package app.net.action;

import java.lang.reflect.Type;

/** A BaseAction of the v2 user APIs. */
public class ApiActionV2<T> extends BaseAction<T> {

    public ApiActionV2(String name, Type type, String path) {
        super(name, type, path);
    }
}
