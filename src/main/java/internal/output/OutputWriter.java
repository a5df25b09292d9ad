package internal.output;

import java.io.File;
import java.io.FileOutputStream;

import elrito.resguard.android.rgcore.exception.CantCreateFileException;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgcore.file.FileUtils;

/**
 * Opens the detector's output files (cough clips, saved recordings) in the folder for their
 * extension; encryptor encrypts saved recordings with the repository's keys.
 */
public class OutputWriter {

    public final FileRepository fileRepository;
    public final FileRepository encryptor;

    public OutputWriter(FileRepository fileRepository) {
        this.fileRepository = fileRepository;
        this.encryptor = fileRepository;
    }

    /** A stream to the new file "name.ext", or null when the file cannot be created. */
    public FileOutputStream openOutputStream(String name, String ext) {
        try {
            File file = fileRepository.createNewFileWithTime(name, ext);
            return file == null ? null : FileUtils.createNewOutputStream(file);
        } catch (CantCreateFileException e) {
            return null;
        }
    }
}
