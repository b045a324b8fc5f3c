/*
 * Completes a track list request for a NearbyController. Returned tracks are added to its cache,
 * and a failure is shown only when reportErrors is set. In every case the shown items are queried
 * again between lowerBound and upperBound, the host is refreshed and loading is cleared.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultHandler implements FailureCallback {

  public final NearbyController owner;
  public final double upperBound;
  public final double lowerBound;
  public final boolean reportErrors;

  public ResultHandler(NearbyController owner, boolean reportErrors, double from, double to) {
    this.owner = owner;
    this.reportErrors = reportErrors;
    this.lowerBound = from;
    this.upperBound = to;
  }

  @Override
  public void onFailure(Object request, Exception error) {
    TrackListRequest result = (TrackListRequest) request;
    NearbyController controller = this.owner;
    ArrayList tracks;
    if (error == null && (tracks = result.tracks) != null) {
      controller.cache.addAll(tracks);
    } else if (reportErrors) {
      controller.dispatcher.showError(error);
    }
    controller.items = controller.cache.query(false, lowerBound, upperBound);
    ((ViewHostE) controller.host).refresh();
    controller.loading = false;
    controller.refreshState();
  }

}
