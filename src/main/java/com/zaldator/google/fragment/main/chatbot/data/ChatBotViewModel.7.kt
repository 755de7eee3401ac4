package com.zaldator.google.fragment.main.chatbot.data

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.R
import com.zaldator.google.db.cbImages.CbImages
import com.zaldator.google.db.cbImages.CbRepo
import com.zaldator.google.db.cbImages.ImageModel
import com.zaldator.google.db.cbImages.ImageModelDb
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.service.AnalyticsHandler
import com.zaldator.google.util.LogUtil
import com.zaldator.google.util.safeSubscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChatBotViewModel(
    private val context: Context,
    internal val prefs: IPrefs,
    private val cbRepo: CbRepo,
    internal val pearlChatBotMessagesRepo: PearlChatBotMessagesRepo,
    internal val networkProvider: INetworkProvider
) : ViewModel() {

    // chat data
    internal var conversationId = 0L

    // for images
    // Debug images list for feature testing
    private val debugImageList: MutableList<ImageModel> = mutableListOf()
    /**
     * Returns the live list, not a copy, so changes made by callers change this view model's
     * state.
     */
    fun getDebugImageList(): MutableList<ImageModel> = debugImageList

    private val selectedImageList: MutableList<ImageModel> = mutableListOf()
    fun getSelectedImageList(): MutableList<ImageModel> = selectedImageList

    private val selectedImageListFromServer: MutableList<Attachment> = mutableListOf()
    fun getSelectedImageListFromServer(): MutableList<Attachment> = selectedImageListFromServer

    fun insertImages(
        contentResolver: ContentResolver,
        onComplete: ((success: Boolean, errorMessage: String?) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // Set request in progress
            updateRequestInProgress(true)
            
            val imageURIList = arrayListOf<Uri>()
            val imageList = arrayListOf<ImageModelDb>()
            
            // Filter out images with null URIs to prevent NPE
            val validImages = getSelectedImageList().filter { it.uri != null }
            
            // The progress flag is reset here because the upload callbacks that would otherwise
            // clear it never run on this path.
            if (validImages.isEmpty()) {
                LogUtil.e("No images with URIs to upload")
                updateRequestInProgress(false)
                onComplete?.invoke(false, "No images to upload")
                return@launch
            }
            
            // Add local attachments (skip null URIs)
            validImages.forEach { model ->
                imageURIList.add(model.uri!!)
            }
            
            // Store the count of images we're trying to upload
            val uploadCount = imageURIList.size

            networkProvider.uploadImages(contentResolver, imageURIList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(
                    "ChatBotViewModel.uploadImages", { result ->
                        updateRequestInProgress(false)
                        // An empty result for at least one URI sent counts as total failure. The
                        // selected lists are left untouched on that path, so the picked images
                        // stay for a retry.
                        if (result != null) {
                            // Check if all images failed (empty result means complete failure)
                            if (result.size == 0 && uploadCount > 0) {
                                LogUtil.e("All images failed to upload: 0/$uploadCount succeeded")
                                onComplete?.invoke(false, context.getString(R.string.error_uploading_attachments))
                                return@safeSubscribe
                            }
                            
                            // Check if some images failed (partial failure)
                            if (result.size < uploadCount) {
                                LogUtil.e("Partial upload success: ${result.size}/$uploadCount images uploaded")
                            }
                            
                            // Clear previous images and add only the newly uploaded images
                            getSelectedImageList().clear()
                            // Both lists are replaced wholesale, so entries skipped for a null URI
                            // are dropped too. Only attachments the server returned remain: with 3
                            // URIs sent and 2 returned, each list ends with 2 entries.
                            getSelectedImageListFromServer().clear()
                            
                            for (attachment in result) {
                                imageList.add(
                                    ImageModelDb(
                                        imageUrl = attachment.url,
                                        imageName = attachment.name
                                    )
                                )
                                
                                getSelectedImageList().add(ImageModel(imageUrl = attachment.url))

                                getSelectedImageListFromServer().add(Attachment().apply {
                                    url = attachment.url
                                    name = attachment.name
                                })
                                LogUtil.e("Image uploaded successfully   ${attachment.url}  ${getSelectedImageList().count()}")
                            }
                            
                            // Add debug images after server upload
                            if (getDebugImageList().isNotEmpty()) {
                                LogUtil.e("Adding ${getDebugImageList().size} debug images after regular upload")
                                // Debug images go after the uploaded ones, and the debug list is
                                // emptied afterwards, so each debug image is attached to one
                                // successful upload only.
                                for (debugImage in getDebugImageList()) {
                                    // Add to database list
                                    imageList.add(
                                        ImageModelDb(
                                            imageUrl = debugImage.imageUrl,
                                            imageName = "debug_image_${System.currentTimeMillis()}.jpg"
                                        )
                                    )
                                    
                                    getSelectedImageList().add(ImageModel(imageUrl = debugImage.imageUrl))
                                    // This name comes from a second clock read, so it can differ
                                    // from the name stored in the matching database entry.
                                    getSelectedImageListFromServer().add(Attachment().apply {
                                        url = debugImage.imageUrl
                                        name = "debug_image_${System.currentTimeMillis()}.jpg"
                                    })
                                    LogUtil.e("Debug image added: ${debugImage.imageUrl}")
                                }
                                // Clear debug images after adding them
                                getDebugImageList().clear()
                            }
                            
                            // Counted after debug images are added. Both lists grow in step, so
                            // the two numbers are equal here.
                            AnalyticsHandler.log(
                                "ask_question_chatbot_add_attachment", mapOf(
                                    Pair("images", getSelectedImageList().size),
                                    Pair("files", getSelectedImageListFromServer().size)
                                )
                            )

                            // This callback runs on the IO dispatcher, not the main thread, and
                            // only after the save returns. If the save throws, the exception ends
                            // this coroutine and onComplete is never invoked.
                            viewModelScope.launch(Dispatchers.IO) {
                                saveImagesToDatabase(imageList)
                                onComplete?.invoke(true, null)
                            }
                        } else {
                            LogUtil.e("Error in uploading images - response is null")
                            onComplete?.invoke(
                                false,
                                context.getString(R.string.error_uploading_attachments)
                            )
                        }
                    }, { error ->
                        updateRequestInProgress(false)
                        LogUtil.e("Error in uploading images: ${error.message}")
                        onComplete?.invoke(
                            false,
                            context.getString(R.string.error_uploading_attachments)
                        )
                    })
        }
    }

    /**
     * Reloads both selected lists from storage, replacing whatever they held. For CbRepo only the
     * last stored row is read, so each save there supersedes earlier ones.
     */
    suspend fun getImagesList() {
        withContext(Dispatchers.IO) {
            val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
            // With an empty user id, even PAS_V4 reads from CbRepo below, while
            // saveImagesToDatabase writes nothing in that case.
            val userId = getUserId()
            
            // For PAS_V4, images are stored in PasConversation
            // For the other chatbot types, images are stored in CbRepo
            val imageList = if (chatbotType == ChatBotType.PAS_V4 && userId.isNotEmpty()) {
                // Fetch from PasConversation
                pearlChatBotMessagesRepo.getConversationImages(conversationId, chatId, userId)
                    .also { LogUtil.e("PAS_V4: Loading ${it.size} images from PasConversation for chatId: $chatId, userId: $userId") }
            } else {
                // Fetch from CbRepo for legacy types
                (cbRepo.getAllImages().lastOrNull()?.images
                    ?: emptyList())
                        .also { LogUtil.e("Legacy ($chatbotType): Loading ${it.size} images from CbRepo") }
            }
            
            LogUtil.e("getImagesList: Loading ${imageList.size} images from DB, clearing existing ${getSelectedImageList().count()} images")
            
            // Both lists are cleared and refilled from the same source, so their entries line up
            // one to one.
            getSelectedImageListFromServer().clear()
            getSelectedImageList().clear()

            // Preparing list for server to be passed
            getSelectedImageListFromServer().addAll(imageList.map {
                Attachment().apply {
                    url = it.imageUrl
                    name = it.imageName
                }
            })

            if (imageList.isNotEmpty()) {
                imageList.forEach {
                    getSelectedImageList().add(ImageModel(imageUrl = it.imageUrl))
                }
            }
            LogUtil.e("getImagesList: Loaded ${getSelectedImageList().count()} images from DB")
        }
    }

    /**
     * Writes the given list as the complete image set for the current chat. Errors are logged and
     * then rethrown to the caller.
     */
    suspend fun saveImagesToDatabase(imagesList: List<ImageModelDb>) {
        withContext(Dispatchers.IO) {
            try {
                val chatId = prefs.getCustomString(ChatBotKeys.CHATBOT_CHAT_ID.value) ?: ""
                val currentChatbotType = chatbotType
                
                if (currentChatbotType == ChatBotType.PAS_V4) {
                    // For PAS_V4, save images to PasConversation
                    val userId = getUserId()
                    // Returning here writes nothing and raises no error, so insertImages still
                    // reports success.
                    if (userId.isEmpty()) {
                        LogUtil.e("PAS_V4: Cannot save images - userId is empty")
                        return@withContext
                    }
                    
                    // Get existing conversation data to preserve messages
                    val existingData = if (chatId.isNotEmpty()) {
                        // Existing messages are read and passed back with the new images so this
                        // write keeps them. With an empty chat id nothing is read, and an empty
                        // message list is saved.
                        pearlChatBotMessagesRepo.getConversationData(chatId = chatId, userId = userId)
                    } else {
                        null
                    }
                    
                    val messages = existingData?.first ?: emptyList()
                    
                    // Save images to PasConversation
                    pearlChatBotMessagesRepo.saveConversationData(
                        id = conversationId,
                        chatId = chatId,
                        userId = userId,
                        messages = messages,
                        images = imagesList
                    )
                    LogUtil.e("PAS_V4: Saved ${imagesList.size} images to PasConversation for chatId: $chatId, userId: $userId")
                } else {
                    // For the other chatbot types, save to CbRepo
                    cbRepo.insertImages(CbImages(imagesList))
                    LogUtil.e("Legacy ($currentChatbotType): Saved ${imagesList.size} images to CbRepo")
                }
            } catch (e: Exception) {
                LogUtil.e("Error saving images to DB: ${e.message}")
                throw e
            }
        }
    }
    
    /**
     * Add debug images for feature testing purposes
     * Automatically clears after successful image transfer
     */
    fun addDebugImages() {
        val debugImageUrls = listOf<String>()
        
        debugImageUrls.forEach { url ->
            debugImageList.add(
                ImageModel(
                    imageUrl = url
                )
            )
        }
    }

    /**
     * Blank URLs are rejected. Accepted ones wait in the debug list until the next successful
     * upload consumes them.
     */
    fun addCustomDebugImage(imageUrl: String) {
        if (imageUrl.isNotBlank()) {
            debugImageList.add(
                ImageModel(
                    imageUrl = imageUrl
                )
            )
        } else {
            LogUtil.e("addCustomDebugImage: Empty URL provided")
        }
    }
}
