/*
 * Ties a fragment's lifecycle to a presenter. restoreState releases queued registrations, reads
 * the request id and asks the subclass to build the presenter. The lifecycle callbacks then
 * forward to that presenter when one exists, and saved state is written through it. On resume, a
 * pending result is handed to the parent fragment's or host activity's presenter under the stored
 * request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Base fragment class for fragments that can deliver results.
 *
 * <p>This fragment supports deliverance of results between fragments/activities.
 */
public abstract class ResultAwareFragment extends AppDialogFragment {

  /** The controller associated with this fragment. */
  public PresenterBase presenter;

  /** The request code read from the fragment arguments. */
  public int requestCode;

  /**
   * A result waiting to be delivered to the parent when this fragment resumes.
   */
  public CoStateBundle pendingResult;
  /**
   * Receives every permission result for this fragment.
   */
  public final MediaCodecFactory permissionCallbacks;
  /** -1 until created; result registrations made before then wait in mOnPreAttachedListeners. */
  public int mState = -1;
  public final ArrayList mOnPreAttachedListeners = new ArrayList();

  public ResultAwareFragment() {
    AppContainer container = AppContainer.instance;
    permissionCallbacks = container.analyticsTracker;
    LoginManager loginManager = container.loginManager;
  }

  public final void restoreState(Bundle savedInstanceState) {
    // Only the first call flips mState and notifies each queued registration; later calls skip
    // this step.
    if (mState < 1) {
      mState = 1;
      for (Object registration : mOnPreAttachedListeners) ((PreAttachRegistration) registration).onPreAttached();
    }
    BaseBundle arg = this.arguments;
    if (arg != null) {
      // requestCode is the key under which onResume delivers the pending result.
      requestCode = arg.getInt("requestId");

      BaseAppCompatActivity host = (BaseAppCompatActivity) getActivity();
      if (host != null) {
        ActivityNavigator navigator = new ActivityNavigator(this);
        // The host activity's own presenter is passed to the subclass factory.
        presenter = createHostController(navigator, host.fragment);
        if (!presenter.restoreState(
            CoStateBundle.fromBundle(this.arguments),
            CoStateBundle.fromBundle(savedInstanceState))) {
          // A presenter that cannot restore from the arguments and the saved state is dropped, so
          // every lifecycle forward below skips it.
          presenter = null;
          return;
        }
        return;
      }
    }
  }

  public abstract PresenterBase createHostController(
      ActivityNavigator activityNavigator, PresenterBase model);

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Registrations see the result first, and the first one that returns true consumes it.
    for (Object registration : mOnPreAttachedListeners) {
      if (((PreAttachRegistration) registration).onResult(requestCode, resultCode, data)) return;
    }

    // Only successful results that carry an Intent reach the presenter.
    if (resultCode == Activity.RESULT_OK) {
      CoStateBundle resultParams = null;
      if (data != null) {
        resultParams = CoStateBundle.fromBundle(data.getExtras());
      }

      if (resultParams != null) {
        presenter.onActivityResult(resultParams, requestCode);
      }
    }
  }

  @Override
  public final void onPause() {
    // Lifecycle forwards reach the presenter only when restoreState created one and kept it.
    called = true;

    PresenterBase controller = this.presenter;
    if (controller != null) {
      controller.onPause();
    }
  }

  @Override
  public void onStart() {
    called = true;

    PresenterBase controller = this.presenter;
    if (controller != null) {
      controller.onStart();
    }
  }

  @Override
  public final void onRequestPermissionsResult(
      int requestId, String[] permissions, int[] grantResults) {
    permissionCallbacks.onRequestPermissionsResult(requestId, permissions, grantResults);
  }

  @Override
  public final void onStop() {
    called = true;

    PresenterBase controller = this.presenter;
    if (controller != null) {
      controller.onStop();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);

    PresenterBase controller = this.presenter;
    if (controller != null) {
      CoStateBundle state = controller.saveState();
      // Written into the bundle that restoreState can later read through CoStateBundle.fromBundle.
      CoStateBundle.writeToBundle(bundle, state);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    PresenterBase controller = this.presenter;
    if (controller != null) {
      controller.onDestroy();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    PresenterBase controller = this.presenter;
    if (controller != null) {
      controller.onResume();
    }

    // Delivery targets are tried in order: a PresenterFragment parent, then a ResultAwareFragment
    // parent, then a BaseAppCompatActivity host. If none of these applies, the result is not
    // delivered.
    if (isResumed) {
      CoStateBundle pendingResult = this.pendingResult;

      if (pendingResult != null) {
        int requestCode = this.requestCode;

        if (parentFragment instanceof PresenterFragment) {
          PresenterBase behavior = ((PresenterFragment) parentFragment).presenter;
          behavior.onActivityResult(pendingResult, requestCode);
        } else {
          if (parentFragment instanceof ResultAwareFragment) {
            PresenterBase controller2 = ((ResultAwareFragment) parentFragment).presenter;
            controller2.onActivityResult(pendingResult, requestCode);
          } else {
            if (getActivity() instanceof BaseAppCompatActivity) {
              PresenterBase behavior = ((BaseAppCompatActivity) getActivity()).fragment;
              behavior.onActivityResult(this.pendingResult, requestCode);
            }
          }
        }
      }
    }
  }
}
