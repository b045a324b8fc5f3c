/*
 * Builds and restores an ordered list of startup steps and checks the runtime environment before
 * launch. restoreState picks a step list from the saved step value, appends steps in a fixed order
 * through addStep, and then hands the chosen step to the callback. saveState writes the progress
 * fields that restoreState later reads back. checkIntegrity records debugger and
 * signing-certificate results in static fields that every instance in the process shares.
 */
package unnamed;

import android.content.Context;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Debug;

import com.valrinia.lib.app.ui.startup.StartupSequence;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class AppStartupState extends StartupSequence {
    /**
     * Set to true only when a full check passes; once true, checkIntegrity returns it without
     * checking again.
     */
    public static boolean integrityVerified;
    // Bit 1: debugger attached, bit 3: signing certificate missing or not matching
    public static int integrityFlags;

    public final Context context;
    public final AppContainer container;
    /**
     * Stored under SAVED_FLAG_KEY; restoreState assigns it only after the callback has run.
     */
    public boolean savedFlag;

    public AppStartupState(ActivityContext context, AppContainer flowState, PresenterBase locationService) {
        super(locationService);
        this.context = context;
        this.container = flowState;
    }

    public final void addStep(DialogDelegate step) {
        appendStep(step);
    }

    /**
     * Only ordinals 0 and 3 add the three service steps, by falling through into an empty default;
     * any other ordinal, such as the 1 and 2 passed from restoreState, adds nothing.
     */
    public final void addServiceSteps(ItemRecord item) {
        switch (item.ordinal()) {
            case 0:
            case 3:
                addStep(new SendRequestTask(this));
                addStep(new ServiceCheckStep(this));
                addStep(new GooglePlayErrorDialog(this));
            default:
        }
    }

    /**
     * While integrityVerified is false, each call re-runs both checks from cleared flags. Example:
     * an attached debugger and a mismatched certificate give integrityFlags 2 | 8 = 10, and the
     * call returns false.
     */
    public final boolean checkIntegrity() {
        if (!integrityVerified) {
            boolean verified = true;
            integrityFlags = 0;
            if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                verified = false;
                integrityFlags = integrityFlags | 1 << 1;
            }
            try {
                Context context = this.context;
                // signingInfo may be null on the returned package info, and the next line allows
                // for that.
                SigningInfo signingInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 134217728).signingInfo;
                Signature[] signers;
                // Only the first content signer's certificate is hashed; a null SigningInfo or a
                // null or empty signer array leaves certHash null, which sets bit 3.
                byte[] certHash = (signingInfo == null || (signers = signingInfo.getApkContentsSigners()) == null || signers.length == 0) ? null : signers[0].toByteArray();
                // isEqual also returns false when the computed and expected digests differ in
                // length.
                if (certHash == null || !MessageDigest.isEqual(MessageDigest.getInstance(new String(new byte[]{(byte) (-32 ^ -77), (byte) (26 ^ 82), (byte) (1 ^ 64), (byte) (120 ^ 85), (byte) ((-59) ^ (-9)), (byte) ((-23) ^ (-36)), (byte) ((-82) ^ (-104))}, StandardCharsets.UTF_8)).digest(certHash), ThemeUtils.expectedCertDigest)) {
                    integrityFlags |= 1 << 3;
                    verified = false;
                }
            } catch (Exception e) {
                integrityFlags |= 1 << 3;
                verified = false;
            }
            integrityVerified = verified;
        }
        return integrityVerified;
    }

    @Override
    public final boolean restoreState(CoStateBundle savedState, CoStateBundle restoredState) {
        // Without savedState there is no step to rebuild from, so no steps are added and the
        // callback is not called.
        if (savedState == null) {
            return false;
        }
        String string =  restoredState != null ? restoredState.bundle.getString(StartupSequence.encodedTextD) : null;
        currentStepName = string;
        // The step comes from savedState, with StartApp as the default passed to the parser; the
        // other fields come from restoredState and default to null or false when it is absent.
        this.step = (ItemRecord) IntParser.parseEnum(ItemRecord.class, savedState.bundle.getString(StartupSequence.encodedTextC), ItemRecord.StartApp);
        started = restoredState != null ? restoredState.bundle.getBoolean(StartupSequence.encodedTextA, false) : false;
        ready = restoredState != null ? restoredState.bundle.getBoolean(StartupSequence.encodedTextB, false) : false;
        ItemRecord item = this.step;
        // Each ordinal appends its own fixed sequence; an ordinal above 3 adds no steps but still
        // reaches the callback.
        switch (item.ordinal()) {
            case 0:
                addStep(new InitStartupStep(this));
                addServiceSteps(item);
                addStep(new StartupLoader(this));
                addStep(new CachedResourceHolder(this));
                addStep(new LaunchStep(this));
                break;

            case 1:
                addStep(new InitStartupStep(this));
                addStep(new SetupStep(this));
                addStep(new ConfigurationStep(this));
                addStep(new ValidationStep(this));
                addStep(new PreflightStep(this));
                addStep(new StartupChecker(this));
                addStep(new GpsStartupStep(this));
                addServiceSteps(item);
                addStep(new FileRotationTask(this));
                break;
            case 2:
                addStep(new InitStartupStep(this));
                addStep(new SetupStep(this));
                addStep(new ConfigurationStep(this));
                addStep(new ValidationStep(this));
                addStep(new PreflightStep(this));
                addStep(new StartupChecker(this));
                addStep(new GpsStartupStep(this));
                addServiceSteps(item);
                addStep(new CompletionStep(this));
                break;


            case 3:
                addStep(new InitStartupStep(this));
                addServiceSteps(item);
                addStep(new StartupLoader(this));
        }
        this.callback.onEventReceived(this, this.step);
        // Restored after onEventReceived, so the callback still sees false.
        this.savedFlag = restoredState != null ? restoredState.bundle.getBoolean(SAVED_FLAG_KEY, false) : false;
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle bundle = new CoStateBundle(new android.os.Bundle());
        // The step key that restoreState reads from savedState is not written here; this bundle
        // holds only the values that restoreState reads from restoredState.
        bundle.putString(StartupSequence.encodedTextD, currentStepName);
        bundle.putBoolean(StartupSequence.encodedTextA, started);
        bundle.putBoolean(StartupSequence.encodedTextB, ready);
        bundle.putBoolean(SAVED_FLAG_KEY, savedFlag);
        return bundle;
    }

    // Bundle key under which savedFlag is stored
    public static final String SAVED_FLAG_KEY = new String(new byte[]{(byte) (-11 + 125), (byte) (-124 + -31), (byte) (57 + 56), (byte) (93 ^ 40), (byte) (-15 + 116), (byte) (18 ^ 97), (byte) (24 ^ 108), (byte) (94 + 7), (byte) (46 ^ 74), (byte) (-77 + -99), (byte) (51 ^ 91), (byte) (-95 + -50), (byte) (71 + 39), (byte) (36 + 65), (byte) (-18 + 101), (byte) (23 + 93), (byte) (-34 + -125), (byte) (28 ^ 104), (byte) (-106 + -49), (byte) (13 ^ 93), (byte) (95 ^ 58), (byte) (31 ^ 109), (byte) (1 ^ 108), (byte) (33 ^ 72), (byte) (77 ^ 62), (byte) (0 ^ 115), (byte) (43 + 62), (byte) (125 + -14), (byte) (-9 + 119)}, StandardCharsets.UTF_8);
}
