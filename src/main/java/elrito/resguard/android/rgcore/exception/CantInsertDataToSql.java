package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for entity insertion failed.
 */
public class CantInsertDataToSql extends InternalException{

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports CANT_INSERT_DATE_TO_SQL (9) when a database insert fails.
        return CANT_INSERT_DATE_TO_SQL;
    }
}
