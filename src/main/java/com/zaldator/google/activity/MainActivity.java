package com.zaldator.google.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zaldator.google.JAplication;
import com.zaldator.google.R;
import com.zaldator.google.domain.experts.FavoriteExpertManager;
import com.zaldator.google.domain.experts.IExpertManager;
import com.zaldator.google.domain.instantanswer.InstantAnswersManager;
import com.zaldator.google.domain.questions.QuestionsManager;
import com.zaldator.google.fragment.ICanAttachFiles;
import com.zaldator.google.fragment.main.MainFragment;
import com.zaldator.google.fragment.main.chatbot.data.MobileConfigViewModel;
import com.zaldator.google.fragment.main.home.RequestQuestionFromServer;
import com.zaldator.google.fragment.main.inbox.QuestionsListViewModel;
import com.zaldator.google.interfaces.Session;
import com.zaldator.google.model.CurrentUser;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.network.ErrorHandler;
import com.zaldator.google.network.INetworkProvider;
import com.zaldator.google.network.lightStreamer.LightstreamerManager;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.network.revizely.AppScreen;
import com.zaldator.google.network.trackingApi.TrackingEventHandler;
import com.zaldator.google.network.trackingApi.domain.TrackingEvent;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.AnalyticsHandler;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.BitmapUtil;
import com.zaldator.google.util.CheckInternetConnectionKt;
import com.zaldator.google.util.DeviceUtils;
import com.zaldator.google.util.ExpertHelper;
import com.zaldator.google.util.ImplementHidKeyBoard;
import com.zaldator.google.util.KeyboardUtils;
import com.zaldator.google.util.LifeCycleObserver;
import com.zaldator.google.util.LogUtil;
import com.zaldator.google.util.LoginUser;
import com.zaldator.google.util.MiscUtilsKt;
import com.zaldator.google.util.NavigationUtil;
import com.zaldator.google.util.PermissionHelper;
import com.zaldator.google.util.ProgressBarHelper;
import com.zaldator.google.util.RxJavaExtensions;
import com.zaldator.google.util.SnackbarUtil;
import com.zaldator.google.util.UpdateUserSessionObject;
import com.zaldator.google.util.auth.ITokenCredentialsConverter;
import com.zaldator.google.util.network.UrlProcessingUtilsKt;
import com.zaldator.google.util.updateapp.UpdateDialogExtensionsKt;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;

import kotlin.Pair;

import kotlinx.coroutines.Job;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Supplies the Dagger fragment injector to child fragments, is registered in Session as the
 * RequestQuestionFromServer callback on each resume, and provides the keyboard-hiding hook through
 * ImplementHidKeyBoard.
 */
public class MainActivity extends AppCompatActivity implements HasSupportFragmentInjector, RequestQuestionFromServer, ImplementHidKeyBoard {

    /**
     * Intent extra keys and action strings read by onCreate and handleIntent; ACTION_VIEW_URL has
     * the same value as the platform's Intent.ACTION_VIEW, so ordinary link-open intents reach the
     * URL branch of handleIntent.
     */
    public static final String EXTRA_TRIGGERED_BY_NOTIFICATION = "triggered_by_notification";
    public static final String EXTRA_NOTIFICATION_MESSAGE = "notification_message";
    public static final String EXTRA_QUESTION_TEXT = "question_message";
    public static final String EXTRA_ACTION = "action";
    public static final String ACTION_VIEW_URL = "android.intent.action.VIEW";
    public static final String ACTION_RATE_APP = "action_rate_the_app";
    /**
     * Extras that onCreate reads from the launch intent and shows as a snackbar 500 ms later; link
     * error paths also put ON_START_ERROR into MainFragment arguments when no fragment is on
     * screen yet.
     */
    public static final String ON_START_ERROR = "on_start_error";
    public static final String ON_START_NOTIFICATION = "on_start_notification";

    /**
     * Permission request codes: 201 and 202 both lead back to choosePhoto and 205 to
     * choosePhotoFromQna, while 203 is an activity request code used when opening the app settings
     * screen, so its result arrives in onActivityResult rather than onRequestPermissionsResult.
     */
    public static final int GRANT_EXTERNAL_STORAGE_READ_ACCESS = 201;
    public static final int GRANT_CAMERA_ACCESS = 202;
    public static final int ACTIVITY_REQUEST_PERMISSIONS = 203;

    public static final int GRANT_CAMERA_ACCESS_QNA = 205;
    /**
     * Used only by launchCameraIntent, whose permission result calls launchCameraIntent again once
     * granted.
     */
    public static final int GRANT_CAMERA_PERMISSION_TIRAMISU_PLUS = 206;

    /**
     * Null until navigateToMainFragment first runs; handleIntent uses null to choose between
     * filling arguments for a new fragment and calling the existing one. Each
     * navigateToMainFragment call replaces it with a new instance.
     */
    MainFragment mainFragment;

    /**
     * Read once by checkMobileConfigUpdate in onCreate and observed again on every resume through
     * mobileConfigJob.
     */
    @Inject
    MobileConfigViewModel mobileConfigViewModel;

    /**
     * Coroutine job of the mobile-config observer started in the latest onResume; it is cancelled
     * before the next one starts and in onDestroy, so only one observer runs at a time.
     */
    private Job mobileConfigJob;

    /**
     * Exchanges an autologin token for token credentials in handleAppLink and is handed to
     * LoginUser for the logged-out login path.
     */
    @Inject
    ITokenCredentialsConverter accessTokenExchange;
    /**
     * Refreshes questions either as the first page of PAGE_SIZE items or as a single question by
     * id in handleIntent.
     */
    @Inject
    QuestionsManager questionsManager;
    @Inject
    IExpertManager expertManager;
    @Inject
    InstantAnswersManager instantAnswersManager;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    QuestionsListViewModel questionsListViewModel;
    @Inject
    IPrefs prefs;
    @Inject
    INetworkProvider networkProvider;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    /**
     * Source of the experiment requests made on resume and after a token login.
     */
    @Inject
    MainActivityViewModel mainActivityViewModel;
    /**
     * Its connection status string decides whether handleIntent fetches a question itself for the
     * open-QnA and refresh actions.
     */
    @Inject
    LightstreamerManager lightstreamerManager;

    /**
     * Set by loadExpertData whenever a profile arrives, even when the category check then fails;
     * fragments read it through the getter.
     */
    private ExpertProfile localExpertProfile;

    /**
     * Content URI of the file the camera writes into, set each time a camera intent is prepared;
     * handleSingleImage falls back to it when the result carries no URI and clears it afterwards.
     */
    private Uri takenPhotoUri;

    /**
     * Created once in onCreate and shared by the link, short-link and expert flows, so one flow's
     * dismiss also closes a dialog another flow opened.
     */
    private Dialog progress;

    /**
     * Must match the FileProvider authority the app declares, otherwise getUriForFile fails and
     * the camera option is not added to the chooser.
     */
    private final static String CAPTURE_IMAGE_FILE_PROVIDER = "com.zaldator.google.fileprovider";

    /**
     * First page and eight questions per request, used for every full question refresh in this
     * class.
     */
    private static final int PAGE = 1;
    private static final int PAGE_SIZE = 8;

