/*
 * Declares data access for HTTP transactions. Reads come back as observable LiveData, and inserts,
 * deletes and the full fetch are suspend functions that have to be called from a coroutine.
 */
package app.chucker.dao

import androidx.lifecycle.LiveData
import app.chucker.entity.HttpTransactionTuple
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

internal interface HttpTransactionDao {

    fun getAllTransactionSummaries(): LiveData<List<HttpTransactionTuple>>

    fun searchTransactions(query: String, queryFilter: String): LiveData<List<HttpTransactionTuple>>

    fun getTransactionById(transactionId: Long): LiveData<HttpTransaction?>

    suspend fun insertTransaction(transaction: HttpTransaction): Long

    suspend fun deleteAll()

    suspend fun deleteById(transactionId: Long)

    /**
     * Unlike the other writes, update is a plain function rather than suspend, and it returns an
     * Int.
     */
    fun updateTransaction(transaction: HttpTransaction): Int

    suspend fun getAllTransactions(): List<HttpTransaction>
}
