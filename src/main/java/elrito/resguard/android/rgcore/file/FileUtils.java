package elrito.resguard.android.rgcore.file;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * provides the app sub-directory with the given name, creating it if needed.
     *
     * @param fileExt name of the sub-directory.
     * @return returns the directory, or null if {@code fileExt} is empty.
     */
    public static File getAppDir(Context context, String fileExt) {
        if (fileExt.isEmpty()) return null;
        File path = new File(context.getFilesDir(), fileExt);
        ensureDirExists(path);
        return path;
    }

    /**
     * creates the file {@code fileName} inside {@code pathDir}
     *
     * @param pathDir the path where the file is located.
     * @param fileName filename
     * @return returns the file, or null if {@code pathDir} is null or the file could not be created.
     */
    public static File createFile(File pathDir, String fileName) {

        if (pathDir == null) return null;
        ensureDirExists(pathDir);
        File file = new File(pathDir, fileName);
        // An existing file is returned as is and is not truncated.
        if (!file.exists()) {
            try {
                if (file.createNewFile())
                    Log.i(TAG, "The file was successfully created! - " + file.getAbsolutePath());
                else
                    Log.i(TAG, "The file exist! - " + file.getAbsolutePath());
            } catch (IOException e) {
                Log.e(TAG, "Failed to create the file.");
                return null;
            }
        } else {
            Log.e(TAG, "File already exists - " + file.getName());
        }

        // An unwritable file is still returned, so callers must handle write failures themselves.
        if (!file.canWrite()) Log.e(TAG, "The file can not be written.");

        return file;
    }

    public static String joinFileName(String nameTime, String ext) {
        return nameTime + "." + ext;
    }

    /**
     * A mkdirs() failure is only logged; creating a file in that directory later fails inside
     * createFile.
     */
    public static void ensureDirExists(File path) {
        if (!path.exists()) {
            try {
                if (path.mkdirs()) Log.i(TAG, "Dirs are successfully created");
                else Log.e(TAG, "Dirs are NOT created! Please check permission write to external storage!");
            } catch (Exception e) { Log.e(TAG, String.valueOf(e)); }
        } else Log.d(TAG, "Dir already exists - " + path.getName());
    }

    public static FileOutputStream createNewOutputStream(File file) {
        FileOutputStream fos=null;
        // Returns null if the file cannot be opened. Opening truncates an existing file.
        try { fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) { Log.e(TAG,String.valueOf(e)); }
        return fos;
    }

    /**
     * Returns the bytes available to the app on the volume that holds dir, walking up to the
     * nearest existing ancestor. Returns 0 when no ancestor exists.
     */
    public static long getFree(File dir){
        // If the specified path does not exist, move up to a path that does exist
        while (!dir.exists()){
            dir = dir.getParentFile();
            if (dir == null) return 0;
        }

        StatFs stat = new StatFs(dir.getPath());
        long freeSpace = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // For example, 4096-byte blocks times 1,000 available blocks gives 4,096,000 bytes.
        long freeSize = freeSpace * availableBlocks;
        return freeSize;
    }
}
