/*
 * Lists the kit kinds that instance types and install checks use.
 */
package com.bytedance.ies.bullet.core.kit

enum class BulletKitType {
    NONE, WEB, RN, LYNX
}
