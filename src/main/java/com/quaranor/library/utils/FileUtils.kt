/*
 * Formats a byte count as text, dividing by 1024 per unit and rounding KB and larger to two
 * decimals, half up.
 */
package com.quaranor.library.utils

import java.math.BigDecimal

fun getFormatSize(size: Double): String {
    val kiloByte = size / 1024
    // Only a size of zero gets here, and it reads "0MB".
    if (kiloByte == 0.0) {
        return "0MB";
    }

    if (kiloByte < 1) {
        return size.toString() + "Byte";
    }

    val megaByte = kiloByte / 1024;
    if (megaByte < 1) {
        // For example, 1536 bytes gives kiloByte 1.5 and "1.50KB".
        return BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
    }

    val gigaByte = megaByte / 1024;
    if (gigaByte < 1) {
        return BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }

    val teraBytes = gigaByte / 1024;
    if (teraBytes < 1) {
        return BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
    return BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
}
