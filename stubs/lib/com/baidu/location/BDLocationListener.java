// Stand-in for the Baidu location SDK's BDLocationListener, written for this project from its
// call sites; it is not the SDK's code.
package com.baidu.location;

/** Receives the fixes that a {@link LocationClient} reports, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
