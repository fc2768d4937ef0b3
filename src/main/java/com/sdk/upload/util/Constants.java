/*
 * Holds the shared UTF-8 charset used for encoding strings to bytes and back.
 */
package com.sdk.upload.util;

import java.nio.charset.Charset;

public final class Constants {
    public static final Charset utf8;

    static {
        utf8 = Charset.forName("utf-8");
    }
}