    /**
     * Stays null until setSavedImages is first called, so getSavedImages can return null.
     */
    private List<Uri> images;
    private boolean isAskQuestionShown;
    /**
     * Blocks a second chooser launch while one is open; onResume resets it, which also happens
     * when the user returns from the chooser.
     */
    private boolean isChooseMediaScreenShown;
    /**
     * Both launchers are registered in onCreate, as registerForActivityResult must run before the
     * activity is started; their results arrive in the lambdas given there.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMediaLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> pickSingleMediaLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that injected fields are already set when
        // fragments restored by super.onCreate attach and ask for their own injection.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars; the layout is then responsible for handling
        // insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_main);
        TrackingEventHandler.INSTANCE.sendAppLaunchEvent();

        getLifecycle().addObserver(new LifeCycleObserver(this));

        CrashHandler.setup(this, prefs);
        CrashHandler.log("MainActivity onCreate()");
        // The progress dialog must exist before any intent handling below, since link and expert
        // flows show it right away.
        progress = ProgressBarHelper.create(this);
        ((JAplication) getApplication()).setActivity(this);
        // Only a fresh creation processes the launch intent; after recreation from saved state a
        // plain MainFragment is shown. A fresh launch whose intent has no action also just shows
        // MainFragment.
        if (applicationJustStarted(savedInstanceState)) {
            CrashHandler.log(" Application Just Started");
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {
                CrashHandler.log("MainActivity handle Intent");
                handleIntent(getIntent());
            } else {
                CrashHandler.log("Navigate To Main Fragment");
                navigateToMainFragment(new Bundle());
            }
        } else {
            CrashHandler.log("Application NOT Just Started");
            navigateToMainFragment(new Bundle());

        }
        // These extras are read on every creation, recreation included; the 500 ms delay gives the
        // fragment transaction time to place a fragment in the container, and if none is there yet
        // the message is dropped.
        if ((getIntent() != null) && getIntent().getExtras() != null) {
            final String startError = getIntent().getExtras().getString(ON_START_ERROR);

            if (startError != null) {
                new Handler().postDelayed(() -> {
                    CrashHandler.log("StartError is not empty");
                    final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (currentFragment != null) {
                        SnackbarUtil.showWarning(currentFragment.getView(), startError);
                    }
                }, 500);
            }
            final String startNotification = getIntent().getExtras().getString(ON_START_NOTIFICATION);

            if (startNotification != null) {
                new Handler().postDelayed(() -> {
                    CrashHandler.log("Start Notification is not empty");
                    final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (currentFragment != null) {
                        SnackbarUtil.showNotification(currentFragment.getView(), startNotification, 0, null );
                    }
                }, 500);
            }
        }

        // A non-empty multi-selection goes to Session; a cancelled picker delivers an empty list
        // and is only logged.
        pickMultipleMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(),
                it -> {
                    if (it != null && !it.isEmpty()) {
                        List<Uri> savedSelectedImages = it;
                        Session.INSTANCE.getSelectedMultipleFiles(savedSelectedImages);
                    } else {
                        CrashHandler.log("No media selected.");
                    }
                }
        );

        // A single picked image is decoded and handed to the fragment in fragment_container if it
        // can attach files; unlike handleSingleImage, tab_container is not checked, and a
        // FileNotFoundException drops the pick without any message.
        pickSingleMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                it -> {
                    if (it != null){
                        try {
                        Bitmap bitmap = BitmapUtil.decodeUri(this, it, getContentResolver());
                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (currentFragment instanceof ICanAttachFiles) {
                                ((ICanAttachFiles) currentFragment).attachPhoto(bitmap, it);
                            }
                        } catch (FileNotFoundException ignored) {
                        }
                    } else {
                        CrashHandler.log("No media selected.");
                    }
                }
        );
        // Runs once per creation; ongoing config events are observed separately from onResume.
        UpdateDialogExtensionsKt.checkMobileConfigUpdate(this, mobileConfigViewModel);
    }

    /**
     * Dagger's support-fragment injection asks the activity for this injector when a fragment
     * calls its injection.
     */
    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Handles two request codes: ACTIVITY_REQUEST_PERMISSIONS when the user returns from the app
     * settings screen, and SELECT_ATTACHMENT for every chooser and camera launch in this class.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("MainActivity onActivityResult " + requestCode);

