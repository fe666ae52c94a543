package com.misaria.impl.util.os;

public class MisaRiaOSUtil {

    /**
     * @return id of this process given by the operating system
     */
    public static String getSystemProcessId() {
        return String.valueOf(ProcessHandle.current().pid());
    }
}
