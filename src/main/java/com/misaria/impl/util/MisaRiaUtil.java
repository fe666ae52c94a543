package com.misaria.impl.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MisaRiaUtil {

    /**
     * @param throwable throwable
     * @return stack trace of the throwable as text
     */
    public static String getStringFromThrowable(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * @param messageParts opening tags, value and closing tags
     * @return the parts joined into one message
     */
    public static String buildMessageWithTags(String[] messageParts) {
        return String.join("", messageParts);
    }
}
