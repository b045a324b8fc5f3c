/*
 * Presents a session download screen by keeping the session, product, lap and progress state and
 * pushing it into a SessionDownloadActivity's views. restoreState must run first, because it sets
 * sessionId and the two session directories that load and onDestroy depend on. onResume calls
 * load, which fetches the session only while none is held and chains the result through LoadStep
 * into ViewAction. load then calls bindView, which reads its state back through activity.fragment
 * cast to this presenter type. onDestroy releases both subscriptions, deletes the session
 * directory if a download was active, and cancels the document cache's HTTP work.
 */
package unnamed;

import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valrinia.app.ui.session.SessionDownloadActivity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class SessionDownloadPresenter extends PresenterBase {
   /**
    * Built from the app container; onDestroy cancels its httpClient and clears its channelCache.
    */
   public final Document cache;

   public final AppContainer context;
   
   public final ActivityNavigator errorHandler;

   public final SessionDownloadActivity view;
   
   /**
    * Shown through TimeUtil.describe in trackAndLapsInfo; when null, that text is empty.
    */
   public SessionInfo lap;

   /**
    * Set by restoreState to "session_<id>" under storage directory 2. It is deleted on every
    * restore and in onDestroy when a download was still subscribed.
    */
   public File sessionDir;
   
   /**
    * Set by restoreState to "session_<id>" under storage directory 12, named the same as
    * sessionDir.
    */
   public File sessionCacheDir;
   
   /**
    * Restored from and saved under "displayingImageUrl". When it is non-null, bindView starts a
    * thumbnail fetch for it.
    */
   public String imageUrl;
   
   /**
    * Both progress values are copied into downloadProgressBar on every bindView call.
    */
   public int maxProgress;
   
   public int progress;

   public final JsonStore adapterRegistry;

   public SessionDownloadPresenter(AppContainer context, ActivityNavigator errorHandler, SessionDownloadActivity view) {
      super(12);
      this.context = context;
      this.errorHandler = errorHandler;
      this.view = view;
      this.cache = new Document(context);
      this.adapterRegistry = new JsonStore(2);
      // Each model class gets its own deserializer in this registry; the numbers passed to the
      // adapters are kept exactly as given.
      this.adapterRegistry.registerDeserializer(SessionInfo.class, new TrackSummaryParser(true));
      this.adapterRegistry.registerDeserializer(SessionFragment.class, new ConfigTypeAdapter(23));
      this.adapterRegistry.registerDeserializer(ChannelInfo2.class, new ConfigTypeAdapter(25));
      this.adapterRegistry.registerDeserializer(SessionFolder.class, new ConfigTypeAdapter(24));
      this.adapterRegistry.registerDeserializer(LapRecord.class, new ConfigTypeAdapter(11));
   }

   public ProductEntry title;
   
   /**
    * Guards the thumbnail fetch so it starts once per non-null imageUrl. It also decides whether
    * imageLayout is shown.
    */
   public boolean imageLoading;

   /**
    * When set, the price text shows a fixed formatted string instead of the product price.
    */
   public boolean offline;

   public boolean selectingLap;

   /**
    * Read in restoreState with a default of 0. It names the session directories and is the id that
    * load fetches.
    */
   public long sessionId;

   /**
    * Non-null while a session load is outstanding: bindView then shows progressLayout and hides
    * contentLayout.
    */
   public ListenerRelease loadSubscription;

   /**
    * Non-null shows downloadProgressLayout; onDestroy deletes sessionDir only when this is still
    * set.
    */
   public ListenerRelease downloadSubscription;

   /**
    * load only starts a fetch while this is null; every session-derived text falls back to null or
    * "" without it.
    */
   public Session session;
   
   public boolean initialized;
   
   /**
    * Called by load after each fetch attempt. It also reapplies every label, visibility and
    * progress value, so it is safe to call repeatedly.
    */
   public final void bindView() {

      boolean imageLoading2 = this.imageLoading;

      String imageUrl = this.imageUrl;

      SessionDownloadActivity activity = view;

      if (imageUrl != null) {
         if (!imageLoading2) {
            imageLoading = true;

            // Releases any earlier fetch so the activity never holds two thumbnail subscriptions.
            if (activity.downloadTask != null) {
               activity.downloadTask.release();
               activity.downloadTask = null;
            }

            final View thumbnail = activity.thumbnail;

            // Cleared to zero alpha before the new fetch begins.
            thumbnail.setAlpha(0.0f);

            AsyncResult bytesTask;
            try {
               bytesTask = context.networkClient.fetchUrl(new URL(imageUrl));
            } catch (MalformedURLException e) {
               // A malformed URL does not escape bindView; it becomes a failed result that goes
               // through the same subscribe call below.
               bytesTask = context.networkClient.resultFactory.failed(e);
            }

            activity.downloadTask = bytesTask.subscribe(new ViewAction(thumbnail, 8));
         }
      } else {
         if (imageLoading2) {
            imageLoading = false;
         }
      }

      final View imageLayout = activity.imageLayout;

      final boolean showImage = ((SessionDownloadPresenter) activity.fragment).imageLoading;

      // Animates only when the current visibility differs from the wanted one. For example, a
      // layout that is VISIBLE while showImage is true is left alone, so repeated binds don't
      // restart fades.
      if (imageLayout.getVisibility() == View.VISIBLE != showImage) {
         if (showImage) {
            imageLayout.setAlpha(0.0f);
            imageLayout.setVisibility(View.VISIBLE);
            imageLayout.animate().alpha(1.0f).setDuration(250).setListener(null);
         } else {
            imageLayout.animate().alpha(0.0f).setDuration(250).setListener(new FadeOutListener(imageLayout, 2));
         }
      }

      View progressLayout = activity.progressLayout;
      // The progress and content layouts are mutually exclusive, both keyed on whether a load is
      // pending.
      PermissionChecker.setVisible(progressLayout, ((SessionDownloadPresenter) activity.fragment).loadSubscription != null);

      View contentLayout = activity.contentLayout;
      PermissionChecker.setVisible(contentLayout, ((SessionDownloadPresenter) activity.fragment).loadSubscription == null);

      View downloadProgressLayout = activity.downloadProgressLayout;
      PermissionChecker.setVisible(downloadProgressLayout, ((SessionDownloadPresenter) activity.fragment).downloadSubscription != null);

      View buyButton = activity.buyButton;
      // Each view gets a PresenterAction pairing the presenter with its own index, 0 to 7 across
      // these eight views.
      ViewBinder.updateViewState(buyButton, new PresenterAction((SessionDownloadPresenter) activity.fragment, 0));

      View downloadButton = activity.downloadButton;
      ViewBinder.updateViewState(downloadButton, new PresenterAction((SessionDownloadPresenter) activity.fragment, 1));

      View openButton = activity.openButton;
      ViewBinder.updateViewState(openButton, new PresenterAction((SessionDownloadPresenter) activity.fragment, 2));

      ImageView thumbnail = activity.thumbnail;
      ViewBinder.updateViewState(thumbnail, new PresenterAction((SessionDownloadPresenter) activity.fragment, 7));

      View websiteButton = activity.websiteButton;
      ViewBinder.updateViewState(websiteButton, new PresenterAction((SessionDownloadPresenter) activity.fragment, 3));

      View facebookButton = activity.facebookButton;
      ViewBinder.updateViewState(facebookButton, new PresenterAction((SessionDownloadPresenter) activity.fragment, 4));

      View youtubeButton = activity.youtubeButton;
      ViewBinder.updateViewState(youtubeButton, new PresenterAction((SessionDownloadPresenter) activity.fragment, 5));

      View twitterButton = activity.twitterButton;
      ViewBinder.updateViewState(twitterButton, new PresenterAction((SessionDownloadPresenter) activity.fragment, 6));

      String driverName = null;
      String teamName = null;

      TextView sessionTitle = activity.sessionTitle;
      // A missing session or profile leaves the text null.
      DriverProfile driverProfile2 = ((SessionDownloadPresenter) activity.fragment).session != null ? ((SessionDownloadPresenter) activity.fragment).session.driverProfile : null;
      if (driverProfile2 != null) {
         driverName = driverProfile2.name;
      }
      FragmentBase.setText(sessionTitle, driverName);

      TextView driverProfileName = activity.driverProfileName;
      DriverProfile driverProfile = ((SessionDownloadPresenter) activity.fragment).session != null ? ((SessionDownloadPresenter) activity.fragment).session.driverProfile : null;
      if (driverProfile != null) {
         teamName = driverProfile.description;
      }
      FragmentBase.setText(driverProfileName, teamName);

      TextView driverNameAndTeam = activity.driverProfileDescription;
      FragmentBase.setText(driverNameAndTeam, ((SessionDownloadPresenter) activity.fragment).session != null ? ((SessionDownloadPresenter) activity.fragment).session.name : null);

      TextView sessionDescription = activity.sessionDescription;
      FragmentBase.setText(sessionDescription, ((SessionDownloadPresenter) activity.fragment).session != null ? ((SessionDownloadPresenter) activity.fragment).session.description : null);

      TextView priceText = activity.priceText;

      // Without offline, the product price from title is used, or a second fixed string while
      // title is still null.
      if (((SessionDownloadPresenter) activity.fragment).offline) {
         FragmentBase.setText(priceText, ((SessionDownloadPresenter) activity.fragment).context.fileStorage.formatInt(1619));
      } else {
         FragmentBase.setText(priceText, ((SessionDownloadPresenter) activity.fragment).title != null ? ((SessionDownloadPresenter) activity.fragment).title.product.details.price : ((SessionDownloadPresenter) activity.fragment).context.fileStorage.formatInt(1624));
      }

      TextView trackAndLapsInfo = activity.trackAndLapsInfo;
      FragmentBase.setText(trackAndLapsInfo, ((SessionDownloadPresenter) activity.fragment).lap != null ? TimeUtil.describe(((SessionDownloadPresenter) activity.fragment).context, ((SessionDownloadPresenter) activity.fragment).lap) : "");

      TextView vehicleInfo = activity.vehicleInfo;
      String d = ((SessionDownloadPresenter) activity.fragment).session != null ? ((SessionDownloadPresenter) activity.fragment).session.vehicle : null;
      if (d == null) {
         d = "";
      }
      FragmentBase.setText(vehicleInfo, d);

      TextView devicesInfo = activity.devicesInfo;
      String devicesString = ((SessionDownloadPresenter) activity.fragment).session != null ? ((SessionDownloadPresenter) activity.fragment).session.devices : null;
      if (devicesString == null) {
         devicesString = "";
      }
      FragmentBase.setText(devicesInfo, devicesString);

      TextView videoInfo = activity.videoInfo;

      String size = "";

      SessionDownloadPresenter sizePresenter = (SessionDownloadPresenter) activity.fragment;
      Session session2 = sizePresenter.session;

      // Smallest and largest video resolution, followed by the total size
      if (session2 != null && session2.fragments != null) {
         long totalSize = 0;
         int minPixels = Integer.MAX_VALUE;
         int maxPixels = 0;
         String sizeLow = null;
         String sizeHigh = null;

         for (int fragmentCounter = 0; fragmentCounter < session2.fragments.size(); ++fragmentCounter) {
            SessionFragment2 fragment = session2.fragments.get(fragmentCounter);

            if (fragment.videos != null) {
               for (int fragmentMetadataCounter = 0; fragmentMetadataCounter < fragment.videos.size(); ++fragmentMetadataCounter) {
                  MetaEntry fragmentMetadata = fragment.videos.get(fragmentMetadataCounter);
                  // Each video's pixel count is rank × count, the same pair printed as "WxH". For
                  // example, 1920x1080 gives 2073600 and 1280x720 gives 921600, producing
                  // "1280x720 - 1920x1080, <size>". With strict comparisons, the first video seen
                  // wins a tie.
                  int fragmentSize = fragmentMetadata.rank * fragmentMetadata.count;
                  if (maxPixels < fragmentSize) {
                     sizeHigh = String.format(Locale.US, "%dx%d", fragmentMetadata.rank, fragmentMetadata.count);
                     maxPixels = fragmentSize;
                  }

                  if (minPixels > fragmentSize) {
                     sizeLow = String.format(Locale.US, "%dx%d", fragmentMetadata.rank, fragmentMetadata.count);
                     minPixels = fragmentSize;
                  }

                  // Each video's timestamp is summed into totalSize, which is then formatted as a
                  // file size.
                  totalSize += fragmentMetadata.timestamp;
               }
            }
         }

         // This is formatted even when there are no videos, giving the size of 0 alone, because
         // sizeLow and sizeHigh stay null.
         size = sizePresenter.context.cacheStore.formatFileSize(totalSize);

         if (sizeLow != null && sizeHigh != null) {
            // When every video has the same pixel count, only one resolution is printed, as in
            // "1280x720, <size>".
            if (minPixels == maxPixels) {
               size = String.format(Locale.US, "%s, %s", sizeLow, size);
            } else {
               size = String.format(Locale.US, "%s - %s, %s", sizeLow, sizeHigh, size);
            }
         }
      }

      FragmentBase.setText(videoInfo, size);

      TextView messageText = activity.messageText;

      String message = null;

      AppContainer messageContext = ((SessionDownloadPresenter) activity.fragment).context;
      // The camera controller is refreshed before its status is read, so the warning reflects the
      // current state.
      messageContext.cameraController.refresh();

      if (!messageContext.cameraController.status.enabled) {
         message = messageContext.fileStorage.formatStringArg(messageContext.fileStorage.formatInt(1603), 1519);
      }

      FragmentBase.setText(messageText, message);

      activity.downloadProgressBar.setProgress(((SessionDownloadPresenter) activity.fragment).progress);
      activity.downloadProgressBar.setMax(((SessionDownloadPresenter) activity.fragment).maxProgress);
      
      // activity.paused is used as a one-shot flag for the profile image. It is set only once a
      // load is queued, so a bind before the session arrives hides the image and a later bind
      // still retries.
      if (!activity.paused) {
         SessionDownloadPresenter profilePresenter = (SessionDownloadPresenter) activity.fragment;
         ImageItem profileItem = null;

         if (profilePresenter.session != null) {
            DriverProfile profile = profilePresenter.session.driverProfile;

            if (profile != null) {
               String imageUrl2 = profile.profileImageUrl;

               if (imageUrl2 != null) {
                  profileItem = new ImageItem(profilePresenter, imageUrl2);
               }
            }
         }

         if (profileItem != null) {
            activity.paused = true;

            // The load task is kept in pendingTasks alongside the gallery loads.
            activity.pendingTasks.add(Preconditions2.loadInto(activity.driverProfileImage, profileItem));

            ViewBinder.bindClick(activity.driverProfileImage, new ActionHandler2(profileItem, 6));
         } else {
            activity.driverProfileImage.setVisibility(View.GONE);
         }
      }

      // activity.downloading makes the gallery build once. It is set only when the session has a
      // fragments list, so earlier binds add nothing.
      if (!activity.downloading) {
         SessionDownloadPresenter galleryPresenter = (SessionDownloadPresenter) activity.fragment;

         ArrayList<ImageItem> imageItems = null;

         if (galleryPresenter.session != null && galleryPresenter.session.fragments != null) {
            imageItems = new ArrayList<>();

            // The gallery order is primary image, then secondary image, then each video's value
            // and then category, fragment by fragment.
            if (galleryPresenter.session.primaryImageUrl != null) {
               imageItems.add(new ImageItem(galleryPresenter, galleryPresenter.session.primaryImageUrl));
            }

            if (galleryPresenter.session.secondaryImageUrl != null) {
               imageItems.add(new ImageItem(galleryPresenter, galleryPresenter.session.secondaryImageUrl));
            }

            Iterator<SessionFragment2> fragmentIterator = galleryPresenter.session.fragments.iterator();

            while (fragmentIterator.hasNext()) {
               SessionFragment2 sessionFragment = fragmentIterator.next();

               if (sessionFragment.videos != null) {
                  Iterator<MetaEntry> it = sessionFragment.videos.iterator();

                  while (it.hasNext()) {
                     MetaEntry sessionFragmentMetadata = it.next();

                     if (sessionFragmentMetadata.value != null) {
                        imageItems.add(new ImageItem(galleryPresenter, sessionFragmentMetadata.value));
                     }

                     if (sessionFragmentMetadata.category != null) {
                        imageItems.add(new ImageItem(galleryPresenter, sessionFragmentMetadata.category));
                     }
                  }
               }
            }
         }

         if (imageItems != null) {
            activity.downloading = true;

            boolean isFirst = true;

            Iterator<ImageItem> itemIterator = imageItems.iterator();

            while (itemIterator.hasNext()) {
               ImageItem item = itemIterator.next();

               // Sizes are given in dp and scaled by density. At density 2.0 this gives a 240 px
               // square, a 16 px start margin (0 for the first image), a 20 px bottom margin and a
               // 16 px corner radius.
               float scale = activity.getResources().getDisplayMetrics().density;
               int imageSize = Math.round(120.0f * scale);
               int startMargin = isFirst ? 0 : Math.round(8.0f * scale);
               int bottomMargin = Math.round(10.0f * scale);

               ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
               layoutParams.setMargins(startMargin, 0, 0, bottomMargin);

               ShapeableImageView imageView = new ShapeableImageView(activity);
               imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
               imageView.setLayoutParams(layoutParams);

               ShapeBuilder builder = new ShapeBuilder(imageView.getShapeAppearanceModel());

               float cornerRadius = 8.0f * scale;

               // A single corner treatment and the same absolute radius are shared by all four
               // corners.
               CornerTreatment mediumSmoothRoundCorner = PermissionChecker.createCornerTreatment(0);

               builder.topLeftCorner = mediumSmoothRoundCorner;
               builder.topRightCorner = mediumSmoothRoundCorner;
               builder.bottomRightCorner = mediumSmoothRoundCorner;
               builder.bottomLeftCorner = mediumSmoothRoundCorner;

               builder.topLeftCornerSize = new AbsoluteCornerSize(cornerRadius);
               builder.topRightCornerSize = new AbsoluteCornerSize(cornerRadius);
               builder.bottomRightCornerSize = new AbsoluteCornerSize(cornerRadius);
               builder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerRadius);

               imageView.setShapeAppearanceModel(builder.build());
               activity.thumbnailLayout.addView(imageView);

               activity.pendingTasks.add(Preconditions2.loadInto(imageView, item));
               ViewBinder.bindClick(imageView, new ActionHandler2(item, 6));

               isFirst = false;
            }
         }
      }
   }

   /**
    * ApiException shows its own message formatted into a string; ConnectionException shows a fixed
    * string. Any other exception is passed to showError.
    */
   public final void handleError(Exception exception) {
      if (exception instanceof ApiException) {
         ActivityNavigator r = errorHandler;
         AppContainer appContext = context;

         r.showMessage(appContext.fileStorage.formatStringArg(exception.getMessage(), 1622), true);
      } else {
         if (exception instanceof ConnectionException) {
            ActivityNavigator r2 = errorHandler;
            AppContainer appContext2 = context;

            r2.showMessage(appContext2.fileStorage.formatInt(1623), true);
         } else {
            errorHandler.showError(exception);
         }
      }
   }

   @Override
   public final boolean restoreState(CoStateBundle bundle, CoStateBundle bundle2) {
      if (bundle == null) {
         return false;
      }

      BaseBundle state = bundle.bundle;
      selectingLap = state.getBoolean("isSelectingLap", false);
      sessionId = state.getLong("sessionId", 0);

      imageUrl = (bundle2 != null ? bundle2 : bundle).bundle.getString("displayingImageUrl");
      initialized = false;

      AppContainer appContext = context;
      File book2 = AnnotationMapBuilder.createStorageDirectories(appContext.appContext).getDirectory(2);
      sessionDir = new File(book2, "session_" + sessionId);

      book2 = AnnotationMapBuilder.createStorageDirectories(appContext.appContext).getDirectory(12);
      sessionCacheDir = new File(book2, "session_" + sessionId);

      // Any existing contents of sessionDir are deleted on every restore.
      ThemeUtils.deleteRecursively(sessionDir, true, true);

      return true;
   }

   @Override
   public final CoStateBundle saveState() {
      CoStateBundle bundle = context.createSaveState();
      bundle.putString("displayingImageUrl", imageUrl);
      return bundle;
   }

   @Override
   public final void onDestroy() {
      if (loadSubscription != null) {
         loadSubscription.release();
         loadSubscription = null;
      }
      if (downloadSubscription != null) {
         downloadSubscription.release();
         downloadSubscription = null;
         // The session directory is deleted only when a download subscription was still active at
         // teardown.
         ThemeUtils.deleteRecursively(sessionDir, true, true);
      }
      HttpClient t = (HttpClient) cache.httpClient;
      t.cancelAll();
      ChannelCache channelCache = (ChannelCache) cache.channelCache;
      channelCache.clear();
   }

   @Override
   public final void onResume() {
      load();
   }

   public final void load() {
      // Once a session is held, load only rebinds. Any earlier pending load is released before
      // being replaced.
      if (session == null) {
         if (loadSubscription != null) {
            loadSubscription.release();
         }
         loadSubscription = context.networkClient.fetchSession(sessionId, false)
               .then(new LoadStep(this, 0))
               .subscribe(new ViewAction(this, 0));
      }
      // Runs after the fetch is subscribed, so loadSubscription is already non-null and the
      // progress layout is shown straight away.
      bindView();
   }
}
