/*
 * Shows a list of items backed by a GaugeDisplayFragment presenter, plus zoom-in, zoom-out and
 * close buttons that dispatch GaugeEditorAction kinds 0, 1 and 2. onCreateView inflates the layout
 * and stores the views. onCreate reads those views to attach the adapter and click handlers, so
 * the views must already be assigned when it runs. release reapplies the button actions and the
 * title from the presenter, and the item and data change callbacks forward straight to the
 * adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

/**
 * Hosts the gauge editor list. Its presenter is always used as a GaugeDisplayFragment.
 */
public class GaugeEditorFragment extends PresenterFragment implements Releasable {
  public RecyclerView recyclerView;

  public View zoomInButton;
  public View zoomOutButton;
  public View closeButton;
  public TextView titleText;

  public MultiTypeListAdapter adapter;

  public GaugeEditorFragment() { }

  @Override
  public final void onCreate(final Bundle state) {
    super.onCreate(state);

    final GaugeDisplayFragment model = (GaugeDisplayFragment) this.presenter;
    // Without a presenter or an attached activity, nothing is wired and adapter stays null.
    if (model != null && this.getActivity() != null) {
      this.adapter = new MultiTypeListAdapter(this.getActivity(), model);
      this.recyclerView.setLayoutManager(new LinearLayoutManager());
      this.recyclerView.setAdapter(this.adapter);
      this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity()));
      this.recyclerView.setClipToPadding(false);
      // The layout change listener is created with kind 3 and this fragment as its target.
      this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 3));

      ViewBinder.bindClick(this.zoomInButton, new GaugeEditorAction(model, 0));
      ViewBinder.bindClick(this.zoomOutButton, new GaugeEditorAction(model, 1));
      ViewBinder.bindClick(this.closeButton, new GaugeEditorAction(model, 2));
    }
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
    final View view = inflater.inflate(R.layout.fragment_gauge_editor, container, false);

    this.recyclerView = (RecyclerView) view.findViewById(R.id.list);
    this.zoomInButton = view.findViewById(R.id.zoom_in_button);
    this.zoomOutButton = view.findViewById(R.id.zoom_out_button);
    this.closeButton = view.findViewById(R.id.close_button);
    this.titleText = (TextView) view.findViewById(R.id.title_text);

    return view;
  }

  @Override
  public final void release() {
    // Each button gets a fresh action with the same kind it was bound to in onCreate, so its state
    // follows the current presenter.
    ViewBinder.updateViewState(this.zoomInButton, new GaugeEditorAction((GaugeDisplayFragment) this.presenter, 0));
    ViewBinder.updateViewState(this.zoomOutButton, new GaugeEditorAction((GaugeDisplayFragment) this.presenter, 1));
    ViewBinder.updateViewState(this.closeButton, new GaugeEditorAction((GaugeDisplayFragment) this.presenter, 2));

    // The title is taken from the presenter on every release call, not only once at creation.
    FragmentBase.setTextSafe(this.titleText, ((GaugeDisplayFragment) this.presenter).title);
  }

  @Override
  public final void onItemChanged(final int position) {
    this.adapter.notifyItemChanged(position);
  }

  @Override
  public final PresenterBase createPresenter(final ActivityNavigator navigator, final PresenterBase base) {
    // The presenter is built on the shared AppContainer.instance, with false as its flag and this
    // fragment as its last argument.
    final GaugeDisplayFragment model = new GaugeDisplayFragment(AppContainer.instance, navigator, false, this);
    // gaugeDisplay is set only when the base presenter is an OverlayEditorPresenter; otherwise
    // it is left untouched.
    if (base instanceof OverlayEditorPresenter)
      model.gaugeDisplay = (OverlayEditorPresenter) base;

    return model;
  }

  @Override
  public final void onDataChanged() {
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onFlagChanged(final boolean state) { }
}
