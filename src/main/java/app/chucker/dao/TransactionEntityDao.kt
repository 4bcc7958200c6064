/*
 * Declares data access for transaction entities. The summary list and a single entity by id are
 * observed as LiveData, and insert and delete calls suspend.
 */
package app.chucker.dao

import androidx.lifecycle.LiveData
import app.chucker.entity.TransactionEntity
import app.chucker.entity.TransactionSummary

internal interface TransactionEntityDao {

    fun getAllTransactionSummaries(): LiveData<List<TransactionSummary>>

    suspend fun insertTransaction(transactionEntity: TransactionEntity): Long

    suspend fun deleteAll()

    suspend fun deleteById(transactionId: Long)

    fun getTransactionSummaryById(transactionId: Long): LiveData<TransactionEntity?>

}
