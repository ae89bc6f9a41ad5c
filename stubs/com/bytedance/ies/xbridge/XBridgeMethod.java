// Stand-in for the xbridge library's bridge method type (com.bytedance.ies.xbridge).
package com.bytedance.ies.xbridge;

public interface XBridgeMethod {
}
