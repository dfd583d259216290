@file:JvmName("FileUtilsKt")

package com.quaranor.library.utils

import java.math.BigDecimal

/**
 * size is in bytes and each unit step divides by 1024, e.g. 1536.0 gives "1.50KB" and 512.0 gives
 * "512.0Byte".
 */
fun getFormatSize(size: Double): String {
    val kiloByte = size / 1024
    if (kiloByte == 0.0) {
        return "0MB";
    }

    if (kiloByte < 1) {
        return size.toString() + "Byte";
    }

    val megaByte = kiloByte / 1024;
    if (megaByte < 1) {
        // Built from the printed decimal string, so HALF_UP rounding applies to that value.
        val result1 = BigDecimal(kiloByte.toString());
        return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
    }

    val gigaByte = megaByte / 1024;
    if (gigaByte < 1) {
        val result2 = BigDecimal(megaByte.toString());
        return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }

    val teraBytes = gigaByte / 1024;
    if (teraBytes < 1) {
        val result3 = BigDecimal(gigaByte.toString());
        return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
    val result4 = BigDecimal(teraBytes);
    return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
}
