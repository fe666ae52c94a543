/*
 * File helpers for error logging: they make sure a directory exists, build a timestamped error
 * file name, and write error text to a file as UTF-8.
 */
package com.misaria.impl.util.file;

import com.misaria.impl.util.ThreadSafeDateFormat;
import com.misaria.impl.util.constants.MisaRiaConstants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

public class MisaRiaFileUtil {

    public static void createDirectoryIfNeeded(File directory) throws IOException {
        // mkdirs also creates missing parent directories. It returns false when it fails and also
        // when the path already exists as a plain file, so both cases throw.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can not create directory:" + directory);
        }
    }

    /**
     * @param name name of the process (microservice)
     * @return dated error file name for the process in ../logs/error
     */
    public static String getFileErrorName(String name) {
        // The path is relative to the working directory. For name orders it gives
        // ../logs/error/orders_ plus the timestamp plus .log, using the platform separator. The
        // timestamp has millisecond resolution, so two calls in the same millisecond give the same
        // name.
        return ".." + MisaRiaConstants.SYSTEM_FILE_SEP + "logs" + MisaRiaConstants.SYSTEM_FILE_SEP + "error" + MisaRiaConstants.SYSTEM_FILE_SEP
                + name + "_" + ThreadSafeDateFormat.format(new Date(), "yyyy-MM-dd_HH-mm-ss-SSS") + ".log";
    }

    public static void saveLogError(String text, String fileName) throws IOException {
        File file = new File(fileName);
        // getAbsoluteFile is needed because a bare relative name such as x.log has a null parent.
        createDirectoryIfNeeded(file.getAbsoluteFile().getParentFile());
        // Files.write with no options creates the file or truncates an existing one, so text is
        // never appended.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
