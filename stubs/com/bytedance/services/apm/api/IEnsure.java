// Stand-in for the APM ensure service (com.bytedance.services.apm.api): the host registers one with
// ServiceManager to collect reports; without one, callers skip reporting.
package com.bytedance.services.apm.api;

public interface IEnsure {
    void reportLogException(Throwable throwable, String message);

    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(String message);
}
