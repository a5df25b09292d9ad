package elrito.resguard.android.rgcore.exception;

/**
 * All customized exceptions are inherited from this class.
 */
public abstract class InternalException extends Exception {

    /**
     * If the output file is null for the recorder.
     */
    public static final int INVALID_OUTPUT_FILE = 2;

    /**
     * If the output file path for the recorder does not exist
     */
    public static final int INVALID_FILE_PATH = 3;

    /**
     * If the recorder setDataSource() fails
     */
    public static final int RECORDER_INIT_EXCEPTION = 4;

    /**
     * If the recorder stop() fails
     */
    public static final int RECORDER_STOP_EXCEPTION = 5;

    /**
     * Used by OutputStreamException. The codes are declared out of order but cover 1 to 13 with no
     * repeats. A new code must stay unique, so the next free value is 14.
     */
    public static final int FILE_OUTPUT_STREAM = 11;

    /**
     * Used by StoragePermissionException, the storage counterpart of code 12.
     */
    public static final int STORAGE_PERMISSION_EXCEPTION = 13;

    /**
     * If a detector creation fails.
     */
    public static final int DETECTOR_INIT_EXCEPTION = 6;

    /**
     * If a detector process fails.
     */
    public static final int DETECTOR_PROCESS_EXCEPTION = 7;

    /**
     * If a detector stop fails.
     */
    public static final int DETECTOR_STOP_EXCEPTION = 8;

    /**
     * If a file creation fails.
     */
    public static final int CANT_CREATE_FILE = 1;

    /**
     * If inserting a new record to database fails.
     */
    public static final int CANT_INSERT_DATE_TO_SQL = 9;

    /**
     * Used by NotEnoughDataException.
     */
    public static final int NOT_ENOUGH_DATA_EXCEPTION = 10;

    /**
     * If the microphone permission is not given.
     */
    public static final int MIC_PERMISSION_EXCEPTION = 12;

    /**
     * get the type of the exception.
     *
     * @return exception type
     */
    public abstract int getType();
}
