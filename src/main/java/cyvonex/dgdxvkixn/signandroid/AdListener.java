/*
 * Declares no methods; AdManager implements this marker type, so it has no behaviour of its own.
 */
package cyvonex.dgdxvkixn.signandroid;

public interface AdListener {
}
