/*
 * Marker interface: it declares no methods for implementers to provide.
 */
package app.ad.pool;

public interface AdMarker {
}
