/*
 * A loaded resource whose content is in a file; its uri starts null.
 */
package com.bytedance.ies.bullet.core.distribution

import java.io.File

class FileResourceSource(val file: File) : BaseResourceSource()
