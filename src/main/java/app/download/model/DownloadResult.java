/*
 * Six plain enum constants with no fields, constructors or methods.
 */
package app.download.model;

public enum DownloadResult {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED
}
