/*
 * An empty marker interface implemented by CashDataLoader; it declares no methods.
 */
package d.h.a.g.a.f.cash;

public interface CashDataMarker {

}
