/*
 * Declares a marker interface that adds no members to LynxKitWrapper.
 */
package com.bytedance.ies.bullet.kit.lynx.api

interface NativeLibraryLoaderWrapper : LynxKitWrapper
