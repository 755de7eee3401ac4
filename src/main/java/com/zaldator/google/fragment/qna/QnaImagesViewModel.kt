/*
 * Tracks images a user attaches in the Q&A flow and uploads them through INetworkProvider. Each
 * picked URI gets a random file name with an extension taken from its MIME type or path, and it
 * joins _images, the list of uploads not yet confirmed. Uploads run on the Rx io scheduler and
 * results arrive on the main thread, where confirmed names leave _images and entries with
 * uploadError are written into the current Message's qnaImagesTempList. Progress goes out through
 * imageState and the Message through imgMessage. A Message must be set with updateImagesMessage
 * before uploads, since every temp-list edit is skipped while it is null.
 */
package com.zaldator.google.fragment.qna

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.fragment.qna.qnaUtils.QnaImageMapping
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.model.question.Message
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.UploadFileNameUtil
import com.zaldator.google.util.safeSubscribe
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QnaImagesViewModel @Inject constructor(private val networkProvider: INetworkProvider) :
    ViewModel() {

    val TAG = "QnaImagesViewModel"

    /**
     * Starts Idle, becomes Loading when a batch starts, then becomes Success.ImagesUploaded or
     * Error when the upload stream answers.
     */
    private val _imageState = MutableStateFlow<QnaImagesState>(QnaImagesState.Idle)
    val imageState = _imageState.asStateFlow()

    /**
     * Pending images across all batches, matched by imageName. Entries leave when the server
     * returns an attachment, on delete or retry, or all at once when a first upload fails.
     */
    private val _images = mutableStateListOf<QnaImagesModel>()

    /**
     * Message whose qnaImagesTempList is edited in place; each edit is published by reassigning
     * this flow.
     */
    private val _message: MutableStateFlow<Message?> = MutableStateFlow(null)
    val imgMessage: StateFlow<Message?> = _message.asStateFlow()

    fun insertImages(contentResolver: ContentResolver, uris: List<Uri>) {
        val newImages = mutableListOf<QnaImagesModel>()
        for (uri in uris) {
            // Falls back to ".jpg" when neither the MIME type nor the path segment yields an
            // extension.
            val extension = getImageFileExtension(contentResolver, uri) ?: ".jpg"
            // For example, nextInt() of 48213 and an image/png URI give "48213.png"; this name is
            // the key used to match server replies.
            val img = "${Random.nextInt()}${extension}"
            LogUtil.e("File name to upload $img and type $extension")
            _images.add(QnaImagesModel(img, uri))
            // _images keeps every pending image, but newImages holds only this batch, so only this
            // batch is sent.
            newImages.add(QnaImagesModel(img, uri))
        }
        // Loading receives _images itself, which also holds earlier pending batches.
        _imageState.value = QnaImagesState.Loading(_images, _message.value)
        viewModelScope.launch {
            val observable = networkProvider
                .uploadImagesFromQna(contentResolver, newImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            observable.safeSubscribe(
                tag = "QnaImagesViewModel.insertImages",
                onNext = { response ->
                    // Remove successfully uploaded images
                    if (response != null) {
                        // Only entries that came back with an attachment count as uploaded; the
                        // others keep their place in _images.
                        val attachments = mutableListOf<Attachment>()
                        response.forEach { images ->
                            val attachment = images.attachment
                            if (attachment != null) {
                                _images.removeIf { it.imageName == images.imageName }
                                attachments.add(attachment)
                            }
                        }
                        val msg = _message.value
                        // The temp list is replaced by the response entries whose
                        // uploadError is set. If _message is null, it stays null.
                        msg?.qnaImagesTempList = response.map { it1 ->
                            QnaImageMapping.fromQnaImagesModel(it1)
                        }.filter { it.uploadError }
                        // StateFlow skips a value equal to the current one, and msg is the same
                        // object changed in place, so emitting null first forces collectors to see
                        // the new temp list.
                        _message.value = null
                        _message.value = msg

                        // Remaining failed images
                        _imageState.value =
                            QnaImagesState.Success.ImagesUploaded(attachments, _message.value)
                    } else {
                        // A null response clears every pending image, including ones from earlier
                        // batches, and drops the Message.
                        LogUtil.e("Error in uploading images")
                        _imageState.value = QnaImagesState.Error("Error in uploading images")
                        _message.value = null
                        _images.clear()
                    }
                },
                onError = { e ->
                    // Handle upload error
                    LogUtil.e("Error in uploading images")
                    _imageState.value = QnaImagesState.Error("Error in uploading images")
                    _message.value = null
                    _images.clear()
                }
            )
        }
    }

    /**
     * Follows the same upload path as insertImages, but the image is first added to the temp list
     * as a visible entry, and a failure leaves _images and the Message as they are.
     */
    private fun retryImageUpload(contentResolver: ContentResolver, uris: List<Uri>) {
        val updatedImages = mutableListOf<QnaImagesModel>()
        for (uri in uris) {
            val extension = getImageFileExtension(contentResolver, uri) ?: ".jpg"
            val img = "${Random.nextInt()}${extension}"
            LogUtil.e("File name to upload $img and type $extension")
            _images.add(QnaImagesModel(img, uri))
            updatedImages.add(QnaImagesModel(img, uri))
        }
        // Only the first URI's model is added to the temp list. first() throws on an empty list,
        // but onAction always passes exactly one URI.
        updateMessageForRetry(updatedImages.first())
        viewModelScope.launch {
            val observable = networkProvider
                .uploadImagesFromQna(contentResolver, updatedImages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            observable.safeSubscribe(
                tag = "QnaImagesViewModel.retryImageUpload",
                onNext = { response ->
                    // Remove successfully uploaded images
                    if (response != null) {
                        val attachments = mutableListOf<Attachment>()
                        response.forEach { images ->
                            val attachment = images.attachment
                            if (attachment != null) {
                                _images.removeIf { it.imageName == images.imageName }
                                attachments.add(attachment)
                            }
                        }

                        // When nothing is pending, the temp list becomes just this response's
                        // failed entries. Otherwise only the names in this response are removed,
                        // so entries from other batches stay.
                        if (_images.isEmpty()) {
                            val msg = _message.value
                            msg?.qnaImagesTempList = response.map { it1 ->
                                QnaImageMapping.fromQnaImagesModel(it1)
                            }.filter { it.uploadError }
                            _message.value = null
                            _message.value = msg
                        } else {
                            removeAfterSuccessRetry(response)
                        }
                        // Remaining failed images
                        _imageState.value =
                            QnaImagesState.Success.ImagesUploaded(attachments, _message.value)
                    } else {
                        LogUtil.e("Error in uploading images")
                        _imageState.value = QnaImagesState.Error("Error in uploading images")
                    }
                },
                onError = { e ->
                    // Handle upload error
                    LogUtil.e("Error in uploading images")
                    _imageState.value = QnaImagesState.Error("Error in uploading images")
                }
            )
        }
    }

    /**
     * Drops from the temp list every name in response, whatever its uploadError. For example, temp
     * [a, b] and response [a] leave [b].
     */
    private fun removeAfterSuccessRetry(response: List<QnaImagesModel>) {
        val msg = _message.value
        val updatedList = msg
            ?.qnaImagesTempList?.toMutableList() ?: mutableListOf()

        response.forEach { success ->
            updatedList.removeIf { it.imageName == success.imageName }
        }

        msg?.qnaImagesTempList = updatedList
        _message.value = null
        _message.value = msg
    }

    /**
     * Appends the model to the temp list; with a null Message the built list is discarded.
     */
    private fun updateMessageForRetry(model: QnaImagesModel) {
        val msg = _message.value
        val updatedList = msg
            ?.qnaImagesTempList?.toMutableList() ?: mutableListOf()
        updatedList.add(QnaImageMapping.fromQnaImagesModel(model))
        msg?.qnaImagesTempList = updatedList
        _message.value = null
        _message.value = msg
    }

    fun onAction(action: QnaImageAction) {
        when (action) {
            is QnaImageAction.OnImageDelete -> {
                // A null image makes the action a no-op.
                val image = action.image ?: return
                val msg = _message.value
                val updatedList = msg
                    ?.qnaImagesTempList?.toMutableList() ?: mutableListOf()
                updatedList.removeIf { it.imageName == image.imageName }
                msg?.qnaImagesTempList = updatedList
                _message.value = null
                _message.value = msg

                // The image leaves both lists, the Message's temp list and _images, matched by
                // imageName.
                _images.removeIf { it.imageName == image.imageName }
            }

            is QnaImageAction.OnImageRetry -> {
                val image = action.image ?: return
                //remove the current failed message from list
                val msg = _message.value
                val updatedList = msg
                    ?.qnaImagesTempList?.toMutableList() ?: mutableListOf()
                updatedList.removeIf { it.imageName == image.imageName }
                msg?.qnaImagesTempList = updatedList
                _message.value = null
                _message.value = msg

                // Remove the current failed image from global list
                _images.removeIf { it.imageName == image.imageName }

                // The retry uploads the same URI under a new random name; uri!! throws if the
                // failed entry has no URI.
                retryImageUpload(
                    action.contentResolver,
                    listOf(image.uri!!)
                )
            }

            is QnaImageAction.OnImageSelected -> {
                insertImages(action.contentResolver, action.uris)
            }
        }
    }

    /**
     * Builds seven characters drawn from A–Z and 0–9, giving for example "File attached
     * (A7K2Q9Z)".
     */
    fun generateRandomString(): String {
        val allowedChars = ('A'..'Z') + ('0'..'9')
        val randomString = (1..7)
            .map { allowedChars.random() }
            .joinToString("")
        return "File attached ($randomString)"
    }

    /**
     * Tries the MIME type from the ContentResolver first, then lets UploadFileNameUtil parse the
     * URI's last path segment.
     */
    private fun getImageFileExtension(contentResolver: ContentResolver, uri: Uri): String? {
        val mimeType = contentResolver.getType(uri)
        val extension = mimeType?.let { mimeTypeToExtension(it) }

        // If mimeType is null or extension couldn't be fetched, try another way
        return extension ?: UploadFileNameUtil.parseExtensionFromSegment(uri.lastPathSegment)
    }

    private fun mimeTypeToExtension(mimeType: String): String? {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        // For example, "image/png" maps to "png" and returns ".png"; an unknown type gives null.
        return mimeTypeMap.getExtensionFromMimeType(mimeType)?.let { "." + it } // Add dot before extension
    }

    /**
     * Replaces the Message that all temp-list edits apply to.
     */
    fun updateImagesMessage(message: Message?) {
        _message.value = message
    }

    fun getImagesMessage(): Message? {
        return _message.value
    }

    /**
     * True only when a Message is set and its temp list has at least one entry.
     */
    fun isImageUploading(): Boolean {
        return getImagesMessage()?.qnaImagesTempList?.toMutableList()?.isNotEmpty() ?: false
    }
}
