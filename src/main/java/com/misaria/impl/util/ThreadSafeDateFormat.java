package com.misaria.impl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * date formatting with a {@link SimpleDateFormat} per thread and pattern
 */
public class ThreadSafeDateFormat {

    private static final ThreadLocal<Map<String, SimpleDateFormat>> dateFormats = ThreadLocal.withInitial(HashMap::new);

    public static String format(Date date, String pattern) {
        return dateFormats.get().computeIfAbsent(pattern, SimpleDateFormat::new).format(date);
    }
}
