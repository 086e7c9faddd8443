/*
 * Proxy result as an untyped object, or a bare error.
 */
package com.alnovex.initv2.holder;


public interface LanmefenProxyNotifier {
    void onProxyResultSuccess(Object result);

    void onProxyResultError();
}
