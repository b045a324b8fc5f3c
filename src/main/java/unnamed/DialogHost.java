package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;

import java.util.ArrayList;

/**
 * Lifecycle host of a map view: the map view delegate is made by the maps service in the Google
 * Play services package, and presenters that asked for the map before it existed are served then.
 * It also serves as the event transport's uploader.
 */
public final class DialogHost extends MapAttributeSet {
    public static final String MAPS_PACKAGE = "com.google.android.gms";

    public final ViewGroup container;
    public final Context context;
    public final GoogleMapOptions options;
    /** As the event uploader: its work scheduler, and the stores of events, event rows and metrics. */
    public Object holder;
    public Object store;
    public Object eventStore;
    public Object metricsStore;

    public DialogHost(ViewGroup container, Context context, GoogleMapOptions options) {
        this.container = container;
        this.context = context;
        this.options = options;
    }

    @Override
    public void createDelegate(DelegateAdapter observer) {
        if (observer == null || state != null) {
            return;
        }
        MapsFactoryProxy factory;
        try {
            Context remote = context.createPackageContext(MAPS_PACKAGE,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            IBinder creator = (IBinder) remote.getClassLoader()
                    .loadClass("com.google.android.gms.maps.internal.CreatorImpl").newInstance();
            factory = new MapsFactoryProxy(creator, "com.google.android.gms.maps.internal.ICreator", 3);
        } catch (Exception | LinkageError e) {
            // Without the maps service no delegate is made, and the view shows the notice.
            return;
        }
        try {
            FeatureRegistry.cameraUpdateFactory = factory.getCameraUpdateFactory();
            BinderServiceProxy view = factory.newMapViewDelegate(new ByteWrapper(context), options);
            if (view == null) {
                return;
            }
            observer.setStateObserver(new AttachedFragmentRef(container, view));
            ArrayList waiting = (ArrayList) pendingCallbacks;
            for (int i = 0; i < waiting.size(); i++) {
                ((AttachedFragmentRef) state).requestMap((GoogleMapPresenter) waiting.get(i));
            }
            waiting.clear();
        } catch (RemoteException e) {
            throw new BadParcelableException(e);
        }
    }
}
