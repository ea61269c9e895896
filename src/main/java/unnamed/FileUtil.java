/*
 * Deletes depth-first: a folder's contents are removed before the folder itself.
 */
package unnamed;

import java.io.File;

/**
 * Deletes a file, or a folder with all it holds.
 */
public class FileUtil {

    public static void delete(File file) {
        // listFiles() is null for a plain file or a missing path, so those go straight to the
        // delete below.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children are gone, because a folder that still holds entries cannot be
        // deleted.
        file.delete();
    }
}
