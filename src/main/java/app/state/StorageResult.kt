/*
 * Storage result: success carries a path, or there was no capacity.
 */
package app.state

sealed class StorageResult {
    data class Success(val resultPath: String) : StorageResult()
    data object NoCapacity : StorageResult()
}
