/*
 * Keeps error text in a local SQLite table, capped at about 100 rows, and reads it back as a
 * ConvertData batch. The suspend functions insertErrorLog and selectErrorLog await insertLog and
 * queryErrorLogs in the caller's coroutine context. deleteErrorLogsByList runs on its own IO scope
 * and reports through a SupervisionLog callback. Every private database method locks on the
 * errorTableName string and opens the database through ErrorDbHelper. Each insert first trims old
 * rows, which keeps the table bounded.
 */
package com.skt.tid.common.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.util2.CommonUtils
import app.util2.Logger
import com.skt.tid.common.data.ConvertData
import com.skt.tid.common.data.ErrorList
import callback.SupervisionLog
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DatabaseManager(private val context: Context): Any() {

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Returns the row id from SQLiteDatabase.insert, or 0 for empty text or a caught exception.
     */
    suspend fun insertErrorLog(str: String) : Int {
        return coroutineScope {
            async {
                return@async insertLog(str)
            }.await()
        }
    }

    /**
     * Yields null unless at least one stored row parses into an ErrorList.
     */
    suspend fun selectErrorLog() : ConvertData? {
        return coroutineScope {
            async {
                queryErrorLogs()
            }.await()
        }
    }

    /**
     * ids is placed directly inside an SQL IN (...) list, so it is expected as comma-separated ids
     * such as "3,4,7". An empty string reports -1 without opening the database. The callback runs
     * on the scope's IO thread.
     */
    fun deleteErrorLogsByList(ids: String, callback: SupervisionLog) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                return@withContext if (ids.length > 0) {
                    deleteByIds(ids)
                } else -1
            }
            callback.onResult(result)
        }
    }

    private val errorTableName = "error_table"
    private val createErrorTableSql = "CREATE TABLE IF NOT EXISTS $errorTableName (" +
        "_id INTEGER PRIMARY KEY," +
        "error_text TEXT, create_date VARCHAR(30)" +
    ")"   
    private val dropErrorTableSql = "DROP TABLE IF EXISTS $errorTableName"
    private val dbName = "SSOErrorDB"
    private val dbVersion =1
    /**
     * With 99, trimOldLogs keeps 99 rows before each insert, so the table holds at most 100,
     * matching queryLimit "100".
     */
    private val maxErrorRows = 99
    private val queryLimit = "${maxErrorRows+1}"
    private val dbHelper = ErrorDbHelper(context)
    /**
     * onUpgrade drops and recreates the table, so raising dbVersion discards all stored logs.
     */
    private inner class ErrorDbHelper(context : Context) : SQLiteOpenHelper(context, dbName, null, dbVersion) {

        override fun onCreate(db: SQLiteDatabase) {
            db.apply {
                execSQL(createErrorTableSql)
                Logger.verbose(Logger.tag, "Create Table completed")
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.apply {
                execSQL(dropErrorTableSql)
                onCreate(this)
            }
        }
    }

    /*
    * 에러로그 delete
    */
    private fun deleteByIds(idString: String) : Int {
        // All four database methods lock on this same string, so insert, trim, select and delete
        // never interleave.
        synchronized(errorTableName) {
            try {
                val db = dbHelper.writableDatabase
                try {
                    val query = "DELETE FROM $errorTableName WHERE _id IN (${idString})"
                    db.rawQuery(query, null).use { cursor ->
                        // rawQuery only runs the statement while the cursor is stepped
                        while (cursor.moveToNext()) {
                        }
                    }
                } finally {
                    db.close()
                }
            } catch (e: java.lang.Exception) {
                Logger.info(Logger.tag, e.message)
            }
        }
        // Reports 1 even when the delete threw and was only logged.
        return 1
    }

    /*
    * 에러로그 insert
    */
    private fun insertLog(errorMessage : String) : Int {
        // Trimming runs before the empty-text check, so even an empty message trims old rows.
        trimOldLogs()
        var insertedRow = 0
        if (errorMessage.length <= 0) return insertedRow
        try {
            synchronized(errorTableName) {
                // Gives a 23-character timestamp, which fits create_date's VARCHAR(30).
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                val date = simpleDateFormat.format(Date())
                val db = dbHelper.writableDatabase
                val values = ContentValues().apply {
                    put("error_text",errorMessage)
                    put("create_date",date)
                }
                val insertedId = db?.insert(errorTableName, null, values)
                Logger.verbose(Logger.tag, "insertedRow:$insertedId")
                db?.close()
                insertedRow = insertedId?.toInt() ?: 0
            }
        } catch (e: java.lang.Exception) {
            Logger.info(Logger.tag, e.message)
        }
        return insertedRow
    }

    /*
    * 에러로그 99개 이상 초과시 가장 오래된로그 방출
    */
    private fun trimOldLogs() {
        synchronized(errorTableName) {
            try {
                val db = dbHelper.writableDatabase
                // Creates the table if it is missing, since the trim below runs before any insert.
                db.execSQL(createErrorTableSql)
                // The inner query sorts ids descending and LIMIT 99,1 skips the 99 newest to pick
                // the 100th. With ids 1..120 it picks 21 and deletes 1..21, leaving 99. With 99 or
                // fewer rows the subquery is NULL, so nothing matches.
                val deleteQuery = "DELETE FROM $errorTableName WHERE _id <= (SELECT _id FROM (select * from $errorTableName order by _id DESC limit $maxErrorRows, 1) A)"
                db.rawQuery(deleteQuery, null).use { cursor ->
                    while (cursor.moveToNext()) {
                    }
                }
                db.close()
            } catch (e: java.lang.Exception) {
                Logger.info(Logger.tag, e.message)
            }
        }
    }

    /*
    * 에러로그 select
    */
    private fun queryErrorLogs() : ConvertData? {
        val errorRowIdList = mutableListOf<Int>()
        val errorValueList = mutableListOf<ErrorList>()
        var convertData: ConvertData? = null
        try {
            synchronized(errorTableName) {
                val db = dbHelper.readableDatabase
                val columns = arrayOf("_id", "error_text")
                db?.let { database ->
                    val result : Cursor? = database.query(errorTableName, columns, null, null, null, null, "_id", queryLimit)
                    // Rows come oldest first by _id, at most queryLimit of them.
                    result?.use { cursor ->
                        while (cursor.moveToNext()) {
                            val _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                            val errorText: String = cursor.getString(cursor.getColumnIndexOrThrow("error_text"))
                            val errorList = CommonUtils.Helpers.parseErrorList(errorText)
                            errorRowIdList.add(_id)
                            // A row whose text does not parse still has its id collected, so the
                            // id and value lists can differ in length.
                            errorList?.let { errorValueList.add(it) }
                        }
                        // Requires both lists to be non-empty, so a batch of only unparseable rows
                        // yields null.
                        if (errorRowIdList.size > 0 && errorValueList.size > 0) {
                            val ip_address = CommonUtils.Helpers.getLocalIpAddress()
                            val currentTimestamp = CommonUtils.Helpers.currentTimestamp()
                            convertData = ConvertData(errorRowIdList, errorValueList, ip_address, currentTimestamp)
                        }
                        database.close()
                        // Returning here leaves both use and synchronized, which closes the cursor
                        // and releases the lock.
                        return convertData
                    }
                }
                // Reached only when query returns no cursor.
                return null
            }
        } catch (e: java.lang.Exception) {
            Logger.info(Logger.tag, e.message)
        }
        return convertData
    }

}
