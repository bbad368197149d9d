/*
 * After two seconds, reloads one transaction's detail, then records the caller's time under that
 * transaction's id.
 */
package top.melvibex.charge.ui.charge.activity

import kotlinx.coroutines.delay

import top.melvibex.charge.model.charge.TransactionModel

suspend fun ChargeActivity.delayedTransactionSave(
    transaction: TransactionModel.Transaction,
    time: Long
) {
    delay(2000)
    loadTransactionDetail(transaction.id)
    transactionRefreshTimes[transaction.id] = time
}
