/*
 * Base class whose toString serializes the object to JSON through JsonUtils, honouring JsonField
 * names.
 */
package kit.common.util;

/**
 * A bean whose text form is its JSON, so it round-trips through bundles and stores. The code's
 * BaseModel, BaseBean and JsonBean imports point here.
 */
public class BaseModel {
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
