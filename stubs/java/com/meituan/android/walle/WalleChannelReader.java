// Stand-in for com.meituan.android.walle.WalleChannelReader (Meituan's Walle channel library,
// not served). Reads the channel that the installed APK carries: the JSON value {"channel": ...}
// stored under id 0x71777777 in the APK Signing Block, which sits just before the zip central
// directory.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    /** The channel of the installed package, or null when it carries none. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readChannelBlock(apk);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        // End of central directory: 22 bytes plus a comment of up to 65535 bytes.
        int tailSize = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(apk, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xffff) == tailSize - 22 - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDir = tail.getInt(eocd + 16) & 0xffffffffL;
        if (centralDir < 32) {
            return null;
        }
        // The block ends with its size (8 bytes) and the 16-byte magic.
        ByteBuffer footer = read(apk, centralDir - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        long blockStart = centralDir - blockSize - 8;
        if (blockSize < 24 || blockStart < 0) {
            return null;
        }
        // Id-value pairs: a uint64 length, then a uint32 id and the value.
        ByteBuffer pairs = read(apk, blockStart + 8, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) pairLength - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
