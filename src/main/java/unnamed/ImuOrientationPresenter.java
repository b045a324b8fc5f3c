/*
 * Drives the IMU orientation settings screen for the session currently selected in the shared
 * channel controller. populate builds the rows and hands them to the parent presenter. Tapping the
 * edit row opens an editor activity with request code 19. Its result is read back in
 * onResultReceived and starts an asynchronous recalculation, and applyOrientation starts a similar
 * job for the current session. Both jobs keep their subscription in pendingJob, which each new job
 * and onStop release first, so at most one job reference is held.
 */
package unnamed;

import com.valrinia.app.ui.orientation.ImuOrientationEditActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class ImuOrientationPresenter extends FragmentBase implements ResultCallback {
    public final AnalysisPresenter parent;
    public final AppContainer context;
    public final ActivityNavigator activityLauncher;
    public final ValueStack resources;
    public final ChannelController sessionHolder;
    /**
     * Its delegate is cast to ChannelCache to start every asynchronous chain built here.
     */
    public final TaggedDelegate builder;
    /**
     * Handle of the most recent orientation job. It is null when none is running or after onStop.
     */
    public ListenerRelease pendingJob;
    /**
     * Kept so that onResult can tell, by identity, which row was clicked.
     */
    public TextElement resetItem;
    /**
     * Set only when populate finds the session data complete; otherwise it keeps its earlier value
     * or stays null.
     */
    public TextElement editItem;

    public ImuOrientationPresenter(AnalysisPresenter analysisPresenter) {
        this.parent = analysisPresenter;
        this.context = this.parent.app;
        this.activityLauncher = this.parent.navigator;
        this.resources = this.context.fileStorage;
        this.sessionHolder = this.parent.fragment.getChannelController();
        this.builder = new TaggedDelegate(this.context);
    }

    /**
     * Handles only request code 19, the code used when onResult launches the editor. Other codes
     * and a missing selected session are ignored.
     */
    public final void onResultReceived(CoStateBundle coStateBundle, int i) {
        if (i == 19) {
            // Reads the same four keys that onResult writes before launching the editor.
            OrientationData orientation = new OrientationData(new Vector3(coStateBundle.bundle.getDouble("imuOrienAxisX"), coStateBundle.bundle.getDouble("imuOrienAxisY"), coStateBundle.bundle.getDouble("imuOrienAxisZ")), coStateBundle.bundle.getDouble("imuOrienAngle"));
            RaceSession selectedTrack = getSelectedTrack();
            if (selectedTrack != null) {
                if (this.pendingJob != null) {
                    this.pendingJob.release();
                    this.pendingJob = null;
                }
                ((LoadingIndicator) this.parent.statusView).setLoading(true);
                TaggedDelegate taggedDelegate = this.builder;
                RaceSessionTable raceSessionTable = selectedTrack.recorded;
                Registry findLap = selectedTrack.findLap();
                // Without a lap registry, both sensor ids fall back to Integer.MAX_VALUE, the same
                // marker applyOrientation treats as missing.
                int accelerationId = findLap != null ? findLap.lookupId(DeviceSelector2.ACCELERATION) : Integer.MAX_VALUE;
                int rotationId = findLap != null ? findLap.lookupId(DeviceSelector2.ROTATION_RATE) : Integer.MAX_VALUE;
                int orientationChannel = raceSessionTable.getValue(DeviceSelector2.IMU_ORIENTATION);
                // Map step, then two flatMap steps, then a subscribe. The handler with kind 1
                // receives the outcome, and the returned handle is stored so that a later job or
                // onStop can release it.
                this.pendingJob = ((ChannelCache) taggedDelegate.delegate).submit(Boolean.TRUE).map(new CalibrationMapper(true, accelerationId, rotationId, orientation, selectedTrack, Float.NaN, null)).flatMap(new ReactiveStep(taggedDelegate, selectedTrack, orientationChannel, orientation, 0)).flatMap(new SessionUpdateStep(taggedDelegate, selectedTrack, 2)).subscribe(new OrientationResultHandler(this, 1));
            }
        }
    }

    /**
     * Rows are added in display order. The second-to-last ChallengeItem argument is the current
     * header index, and the last is a running position counter (i2).
     */
    @Override
    public final void populate() {
        ArrayList arrayList = new ArrayList();
        RaceSession selectedTrack = getSelectedTrack();
        if (selectedTrack == null) {
            // With no selected session, the parent keeps its previous items because setItems is
            // never reached.
            return;
        }
        SessionFragment sessionFragment = selectedTrack.sessionData;
        String formatInt = this.resources.formatInt(5126);
        int i = 0;
        arrayList.add(new HeaderItem(0, 0, formatInt, null));
        ChoiceItem choiceItem = new ChoiceItem(this, selectedTrack);
        String formatInt2 = this.resources.formatInt(5100);
        arrayList.add(new ImportTask2(choiceItem, formatInt2, 0, 0));
        arrayList.add(this.resetItem = new TextElement(this.resources.formatInt(5102), this.resources.formatInt(5103), 0, 1, this));
        int i2;
        // The orientation header, the angles row, three -10 to 10 adjustments and one -5 to 5
        // adjustment appear only for complete session data.
        if (sessionFragment.isComplete()) {
            arrayList.add(new HeaderItem(1, 0, this.resources.formatInt(5104), null));
            OrientationData source = sessionFragment.getSource(sessionFragment.minIndex);
            String formatInt3 = this.resources.formatInt(5105);
            String formatInt4 = this.resources.formatInt(5106);
            String anglesText;
            if (source == null) {
                // Without a stored orientation, all three angles are shown as a formatted zero.
                anglesText = String.format(formatInt4, new Object[]{this.context.cacheStore.formatMeasure(0.000000d, 11, 0, true), this.context.cacheStore.formatMeasure(0.000000d, 11, 0, true), this.context.cacheStore.formatMeasure(0.000000d, 11, 0, true)});
            } else {
                // The stored rotation is multiplied by the transpose of the shared rotationMatrix
                // before it is split into yaw, pitch and roll.
                Vector3Angles vector3Angles = new Vector3Angles(source.toRotation().multiply(RotationMatrix.rotationMatrix.transpose()));
                // yaw and roll are wrapped into (-pi, pi], pitch is clamped to [-pi/2, pi/2]
                double yaw = (vector3Angles.yaw % 6.283185307179586d + 6.283185307179586d) % 6.283185307179586d;
                // Example: a yaw of -4 rad gives -4 + 2π ≈ 2.283, which is not above π, so it is
                // shown as about 130.8 degrees.
                String yawText = this.context.cacheStore.formatMeasure(Math.toDegrees(yaw > 3.141592653589793d ? yaw - 6.283185307179586d : yaw), 11, 0, true);
                double pitch = vector3Angles.pitch;
                if (pitch < -1.5707963267948966d) {
                    pitch = -1.5707963267948966d;
                }
                String pitchText = this.context.cacheStore.formatMeasure(Math.toDegrees(pitch > 1.5707963267948966d ? 1.5707963267948966d : pitch), 11, 0, true);
                double roll = (vector3Angles.roll % 6.283185307179586d + 6.283185307179586d) % 6.283185307179586d;
                anglesText = String.format(formatInt4, new Object[]{yawText, pitchText, this.context.cacheStore.formatMeasure(Math.toDegrees(roll > 3.141592653589793d ? roll - 6.283185307179586d : roll), 11, 0, true)});
            }
            arrayList.add(this.editItem = new TextElement(formatInt3, anglesText, 1, 2, this));
            int i3 = 3;
            // One adjustment per axis index 0, 1 and 2, each with its own label. Each takes
            // position 3, 4 or 5, so i3 ends at 6.
            for (int i5 = 0; i5 < 3; i5++) {
                if (i5 == 0) {
                    formatInt2 = this.resources.formatInt(5107);
                } else if (i5 != 1) {
                    formatInt2 = this.resources.formatInt(5109);
                } else {
                    formatInt2 = this.resources.formatInt(5108);
                }
                arrayList.add(new ChallengeItem(this.parent, new FloatListProperty(sessionFragment, sessionFragment.maxIndex, i5, this), formatInt2, this.resources.formatInt(5110), -10.0f, 10.0f, 0.0f, 22, 1, i3));
                i3++;
            }
            SessionValueProperty offsetProperty = new SessionValueProperty(sessionFragment, sessionFragment.minIndex, this);
            formatInt2 = this.resources.formatInt(5111);
            String formatInt5 = this.resources.formatInt(5112);
            // The offset row takes position 6, so i2 continues at 7. The next section header gets
            // index 2.
            i2 = i3 + 1;
            arrayList.add(new ChallengeItem(this.parent, offsetProperty, formatInt2, formatInt5, -5.0f, 5.0f, Float.NaN, 42, 1, i3));
            i = 1;
        } else {
            // Without the complete-data rows, positions continue from 2 and the next header index
            // is 1.
            i2 = 2;
        }
        ItemFactory reportHelper = new ItemFactory(this.context, 3);
        ArrayList arrayList2 = new ArrayList();
        for (Object next : DefaultValues.ALL) {
            // Values 16, 1 and 15 are left out of the channel list passed to SectionModel.
            if (!Arrays.asList(new Integer[]{Integer.valueOf(16), Integer.valueOf(1), Integer.valueOf(15)}).contains(next)) {
                arrayList2.add(next);
            }
        }
        ArrayList sections = SectionModel.fromRoute(this.sessionHolder, reportHelper, arrayList2, false).sections;
        // The header index advances only when this section is shown, so header indices stay
        // consecutive.
        if (!sections.isEmpty()) {
            i++;
            arrayList.add(new HeaderItem(i, 0, this.resources.formatInt(5113), null));
            int size = sections.size();
            for (int i7 = 0; i7 < size; i7++) {
                ListEntry listEntry = (ListEntry) sections.get(i7);
                arrayList.add(new ChallengeItem(this.parent, new SessionValueProperty(sessionFragment, listEntry.kind, this), listEntry.name, listEntry.label, -5.0f, 5.0f, Float.NaN, 42, i, i2));
                i2++;
            }
        }
        int i8 = selectedTrack.recorded.minValue;
        i++;
        // This last section, with its two -2000 to 2000 rows, is always added for the selected
        // session.
        arrayList.add(new HeaderItem(i, 0, this.resources.formatInt(5121), null));
        arrayList.add(new ChallengeItem(this.parent, new CircleRadiusAnimation(selectedTrack, i8, true, this), this.resources.formatInt(5122), this.resources.formatInt(5123), -2000.0f, 2000.0f, 0.0f, 3, i, i2));
        arrayList.add(new ChallengeItem(this.parent, new CircleRadiusAnimation(selectedTrack, i8, false, this), this.resources.formatInt(5124), this.resources.formatInt(5125), -2000.0f, 2000.0f, 0.0f, 3, i, i2 + 1));
        this.parent.setItems(arrayList);
    }

    /**
     * Releases any running job so that no handle outlives the screen. A later job will start with
     * pendingJob null.
     */
    public final void onStop() {
        if (this.pendingJob != null) {
            this.pendingJob.release();
            this.pendingJob = null;
        }
    }

    /**
     * The reset row asks for confirmation first, and the UploadHandler with kind 1 runs on
     * confirm. The edit row launches the editor.
     */
    @Override
    public final void onResult(TextElement textElement) {
        if (textElement == this.resetItem) {
            String title = this.resources.formatInt(5119);
            String formatInt = this.resources.formatInt(5120);
            this.activityLauncher.showConfirmDialog(title, formatInt, true, new UploadHandler(this, 1), null);
        } else if (textElement == this.editItem) {
            RaceSession selectedTrack = getSelectedTrack();
            if (selectedTrack != null) {
                SessionFragment sessionFragment = selectedTrack.sessionData;
                OrientationData source = sessionFragment.getSource(sessionFragment.minIndex);
                CoStateBundle createSaveState = this.context.createSaveState();
                // If no orientation is stored, the bundle carries no orientation keys into the
                // editor.
                if (source != null) {
                    createSaveState.putDouble("imuOrienAxisX", source.axis.values[0]);
                    createSaveState.putDouble("imuOrienAxisY", source.axis.values[1]);
                    createSaveState.putDouble("imuOrienAxisZ", source.axis.values[2]);
                    createSaveState.putDouble("imuOrienAngle", source.angle);
                }
                // Request code 19 routes the editor's result back to onResultReceived.
                this.activityLauncher.startActivityForResultThrottled(19, BaseAppCompatActivity.createIntent(this.activityLauncher.context, createSaveState, ImuOrientationEditActivity.class));
            }
        }
    }

    /**
     * Recalculates orientation for the current session using the sensor ids in the registry. z
     * switches the NaN and null defaults to zero values and is also forwarded in several
     * TimerGaugeFunction arguments, while z2 is forwarded once.
     */
    public final void applyOrientation(Registry registry, boolean z, boolean z2) {
        if (this.pendingJob != null) {
            this.pendingJob.release();
            this.pendingJob = null;
        }
        ((LoadingIndicator) this.parent.statusView).setLoading(true);
        TaggedDelegate taggedDelegate = this.builder;
        ChannelCache channelCache = (ChannelCache) taggedDelegate.delegate;
        ArrayList arrayList = new ArrayList();
        AnalysisModel selection = this.sessionHolder.currentNode;
        // The list holds at most the one current session. With none, whenAll receives empty lists.
        if (selection != null) {
            arrayList.add(selection.session);
        }
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            AsyncResult e;
            RaceSession raceSession = (RaceSession) arrayList.get(i);
            int i2 = Integer.MAX_VALUE;
            int lookupId = registry != null ? registry.lookupId(DeviceSelector2.ACCELERATION) : Integer.MAX_VALUE;
            if (registry != null) {
                i2 = registry.lookupId(DeviceSelector2.ROTATION_RATE);
            }
            // If the registry is null or either the acceleration or the rotation id is missing, a
            // fallback chain is used that never reads the position or IMU orientation channels.
            if (lookupId == Integer.MAX_VALUE || i2 == Integer.MAX_VALUE) {
                e = channelCache.submit(Boolean.TRUE).map(new CalibrationMapper(false, Integer.MAX_VALUE, Integer.MAX_VALUE, null, raceSession, Float.NaN, null)).flatMap(new GeneratorFactory(0, taggedDelegate, raceSession, z)).flatMap(new SessionUpdateStep(taggedDelegate, raceSession, 3));
            } else {
                RaceSessionTable raceSessionTable = raceSession.recorded;
                int value = raceSessionTable.getValue(DeviceSelector2.POSITION);
                int value2 = raceSessionTable.getValue(DeviceSelector2.IMU_ORIENTATION);
                float f = Float.NaN;
                // Without z, the chain receives NaN and a null vector instead of zeros.
                if (z) {
                    f = 0.000000f;
                }
                Vector3 vector3 = null;
                if (z) {
                    vector3 = new Vector3(0.000000d, 0.000000d, 0.000000d);
                }
                AsyncResult s = taggedDelegate.buildStateChain(raceSession, value2, lookupId, i2, f, vector3, false);
                e = s.flatMap(new TimerGaugeFunction(taggedDelegate, raceSession, value2, lookupId, z, value, z, i2, z, z2, z));
            }
            arrayList2.add(e);
            // Session ids are added in the same order as the chains, so index i of both lists
            // refers to one session.
            arrayList3.add(Integer.valueOf(raceSession.sessionData.sessionId));
            i++;
        }
        // The combined result goes through the ThrowHelper with kind 19 and ends in the handler
        // with kind 0. The handle replaces pendingJob.
        this.pendingJob = AsyncResult.whenAll(channelCache, arrayList2, arrayList3).map(new ThrowHelper(19)).subscribe(new OrientationResultHandler(this, 0));
    }

    /**
     * Returns null when the channel controller has no current node.
     */
    public final RaceSession getSelectedTrack() {
        AnalysisModel selection = this.sessionHolder.currentNode;
        if (selection == null) {
            return null;
        }
        return selection.session;
    }
}
