// Replacement for the vendor's library loader: loads a native library by its file path, or by its
// name from the library path, through the JVM; the vendor's security checks are not rebuilt.
package com.tuya.smart.security.load;

public class TuyaLibraryLoader {

    public static void securityLoadLibrary(String path) {
        if (path.contains("/")) {
            System.load(path);
        } else {
            System.loadLibrary(path);
        }
    }
}
