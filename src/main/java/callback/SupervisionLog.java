package callback;

/**
 * Result of deleting stored error logs: the database's answer for the delete.
 */
public interface SupervisionLog {

    void onResult(int result);
}
