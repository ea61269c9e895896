/*
 * Paths come from the app context's internal files and cache folders. getCacheSize adds up the
 * bytes under each given path by walking its whole tree, then formats the total as a readable size
 * for the current locale.
 */
package unnamed;

import android.text.format.Formatter;

import java.io.File;
import java.util.List;

/**
 * The app's own files and cache folders, and how much they hold.
 */
public class CacheDirUtil {

    public static String getBaseDir() {
        return AppContext.getContext().getFilesDir().getPath();
    }

    public static String getCacheDir() {
        return AppContext.getContext().getCacheDir().getPath();
    }

    public static String getCacheSize(List<String> dirs) {
        long size = 0;
        for (String dir : dirs) {
            // Paths are not de-duplicated, so a folder given twice, or one nested inside another
            // given path, is counted twice.
            size += sizeOf(new File(dir));
        }
        return Formatter.formatFileSize(AppContext.getContext(), size);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles() returns null for a plain file or an unreadable or missing path, and length()
        // of a missing path is 0, so those add nothing.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
