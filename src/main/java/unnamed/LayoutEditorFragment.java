/*
 * A fragment for editing a gauge layout. onCreateView inflates the layout and finds its list,
 * buttons and title. createPresenter builds a GaugeLayoutFragment, and onCreate wires the list
 * adapter and the three buttons to it. The SettingsListener methods refresh the adapter when data
 * changes, and bindButtons re-applies the button state and title afterwards.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutEditorFragment extends PresenterFragment implements SettingsListener {
   public MultiTypeListAdapter adapter;
   public View closeButton;
   public RecyclerView recyclerView;
   public TextView titleText;
   public View zoomInButton;
   public View zoomOutButton;

   /**
    * Each button gets a SwitchButtonAction on the presenter: 0 for zoom in, 1 for zoom out and 2
    * for close. The getClass calls fail fast with a NullPointerException if there is no presenter.
    * This needs onCreateView to have run first, because the view fields are null until then.
    */
   public final void bindButtons() {
      View button = this.zoomInButton;
      GaugeLayoutFragment layoutPresenter = (GaugeLayoutFragment)this.presenter;
      layoutPresenter.getClass();
      ViewBinder.updateViewState(button, new SwitchButtonAction(layoutPresenter, 0));
      button = this.zoomOutButton;
      layoutPresenter = (GaugeLayoutFragment)this.presenter;
      layoutPresenter.getClass();
      ViewBinder.updateViewState(button, new SwitchButtonAction(layoutPresenter, 1));
      button = this.closeButton;
      layoutPresenter = (GaugeLayoutFragment)this.presenter;
      layoutPresenter.getClass();
      ViewBinder.updateViewState(button, new SwitchButtonAction(layoutPresenter, 2));
      FragmentBase.setText(this.titleText, layoutPresenter.title);
   }

   @Override
   public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase previous) {
      GaugeLayoutFragment created = new GaugeLayoutFragment(AppContainer.instance, navigator, this);
      if (previous instanceof OverlayEditorPresenter) {
         created.overlayHost = (OverlayEditorPresenter)previous;
         return created;
      } else {
         return created;
      }
   }

   @Override
   public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      // Wiring is skipped without a presenter or host context. It relies on onCreateView having
      // already set recyclerView and the buttons.
      if (this.presenter != null) {
         if (this.getHostContext() != null) {
            this.adapter = new MultiTypeListAdapter(this.getHostContext(), (GaugeLayoutFragment)this.presenter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager());
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getHostContext()));
            // Lets list items draw into the padding area instead of being clipped at it.
            this.recyclerView.setClipToPadding(false);
            this.recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this, 4));
            View button = this.zoomInButton;
            GaugeLayoutFragment layoutPresenter = (GaugeLayoutFragment)this.presenter;
            layoutPresenter.getClass();
            // Same action indices as bindButtons, here bound as click handlers rather than state
            // updates.
            ViewBinder.bindClick(button, new SwitchButtonAction(layoutPresenter, 0));
            button = this.zoomOutButton;
            layoutPresenter = (GaugeLayoutFragment)this.presenter;
            layoutPresenter.getClass();
            ViewBinder.bindClick(button, new SwitchButtonAction(layoutPresenter, 1));
            button = this.closeButton;
            layoutPresenter = (GaugeLayoutFragment)this.presenter;
            layoutPresenter.getClass();
            ViewBinder.bindClick(button, new SwitchButtonAction(layoutPresenter, 2));
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group) {
      View view = inflater.inflate(com.valrinia.app.R.layout.fragment_layout_editor, group, false);
      this.recyclerView = (RecyclerView)view.findViewById(com.valrinia.app.R.id.list);
      this.zoomInButton = view.findViewById(com.valrinia.app.R.id.zoom_in_button);
      this.zoomOutButton = view.findViewById(com.valrinia.app.R.id.zoom_out_button);
      this.closeButton = view.findViewById(com.valrinia.app.R.id.close_button);
      this.titleText = (TextView)view.findViewById(com.valrinia.app.R.id.title_text);
      return view;
   }

   public final void notifyChanged() {
      onDataChanged();
   }

   @Override
   public final void onDataChanged() {
      this.adapter.refreshAll();
   }

   @Override
   public final void onItemChanged(int position) {
      this.adapter.refreshItem(position);
   }

   @Override
   public final void onFlagChanged(boolean visible) {
   }
}
