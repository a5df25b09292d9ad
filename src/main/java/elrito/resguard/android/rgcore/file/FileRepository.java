/*
 * Declares the file services used here: creating files by extension in per-type app directories,
 * exposing those directories, clearing PCM files, and encrypting a byte array under an id.
 * updateFilesDir re-resolves the directories from a Context.
 */
package elrito.resguard.android.rgcore.file;

import android.content.Context;

import java.io.File;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import elrito.resguard.android.rgcore.exception.CantCreateFileException;

public interface FileRepository {
    /**
     * Returns the encrypted form of data. The checked exceptions come from the java.security and
     * javax.crypto calls it uses.
     */
    byte[] encryptFile(String id, byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    File provideFile(String fileExt) throws CantCreateFileException;

    void updateFilesDir(Context context);

    File createNewFile() throws CantCreateFileException;

    File createNewFileWithTime(String nameTime, String extStr) throws CantCreateFileException;

    void deleteAllPcm();

    File getTargetFile(File dir, String fileName);
    File provideMp3Dir();
    File providePcmDir();
    File provideTmpDir();
}
