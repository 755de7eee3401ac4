/*
 * Backs a paged list of QuestionPage with a Room cache. On refresh or append it fetches one page
 * over the network through an Rx call wrapped in a coroutine. It writes that page in a database
 * transaction and tells Paging whether the end was reached. Prepend never fetches anything.
 */
package com.zaldator.google.db.questionPage

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.zaldator.google.db.JaDataBase
import com.zaldator.google.model.question.QuestionPage
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.util.safeSubscribe
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class QuestionPageMediator(
    val jaDataBase: JaDataBase,
    private val networkProvider: INetworkProvider
) : RemoteMediator<Int, QuestionPage>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, QuestionPage>,
    ): MediatorResult {
        return try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> 1
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    // Integer division maps the last loaded item to the next page number, for
                    // example page 40 with pageSize 20 gives 40 / 20 + 1 = 3; an empty state
                    // starts again at 1.
                    if (lastItem == null) 1 else (lastItem.page / state.config.pageSize) + 1
                }
            }

            // Success resumes with the result, and failure resumes with the exception, which is
            // rethrown here into the surrounding try.
            val questionPage = suspendCancellableCoroutine<QuestionPage?> { cont ->
                networkProvider.getQuestions(loadKey, state.config.pageSize)
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.safeSubscribe(
                        "QuestionPageMediator",
                        { result -> cont.resume(result) },
                        { error -> cont.resumeWithException(error) },
                    )
            }

            // On REFRESH, clearing and inserting share one transaction, so observers never see the
            // emptied table alone.
            jaDataBase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    jaDataBase.questionPageDao.cleanAll()
                }
                jaDataBase.questionPageDao.upsertAll(questionPage!!)
            }

            // Pagination ends once a fetched page holds no questions.
            MediatorResult.Success(endOfPaginationReached = questionPage!!.questions.isEmpty())

        } catch (e: IOException) {
            // Only IOException and HttpException become Error results; any other exception
            // propagates out of load.
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        }
    }

}
