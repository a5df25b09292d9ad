/*
 * Creates files and resolves directories under three app subfolders, PCM, COUGHS and OTHERS, which
 * it gets through FileUtils.getAppDir. It also hybrid-encrypts byte arrays. The constructor fills
 * the three directory fields, and a field that is null is re-resolved on demand. File names are
 * the current formatted time plus the record counter kept in Prefs. getInstance hands out a shared
 * instance, and encryption pairs a fresh AES-256 data key with an RSA public key read from Prefs.
 */
package elrito.resguard.android.rgcore.file;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;
import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.exception.CantCreateFileException;
import elrito.resguard.android.rgcore.utils.ArrayUtils;
import elrito.resguard.android.rgcore.utils.TimeUtils;

public  class FileRepositoryImpl implements FileRepository {

    public static final String TAG = FileRepositoryImpl.class.getSimpleName();
    public File pcmDir, mp3Dir, tmpDir;
    public final Prefs prefs;
    public final Context context;
    /**
     * This field is volatile so that the double-checked locking in getInstance publishes a fully
     * built object to other threads.
     */
    public static volatile FileRepositoryImpl instance;

    public FileRepositoryImpl(Context c, Prefs p) {
        // This runs before the fields are assigned, and it works only because updateFilesDir reads
        // its argument rather than the context field.
        updateFilesDir(c);
        prefs = p;
        context = c;
    }

    /**
     * The first call's Context and Prefs fix the shared instance, and the arguments of later calls
     * are ignored.
     */
    public static FileRepositoryImpl getInstance(Context c, Prefs p) {
        if (instance==null) {
            synchronized(FileRepositoryImpl.class) {
                if (instance == null)
                    instance = new FileRepositoryImpl(c,p);
            }
        }
        return instance;
    }