        // ACTIVITY_REQUEST_PERMISSIONS
        // handling only photo permissions, could add here cases for other permissions
        if (requestCode == ACTIVITY_REQUEST_PERMISSIONS) {
            boolean cameraGranted = PermissionHelper.isPermissionGranted(this, Manifest.permission.CAMERA);
            // check storage permission depending on version
            boolean storageGranted = false;
            // From Android 13 on, read-storage permission is not checked at all, so the camera
            // permission alone counts as access to photos.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                storageGranted = PermissionHelper.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // Only logs the grant; the picker is not reopened and the user has to start it again.
            if (cameraGranted && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || storageGranted)) {
                CrashHandler.log("Access to photos granted");
            }
        } else if (requestCode == SELECT_ATTACHMENT) {
            onAttachmentSelect(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e("MainActivity onRequestPermissionsResult" + requestCode);
        // A granted request reruns the action that asked for it, for example code 206 calls
        // launchCameraIntent, which now finds the permission granted and starts the camera; a
        // denial shows the dialog that leads to app settings.
        switch (requestCode) {
            case GRANT_CAMERA_ACCESS:
            case GRANT_EXTERNAL_STORAGE_READ_ACCESS:
                if (PermissionHelper.verifyAllGrantsResultsAreSuccess(grantResults)) {
                    CrashHandler.log("Access to photos granted");
                    choosePhoto();
                } else {
                    CrashHandler.log("Access to photos denied");
                    showAppPermissionsSettings(this);
                }
                break;
            case GRANT_CAMERA_ACCESS_QNA:
                if (PermissionHelper.verifyAllGrantsResultsAreSuccess(grantResults)) {
                    CrashHandler.log("Access to photos granted");
                    choosePhotoFromQna();
                } else {
                    CrashHandler.log("Access to photos denied");
                    showAppPermissionsSettings(this);
                }
                break;
            case GRANT_CAMERA_PERMISSION_TIRAMISU_PLUS:
                if (PermissionHelper.verifyAllGrantsResultsAreSuccess(grantResults)) {
                    CrashHandler.log("Access to camera granted");
                    launchCameraIntent();
                } else {
                    CrashHandler.log("Access to camera denied");
                    showAppPermissionsSettings(this);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        CrashHandler.log("MainActivity onResume");
        // Returning from a chooser resumes the activity, so clearing the flag here lets the next
        // chooser open.
        isChooseMediaScreenShown = false;
        // Registers this activity so that other code holding Session can trigger
        // requestQuestionFromServer.
        Session.INSTANCE.setRequestQuestionFromServer(this);
        requestQuestionUpdates();
        requestExperiments();
        super.onResume();

        // A new job is started on each resume and replaces the previous one. The last is
        // cancelled in onDestroy.
        if (mobileConfigJob != null) {
            mobileConfigJob.cancel(new CancellationException("Activity resumed"));
        }
        mobileConfigJob = UpdateDialogExtensionsKt.observeMobileConfigEvents(this, mobileConfigViewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mobileConfigJob != null) {
            mobileConfigJob.cancel(new CancellationException("Activity destroyed"));
        }
    }

    /**
     * Called only for configuration changes the manifest declares as handled; any other change
     * recreates the activity and goes through onCreate with a saved state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CrashHandler.log("MainActivity onConfigurationChanged: " + newConfig);
    }

    private void requestJAChatBotExperiment(String experimentId) {
        if (mainActivityViewModel == null || prefs.getCurrentUser() == null) {
            return;
        }

        mainActivityViewModel.getJaChatBotVariation(
                prefs.getCurrentUser().getLoginToken(),
                prefs.getCurrentUser().getId(),
                experimentId
        );
    }

    /**
     * Experiments are requested only on phones and only for a logged-in user, always with the
     * LOG_IN screen identifier.
     */
    private void requestExperiments() {
        if (mainActivityViewModel == null
                || !DeviceUtils.INSTANCE.isPhone(this)
                || prefs.getCurrentUser() == null) {
            return;
        }
        mainActivityViewModel.requestExperiments(
                prefs.getCurrentUser().getLoginToken(),
                prefs.getCurrentUser().getId(),
                AppScreen.LOG_IN.getScreen()
        );
    }

    /**
     * Fetches the first page unless no user is stored or JAplication reports a notification
     * currently on screen; also called through requestQuestionFromServer and after a token login.
     */
    public void requestQuestionUpdates() {
        if (questionsManager!= null && prefs.getCurrentUser() != null && !JAplication.Companion.getNotificationOnScreenShown()) {
            questionsManager.fetchFromServer(PAGE, PAGE_SIZE);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Shared request code for every chooser and camera launch, so onAttachmentSelect cannot tell
     * which method started it and decides from the returned data alone.
     */
    private static final int SELECT_ATTACHMENT = 100;

    /**
     * Builds a chooser whose main target is the gallery picker and whose extra initial target is
     * the camera writing to takenPhotoUri; if the image file or URI cannot be created, the
     * exception is swallowed and the chooser opens with the gallery only.
     */
    public void choosePhoto() {
            Intent attachChooser = new Intent(Intent.ACTION_CHOOSER);

            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            attachChooser.putExtra(Intent.EXTRA_INTENT, photoPickerIntent);

            try {
                File photoFile = BitmapUtil.createImageFile(this);
                // Get Photo URI via FileProvider
                this.takenPhotoUri = FileProvider.getUriForFile(this, CAPTURE_IMAGE_FILE_PROVIDER, photoFile);

                Intent takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Set result URI
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPhotoUri);
                attachChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
            } catch (Exception ignored) {}

            if (!isChooseMediaScreenShown) {
                isChooseMediaScreenShown = true;
                startActivityForResult(attachChooser, SELECT_ATTACHMENT);
            }
    }

    /**
     * requestPermissionsIfNotGiven returns true when the camera permission is already held;
     * otherwise it requests it with code 206 and this method ends.
     */
    public void launchCameraIntent() {
        boolean cameraPermissionGranted = PermissionHelper.requestPermissionsIfNotGiven(this, new String[]{Manifest.permission.CAMERA}, GRANT_CAMERA_PERMISSION_TIRAMISU_PLUS);

        if (!cameraPermissionGranted) {
            // Permission has been requested; the result arrives in onRequestPermissionsResult
            CrashHandler.log("Camera permission not granted yet.");
            return;
        }

        try {
            File photoFile = BitmapUtil.createImageFile(this);
            Uri photoUri = FileProvider.getUriForFile(this, CAPTURE_IMAGE_FILE_PROVIDER, photoFile);
            // With EXTRA_OUTPUT set, the camera may return no data intent, so handleSingleImage
            // reads this field to find the photo. This launch does not consult
            // isChooseMediaScreenShown.
            takenPhotoUri = photoUri;  // Store for later use

            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // Start camera activity with request code
            startActivityForResult(takePhotoIntent, SELECT_ATTACHMENT);
        } catch (Exception e) {
            CrashHandler.sendError(e, "Error launching camera intent");
        }
    }

    /**
     * Both branches allow multiple selection: Android 13 and later pick from the images
     * collection, older versions use GET_CONTENT. A multi-image result returns ClipData and ends
     * in Session through handleMultipleImages, while a camera setup failure is reported but the
     * chooser still opens without the camera.
     */
    public void choosePhotoFromQna() {
        Intent photoPickerIntent;
        Intent mediaPickerIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Use ACTION_PICK for API level 33 and above
            photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            // Use ACTION_GET_CONTENT for older APIs
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // Enable multiple selection
        }

        // This will open a chooser to select between different media sources (gallery, camera, etc.)
        mediaPickerIntent = new Intent(Intent.ACTION_CHOOSER);
        mediaPickerIntent.putExtra(Intent.EXTRA_TITLE, "Select Image");
        mediaPickerIntent.putExtra(Intent.EXTRA_INTENT, photoPickerIntent);


        try {
            File photoFile = BitmapUtil.createImageFile(this);
            takenPhotoUri = FileProvider.getUriForFile(this, CAPTURE_IMAGE_FILE_PROVIDER, photoFile);

            Intent takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPhotoUri);
            mediaPickerIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        } catch (Exception e) {
            CrashHandler.sendError(e, "Error setting up camera intent");
        }

        if (!isChooseMediaScreenShown) {
            isChooseMediaScreenShown = true;
            startActivityForResult(mediaPickerIntent, SELECT_ATTACHMENT);
        }
    }

    /**
     * Uses the system photo picker limited to images; results reach the multi-selection lambda
     * registered in onCreate, not onActivityResult.
     */
    public void launchMultipleImagePhotoPicker() {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();

        pickMultipleMediaLauncher.launch(request);
    }

    /**
     * Results reach the single-selection lambda registered in onCreate, which decodes the image
     * and attaches it to the fragment in fragment_container.
     */
    public void launchSingleImagePhotoPicker() {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();

        pickSingleMediaLauncher.launch(request);
    }

    /**
     * Same chooser as the pre-Android 13 branch of choosePhotoFromQna, but with GET_CONTENT on
     * every version.
     */
    public void choosePhotoFromQnaLegacy() {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);

            photoPickerIntent.setType("image/*");
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // Enable multiple selection

            Intent mediaPickerIntent = new Intent(Intent.ACTION_CHOOSER);
            mediaPickerIntent.putExtra(Intent.EXTRA_TITLE, "Select Image");
            mediaPickerIntent.putExtra(Intent.EXTRA_INTENT, photoPickerIntent);

            try {
                File photoFile = BitmapUtil.createImageFile(this);
                takenPhotoUri = FileProvider.getUriForFile(this, CAPTURE_IMAGE_FILE_PROVIDER, photoFile);

                final Intent takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPhotoUri);
                mediaPickerIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
            } catch (Exception e) {
                CrashHandler.sendError(e, "Error setting up camera intent");
            }

            if (!isChooseMediaScreenShown) {
                isChooseMediaScreenShown = true;
                startActivityForResult(mediaPickerIntent, SELECT_ATTACHMENT);
            }
    }

    /**
     * Only RESULT_OK is handled; a cancelled chooser leaves takenPhotoUri as it was. Example:
     * three gallery images arrive as ClipData with three items and go to handleMultipleImages,
     * while one image in ClipData, a data URI or a null camera result go to handleSingleImage.
     */
    private void onAttachmentSelect(int resultCode, Intent data) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null && data.getClipData() != null && data.getClipData().getItemCount() > 1) {
                        handleMultipleImages(data.getClipData());
                    } else {
                        handleSingleImage(data);
                    }
                    break;
            }
    }

    /**
     * Chooses the URI in this order: the data URI, then the first ClipData item, then
     * takenPhotoUri when there is no data or neither is present.
     */
    private void handleSingleImage(Intent data) {
        Uri selectedImageUri;

        if (data == null) {
            selectedImageUri = takenPhotoUri;
        } else if (data.getData() != null) {
            selectedImageUri = data.getData();
        } else if (data.getClipData() != null) {
            selectedImageUri = data.getClipData().getItemAt(0).getUri();
        } else {
            selectedImageUri = takenPhotoUri;
        }

        // Cleared before decoding so a later result without data cannot reuse an old camera photo.
        takenPhotoUri = null;

        if (selectedImageUri != null) {
            try {
                Bitmap bitmap = BitmapUtil.decodeUri(this, selectedImageUri, this.getContentResolver());
                if (bitmap != null) {
                    // check if the fragment that's displayed supports attaching photos
                    final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.tab_container);
                    if (currentFragment instanceof ICanAttachFiles) {
                        ((ICanAttachFiles) currentFragment).attachPhoto(bitmap, selectedImageUri);
                    } else {
                        final Fragment mainFragmentContainer = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (mainFragmentContainer instanceof ICanAttachFiles) {
                            ((ICanAttachFiles) mainFragmentContainer).attachPhoto(bitmap, selectedImageUri);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
            }
        }
    }

    /**
     * The local list shadows the images field, which stays unchanged here; items without a URI are
     * skipped and an empty result sends nothing to Session.
     */
    private void handleMultipleImages(ClipData clipData) {
        List<Uri> images = new ArrayList<>();

        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            Uri uri = item.getUri();
            if (uri != null) {
                try {
                    images.add(uri);
                } catch (Exception ignored) {
                    return;
                }
            }
        }

        if (!images.isEmpty()) {
            List<Uri> savedSelectedImages = images;
            Session.INSTANCE.getSelectedMultipleFiles(savedSelectedImages);
        }
    }

    /**
     * Clears the stored user, opens LoginActivity with an error message built from the throwable
     * and, when given, the autologin token under ACTION_MAIN, then finishes this activity so back
     * does not return to it.
     */
    private void fallbackToLogin(Throwable e, String autologinToken) {
        if (prefs.getCurrentUser() != null) {
            prefs.clearCurrentUser();
        }
            Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
            if (e != null) {
                intentLogin.putExtra("ON_START_ERROR", ErrorHandler
                        .getApiErrorMessage(ApiResponseError.fromException(e), e));
            }
            if (autologinToken != null) {
                intentLogin.putExtra("LOGIN_WITH_TOKEN", autologinToken);
                intentLogin.setAction(Intent.ACTION_MAIN);
            }
            startActivity(intentLogin);
            finish();
    }

    /**
     * Returns false with no side effects when the path does not start with "/app/s"; otherwise it
     * returns true at once while decoding runs asynchronously. Example: a path "/app/s/Xy12" sends
     * the last segment "Xy12" to decodeShortUrl.
     */
    private boolean handleShortLink(Uri uri) {
        boolean shortUrl = uri.getPath().startsWith("/app/s");
        if (!shortUrl) {
            return false;
        }
        Log.v("HANDLE_SHORT_LINK", uri.toString());
        // Captured before the request so the error path uses the fragment that was on screen when
        // the link arrived.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        showProgress();
        String shortUrlCode = uri.getLastPathSegment();
        RxJavaExtensions.safeSubscribe(networkProvider
                        .decodeShortUrl(shortUrlCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                shortUrl1 -> {
                    dismissProgress();
                    // The decoded URL goes straight to handleAppLink; if it carries no token,
                    // handleAppLink returns false and nothing further happens here after the
                    // progress dialog closes.
                    Uri realUri = Uri.parse(shortUrl1.getRealUrl());
                    Log.v("HANDLE_SHORT_LINK", "Decoded URL: " + realUri);
                    String resultUrl = shortUrl1.getRealUrl().replaceAll("([0-9a-fA-F]{16}){1,4}", "###");
                    // Analytics receives only the anonymized parameters of the decoded URL, not
                    // the full address.
                    AnalyticsHandler.log("app_decode_short_url", UrlProcessingUtilsKt.getAnonymizedParamsForAnalytics(shortUrl1.getRealUrl())); // sending logs
                    handleAppLink(realUri);
                },
                e -> {
                    dismissProgress();
                    Log.e("HANDLE_SHORT_LINK", "error: " + e.toString());
                    // Error handling: a logged-out user goes to login; a logged-in user sees a
                    // warning on the current fragment, or, when neither a fragment nor a
                    // MainFragment exists yet, MainFragment is shown with the message as its start
                    // error.
                    if (prefs.getCurrentUser() == null) {
                        fallbackToLogin(e, null);
                    } else {
                        if (currentFragment != null) {
                            SnackbarUtil.showWarning(currentFragment.getView(), R.string.app_link_invalid_message);
                        } else if (mainFragment == null){
                            Bundle bundle = new Bundle();
                            bundle.putString(MainActivity.ON_START_ERROR, getString(R.string.app_link_invalid_message));
                            navigateToMainFragment(bundle);
                        }
                    }
                }, "MainActivity.handleShortLink");
        return true;
    }

    /**
     * Reads the login token from "token" and falls back to "jats"; returns false if neither is
     * present, otherwise true once the user lookup has started.
     */
    private boolean handleAppLink(Uri uri) {
        Log.v("HANDLE_APP_LINK", uri.toString());

        String jaTokenQueryParameterKey = "token"; // new format
        String jaLoginToken = uri.getQueryParameter(jaTokenQueryParameterKey);
        if (jaLoginToken == null) {
            jaTokenQueryParameterKey = "jats"; // old format
            jaLoginToken = uri.getQueryParameter(jaTokenQueryParameterKey);
            if (jaLoginToken == null) {
                return false;
            }
        }
        final String jaToken = jaLoginToken;

        final String utmSource = uri.getQueryParameter("utm_source"), utmMedium = uri.getQueryParameter("utm_medium");
        // Combines the UTM values for the lookup. Example: source "mail" and medium "digest" give
        // "mail/digest", source alone gives "mail", medium alone gives the medium, and neither
        // gives null.
        String usmSourceAndMedium = utmSource != null && utmMedium != null ? utmSource + "/" + utmMedium : (utmSource != null ? utmSource : utmMedium);
        showProgress();

        RxJavaExtensions.safeSubscribe(networkProvider
                .getUserByLoginToken(jaLoginToken, usmSourceAndMedium, "39")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                userInfo -> {
                    // An empty user id means the server did not accept the token; the same
                    // logged-in or logged-out triage as for other invalid links follows, except
                    // the new MainFragment gets no error argument.
                    if (TextUtils.isEmpty(userInfo.getId())) {
                        dismissProgress();
                        Log.e("HANDLE_APP_LINK", "error: invalid token");
                        AnalyticsHandler.log("app_sign_with_expired_token", new HashMap<String, Object>(){
                            {
                                put("case", "open_url");
                            }
                        });
                        final Throwable e = new Throwable(getString(R.string.app_link_invalid_message));
                        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (prefs.getCurrentUser() == null) {
                            fallbackToLogin(e, null);
                        } else {
                            if (currentFragment != null) {
                                SnackbarUtil.showWarning(currentFragment.getView(), R.string.app_link_invalid_message);
                            } else if (mainFragment == null){
                                navigateToMainFragment(new Bundle());
                            }
                        }
                        return;
                    }
                    // Question id from the path segment after "/question/index"; when it is null,
                    // the flow opens the home screen instead of a question.
                    final String questionId = MiscUtilsKt.pathComponentAfter(uri, "/question/index");
                    if (prefs.getCurrentUser() != null) {
                        // Same user as the stored one: the autologin token is exchanged for fresh
                        // credentials, the stored email and password are kept, and handleIntent is
                        // re-entered with a synthetic action marked as triggered by a
                        // notification.
                        if (prefs.getCurrentUser().getId().equals(userInfo.getId())) {
                            // this is the logged in user
                            dismissProgress();
                            AnalyticsHandler.log("app_sign_in_with_token", new HashMap<String, Object>(){
                                {
                                    put("case", "same user");
                                }
                            });
                            RxJavaExtensions.safeSubscribe(accessTokenExchange.fromAutologinToken(jaToken)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()),
                                    tokenCredentials -> {
                                        // upgrade tokens
                                        prefs.setCurrentUser(
                                                CurrentUser.instantiateWithTokenCredentials(
                                                        prefs.getCurrentUser().getEmail(),
                                                        userInfo.getId(),
                                                        tokenCredentials,
                                                        prefs.getCurrentUser().getPassword()
                                                )
                                        );
                                        if (questionId != null) {
                                            Intent intent = new Intent();
                                            intent.setAction("action_open_qna");
                                            intent.putExtra("questionId", questionId);
                                            intent.putExtra(MainActivity.EXTRA_TRIGGERED_BY_NOTIFICATION, true);
                                            handleIntent(intent);
                                        } else {
                                            final Intent intent = new Intent();
                                            intent.setAction("action_open_home_screen");
                                            intent.putExtra(MainActivity.EXTRA_TRIGGERED_BY_NOTIFICATION, true);
                                            handleIntent(intent);
                                        }
                                    }, this::showInvalidLinkError, "MainActivity.fromAutologinToken");
                        } else {
                            // if another user received the email with autologin token, fall back to log in screen so they can enter their password
                            // the second argument is the login_token, because it is valid only for this link
                            AnalyticsHandler.log("app_sign_in_with_token", new HashMap<String, Object>(){
                                {
                                    put("case", "other user");
                                }
                            });
                            fallbackToLogin(null, jaToken);
                        }
                    } else {
                        final String questionIdToReloadOnLogin = questionId;

                        // No stored user: LoginUser logs in with the token, and on success
                        // analytics are sent, the target screen opened, and experiments and
                        // questions requested now that a user exists; on failure the error is
                        // logged and the user goes to the login screen.
                        LoginUser.apply(networkProvider, accessTokenExchange, prefs, jaToken,  null, null, null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(account -> {
                                    dismissProgress();
                                    if (account != null && account.getId() != null) {
                                        CrashHandler.log("User signed in " + account.getId());
                                    }
                                    AnalyticsHandler.log("app_sign_in_with_token", new HashMap<String, Object>(){
                                        {
                                            put("case", "new user");
                                        }
                                    });
                                    AnalyticsHandler.log("user_sign_in", new HashMap<String, Object>(){
                                        {
                                            put("login", jaToken != null ? "autologing_token" : "email_password");
                                        }
                                    });

                                    TrackingEventHandler.INSTANCE.sendEvent(TrackingEvent.APP_LOGIN);
                                    AnalyticsHandler.logDeviceEvent(AnalyticsHandler.DeviceEventAction.mobileAppLogin, prefs.getCurrentUser().getId(), null);
                                    UpdateUserSessionObject.INSTANCE.sendUserSessionEvent(prefs);
                                    if (questionIdToReloadOnLogin != null) {
                                        Intent intent = new Intent();
                                        intent.setAction("action_open_qna");
                                        intent.putExtra("questionId", questionIdToReloadOnLogin);
                                        intent.putExtra(MainActivity.EXTRA_TRIGGERED_BY_NOTIFICATION, true);
                                        handleIntent(intent);
                                    } else {
                                        final Intent intent = new Intent();
                                        intent.setAction("action_open_home_screen");
                                        intent.putExtra(MainActivity.EXTRA_TRIGGERED_BY_NOTIFICATION, true);
                                        handleIntent(intent);
                                    }
                                    requestExperiments();
                                    requestQuestionUpdates();
                                }, (e) -> {
                                    // fromException gives null for errors that are not API
                                    // responses, which are logged as "not_http_error".
                                    ApiResponseError errorInfo = ApiResponseError.fromException(e);
                                    if (errorInfo != null) {
                                        AnalyticsHandler.log("user_sign_in_fail", new HashMap<String, Object>(){
                                            {
                                                put("error_code", errorInfo.getErrorCode());
                                                put("error", errorInfo.getMessage());
                                            }
                                        });
                                    } else {
                                        AnalyticsHandler.log("user_sign_in_fail", new HashMap<String, Object>(){
                                            {
                                                put("error", "not_http_error");
                                            }
                                        });
                                    }
                                    fallbackToLogin(e, null);
                                });
                    }
                },
                this::showInvalidLinkError, "MainActivity.getUserByLoginToken");
        // True means the link was recognized and is being processed, not that it succeeded.
        return true;
    }

    /**
     * Error handler for the user lookup and the token exchange; it applies the same triage as the
     * other invalid-link paths.
     */
    private void showInvalidLinkError(Throwable error) {
        dismissProgress();
        if (error != null) {
            Log.e("HANDLE_APP_LINK", "error: " + error);
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (prefs.getCurrentUser() == null) {
            fallbackToLogin(error, null);
        } else {
            if (currentFragment != null) {
                SnackbarUtil.showWarning(currentFragment.getView(), R.string.app_link_invalid_message);
            } else if (mainFragment == null){
                Bundle bundle = new Bundle();
                bundle.putString(MainActivity.ON_START_ERROR, getString(R.string.app_link_invalid_message));
                navigateToMainFragment(bundle);
            }
        }
    }

    /**
     * Maps the intent action to a MainFragment action. Most actions put EXTRA_ACTION into new
     * arguments and show a fresh MainFragment; expert, second-opinion and QnA actions call the
     * existing fragment and return when there is one; refresh and URL actions never navigate from
     * here. An unknown or empty action shows MainFragment with empty arguments.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            // Switching on a null String throws, so a missing action becomes the empty string and
            // reaches the default navigation.
            action = "";
        }
        CrashHandler.log("Handle main activity intent");
        // Captured once here and passed to the link handlers so their error messages go to this
        // fragment.
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Bundle args = new Bundle();

        final String campaign = intent.getStringExtra("campaign");
        final boolean isInAppNotification = intent.getBooleanExtra("in_app_notification", false);
        final boolean isPushNotificationActionCompleted = intent.getBooleanExtra("pushNotificationActionCompleted", false);
        final String pushHandler = intent.getStringExtra("handler");
        final String questionId = intent.getStringExtra("questionId");
        final String lightstreamerConnectionStatus = lightstreamerManager.getCurrentConnectionStatus();

        // If could not log in after app start, pushNotificationActionCompleted will be false and further analytics will be set on hold
        if (isPushNotificationActionCompleted) {
            logNotificationAction(campaign, pushHandler, questionId);
        }

        // Log and track in app notification tap
        if (isInAppNotification) {
            AnalyticsHandler.log("notification_banner_tap", null, intent.getStringExtra("questionId"));
        }

        switch (action) {
            case "action_open_inbox_screen":
                args.putString(EXTRA_ACTION, "action_open_inbox_screen");
                break;
            case "action_open_home_screen":
                args.putString(EXTRA_ACTION, "action_open_home_screen");
                break;
            case "action_open_ask_question_screen":
                String questionText = intent.getStringExtra(EXTRA_QUESTION_TEXT);
                args.putString(EXTRA_ACTION, "action_open_ask_question_screen");
                args.putString(EXTRA_QUESTION_TEXT, questionText);
                break;
            // When mainFragment is null, the switch falls through to navigateToMainFragment, which
            // assigns a new MainFragment synchronously, so when the profile later loads the
            // callback receives that instance and calls openExpertProfileScreen on it rather than
            // filling the arguments.
            case "action_open_expert_profile":
                loadExpertData(intent.getStringExtra("expertId"),
                        intent.getStringExtra("categoryId"),
                        args,
                        (fragment, arguments) -> {
                            if (fragment == null) {
                                arguments.putString("expertId",
                                        intent.getStringExtra("expertId"));
                                arguments.putString("categoryId",
                                        intent.getStringExtra("categoryId"));
                                arguments.putString(EXTRA_ACTION, "action_open_expert_profile");
                            } else {
                                fragment.openExpertProfileScreen(intent.getStringExtra("expertId"),
                                        intent.getStringExtra("categoryId"));
                            }
                        });
                // With a fragment already shown, no new one is created; the callback opens the
                // screen once the profile has loaded.
                if (mainFragment != null) {
                    return;
                }
                break;
            // With an existing fragment the screen opens directly; otherwise the ids travel as
            // arguments of the new MainFragment.
            case "action_open_second_opinion_screen":
                if (mainFragment == null) {
                    args.putString("questionId", intent.getStringExtra("questionId"));
                    args.putString("expertId",
                            intent.getStringExtra("expertId"));
                    args.putString("categoryId",
                            intent.getStringExtra("categoryId"));
                    args.putString(EXTRA_ACTION, "action_open_second_opinion_screen");
                } else {
                    mainFragment.openSecondOpinionScreen(intent.getStringExtra("questionId"));
                    return;
                }
                break;

            case "action_open_ask_expert_screen":
                loadExpertData(intent.getStringExtra("expertId"),
                        intent.getStringExtra("categoryId"),
                        args,
                        (fragment, arguments) -> {
                            if (fragment == null) {
                                arguments.putString("expertId",
                                        intent.getStringExtra("expertId"));
                                arguments.putString("categoryId",
                                        intent.getStringExtra("categoryId"));
                                arguments.putString(EXTRA_ACTION, "action_open_ask_expert_screen");
                            } else {
                                fragment.openAskExpertScreen(intent.getStringExtra("expertId"),
                                        intent.getStringExtra("categoryId"));
                            }
                        });
                if (mainFragment != null) {
                    return;
                }
                break;
            case "action_open_experts_list":
                args.putString(EXTRA_ACTION, "action_open_experts_list");
                break;
            case "action_open_send_feedback":
                args.putString(EXTRA_ACTION, "action_open_send_feedback");
                break;
            // When the streaming connection status does not start with "CONNECTED", the question
            // is fetched here; assertCondition reports a missing questionId and its boolean result
            // picks between a single-question update and a full first-page fetch.
            case "action_open_qna": {
                // If supplied with questionId, then directly fetch the corresponding question
                if (!lightstreamerConnectionStatus.startsWith("CONNECTED")) {
                    if (CrashHandler.assertCondition(questionId != null, "Push notification received does not contain the required 'QuestionId'.")) {
                        questionsManager.updateOrInsertQuestion(questionId, false);
                    } else {
                        // Fallback if for some reason the questionId is missing. Not expecting to encounter this.
                        // Currently requests 1-8 which is more expensive than updating a single question
                        questionsManager.fetchFromServer(PAGE, PAGE_SIZE);
                    }
                }

                if (mainFragment == null) {
                    CrashHandler.log("App launched with ACTION_OPEN_QNA v2.3.14" + (CrashHandler.didCrashInLastSessionOnStartupPref() ? " launched after crash" : ""));
                    args.putString(EXTRA_ACTION, "action_open_qna");
                    args.putString("questionId", questionId);
                } else {
                    mainFragment.openQna(questionId);
                    return;
                }
                break;
            }
            // Only refreshes data and always returns without navigation; without a MainFragment
            // the intent is only logged.
            case "com.zaldator.google.action.REFRESH_QUESTION":
                // If from a push notification, only fetch details for corresponding questionId
                if (mainFragment != null) {
                    if (!lightstreamerConnectionStatus.startsWith("CONNECTED")) {
                        if (CrashHandler.assertCondition(questionId != null, "Push notification received does not contain the required 'QuestionId'.")) {
                            questionsManager.updateOrInsertQuestion(questionId, false);
                        } else {
                            // Fallback if for some reason the questionId is missing. Not expecting to encounter this.
                            // Currently requests 1-8 which is more expensive than updating a single question
                            questionsManager.fetchFromServer(PAGE, PAGE_SIZE);
                        }
                    }
                } else {
                    CrashHandler.log("App launched with ACTION_REFRESH_QUESTION v2.3.14" + (CrashHandler.didCrashInLastSessionOnStartupPref() ? " launched after crash" : ""));
                }
                return;
            case ACTION_RATE_APP:
                args.putString(EXTRA_ACTION, ACTION_RATE_APP);
                break;
            // Opens links that have a path: the processed path is logged, mail-redirect links are
            // resolved on a background thread, and other links go to processIncomingLink. This
            // branch always returns, so any navigation happens in the link handlers.
            case ACTION_VIEW_URL:
                CrashHandler.log("App launched with ACTION_VIEW_URL v2.3.14" + (CrashHandler.didCrashInLastSessionOnStartupPref() ? " launched after crash" : ""));
                    Uri uri = intent.getData();
                    if (uri != null && uri.getEncodedPath() != null) {
                                final String urlPath = UrlProcessingUtilsKt.processUrl(uri);
                                CrashHandler.log("Open URL " + urlPath);
                                AnalyticsHandler.log("app_open_url", new HashMap<String, Object>(){
                                    {
                                        put("url", urlPath);
                                    }
                                });

                        if (isSendgridLink(uri)) {
                            handleSendgridUrl(uri, currentFragment);
                            return;
                        }
                        if (uri.getEncodedPath() != null) {
                            processIncomingLink(uri, currentFragment);
                        }
                    }
                    return;
        }
        // Reached by every action that filled args, and by the expert actions when no MainFragment
        // existed.
        navigateToMainFragment(args);
    }

    /**
     * Sends two analytics records for an opened push notification, with missing campaign or
     * handler values written as "N/A".
     */
    private void logNotificationAction(final String campaign, final String handler, final String questionId) {
        AnalyticsHandler.log("pn_receive", new HashMap<String, Object>() {{
            put("campaign", campaign == null || TextUtils.isEmpty(campaign) ? "N/A" : campaign);
            put("handler", handler == null || TextUtils.isEmpty(handler) ? "N/A" : handler);
            }}, questionId
        );

        AnalyticsHandler.logDeviceEvent(
                AnalyticsHandler.DeviceEventAction.pushNotificationOpened,
                null,
                Arrays.asList(
                    new Pair<>("PushNotificationCampaign", campaign == null ? "N/A" : campaign),
                        new Pair<>("PushNotificationHandler", handler == null || TextUtils.isEmpty(handler) ? "N/A" : handler)));
    }

    private static boolean isSendgridLink(Uri uri) {
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        final String normalizedScheme = scheme.toLowerCase(Locale.ROOT);
        if (!normalizedScheme.equals("https") && !normalizedScheme.equals("http")) {
            return false;
        }
        final String normalizedHost = host.toLowerCase(Locale.ROOT);
        return normalizedHost.equals("links.mailer.example") || normalizedHost.endsWith(".links.mailer.example");
    }

    /**
     * Resolves the redirect on a new thread because network calls are not allowed on the main
     * thread; redirects are not followed, so the Location header of the first response is read,
     * and all UI work goes back through runOnUiThread.
     */
    private void handleSendgridUrl(Uri uri, Fragment currentFragment) {
        showProgress();
        new Thread(() -> {
            try {
                URL url = new URL(uri.toString());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(false);
                int responseCode = connection.getResponseCode();

                // Built before the branch so the anonymous map in the failure path can capture it.
                final String responseCodeString = String.valueOf(responseCode);
                // Any code from 200 to 399 is taken as success, and the target is read from
                // Location. Other codes are logged and reported as an invalid link.
                if (responseCode >= 200 && responseCode < 400) {
                    // Example: a 302 response with a Location header passes that target to
                    // processIncomingLink; a 200 response without Location makes new URL fail with
                    // MalformedURLException, which ends in the failure path below.
                    URL redirectUrl = new URL(connection.getHeaderField("Location"));
                    Uri resultUri = Uri.parse(redirectUrl.toString());
                    HashMap<String, String> utms = UrlProcessingUtilsKt.getAnonymizedParamsForAnalytics(redirectUrl.toString());
                    runOnUiThread(() -> {
                        AnalyticsHandler.log("app_decode_sendgrid_url", utms);
                        processIncomingLink(resultUri, currentFragment);
                    });
                } else {
                    AnalyticsHandler.log("app_decode_sendgrid_url_fail", new HashMap<String, Object>() {
                        {
                            put("error_code", responseCodeString);
                        }
                    });
                    runOnUiThread(() -> handleUrlException(new Exception(getString(R.string.app_link_invalid_message)), currentFragment));
                }
            } catch (MalformedURLException e) {
                AnalyticsHandler.log("app_decode_sendgrid_url_fail", new HashMap<String, Object>() {
                    {
                        put("error_code", "N/A");
                        put("error_type", "MALFORMED_URL");
                    }
                });
                // The condition is false, so this always reports the failure to the crash tool
                // before the invalid-link message is shown.
                CrashHandler.assertCondition(false, "Failed to decode Sendgrid URL");
                runOnUiThread(() -> handleUrlException(e, currentFragment));
            } catch (IOException e) {
                AnalyticsHandler.log("app_decode_sendgrid_url_fail", new HashMap<String, Object>() {
                    {
                        put("error_code", "N/A");
                        put("error_type", "IO_EXCEPTION");
                    }
                });
                CrashHandler.assertCondition(false, "Failed to decode Sendgrid URL");
                runOnUiThread(() -> handleUrlException(e, currentFragment));
            }
        }).start();
    }

    /**
     * The message shown is always the generic invalid-link text; the triage matches
     * showInvalidLinkError: login when logged out, otherwise a warning, or a MainFragment carrying
     * the start error when nothing is on screen.
     */
    private void handleUrlException(Exception e, Fragment currentFragment) {
        // Closes the progress dialog that the link's redirect opened, if it still shows.
        dismissProgress();
        final Throwable exception = new Throwable(getString(R.string.app_link_invalid_message));
        if (prefs.getCurrentUser() == null) {
            fallbackToLogin(exception, null);
        } else {
            if (currentFragment != null) {
                SnackbarUtil.showWarning(currentFragment.getView(), R.string.app_link_invalid_message);
            } else if (mainFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString(MainActivity.ON_START_ERROR, getString(R.string.app_link_invalid_message));
                navigateToMainFragment(bundle);
            }
        }
    }

    /**
     * Each handler returns true once it has started async work for a URL it recognizes and false
     * otherwise. Example: "/app/s/abc" goes to the short-link decoder, a URL with a "token" query
     * goes to the app-link flow, and any other URL shows the invalid-link message.
     */
    private void processIncomingLink(Uri uri, Fragment currentFragment) {
        if (handleShortLink(uri) || handleAppLink(uri)) {
            return;
        }
        final Exception exception = new Exception(getString(R.string.app_link_invalid_message));
        handleUrlException(exception, currentFragment);
    }

    /**
     * All navigation to MainFragment goes through the favorite-experts load below.
     */
    private void navigateToMainFragment(Bundle args) {
        getFavoriteExperts(args);
    }

    /**
     * Creates and assigns the new MainFragment before any async work, so mainFragment is non-null
     * right after this call even if showing it is deferred. Favorite experts are loaded only when
     * the manager is not yet initialized and account info exists; success and failure both
     * initialize the manager, the failure with null, so later calls skip the network.
     */
    private void getFavoriteExperts(Bundle args) {
        mainFragment = new MainFragment();
        mainFragment.setArguments(args);

        if (!FavoriteExpertManager.isInitialized() && prefs.getAccountInfo() != null) {
            RxJavaExtensions.safeSubscribe(networkProvider.getFavoriteExperts(prefs.getAccountInfo().getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    response -> {
                        if (response != null) {
                            FavoriteExpertManager.init(prefs, networkProvider, response.getFavoriteExperts());
                        } else {
                            Log.e("FE", "No Favorite Experts");
                            FavoriteExpertManager.init(prefs, networkProvider, null);
                        }
                        CrashHandler.log("Show main fragment");

                        // The fragment is shown only while the activity is alive and its state not
                        // yet saved, since a fragment change after state save is not allowed;
                        // otherwise the case is logged and the fragment is not shown.
                        if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
                            NavigationUtil.showFragment(this, mainFragment, R.id.fragment_container);
                        } else {
                            CrashHandler.assertCondition(isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved(), "Successfully loaded favorite experts on MainActivity but cannot show MainFragment");
                        }
                    },
                    e -> {
                        if (e != null) {
                            Log.e("FE", e.getMessage());
                        }
                        FavoriteExpertManager.init(prefs, networkProvider, null);

                        CrashHandler.log("Show main fragment");
                        if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
                            NavigationUtil.showFragment(this, mainFragment, R.id.fragment_container);
                        } else {
                            CrashHandler.assertCondition(isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved(), "Failed to load favorite experts on MainActivity and cannot show MainFragment");
                        }
                    }, "MainActivity.getFavoriteExperts");
        } else {
            CrashHandler.log("Show main fragment");
            if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
                NavigationUtil.showFragment(this, mainFragment, R.id.fragment_container);
            } else {
                CrashHandler.assertCondition(isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved(), "Favorite experts  already loaded on MainActivity and cannot show MainFragment");
            }
        }
    }

    /**
     * Checks connectivity first, then loads the expert profile and verifies that categoryId exists
     * in it; only then is the action run with the current mainFragment and the given args. Offline
     * shows an offline warning, while a failed profile load or connectivity check only closes the
     * dialog and sends no user message.
     */
    private void loadExpertData(final String expertId, final String categoryId, final Bundle args, final FragmentAction action) {
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (!progress.isShowing()) {
            progress.show();
        }

        RxJavaExtensions.safeSubscribe(CheckInternetConnectionKt.checkInternetConnectionAsync().toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                hasInternetConnection -> {
                    if (hasInternetConnection) {
                        RxJavaExtensions.safeSubscribe(expertManager.getExpertProfileAsync(expertId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),

                                expertProfile -> {
                                    localExpertProfile = expertProfile;
                                    progress.dismiss();

                                    // A profile without the requested category reports an error
                                    // and shows a loading warning, and the action is skipped.
                                    if (ExpertHelper.findExpertCategoryProfile(expertProfile, categoryId) == null) {
                                        CrashHandler.sendError(new Exception("Error during receiving experts profile"),
                                                "Expert or Category ids are incorrect");

                                        if (currentFragment != null) {
                                            SnackbarUtil.showWarning(currentFragment.getView(), R.string.ep_error_loading);
                                        }
                                        return;
                                    }
                                    CrashHandler.log("Show expert profile: " + expertProfile.getExpertId() + " in category: " + categoryId);
                                    // mainFragment is read when the profile arrives, not when
                                    // loading began, so it reflects any navigation that happened
                                    // meanwhile.
                                    action.performAction(mainFragment, args);
                                },
                                error -> {
                                    progress.dismiss();
                                    CrashHandler.sendError(new Exception("Error during receiving experts profile"),
                                            "Expert or Category ids are incorrect");
                                }, "MainActivity.getExpertProfileAsync");
                    } else {
                        if (currentFragment != null) {
                            SnackbarUtil.showOfflineWarning(currentFragment.getView());
                        }
                        progress.dismiss();
                    }
                },
                error -> progress.dismiss(), "MainActivity.checkInternetConnectionAsync");
    }

    public boolean isAskQuestionFragmentShown() {
        return isAskQuestionShown;
    }

    /**
     * Fragments set this flag to tell the activity whether the ask-question screen is currently
     * shown.
     */
    public void setAskQuestionFragmentVisibility(final boolean isAskQuestionShown) {
        this.isAskQuestionShown = isAskQuestionShown;
    }

    public ExpertProfile getLocalExpertProfile() {
        return localExpertProfile;
    }

    public void setLocalExpertProfile(final ExpertProfile localExpertProfile) {
        this.localExpertProfile = localExpertProfile;
    }

    /**
     * May return null if setSavedImages has never been called.
     */
    public List<Uri> getSavedImages() {
        return this.images;
    }

    /**
     * Copies the given URIs into the activity's own list, so later changes to the caller's list do
     * not affect it; a null argument makes addAll throw.
     */
    public void setSavedImages(List<Uri> images) {
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        this.images.clear();
        this.images.addAll(images);
    }

    /**
     * Shows alert explaining how to access app settings and change permissions
     */

    private void showAppPermissionsSettings(final Activity activity) {
        // Inflates a custom info layout into a Material dialog; the button views must exist in
        // that layout, while the title and message views are optional and null-checked.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.CustomMaterialDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.info_alert_screen, null);
        builder.setView(view);

        Button negativeButton = view.findViewById(R.id.negativeButton);
        Button positiveButton = view.findViewById(R.id.positiveButton);
        TextView tvTitle = view.findViewById(R.id.tvInfoScreenTitle);
        TextView tvMessage = view.findViewById(R.id.tvInfoScreenMessage);

        AlertDialog alertDialog = builder.create();

        negativeButton.setText(activity.getString(R.string.not_now));
        positiveButton.setText(activity.getString(R.string.open_settings));

        if (tvMessage != null) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(activity.getString(R.string.request_access_to_photos_descr));
            // Text sizes here are in scaled pixels, 16 for the message and 20 for the title.
            tvMessage.setTextSize(16);
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(activity.getString(R.string.request_access_to_photos));
            tvTitle.setTextSize(20);
        }

        negativeButton.setOnClickListener(v -> alertDialog.dismiss());

        positiveButton.setOnClickListener(v -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            // Started for a result with ACTIVITY_REQUEST_PERMISSIONS so that coming back from
            // settings runs the permission check in onActivityResult.
            activity.startActivityForResult(intent, MainActivity.ACTIVITY_REQUEST_PERMISSIONS);
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Invoked through the Session registration made in onResume; it applies the same conditions as
     * requestQuestionUpdates.
     */
    @Override
    public void requestQuestionFromServer() {
        requestQuestionUpdates();
    }

    @Override
    public void checkAndHideKeyBoard() {
        // The listener closes the keyboard the first time it becomes visible and then unregisters
        // itself; while doNotRemoveKeyboard is set, the keyboard stays open and the listener stays
        // registered.
        KeyboardUtils.Companion.addKeyboardToggleListener(
                this, new KeyboardUtils.SoftKeyboardToggleListener() {
                    @Override
                    public void onToggleSoftKeyboard(boolean isVisible) {
                        if (isVisible && !KeyboardUtils.Companion.getDoNotRemoveKeyboard()) {
                            KeyboardUtils.Companion.forceCloseKeyBoardWithOutView(MainActivity.this);
                            KeyboardUtils.Companion.removeKeyboardToggleListener(this);
                        }
                    }
                }
        );
    }

    /**
     * Skips show when the dialog is already visible, so overlapping flows do not stack dialogs.
     */
    private void showProgress(){
        if (progress != null && !progress.isShowing()){
            progress.show();
        }
    }

    private void dismissProgress(){
        if (progress != null){
            progress.dismiss();
        }
    }

    /**
     * A null bundle means a first creation; a recreation after a configuration change or process
     * death passes the saved state instead.
     */
    private boolean applicationJustStarted(Bundle savedInstanceState) {
        return savedInstanceState == null;
    }
}
