/*
 * Shared constants; the file separator follows the running operating system.
 */
package com.misaria.impl.util.constants;

import java.io.File;

public class MisaRiaConstants {

    public static final String SYSTEM_FILE_SEP = File.separator;
}
