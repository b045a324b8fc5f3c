/*
 * Fragment for the track widget. onCreateView inflates the layout and caches its buttons and
 * texts, and createPresenter builds a LibraryStatusBinder under the parent LiveSessionPresenter.
 * onCreate binds each button to a PanelClickAction of that presenter with its own code, and
 * onActivityResult hands the extras of accepted results to the presenter as a CoStateBundle.
 * onCreate reads the cached button fields, so they must be set before it runs for the bindings to
 * attach to the real buttons.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrinia.app.R;

public class TrackWidgetFragment extends PresenterFragment
{
    public TextView helpText;
    public TextView titleText;
    public TextView alertText;
    public View pickTrackButton;
    public View openTrackButton;
    public View createTrackButton;
    public View addTrapButton;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PresenterBase presenterBase = this.presenter;
        LibraryStatusBinder presenterTypeSafe = (LibraryStatusBinder)presenterBase;
        // With no presenter, the method returns before any click binding is made.
        if (presenterTypeSafe == null)
        {
            return;
        }

        // Codes 0 to 3 go to the pick, create, open and add-trap buttons, as in updateViews.
        ViewBinder.bindClick(this.pickTrackButton, new PanelClickAction((LibraryStatusBinder)this.presenter, 0));
        ViewBinder.bindClick(this.openTrackButton, new PanelClickAction((LibraryStatusBinder)this.presenter, 2));
        ViewBinder.bindClick(this.createTrackButton, new PanelClickAction((LibraryStatusBinder)this.presenter, 1));
        ViewBinder.bindClick(this.addTrapButton, new PanelClickAction((LibraryStatusBinder)this.presenter, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a resultCode of -1 reaches the presenter. A null data intent in that case throws
        // NullPointerException from getExtras.
        if (resultCode == -1)
        {
            PresenterBase trackWidgetPresenter = this.presenter;
            Bundle bundle = data.getExtras();
            CoStateBundle co = CoStateBundle.fromBundle(bundle);
            trackWidgetPresenter.onActivityResult(co, requestCode);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        // Passing false means the container only supplies layout params, and the view is returned
        // unattached.
        View view = inflater.inflate(R.layout.fragment_trackwidget, container, false);
        this.pickTrackButton = view.findViewById(R.id.pick_track_button);
        this.openTrackButton = view.findViewById(R.id.open_track_button);
        this.createTrackButton = view.findViewById(R.id.create_track_button);
        this.addTrapButton = view.findViewById(R.id.add_trap_button);
        this.titleText = (TextView)view.findViewById(R.id.title_text);
        this.helpText = (TextView)view.findViewById(R.id.help_text);
        this.alertText = (TextView)view.findViewById(R.id.alert_text);
        return view;
    }

    @Override
    public final PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parentPresenter)
    {
        // A parent presenter of another type throws ClassCastException, while a null parent passes
        // through to the binder.
        LiveSessionPresenter parentTypeSafe = (LiveSessionPresenter)parentPresenter;
        return new LibraryStatusBinder(parentTypeSafe, navigator, this);
    }
}
