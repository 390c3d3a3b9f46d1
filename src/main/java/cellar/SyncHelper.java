package cellar;

/**
 * Sync hook held by ViewEntries.syncHelper; the entry helpers read it before each write.
 */
public class SyncHelper {
}