    @SneakyThrows
    @Override
    public byte[] encryptFile(String sessionID, byte[] fdata) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final SecureRandom random = new SecureRandom();
        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256, random);
        // Each call makes a new random 256-bit key, and that key is wrapped with RSA further down.
        final byte[] key = generator.generateKey().getEncoded();
        final SecretKeySpec keySpec = new SecretKeySpec(key, 0, key.length, "AES");
        Cipher cipherAES = Cipher.getInstance("AES");
        final IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipherAES.getBlockSize()]);
        cipherAES.init(Cipher.ENCRYPT_MODE, keySpec); // "AES" is ECB, which takes no IV

        byte[] byteRSAEncrypted = null;
        // Default padding rounds the data up to whole 16-byte blocks, so 100 input bytes become
        // 112.
        byte[] encDataAES = cipherAES.doFinal(fdata);

        RSAPublicKey publicKey;
        publicKey = loadPublicKey(prefs.getKey());
        if (publicKey == null)throw new Exception("Encryption public key is empty, Please set");

        try {
            Cipher cipherRSA;
            cipherRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipherRSA.init(Cipher.ENCRYPT_MODE, publicKey);
            // Only the 32 AES key bytes go through RSA. The result is as long as the RSA modulus,
            // for example 256 bytes for a 2048-bit key.
            byteRSAEncrypted = cipherRSA.doFinal(key);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("There is no such encryption algorithm");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            throw new Exception("Illegal encrypted public key,Please check");
        } catch (IllegalBlockSizeException e) {
            throw new Exception("Illegal plaintext length");
        } catch (BadPaddingException e) {
            throw new Exception("The plaintext data is corrupted");
        }

        // ArrayUtils.addAll receives the AES ciphertext first and the wrapped key second.
        byte[] encryptedData = ArrayUtils.addAll(encDataAES, byteRSAEncrypted);
        return encryptedData;
    }

    public static RSAPublicKey loadPublicKey(String publicKey) throws Exception {
        try {
            // The key string is expected to be Base64 of an X.509 encoded public key. Each failure
            // is rethrown as a plain Exception whose message names the cause.
            byte[] buffer = Base64.decode(publicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("There is no such algorithm");
        } catch (InvalidKeySpecException e) {
            throw new Exception("Illegal public key");
        } catch (NullPointerException e) {
            throw new Exception("Public key data is empty");
        }
    }

    @Override
    public File createNewFile() throws CantCreateFileException {
        // The counter is incremented before it is read, so each call gets a new suffix: a stored
        // value of 5 becomes 6, and the name ends in -6.
        prefs.incrementRecordCounter();
        long recordCnt = prefs.getRecordCounter();
        String nameTime = TimeUtils.formatDateTimeEU(System.currentTimeMillis()) + "-" + recordCnt;

        // Only the PCM field is re-resolved here. If it is still null, no directory exists and
        // CantCreateFileException is thrown.
        if(pcmDir==null) pcmDir = FileUtils.getAppDir(context, "PCM");
        if(pcmDir==null) throw new CantCreateFileException();
        return FileUtils.createFile(pcmDir, FileUtils.joinFileName(nameTime,"pcm"));
    }

    @Override
    public File createNewFileWithTime(String nameTime, String extStr) throws CantCreateFileException {
        File targetDir=null;

        // The extension picks the folder: pcm goes to PCM, mp3 to COUGHS, and txt and tmp both to
        // OTHERS. Any other extension is logged and rejected.
        switch (extStr){
            case "pcm": if(pcmDir==null) pcmDir = FileUtils.getAppDir(context, "PCM");
                        targetDir = pcmDir; break;

            case "mp3": if(mp3Dir==null) mp3Dir = FileUtils.getAppDir(context, "COUGHS");
                        targetDir = mp3Dir; break;

            case "txt":
            case "tmp": if(tmpDir==null) tmpDir = FileUtils.getAppDir(context, "OTHERS");
                        targetDir = tmpDir; break;

            default: Log.e(TAG,"Invalid file extension");
                     throw new CantCreateFileException();
        }

        if(targetDir==null) throw new CantCreateFileException();
        // For example, nameTime "T" with extStr "mp3" creates T.mp3 in COUGHS. A null from
        // createFile is returned as it is.
        return FileUtils.createFile(targetDir, FileUtils.joinFileName(nameTime,extStr));
    }

    @Override
    public void deleteAllPcm() {
        // getAppDir creates the PCM folder if it is absent. Only its direct entries are deleted,
        // so non-empty subfolders stay.
        String path = FileUtils.getAppDir(context, "PCM") + "/";
        File pcmFiles = new File(path);
        File[] files = pcmFiles.listFiles();
        assert files != null;
        for (File f : files) f.delete();
    }

    /**
     * A null field triggers updateFilesDir, which refreshes all three directories, not just the
     * one asked for.
     */
    @Override public File provideMp3Dir() { if(mp3Dir == null) updateFilesDir(context); return mp3Dir; }
    @Override public File provideTmpDir() { if(tmpDir == null) updateFilesDir(context); return tmpDir; }
    @Override public File providePcmDir() { if (pcmDir == null) updateFilesDir(context); return pcmDir; }
    /**
     * This only builds the path by joining with a slash; nothing is created or checked on disk.
     */
    @Override public File getTargetFile(File folder, String fileName) { return new File(folder + "/"+ fileName); }

    @Override
    public void updateFilesDir(Context context) {
        // The fields are overwritten even when the new value is null, and each null is logged with
        // an IOException to give a stack trace.
        pcmDir = FileUtils.getAppDir(context, "PCM");
        mp3Dir = FileUtils.getAppDir(context, "COUGHS");
        tmpDir = FileUtils.getAppDir(context, "OTHERS");

        if (pcmDir == null) Log.e(TAG, "updateFilesDir: ", new IOException("could not get PCM directory"));
        if (mp3Dir == null) Log.e(TAG, "updateFilesDir: ", new IOException("could not get MP3 directory"));
        if (tmpDir == null) Log.e(TAG, "updateFilesDir: ", new IOException("could not get OTHERS directory"));
    }

    @Override
    public File provideFile(String fileExt) throws CantCreateFileException {
        // The counter is read without being incremented, so calls that share a formatted time get
        // the same name, and createFile returns the file that already exists.
        long recordCnt = prefs.getRecordCounter();
        String nameTime = TimeUtils.formatDateTimeEU(System.currentTimeMillis()) + "-" + recordCnt;

        File targetDir;
        switch (fileExt){
            // The cached fields are used as they are, and txt is not accepted. A null folder makes
            // createFile return null, and this method then throws.
            case "pcm": targetDir = pcmDir; break;
            case "mp3": targetDir = mp3Dir; break;
            case "tmp": targetDir = tmpDir; break;
            default: Log.e(TAG,"Invalid file extension");
                     throw new CantCreateFileException();
        }
        File newFile = FileUtils.createFile(targetDir, FileUtils.joinFileName(nameTime,fileExt));
        if(newFile==null)throw new CantCreateFileException();
        return newFile;
    }
}
